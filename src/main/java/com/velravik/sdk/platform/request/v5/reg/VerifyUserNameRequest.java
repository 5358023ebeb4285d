/*
 * Builds the request that checks a verification code for an account named by phone code and user
 * name.
 */
package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Checks a verification code sent for registration or for a password reset (type).
 */
public class VerifyUserNameRequest extends V5BaseRequest {

    public VerifyUserNameRequest(int requestId, String phoneCode, String userName, String verifyCode, int type) {
        super(PlatformCmd.V5_VERIFY_USER_NAME, requestId);
        body.phone_code = phoneCode;
        body.user_name = userName;
        body.verify_code = verifyCode;
        // type is passed through unchecked; the numbers that select registration or reset are not
        // defined in this class.
        body.type = type;
    }

    public class Body {
        public String phone_code;
        public String user_name;
        public String verify_code;
        public int type;
    }

    public Body body = new Body();
}
