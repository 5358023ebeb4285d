/*
 * Builds a request that carries one int status in its Body.
 */
package com.velravik.sdk.platform.request.push;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetMsgPushStatusRequest extends V5BaseRequest {

    public SetMsgPushStatusRequest(int requestId, int status) {
        super(PlatformCmd.V5_SET_MSG_PUSH_STATUS, requestId);
        // status is not range-checked here; GetMsgPushStatusResponse returns a field of the same
        // name.
        body.status = status;
    }

    public class Body {
        public int status;
    }

    public Body body = new Body();
}
