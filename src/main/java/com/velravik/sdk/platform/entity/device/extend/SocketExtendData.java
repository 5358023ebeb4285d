/*
 * Holds the power state of each outlet of a smart socket as app-side extend data; the getter
 * returns the stored list as it is, possibly null.
 */
package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;

import java.util.List;

/**
 * Power of each outlet of a smart socket.
 */
public class SocketExtendData extends DeviceExtendData {

    private List<PowerStatus> itemsPowerStatuses;

    public List<PowerStatus> getItemsPowerStatuses() {
        return itemsPowerStatuses;
    }
}
