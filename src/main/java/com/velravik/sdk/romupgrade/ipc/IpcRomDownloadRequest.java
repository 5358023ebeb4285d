/*
 * Request under IPC_ROM_DOWNLOAD that names the camera and the firmware version for it to fetch.
 */
package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Orders a camera to download a firmware version from the cloud.
 */
public class IpcRomDownloadRequest extends V5BaseRequest {

    public IpcRomDownloadRequest(int requestId, String deviceId, String romVersion) {
        super(PlatformCmd.IPC_ROM_DOWNLOAD, requestId);
        // Body is already built by its field initializer; both values are stored unchecked.
        body.device_id = deviceId;
        body.rom_version = romVersion;
    }

    public class Body {
        public String device_id;
        public String rom_version;
    }

    public Body body = new Body();
}
