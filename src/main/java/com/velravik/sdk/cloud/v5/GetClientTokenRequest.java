/*
 * Bodiless V5 request for the payment client token; it adds only the command and the caller's
 * requestId.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetClientTokenRequest extends V5BaseRequest {

    public GetClientTokenRequest(int requestId) {
        super(PlatformCmd.V5_GET_CLIENT_TOKEN, requestId);
    }
}
