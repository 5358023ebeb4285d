package com.velravik.video.player.constant;

/**
 * What a player page plays: live video of a device type, or a recording (device disk/SD card,
 * cloud, one alarm clip from the cloud, a local file).
 */
public enum VideoDataType {
    ONLINE_IPC,
    ONLINE_NVR,
    DOORBELL,
    IPC_HUB,
    GARAGE,
    DISK,
    CLOUD,
    CLOUD_SINGLE,
    RECORD
}
