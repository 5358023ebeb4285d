package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.platform.entity.device.DeviceExtendData;

/**
 * Channel layout of an NVR/DVR: matrix[row][column] holds the channel shown there.
 */
public class NVRExtendData extends DeviceExtendData {

    private int[][] matrix;

    public int[][] getMatrix() {
        return matrix;
    }

    public void setMatrix(int[][] matrix) {
        this.matrix = matrix;
    }
}
