/*
 * Builds the registration request, which sends the phone code, user name, password, verification
 * code and location together in one Body.
 */
package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Creates the account once the registration code is checked.
 */
public class UserRegCheckRequest extends V5BaseRequest {

    public UserRegCheckRequest(int requestId, String phoneCode, String userName, String userPass, String verifyCode,
                               String location) {
        super(PlatformCmd.V5_USER_REG_CHECK, requestId);
        body.phone_code = phoneCode;
        body.user_name = userName;
        body.user_pass = userPass;
        body.verify_code = verifyCode;
        // location, like the other strings, is stored exactly as given; this class sets no format
        // for it.
        body.location = location;
    }

    public class Body {
        public String phone_code;
        public String user_name;
        public String user_pass;
        public String verify_code;
        public String location;
    }

    public Body body = new Body();
}
