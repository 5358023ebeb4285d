package com.velravik.video.adddevice.model;

import app.VelravikApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.device.SubscripType;
import com.velravik.sdk.platform.result.device.AddDeviceResult;
import com.velravik.sdk.utils.MetaDataUtil;

import rx.Observable;

/**
 * Binds a device to the signed-in account through the platform.
 */
public class AddDeviceModelImpl implements IAddDevModel {

    @Override
    public Observable<AddDeviceResult> addDevice(String deviceId, String deviceAlias) {
        // No position yet (an empty "longitude,latitude"): LocationService sends it once the
        // device is added.
        return Velravik.get().getPlatformDeviceService().addDevice(1, deviceId, deviceAlias,
                MetaDataUtil.getCoreCode(VelravikApplication.get()), ",", SubscripType.NORMAL);
    }
}
