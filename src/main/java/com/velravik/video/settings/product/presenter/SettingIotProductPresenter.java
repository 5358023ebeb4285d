/*
 * Presenter action that loads a device's product information by id.
 */
package com.velravik.video.settings.product.presenter;

public interface SettingIotProductPresenter {
    void loadInfos(String deviceId);
}
