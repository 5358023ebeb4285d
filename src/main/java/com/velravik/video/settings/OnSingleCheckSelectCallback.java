package com.velravik.video.settings;

import android.view.View;

/**
 * Tap on a row of SingleCheckAdapter.
 */
public interface OnSingleCheckSelectCallback {
    void onSelect(View view, String item, int position);
}
