/*
 * Each call finds the device in DeviceCache by id, builds a request and sends it through the
 * device SDK's command interface. The call is subscribed on the io scheduler, so callers only
 * choose where to observe. A device missing from the cache gives an Observable that fails at once
 * with "device not in cache", and no request is sent.
 */
package com.velravik.video.settings.time.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetTimeRequest;
import com.velravik.sdk.device.service.request.SetTimeRequest;
import com.velravik.sdk.device.service.response.GetTimeResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Reads and sets the device clock and time zone on the device itself, on channel 1.
 */
public class TimeSettingModelImpl implements TimeSettingModel {

    @Override
    public Observable<GetTimeResponse> getTime(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            // Returned as an error Observable rather than thrown, so the failure reaches the
            // subscriber's onError like any command failure.
            return Observable.error(new Throwable("device not in cache"));
        }
        GetTimeRequest request = new GetTimeRequest();
        request.setCh_no(1);
        return Velravik.get().getDeviceSdk().command().getTime(device.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseCmdResponse> setTime(String deviceId, long time, String timeZone, int timeZoneNum) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            return Observable.error(new Throwable("device not in cache"));
        }
        SetTimeRequest request = new SetTimeRequest();
        request.setCh_no(1);
        // Time, zone name and offset go out in one request, so a zone change is always sent
        // together with a time.
        request.setTime(time);
        request.setTime_zone(timeZone);
        request.setTime_zone_num(timeZoneNum);
        return Velravik.get().getDeviceSdk().command().setTime(device.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.io());
    }
}
