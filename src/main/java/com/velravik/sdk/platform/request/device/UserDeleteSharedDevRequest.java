/*
 * Builds the USER_DEVICE_SHARE_DEL command, whose body holds only the id of the device it applies
 * to.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserDeleteSharedDevRequest extends V5BaseRequest {

    public UserDeleteSharedDevRequest(int requestId, String deviceId) {
        super(PlatformCmd.USER_DEVICE_SHARE_DEL, requestId);
        body.device_id = deviceId;
    }

    public class Body {
        public String device_id;
    }

    public Body body = new Body();
}
