/*
 * Contract that supplies a device and its base info, each as an observable looked up by device id.
 */
package com.velravik.video.settings.product.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;

import rx.Observable;

public interface SettingProductModel {
    Observable<Device> getDevice(String deviceId);

    Observable<DeviceBaseInfo> getDeviceBaseInfo(String deviceId);
}
