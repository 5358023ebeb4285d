package com.velravik.video.adddevice.model;

import com.velravik.sdk.platform.result.device.AddDeviceResult;
import com.velravik.video.base.mvp.IBaseModel;

import rx.Observable;

/**
 * Binds a device to the signed-in account.
 */
public interface IAddDevModel extends IBaseModel {

    Observable<AddDeviceResult> addDevice(String deviceId, String deviceAlias);
}
