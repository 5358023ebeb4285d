/*
 * Callbacks for the alarm settings screen: loading state, error text, each alarm level that was
 * read, and showing the channel picker.
 */
package com.velravik.video.settings.security;

import com.velravik.sdk.device.constant.AlarmLevel;

public interface SettingSecurityView {
    void showLoading();

    void hideLoading();

    void showError(String err);

    void onGetMotionDetection(AlarmLevel motionDetection);

    void onGetSoundDetection(AlarmLevel soundDetection);

    void showChannnelPopWindow();
}
