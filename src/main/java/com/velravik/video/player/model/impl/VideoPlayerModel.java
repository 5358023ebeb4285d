package com.velravik.video.player.model.impl;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.player.bean.VideoDevice;
import com.velravik.video.player.constant.VideoDataType;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The devices a player page can show, each with its state on the page, in order and by id.
 */
public class VideoPlayerModel {

    private final VideoDataType type;
    private final LinkedList<VideoDevice> devices = new LinkedList<>();
    private final Map<String, VideoDevice> deviceMap = new HashMap<>();
    private int curSelectScreen;

    public VideoPlayerModel(VideoDataType type) {
        this.type = type;
    }

    /**
     * Replaces the devices; null is taken as none.
     */
    public void setDevices(List<Device> list) {
        devices.clear();
        deviceMap.clear();
        if (list != null) {
            for (Device device : list) {
                VideoDevice videoDevice = new VideoDevice(device);
                devices.add(videoDevice);
                deviceMap.put(device.getDeviceId(), videoDevice);
            }
        }
    }

    public LinkedList<VideoDevice> getDevices() {
        return devices;
    }

    public Map<String, VideoDevice> getDeviceMap() {
        return deviceMap;
    }

    public void setCurSelectScreen(int curSelectScreen) {
        this.curSelectScreen = curSelectScreen;
    }
}
