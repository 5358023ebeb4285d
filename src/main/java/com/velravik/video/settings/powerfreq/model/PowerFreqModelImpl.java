/*
 * Builds a power-frequency command for a cached device and returns the SDK observable, subscribed
 * on the I/O scheduler.
 */
package com.velravik.video.settings.powerfreq.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetPowerFreqRequest;
import com.velravik.sdk.device.service.response.GetPowerFreqResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Reads the power frequency from the device itself, on channel 1.
 */
public class PowerFreqModelImpl implements PowerFreqModel {

    @Override
    public Observable<GetPowerFreqResponse> getPowerFreq(String deviceId) {
        Device device = getDevice(deviceId);
        // A device missing from the cache gives an error observable, so no command is sent.
        if (device == null) {
            return Observable.error(new Throwable("device not in cache"));
        }
        GetPowerFreqRequest request = new GetPowerFreqRequest();
        request.setCh_no(1);
        // subscribeOn moves the subscription, and so the command, onto RxJava's I/O thread pool.
        // Callers still choose where results are observed.
        return Velravik.get().getDeviceSdk().command().getPowerFreq(device.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Device getDevice(String deviceId) {
        return DeviceCache.getInstance().getDevice(deviceId);
    }
}
