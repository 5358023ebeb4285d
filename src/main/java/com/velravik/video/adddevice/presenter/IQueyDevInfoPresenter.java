package com.velravik.video.adddevice.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

/**
 * Queries what the platform tells of one device.
 */
public interface IQueyDevInfoPresenter extends IBasePresenter {

    void queryDevInfo(String deviceId);
}
