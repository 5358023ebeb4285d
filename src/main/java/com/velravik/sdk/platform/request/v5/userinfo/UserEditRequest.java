/*
 * Builds a request whose Body holds only the new password; no user name or old password is part of
 * it.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Changes the logged-in user's password.
 */
public class UserEditRequest extends V5BaseRequest {

    public UserEditRequest(int requestId, String userPass) {
        super(PlatformCmd.V5_USER_EDIT, requestId);
        body.user_pass = userPass;
    }

    public class Body {
        public String user_pass;
    }

    public Body body = new Body();
}
