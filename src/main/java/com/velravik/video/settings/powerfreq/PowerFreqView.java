/*
 * Callbacks a power-frequency screen implements: loading state, error text, the frequency that was
 * read and the success of a set.
 */
package com.velravik.video.settings.powerfreq;

import com.velravik.sdk.device.constant.PowerFrequency;

public interface PowerFreqView {
    void showLoading();

    void hideLoading();

    void showError(String err);

    void onGetPowerFreq(PowerFrequency powerFrequency);

    void onSetPowerfreqSucc();
}
