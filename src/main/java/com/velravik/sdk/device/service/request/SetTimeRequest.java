package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * Sets the device clock (seconds since the epoch) and its time zone.
 */
public class SetTimeRequest extends BaseCmdRequest {
    int ch_no;
    long time;
    String time_zone;
    int time_zone_num;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    public void setTime_zone_num(int time_zone_num) {
        this.time_zone_num = time_zone_num;
    }
}
