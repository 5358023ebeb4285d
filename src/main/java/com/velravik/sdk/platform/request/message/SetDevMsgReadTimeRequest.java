package com.velravik.sdk.platform.request.message;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Alarm messages of the device up to read_time (ms) count as read.
 */
public class SetDevMsgReadTimeRequest extends V5BaseRequest {

    public SetDevMsgReadTimeRequest(int requestId, String deviceId, long readTime) {
        super(PlatformCmd.SET_DEV_MSG_READ_TIME, requestId);
        body.device_id = deviceId;
        body.read_time = readTime;
    }

    public class Body {
        public String device_id;
        public long read_time;
    }

    public Body body = new Body();
}
