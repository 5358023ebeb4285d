package com.velravik.video.curtain;

import com.velravik.sdk.iotdevice.func.smartcurtain.CurtainTrack;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;

/**
 * Last curtain track set from the app, kept with the device.
 */
public class CurtainExtendData extends DeviceExtendData {

    private CurtainTrack curtainTrack;

    public CurtainExtendData(CurtainTrack curtainTrack) {
        this.curtainTrack = curtainTrack;
    }

    public CurtainTrack getCurtainTrack() {
        return curtainTrack;
    }
}
