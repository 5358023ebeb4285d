package com.velravik.video.adddevice.model;

import com.velravik.video.adddevice.entity.WifiInfoEntity;
import com.velravik.video.base.mvp.IBaseModel;

import rx.Observable;

/**
 * The Wi-Fi network the phone is on.
 */
public interface IWifiInfoModel extends IBaseModel {

    Observable<WifiInfoEntity> obtainWifiInfoFromPhone();
}
