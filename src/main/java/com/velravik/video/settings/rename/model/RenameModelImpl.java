package com.velravik.video.settings.rename.model;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

/**
 * The device comes from the local cache, which a successful rename updates.
 */
public class RenameModelImpl implements RenameModel {

    @Override
    public Observable<Device> getDevice(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            return Observable.error(new Throwable("device not in cache"));
        }
        return Observable.just(device);
    }
}
