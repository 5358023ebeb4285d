/*
 * Builds the read-mark command, with one message id in its body; the id is copied in unchecked, so
 * a null id is not caught here.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Marks msg_id and every older message read.
 */
public class SetSysMsgReadRequestV5 extends V5BaseRequest {

    public SetSysMsgReadRequestV5(int requestId, String msgId) {
        super(PlatformCmd.V5_SET_SYS_MSG_READ, requestId);
        body.msg_id = msgId;
    }

    public class Body {
        public String msg_id;
    }

    public Body body = new Body();
}
