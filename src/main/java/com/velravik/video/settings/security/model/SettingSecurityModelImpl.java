/*
 * Looks the device up in the cache and sends get-alarm or set-alarm commands through the SDK, each
 * subscribed on the I/O scheduler.
 */
package com.velravik.video.settings.security.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.request.SetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Reads and sets the alarm levels on the device itself.
 */
public class SettingSecurityModelImpl implements SettingSecurityModel {

    @Override
    public Observable<GetAlarmResponse> getAlarm(String deviceId, int channelNo) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // Both methods return an error observable and send nothing when the device is not cached.
        if (device == null) {
            return Observable.error(new Throwable("device not in cache"));
        }
        GetAlarmRequest request = new GetAlarmRequest();
        // The caller's channel number goes into the request; setAlarm instead takes a request the
        // caller has filled in whole.
        request.setCh_no(channelNo);
        // subscribeOn runs the command on RxJava's I/O pool. Where results arrive is for the
        // subscriber to choose.
        return Velravik.get().getDeviceSdk().command().getAlarm(device.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseCmdResponse> setAlarm(String deviceId, SetAlarmRequest request) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            return Observable.error(new Throwable("device not in cache"));
        }
        return Velravik.get().getDeviceSdk().command().setAlarm(device.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.io());
    }
}
