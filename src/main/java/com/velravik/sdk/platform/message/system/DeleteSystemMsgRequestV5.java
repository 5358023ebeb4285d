/*
 * Builds the command that deletes system messages: its body carries an all flag and a list of
 * message ids, both taken from the constructor as given.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class DeleteSystemMsgRequestV5 extends V5BaseRequest {

    public DeleteSystemMsgRequestV5(int requestId, boolean all, List<String> ids) {
        super(PlatformCmd.V5_DELETE_SYS_MSG, requestId);
        body.all = all;
        body.ids = ids;
    }

    public class Body {
        public boolean all;
        public List<String> ids;
    }

    public Body body = new Body();
}
