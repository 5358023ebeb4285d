package com.velravik.video.player.listener;

/**
 * Taps on the player windows.
 */
public interface OnPlayerClickListener {
    void onSingleClick(String deviceId);

    void onDoubleClick();
}
