package com.velravik.video.adddevice.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

/**
 * 添加设备界面-device add presenter.
 */
public interface IAddDevicePresenter extends IBasePresenter {

    void addDevice(String deviceId, String deviceAlias);

    boolean verifyDeviceAlias(String alias);

    /**
     * Fetches the device list again once the device is added.
     */
    void preRreshDeviceList();
}
