package com.velravik.video.adddevice.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

/**
 * Search device  presenter
 */
public interface ISearchDevPresenter extends IBasePresenter {

    /**
     * Start search device.
     * 开启局域网内设备搜索
     */
    void startSearchDevice();

    /**
     * Stop search device
     * 停止局域网内设备搜索
     */
    void stopSearchDevice();

}
