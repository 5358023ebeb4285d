/*
 * Supplies device data to the presenter as Observables. getDevice wraps whatever the local device
 * cache holds for the id. getDeviceBaseInfo asks the platform info service about a single id and
 * narrows the batch reply to its first entry, or fails when the reply has no entries.
 */
package com.velravik.video.settings.product.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class SettingProductModelImpl implements SettingProductModel {
  @Override
  public Observable<Device> getDevice(final String deviceId) {
    // The cache lookup runs when getDevice is called, not when the result is subscribed, so
    // subscribers see the cache as it was at that moment.
    return Observable.just(DeviceCache.getInstance().getDevice(deviceId));
  }

  @Override
  public Observable<DeviceBaseInfo> getDeviceBaseInfo(final String deviceId) {
    final List<String> ids = new ArrayList<>();
    ids.add(deviceId);
    // The request carries a one-element id list, and flatMap turns the list-shaped result into a
    // single item.
    return Velravik.get().getPlatformDeviceInfoService().getDeviceBaseInfoV4(729, ids).flatMap
        (new Func1<DeviceBaseInfoResultV4, Observable<DeviceBaseInfo>>() {
      @Override
      public Observable<DeviceBaseInfo> call(DeviceBaseInfoResultV4 deviceBaseInfoResultV4) {
        List<DeviceBaseInfo> infoList = deviceBaseInfoResultV4.getDeviceBaseInfoList();
        if (infoList != null && !infoList.isEmpty()) {
          return Observable.just(infoList.get(0));
        } else {
          // A null or empty list reaches the subscriber's onError instead of onNext.
          return Observable.error(new Throwable("get device base info fail"));
        }

      }
    });
  }
}
