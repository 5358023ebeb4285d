package com.velravik.video.settings.rom;

import com.velravik.firmupgrade.entity.DevFirmwaveInfo;

public interface FirmwareView {
    /**
     * @param localFirmwareInfo what the firmware database holds for the device after the check
     * @param cloudFirmwareInfo what the platform answered, or null when it answered nothing
     */
    void onFirmwaveInfo(DevFirmwaveInfo localFirmwareInfo, DevFirmwaveInfo cloudFirmwareInfo);
}
