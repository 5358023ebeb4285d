package com.velravik.player.listener;

/**
 * A screen whose stream timed out, and the user's tap on its retry button.
 */
public interface OnConnectListener {

    void onTimeout(int index);

    void onRetry(int index);
}
