package com.velravik.video.settings.doorbell;

public interface MotionDetectView {
    void onGetMotionDetectState(int state);

    void onGetMotionTimeState(int status);

    /**
     * @param startTime "HH:mm:ss"
     * @param week      the week days of the plan, 0 Sunday to 6 Saturday
     */
    void onGetMotionTime(String startTime, String endTime, int[] week);
}
