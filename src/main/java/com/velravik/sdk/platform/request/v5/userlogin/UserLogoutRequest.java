/*
 * Builds a bodiless request made of the command constant and the caller's request id.
 */
package com.velravik.sdk.platform.request.v5.userlogin;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserLogoutRequest extends V5BaseRequest {

    public UserLogoutRequest(int requestId) {
        super(PlatformCmd.V5_USER_LOGOUT, requestId);
    }
}
