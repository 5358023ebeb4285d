/*
 * Confirmed single-tap callback; ScreenBit and MultiDividerCover pass themselves as the view.
 */
package com.velravik.player.listener;

import android.view.View;

public interface OnSingleClickListener {

    void onSingleClick(View v);
}
