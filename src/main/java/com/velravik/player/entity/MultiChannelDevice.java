package com.velravik.player.entity;

import com.velravik.sdk.platform.entity.device.Device;

/**
 * A split-layout DVR/NVR with its channel numbers by row and column.
 */
public class MultiChannelDevice {

    private final Device device;
    private final int[][] matrix;

    public MultiChannelDevice(Device device, int[][] matrix) {
        this.device = device;
        this.matrix = matrix;
    }

    public Device getDevice() {
        return device;
    }

    public int[][] getMatrix() {
        return matrix;
    }
}
