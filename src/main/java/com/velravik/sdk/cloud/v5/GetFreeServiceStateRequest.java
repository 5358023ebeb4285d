/*
 * Bodiless V5 request for the free cloud service state, adding only its command and the caller's
 * requestId.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetFreeServiceStateRequest extends V5BaseRequest {

    public GetFreeServiceStateRequest(int requestId) {
        super(PlatformCmd.V5_GET_FREE_SERVICE_STATE, requestId);
    }
}
