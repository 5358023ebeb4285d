/*
 * Supplies device data to the settings screens as Observables. It provides a device from the local
 * cache, the first base-info record returned by the platform service, and a push flag. A failed
 * lookup is reported through Observable.error instead of a null value.
 */
package com.velravik.video.settings.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class SettingModelImpl implements SettingModel {

	@Override
	public Observable<Device> getDevice(String deivceID) {
		Device device = DeviceCache.getInstance().getDevice(deivceID);
		if(device!=null){
			return Observable.just(device);
		} else {
			// A device that is not in the cache becomes an error with a message, never a null
			// emission.
			return Observable.error(new Throwable("device not in cache "));
		}


	}

	@Override
	public Observable<DeviceBaseInfo> getEnterpriseInfo(String deviceId) {
		List<String> ids = new ArrayList<>();
		ids.add(deviceId);
		// The service is asked about a list holding only this id, and only the first record of the
		// result is used.
		return Velravik.get().getPlatformDeviceInfoService()
				.getDeviceBaseInfoV4(8912, ids)
				.flatMap(new Func1<DeviceBaseInfoResultV4, Observable<DeviceBaseInfo>>() {
					@Override
					public Observable<DeviceBaseInfo> call(DeviceBaseInfoResultV4 deviceBaseInfoResultV4) {
						List<DeviceBaseInfo> deviceBaseInfoList = deviceBaseInfoResultV4.getDeviceBaseInfoList();
						// A null or empty list becomes an error, so subscribers never receive
						// null.
						if(deviceBaseInfoList!=null && !deviceBaseInfoList.isEmpty()){
							return Observable.just(deviceBaseInfoList.get(0));
						} else {
							return Observable.error(new Throwable("no enterprise base info "));
						}
					}
				});
	}

	@Override
	public Observable<Boolean> getHasPush(String deviceId) {
		// Always emits true, whatever deviceId is passed.
		return Observable.just(true);
	}



}
