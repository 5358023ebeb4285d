package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * The device clock (seconds since the epoch) and its time zone.
 */
public class GetTimeResponse extends BaseCmdResponse {
    long time;
    String time_zone;
    int time_zone_num;

    public long getTime() {
        return time;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public int getTime_zone_num() {
        return time_zone_num;
    }
}
