/*
 * Double-tap callback; ScreenBit and MultiDividerCover pass themselves as the view.
 */
package com.velravik.player.listener;

import android.view.View;

public interface OnDoubleClickListener {

    void onDoubleClick(View v);
}
