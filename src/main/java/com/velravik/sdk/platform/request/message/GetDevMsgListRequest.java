package com.velravik.sdk.platform.request.message;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * One page of a device's alarm messages older than end_time (ms), newest first.
 */
public class GetDevMsgListRequest extends V5BaseRequest {

    public GetDevMsgListRequest(int requestId, String deviceId, long endTime, int num) {
        super(PlatformCmd.GET_DEV_MSG_LIST, requestId);
        body.device_id = deviceId;
        body.end_time = endTime;
        body.num = num;
    }

    public class Body {
        public String device_id;
        public long end_time;
        public int num;
    }

    public Body body = new Body();
}
