package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.constant.MsgType;

/**
 * One media frame of a device as the dispatchers queue it. pktLoss counts frames lost before it.
 */
public class MediaDataPacket {
    public String devId;
    public MsgType type;
    public AvData data;
    public int pktLoss;

    public MediaDataPacket(String devId, MsgType type, AvData data) {
        this.devId = devId;
        this.type = type;
        this.data = data;
    }
}
