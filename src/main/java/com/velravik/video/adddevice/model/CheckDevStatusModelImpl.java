/*
 * Asks the platform for the added and online state of one device and emits that device's record.
 * The request carries a one-element id list, so the map takes the first entry of the returned
 * list. An empty result list would end the stream with an exception.
 */
package com.velravik.video.adddevice.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;

import java.util.Arrays;

import rx.Observable;
import rx.functions.Func1;

public class CheckDevStatusModelImpl implements ICheckDevStatusModel {

    @Override
    public Observable<DeviceAddedOnlineInfoV4> checkDeviceState(String deviceID) {
        return Velravik.get().getPlatformDeviceInfoService().getDeviceAddedOnlineV4(
                1, Arrays.asList(deviceID), 1, 65535
        ).map(new Func1<DeviceAddedOnlineResultV4, DeviceAddedOnlineInfoV4>() {
            @Override
            public DeviceAddedOnlineInfoV4 call(DeviceAddedOnlineResultV4 deviceAddedOnlineResultV4) {
                return deviceAddedOnlineResultV4.getDeviceAddedOnlineInfoList().get(0);
            }
        });
    }
}
