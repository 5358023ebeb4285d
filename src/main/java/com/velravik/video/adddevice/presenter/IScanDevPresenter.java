/*
 * Checks whether a scanned device id is valid and queries that device's status.
 */
package com.velravik.video.adddevice.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

/**
 * 扫描界面-scan device presenter.
 */
public interface IScanDevPresenter extends IBasePresenter {

    void checkDevStatus(String deviceId);

    boolean verifyDevId(String deviceId);
}
