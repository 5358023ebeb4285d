package com.velravik.video.temperature.model;

import com.momentum.video.R;

/**
 * Working mode as the screen shows it; the name travels through the option popup.
 */
public enum Mode {
    HEAT(R.string.temp_mode_heat),
    COOL(R.string.temp_mode_cool),
    HEAT_COOL(R.string.temp_mode_heat_cool),
    AERATION(R.string.temp_mode_aeration);

    private int resId;

    Mode(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
