package com.velravik.video.player.listener;

/**
 * A channel box was checked.
 */
public interface OnItemCheckedListener {
    void onCheckedChanged(boolean isChecked, int channel);
}
