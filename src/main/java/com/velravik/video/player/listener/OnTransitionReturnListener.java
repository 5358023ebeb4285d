package com.velravik.video.player.listener;

import android.content.Intent;

/**
 * Told when the user comes back from a player page, with that page's result.
 */
public interface OnTransitionReturnListener {
    void onTransitionReturn(int resultCode, Intent data);
}
