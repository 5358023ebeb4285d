package com.velravik.video.player.listener;

/**
 * Told the path of a snapshot once the player has saved it.
 */
public interface OnCaptureBroadcastListener {
    void onCaptureBroadcastBack(String path);
}
