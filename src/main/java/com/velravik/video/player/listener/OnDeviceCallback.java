package com.velravik.video.player.listener;

import com.velravik.player.entity.MultiChannelDevice;

/**
 * Answers of a DVR/NVR about its channel layout.
 */
public interface OnDeviceCallback {
    void onGetLayoutCallback(MultiChannelDevice multiChannelDevice);
}
