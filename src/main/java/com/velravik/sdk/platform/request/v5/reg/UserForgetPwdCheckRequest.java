/*
 * Builds the second step of a password reset: the account, named by phone code and user name, plus
 * the reset code and the new password.
 */
package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Sets a new password with the reset code.
 */
public class UserForgetPwdCheckRequest extends V5BaseRequest {

    public UserForgetPwdCheckRequest(int requestId, String phoneCode, String userName, String verifyCode, String newPass) {
        super(PlatformCmd.V5_USER_FORGET_PWD_CHECK, requestId);
        body.phone_code = phoneCode;
        body.user_name = userName;
        body.verify_code = verifyCode;
        // new_pass goes into the body exactly as passed; nothing here checks or transforms it.
        body.new_pass = newPass;
    }

    public class Body {
        public String phone_code;
        public String user_name;
        public String verify_code;
        public String new_pass;
    }

    public Body body = new Body();
}
