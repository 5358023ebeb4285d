/*
 * Contract that supplies a device, its enterprise base info and whether it has push, each as an
 * observable keyed by device id.
 */
package com.velravik.video.settings.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;

import rx.Observable;

public interface SettingModel {
    Observable<Device> getDevice(String deviceId);

    Observable<DeviceBaseInfo> getEnterpriseInfo(String deviceId);

    Observable<Boolean> getHasPush(String deviceId);
}
