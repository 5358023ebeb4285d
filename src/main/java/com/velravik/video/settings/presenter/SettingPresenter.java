/*
 * Declares the settings actions a presenter offers for a device: details, deletion, alarm, curtain
 * check, serial number, security and night mode.
 */
package com.velravik.video.settings.presenter;

public interface SettingPresenter {
    void loadData(String deviceId);
    void deleteDevice(String deviceId);
    void setAlarm(String deviceId,boolean enabled);
    void checkCurtain(String deviceId);
    void obtainSN();
    void loadSecurityState(String deviceId,int chanNo);
    void obtainNightMode();
}
