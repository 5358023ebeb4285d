package com.velravik.sdk.device.bean;

/**
 * One SD card recording: its start (seconds) and length (seconds).
 */
public class RecordInfo {
    long start_time;
    int length;

    public long getStart_time() {
        return start_time;
    }

    public int getLength() {
        return length;
    }
}
