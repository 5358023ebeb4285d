/*
 * Presenter actions to load and to set a device's power frequency.
 */
package com.velravik.video.settings.powerfreq.presenter;

import com.velravik.sdk.device.constant.PowerFrequency;

public interface PowerFreqPresenter {
    void loadData(String deviceId);

    void setPowerFreq(String deviceId, PowerFrequency powerFrequency);
}
