package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.user.UserType;

/**
 * Asks for a code that records this phone as a trusted terminal of the account.
 */
public class CommonDeviceRecordRequest extends V5BaseRequest {

    public CommonDeviceRecordRequest(int requestId, UserType userType, String phoneCode, String userName) {
        super(PlatformCmd.V5_COMMON_DEVICE_RECORD, requestId);
        body.user_type = userType.getNum();
        body.phone_code = phoneCode;
        body.user_name = userName;
    }

    public class Body {
        public int user_type;
        public String phone_code;
        public String user_name;
    }

    public Body body = new Body();
}
