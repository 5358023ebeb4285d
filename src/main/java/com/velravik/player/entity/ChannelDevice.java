package com.velravik.player.entity;

import com.velravik.sdk.platform.entity.device.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * A DVR/NVR with the channels shown together.
 */
public class ChannelDevice {

    private final Device device;
    private final int[] channels;

    public ChannelDevice(Device device, int[] channels) {
        this.device = device;
        this.channels = channels;
    }

    public Device getDevice() {
        return device;
    }

    public List<Channel> getChannels() {
        return makeChannelList(new ArrayList<Channel>(), channels);
    }

    /**
     * Adds a Channel for each number to list and returns list.
     */
    public static List<Channel> makeChannelList(List<Channel> list, int[] channels) {
        for (int channel : channels) {
            list.add(new Channel(channel));
        }
        return list;
    }
}
