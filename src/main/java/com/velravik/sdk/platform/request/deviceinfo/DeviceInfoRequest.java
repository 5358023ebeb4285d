/*
 * Builds the device info command for a list of ids; the list is the only body field and is stored
 * by reference, so later changes the caller makes to it show in the body.
 */
package com.velravik.sdk.platform.request.deviceinfo;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * The maker's base info of devices.
 */
public class DeviceInfoRequest extends V5BaseRequest {

    public DeviceInfoRequest(int requestId, List<String> deviceIds) {
        super(PlatformCmd.V4_DEVICE_INFO, requestId);
        body.device_ids = deviceIds;
    }

    public class Body {
        public List<String> device_ids;
    }

    public Body body = new Body();
}
