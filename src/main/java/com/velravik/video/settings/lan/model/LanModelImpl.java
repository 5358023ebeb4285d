/*
 * Builds a network-info command for a cached device and returns the SDK's observable for it. Both
 * methods share the same cache lookup.
 */
package com.velravik.video.settings.lan.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetNetInfoRequest;
import com.velravik.sdk.device.service.response.GetNetInfoResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

/**
 * Reads the network configuration from the device itself, on channel 1.
 */
public class LanModelImpl implements LanModel {

    @Override
    public Observable<GetNetInfoResponse> getNetInfo(String deviceId) {
        Device device = getCachedDevice(deviceId);
        // A device that is absent from the cache gives an immediate error observable, so
        // subscribers get onError and no command is sent.
        if (device == null) {
            return Observable.error(new Throwable("device not in cache"));
        }
        GetNetInfoRequest request = new GetNetInfoRequest();
        request.setCh_no(1);
        // No scheduler is applied here, so any threading comes from the SDK or from the caller.
        return Velravik.get().getDeviceSdk().command().getNetInfo(device.getCmdDeviceInfo(), request);
    }

    @Override
    public Device getCachedDevice(String deviceId) {
        return DeviceCache.getInstance().getDevice(deviceId);
    }
}
