/*
 * Presenter that loads a device list's title and its devices, locally or remotely.
 */
package com.velravik.video.mainpage.devicelist.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

public interface MainListPresenter extends IBasePresenter {

    void loadTitle();

    void loadDevicesLocal();

    void loadDevicesRemote();
}
