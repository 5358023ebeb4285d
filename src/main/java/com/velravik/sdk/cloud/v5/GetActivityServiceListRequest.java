/*
 * V5 request for the promotions of one device, sending device_id and lang in its body.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Cloud-service promotions that apply to a device, in the app's language.
 */
public class GetActivityServiceListRequest extends V5BaseRequest {

    public GetActivityServiceListRequest(int requestId, String deviceId, String lang) {
        super(PlatformCmd.V5_GET_ACTIVITY_SERVICE_LIST, requestId);
        // body is already set here, because field initializers run after super() returns and
        // before these lines.
        body.device_id = deviceId;
        body.lang = lang;
    }

    public class Body {
        public String device_id;
        public String lang;
    }

    public Body body = new Body();
}
