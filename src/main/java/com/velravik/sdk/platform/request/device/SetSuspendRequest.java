/*
 * Builds the suspend command for one device, sending the device id and an int level that the code
 * passes through with no range check.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetSuspendRequest extends V5BaseRequest {

    public SetSuspendRequest(int requestId, String deviceId, int level) {
        super(PlatformCmd.SET_SUSPEND, requestId);
        body.device_id = deviceId;
        body.level = level;
    }

    public class Body {
        public String device_id;
        public int level;
    }

    public Body body = new Body();
}
