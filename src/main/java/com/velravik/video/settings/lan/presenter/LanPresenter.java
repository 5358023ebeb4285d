/*
 * Presenter actions for loading and changing a device's LAN settings by device id.
 */
package com.velravik.video.settings.lan.presenter;

public interface LanPresenter {
    void loadNetInfo(String deviceId);

    void setNetwork(String deviceId);
}
