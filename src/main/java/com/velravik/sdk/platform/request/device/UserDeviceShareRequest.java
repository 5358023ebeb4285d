/*
 * Builds the share command for one device and one user account; the action enum is turned into its
 * int with getValue before it is stored, so the body holds a plain number rather than the enum.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.device.ShareActionType;

public class UserDeviceShareRequest extends V5BaseRequest {

    public UserDeviceShareRequest(int requestId, String deviceId, ShareActionType shareActionType, String userAccount) {
        super(PlatformCmd.USER_DEVICE_SHARE, requestId);
        body.device_id = deviceId;
        body.action = shareActionType.getValue();
        body.user_name = userAccount;
    }

    public class Body {
        public String device_id;
        public int action;
        public String user_name;
    }

    public Body body = new Body();
}
