package com.velravik.video.player.listener;

import com.galvotra.fisheye.render.FishEyeRender;

/**
 * Answers of the player about its fisheye set-up.
 */
public interface OnConfigurationCallback {
    void installOrientation(FishEyeRender.DisplayScene displayScene);
}
