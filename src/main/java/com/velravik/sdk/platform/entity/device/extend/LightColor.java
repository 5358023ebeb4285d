package com.velravik.sdk.platform.entity.device.extend;

/**
 * Colour of a smart light, as an ARGB int.
 */
public class LightColor {

    private int color;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
