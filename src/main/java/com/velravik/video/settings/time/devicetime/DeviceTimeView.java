/*
 * Receives a date and a time of day, hour and minute, to show.
 */
package com.velravik.video.settings.time.devicetime;

public interface DeviceTimeView {
    /**
     * @param month zero-based
     */
    void onGetDate(int year, int month, int day);

    void onGetTime(int hour, int minute);
}
