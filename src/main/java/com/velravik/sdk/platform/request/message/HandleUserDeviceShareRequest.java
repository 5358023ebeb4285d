/*
 * Builds the answer to a device-share invitation, sending the device id, the invitation's message
 * id and a handle type.
 */
package com.velravik.sdk.platform.request.message;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * The receiver's answer to a share invitation (system message msg_id).
 */
public class HandleUserDeviceShareRequest extends V5BaseRequest {

    public HandleUserDeviceShareRequest(int requestId, String deviceId, String msgId, int handleType) {
        super(PlatformCmd.HANDLE_USER_DEVICE_SHARE, requestId);
        body.device_id = deviceId;
        body.msg_id = msgId;
        // handle_type is stored exactly as given; this class does not check which values the
        // platform accepts.
        body.handle_type = handleType;
    }

    public class Body {
        public String device_id;
        public String msg_id;
        public int handle_type;
    }

    public Body body = new Body();
}
