/*
 * Builds the hub sub-device list command with the fixed code HUB_SUB_DEVICE_LIST; the hub id goes
 * into the body unchecked.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Sub-devices of a hub.
 */
public class GetSubDeviceListRequest extends V5BaseRequest {

    public GetSubDeviceListRequest(int requestId, String hubDeviceId) {
        super(PlatformCmd.HUB_SUB_DEVICE_LIST, requestId);
        body.hub_device_id = hubDeviceId;
    }

    public class Body {
        public String hub_device_id;
    }

    public Body body = new Body();
}
