/*
 * Presenter contract for a channel's alarm settings: loadData reads motion and sound levels, and
 * each setter changes one.
 */
package com.velravik.video.settings.security.presenter;

import com.velravik.sdk.device.constant.AlarmLevel;

public interface SettingSecurityPresenter {
    void loadData(String deviceId, int channelNo);

    void setMotionDetectionLevel(String deviceId, AlarmLevel level, int channelNo);

    void setSoundDetectionLevel(String deviceId, AlarmLevel level, int channelNo);
}
