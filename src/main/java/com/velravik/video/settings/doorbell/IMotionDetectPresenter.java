/*
 * Asks for a device channel's motion detection state and time plan, and sends a new plan.
 */
package com.velravik.video.settings.doorbell;

public interface IMotionDetectPresenter {
    void getMotionDetect(String deviceId, int chanNo);

    void getDetectTime(String deviceId, int chanNo);

    void setDetectTime(String deviceId, int chanNo, String startTime, String endTime, int[] week, int weekCount);
}
