package com.velravik.video.temperature.model;

import com.momentum.video.R;

/**
 * Scene as the screen shows it; the name travels through the option popup.
 */
public enum Scene {
    ECT(R.string.temp_scene_ect),
    AWAY(R.string.temp_scene_away),
    EXIT_SCENE(R.string.temp_scene_exit);

    private int resId;

    Scene(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
