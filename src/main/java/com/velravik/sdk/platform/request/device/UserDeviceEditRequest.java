/*
 * Builds the edit command that sends a new like_name for one device; Device reads the same
 * like_name key into its alias.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserDeviceEditRequest extends V5BaseRequest {

    public UserDeviceEditRequest(int requestId, String deviceId, String likeName) {
        super(PlatformCmd.USER_DEVICE_EDIT, requestId);
        body.device_id = deviceId;
        body.like_name = likeName;
    }

    public class Body {
        public String device_id;
        public String like_name;
    }

    public Body body = new Body();
}
