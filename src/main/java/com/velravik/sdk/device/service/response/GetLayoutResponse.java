package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * An NVR/DVR channel grid of matrix_x rows and matrix_y columns, chans row by row.
 */
public class GetLayoutResponse extends BaseCmdResponse {
    int[] chans;
    int matrix_x;
    int matrix_y;

    public int[] getChans() {
        return chans;
    }

    public int getMatrix_x() {
        return matrix_x;
    }

    public int getMatrix_y() {
        return matrix_y;
    }
}
