/*
 * Builds a bodiless request; the command constant and the request id are all it sends to
 * V5BaseRequest.
 */
package com.velravik.sdk.platform.request.v5.userlogin;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

public class RefreshAccessTokenRequest extends V5BaseRequest {

    public RefreshAccessTokenRequest(int requestId) {
        super(PlatformCmd.V5_REFRESH_ACCESS_TOKEN, requestId);
    }
}
