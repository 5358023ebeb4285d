/*
 * Firmware check request for devices of one type, sent under DEVICE_ROM_CHECK.
 */
package com.velravik.sdk.romcheck;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class RomCheckRequest extends V5BaseRequest {

    public RomCheckRequest(int deviceType, List<String> deviceIds) {
        // Unlike the other requests here, it passes no requestId to the base class.
        super(PlatformCmd.DEVICE_ROM_CHECK);
        body.device_type = deviceType;
        // The caller's list is stored as given, not copied.
        body.device_ids = deviceIds;
    }

    public class Body {
        public int device_type;
        public List<String> device_ids;
    }

    public Body body = new Body();
}
