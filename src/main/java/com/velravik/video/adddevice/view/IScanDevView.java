package com.velravik.video.adddevice.view;

import com.velravik.video.base.mvp.IBaseView;

/**
 * 扫描界面-outcomes of checking a scanned or typed device id.
 */
public interface IScanDevView extends IBaseView {

    /**
     * The device is already added, by this account or another one.
     */
    void onDeviceAdded(String deviceId, String alias);

    void onDeviceOffline(String deviceId);

    void onDeviceCanAdd(String deviceId);

    void onDeviceIdIllegal(String result);

    void onDeviceStatusCheckFailed(String msg);
}
