package com.velravik.video.settings.time.presenter;

public interface TimeSettingPresenter {
    void loadData(String deviceId);

    /**
     * @param time seconds since the epoch
     */
    void setTime(String deviceId, long time, String timeZone, int timeZoneNum);
}
