package com.velravik.player.entity;

/**
 * A recording on the device's SD card, played from its start time on its channel.
 */
public class SdRecord {

    private final String id;
    private final int channelNum;
    private final long startTime;

    public SdRecord(String id, int channelNum, long startTime) {
        this.id = id;
        this.channelNum = channelNum;
        this.startTime = startTime;
    }

    public String getId() {
        return id;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public long getStartTime() {
        return startTime;
    }
}
