package com.velravik.player.listener;

/**
 * Screen selection of an SPlayer.
 */
public interface OnScreenSelectListener {
}
