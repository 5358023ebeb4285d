/*
 * Starts and stops broadcasting the given Wi-Fi network's credentials; the presenter passes both
 * calls on unchanged.
 */
package com.velravik.video.adddevice.model;

import com.velravik.video.adddevice.entity.WifiInfoEntity;
import com.velravik.video.base.mvp.IBaseModel;

/**
 * Wi-Fi provisioning by air link.
 */
public interface IAirLinkModel extends IBaseModel {

    void startAirLink(WifiInfoEntity currentWifi);

    void stopAirLink();
}
