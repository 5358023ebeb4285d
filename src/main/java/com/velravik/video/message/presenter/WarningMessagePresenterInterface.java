package com.velravik.video.message.presenter;

public interface WarningMessagePresenterInterface {

    /**
     * Fetches the device's cloud state, reports it, then loads the first page of messages.
     */
    void checkCloudInfo(String deviceId);

    /**
     * Up to size messages created before endTime (ms), newest first.
     */
    void loadWarningMessage(String deviceId, long endTime, int size);
}
