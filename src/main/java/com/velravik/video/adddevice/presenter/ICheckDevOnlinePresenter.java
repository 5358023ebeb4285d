/*
 * Starts and stops a progress display and an online-status check for one device id, as separate
 * pairs.
 */
package com.velravik.video.adddevice.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

/**
 * 检测设备是否联网-check device online presenter.
 */
public interface ICheckDevOnlinePresenter extends IBasePresenter {

    void startProgress();

    void stopProgress();

    void startCheckOnlineStatus(String deviceId);

    void stopCheckOnlineStatus();
}
