package com.velravik.video.adddevice.presenter;

import com.velravik.video.adddevice.entity.WifiInfoEntity;
import com.velravik.video.base.mvp.IBasePresenter;

/**
 * Broadcasts Wi-Fi credentials to devices waiting in setup mode.
 */
public interface IAirLinkPresenter extends IBasePresenter {

    void startAirLink(WifiInfoEntity wifiInfo);

    void stopAirLink();
}
