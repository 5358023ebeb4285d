package com.velravik.video.player.listener;

import android.content.Intent;

/**
 * Told when a player page is left without a shared-element transition, with the result it would
 * have set.
 */
public interface OnBackPressListener {
    void onBackPress(int resultCode, Intent intent);
}
