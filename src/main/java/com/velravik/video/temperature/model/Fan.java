package com.velravik.video.temperature.model;

import com.momentum.video.R;

/**
 * Fan speed as the screen shows it; the name travels through the option popup.
 */
public enum Fan {
    AUTO(R.string.temp_fan_auto),
    HIGH(R.string.temp_fan_high),
    MIDDLE(R.string.temp_fan_middle),
    LOW(R.string.temp_fan_low),
    OPEN(R.string.temp_fan_open);

    private int resId;

    Fan(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
