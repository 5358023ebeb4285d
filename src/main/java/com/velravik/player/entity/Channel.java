package com.velravik.player.entity;

/**
 * One channel of a DVR/NVR, as an item of an SPlayer data source.
 */
public class Channel {

    private final int channel;

    public Channel(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }
}
