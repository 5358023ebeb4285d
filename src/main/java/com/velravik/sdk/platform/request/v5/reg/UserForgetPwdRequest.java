/*
 * Builds the first step of a password reset; the same phone_code and user_name fields appear again
 * in UserForgetPwdCheckRequest.
 */
package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks for a password-reset code.
 */
public class UserForgetPwdRequest extends V5BaseRequest {

    public UserForgetPwdRequest(int requestId, String phoneCode, String userName) {
        super(PlatformCmd.V5_USER_FORGET_PWD, requestId);
        body.phone_code = phoneCode;
        // Both strings are stored as given, with no null or format check.
        body.user_name = userName;
    }

    public class Body {
        public String phone_code;
        public String user_name;
    }

    public Body body = new Body();
}
