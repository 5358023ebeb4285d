package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * Picks the channels an NVR/DVR sends, as a matrix_x by matrix_y grid read row by row from chans.
 */
public class SetChanADVRequest extends BaseCmdRequest {
    int ch_no;
    int matrix_x;
    int matrix_y;
    int chans_count;
    int[] chans;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setMatrix_x(int matrix_x) {
        this.matrix_x = matrix_x;
    }

    public void setMatrix_y(int matrix_y) {
        this.matrix_y = matrix_y;
    }

    public void setChans_count(int chans_count) {
        this.chans_count = chans_count;
    }

    public void setChans(int[] chans) {
        this.chans = chans;
    }
}
