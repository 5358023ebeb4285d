package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * Plays the SD card recording of a channel from time_stamp (seconds).
 */
public class PlayRecordRequest extends BaseCmdRequest {
    int ch_no;
    long time_stamp;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }
}
