/*
 * Builds the add-device command from five values placed in the body under their wire names, so
 * likeName travels as like_name and subscripType as subscrip_type; none of them is checked or
 * given a default here.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserDeviceAddRequest extends V5BaseRequest {

    public UserDeviceAddRequest(int requestId, String deviceId, String likeName, String coreCode, String location, int subscripType) {
        super(PlatformCmd.USER_DEVICE_ADD, requestId);
        body.device_id = deviceId;
        body.like_name = likeName;
        body.core_code = coreCode;
        body.location = location;
        body.subscrip_type = subscripType;
    }

    public class Body {
        public String device_id;
        public String like_name;
        public String core_code;
        public String location;
        public int subscrip_type;
    }

    public Body body = new Body();
}
