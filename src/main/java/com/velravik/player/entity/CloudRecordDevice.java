/*
 * Pairs a device with its cloud records; both are set once in the constructor.
 */
package com.velravik.player.entity;

import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

/**
 * Cloud recordings of a device, to be played in order.
 */
public class CloudRecordDevice {

    private final Device device;
    /**
     * Kept as given and returned as is, so changes the caller makes to this list show through.
     */
    private final List<CloudRecordPlayInfo> cloudRecordPlayInfos;

    public CloudRecordDevice(Device device, List<CloudRecordPlayInfo> cloudRecordPlayInfos) {
        this.device = device;
        this.cloudRecordPlayInfos = cloudRecordPlayInfos;
    }

    public Device getDevice() {
        return device;
    }

    public List<CloudRecordPlayInfo> getCloudRecordPlayInfos() {
        return cloudRecordPlayInfos;
    }
}
