/*
 * Maps a device type to the ServiceType value of its cloud plan class. Doorbells and garage door
 * openers with a camera each get their own class, and all the recorder types share one. Every
 * other type, null included, counts as a camera.
 */
package com.velravik.video.util;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.constant.cloud.ServiceType;

/**
 * The class of device the cloud store sells plans for, coded as the plan's ServiceType value.
 */
public class ClassCodeUtil {

    public static int convertClassCode(DeviceType deviceType) {
        if (deviceType == null) {
            return ServiceType.IPCAM.getValue();
        }
        switch (deviceType) {
            case RING:
                return ServiceType.DOORBELL.getValue();
            case GARAGE_DOOR_OPENER_WITH_CAMERA:
                return ServiceType.GARAGE_DOOR.getValue();
            // Each DVR and NVR variant listed here maps to the same recorder plan class.
            case DVR:
            case NVR:
            case DVR_NO_MIX_NO_MULTI_CHANNEL:
            case NVR_NO_MIX_NO_MULTI_CHANNEL:
            case DVR_NO_MIX_MULTI_CHANNEL:
            case NVR_NO_MIX_MULTI_CHANNEL:
            case DVR_SPLIT:
            case NVR_SPLIT:
            case DANALENVR:
                return ServiceType.DVR_NVR.getValue();
            default:
                return ServiceType.IPCAM.getValue();
        }
    }
}
