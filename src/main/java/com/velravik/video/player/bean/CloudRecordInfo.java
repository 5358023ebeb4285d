package com.velravik.video.player.bean;

/**
 * One recording on a day's time line (cloud or SD card). Times are in milliseconds.
 */
public class CloudRecordInfo {

    private final String recordId;
    private final long startTime;
    private final long timeLen;

    /**
     * @param recordId the cloud record's id, null for an SD card recording
     */
    public CloudRecordInfo(String recordId, long startTime, long timeLen) {
        this.recordId = recordId;
        this.startTime = startTime;
        this.timeLen = timeLen;
    }

    public String getRecordId() {
        return recordId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getTimeLen() {
        return timeLen;
    }
}
