package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * Lists up to get_num SD card recordings of a channel that start at or after last_time (seconds).
 */
public class RecordListRequest extends BaseCmdRequest {
    int ch_no;
    long last_time;
    int get_num;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setLast_time(long last_time) {
        this.last_time = last_time;
    }

    public void setGet_num(int get_num) {
        this.get_num = get_num;
    }
}
