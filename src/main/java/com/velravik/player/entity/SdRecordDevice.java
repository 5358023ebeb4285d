package com.velravik.player.entity;

import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

/**
 * SD card recordings of a device, to be played in order.
 */
public class SdRecordDevice {

    private final Device device;
    private final List<SdRecord> sdRecords;

    public SdRecordDevice(Device device, List<SdRecord> sdRecords) {
        this.device = device;
        this.sdRecords = sdRecords;
    }

    public Device getDevice() {
        return device;
    }

    public List<SdRecord> getSdRecords() {
        return sdRecords;
    }
}
