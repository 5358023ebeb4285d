/*
 * Holds the app-side state of one smart light: its colour and its list of time tasks, each null
 * until the app sets it.
 */
package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.iotdevice.func.entity.SmartLightTimeTask;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;

import java.util.List;

/**
 * Colour and time tasks of a smart light.
 */
public class LightExtendData extends DeviceExtendData {

    private LightColor color;
    private List<SmartLightTimeTask> timeTasks;

    public void setColor(LightColor color) {
        this.color = color;
    }

    public List<SmartLightTimeTask> getTimeTasks() {
        return timeTasks;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show through getTimeTasks.
     */
    public void setTimeTasks(List<SmartLightTimeTask> timeTasks) {
        this.timeTasks = timeTasks;
    }
}
