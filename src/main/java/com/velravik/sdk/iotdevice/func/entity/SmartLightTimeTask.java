/*
 * Adds brightness and colour to the inherited time, weekdays, action and enable fields; brightness
 * stays 0 and color null until their setters run, and SmartLightFunc sends lists of these.
 */
package com.velravik.sdk.iotdevice.func.entity;

import com.velravik.sdk.platform.entity.device.extend.LightColor;

/**
 * A light's timer also sets its brightness (percent) and colour.
 */
public class SmartLightTimeTask extends SmartSocketTimeTask {

    private int brightness;
    private LightColor color;

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public LightColor getColor() {
        return color;
    }

    public void setColor(LightColor color) {
        this.color = color;
    }
}
