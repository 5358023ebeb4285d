package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.base.ManufacturerCode;
import com.velravik.sdk.platform.constant.user.UserType;

/**
 * 说明: 注册账号号
 */
public class UserRegRequest extends V5BaseRequest {

    /**
     * userType and manufacturerCode are dereferenced here, so neither may be null. client_id comes
     * from Velravik's builder, so the SDK must be set up first.
     */
    public UserRegRequest(int requestId, String userName, UserType userType, String phoneCode, String regionCode,
                          ManufacturerCode manufacturerCode) {
        super("UserReg", requestId);
        body.phone_code = phoneCode;
        body.region_code = regionCode;
        body.client_id = Velravik.get().getBuilder().getClientId();
        body.user_name = userName;
        body.user_type = userType.getNum();
        body.core_code = manufacturerCode.getCode();
    }

    public class Body {
        public String phone_code;
        public String region_code;
        public String client_id;
        public String user_name;
        public int user_type;
        public String core_code;
    }

    public Body body = new Body();
}
