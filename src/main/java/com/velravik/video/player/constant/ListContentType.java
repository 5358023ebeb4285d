package com.velravik.video.player.constant;

/**
 * What the landscape list of the live page shows.
 */
public enum ListContentType {
    DEVICE_LIST,
    PRESET_POINT,
    CHANNEL
}
