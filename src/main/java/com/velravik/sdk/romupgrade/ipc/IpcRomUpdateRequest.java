/*
 * Request under IPC_ROM_UPDATE that names the camera and an update_type for the install.
 */
package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Orders a camera to install the firmware it downloaded.
 */
public class IpcRomUpdateRequest extends V5BaseRequest {

    public IpcRomUpdateRequest(int requestId, String deviceId, int updateType) {
        super(PlatformCmd.IPC_ROM_UPDATE, requestId);
        body.device_id = deviceId;
        // The updateType is stored as given; the code does no range check.
        body.update_type = updateType;
    }

    public class Body {
        public String device_id;
        public int update_type;
    }

    public Body body = new Body();
}
