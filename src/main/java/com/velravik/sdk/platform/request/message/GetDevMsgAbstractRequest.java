/*
 * Builds the latest-alarm-per-device request, putting the device id list and the message type into
 * an inner Body.
 */
package com.velravik.sdk.platform.request.message;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * The newest alarm message of each device, of the given message type.
 */
public class GetDevMsgAbstractRequest extends V5BaseRequest {

    public GetDevMsgAbstractRequest(int requestId, List<String> deviceIds, int msgType) {
        super(PlatformCmd.GET_DEV_MSG_ABSTRACT, requestId);
        body.device_ids = deviceIds;
        body.msg_type = msgType;
    }

    public class Body {
        public List<String> device_ids;
        public int msg_type;
    }

    /**
     * This field is declared after the constructor, yet it is initialized before the constructor
     * body runs, so the field writes above never meet null.
     */
    public Body body = new Body();
}
