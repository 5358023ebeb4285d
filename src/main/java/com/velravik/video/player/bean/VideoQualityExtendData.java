/*
 * Carries one quality value, fixed at construction, as a DeviceExtendData, so it can be passed
 * wherever that base type is taken.
 */
package com.velravik.video.player.bean;

import com.velravik.sdk.platform.entity.device.DeviceExtendData;

/**
 * Picture quality chosen for a camera's video.
 */
public class VideoQualityExtendData extends DeviceExtendData {

    private final int quality;

    public VideoQualityExtendData(int quality) {
        this.quality = quality;
    }

    public int getQuality() {
        return quality;
    }
}
