/*
 * Callbacks InitDeviceActivity implements for loading state, errors, and restart, reset and format
 * results.
 */
package com.velravik.video.settings.init;

public interface InitDeviceView {
    void showLoading();

    void hideLoading();

    void showError(String err);

    void onRestartSucc();

    void onResetSucc();

    void onFormatSDSucc();
}
