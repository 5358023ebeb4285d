/*
 * Contract for reading a device's power frequency as an observable and for fetching the device
 * from the cache by id.
 */
package com.velravik.video.settings.powerfreq.model;

import com.velravik.sdk.device.service.response.GetPowerFreqResponse;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public interface PowerFreqModel {
    Observable<GetPowerFreqResponse> getPowerFreq(String deviceId);

    Device getDevice(String deviceId);
}
