/*
 * Callbacks the time settings presenter drives: loading state, error text, the device clock and
 * zone, and set confirmations.
 */
package com.velravik.video.settings.time;

public interface TimeSettingView {
    void showLoading();

    void hideLoading();

    void showError(String err);

    /**
     * @param time seconds since the epoch
     */
    void onGetTime(long time);

    void onGetTimeZone(String zone, int timeZoneNum);

    void onSetTimeZoneSucc();

    void onSetTimeSucc();
}
