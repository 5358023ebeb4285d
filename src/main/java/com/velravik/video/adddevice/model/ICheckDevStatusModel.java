package com.velravik.video.adddevice.model;

import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.video.base.mvp.IBaseModel;

import rx.Observable;

/**
 * Added and online state of one device id.
 */
public interface ICheckDevStatusModel extends IBaseModel {

    Observable<DeviceAddedOnlineInfoV4> checkDeviceState(String deviceID);
}
