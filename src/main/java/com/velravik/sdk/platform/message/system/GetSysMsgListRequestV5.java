/*
 * Builds the list command, copying the end time and count into the body unchanged; neither value
 * is checked, so a zero or negative num goes out as is.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Up to num messages created before end_time (ms), newest first.
 */
public class GetSysMsgListRequestV5 extends V5BaseRequest {

    public GetSysMsgListRequestV5(int requestId, long endTime, int num) {
        super(PlatformCmd.V5_GET_SYS_MSG_LIST, requestId);
        body.end_time = endTime;
        body.num = num;
    }

    public class Body {
        public long end_time;
        public int num;
    }

    public Body body = new Body();
}
