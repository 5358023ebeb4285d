package com.velravik.video.sdk.player;

/**
 * How a player's picture is shown: flat, or mapped through the fisheye renderer.
 */
public enum ShowMode {
    NORMAL,
    FISHEYE_MODE1
}
