/*
 * Contract for reading a device's network information as an observable and for looking the device
 * up in the local cache.
 */
package com.velravik.video.settings.lan.model;

import com.velravik.sdk.device.service.response.GetNetInfoResponse;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public interface LanModel {
    Observable<GetNetInfoResponse> getNetInfo(String deviceId);

    Device getCachedDevice(String deviceId);
}
