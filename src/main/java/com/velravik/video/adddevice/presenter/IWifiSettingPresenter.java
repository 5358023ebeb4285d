/*
 * Loads the Wi-Fi network the phone is on and checks whether the entered network details are
 * acceptable.
 */
package com.velravik.video.adddevice.presenter;

import com.velravik.video.adddevice.entity.WifiInfoEntity;
import com.velravik.video.base.mvp.IBasePresenter;

/**
 * Wifi setting presenter.
 */
public interface IWifiSettingPresenter extends IBasePresenter {

    void loadCurrentWifiInfo();

    boolean verifyWifiInfo(WifiInfoEntity wifiInfo);
}
