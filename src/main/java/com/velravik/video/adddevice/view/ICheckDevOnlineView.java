package com.velravik.video.adddevice.view;

import com.velravik.video.base.mvp.IBaseView;

/**
 * 检测设备是否联网界面-waiting for a device to come online.
 */
public interface ICheckDevOnlineView extends IBaseView {

    void onDevIsOnline(String devId);

    /**
     * The wait ran out before the device came online.
     */
    void onDevOnlineFailed(String devId);

    /**
     * @param progress 0 to 99
     */
    void onDevOnlineProgress(int progress);
}
