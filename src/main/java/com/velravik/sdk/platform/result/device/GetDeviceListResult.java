/*
 * Wraps the device-list reply, saving its devices into DeviceCache and handing them out unchanged.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;

import java.util.List;

/**
 * The account's devices; they also replace the devices in DeviceCache.
 */
public class GetDeviceListResult extends PlatformApiResult<UserDeviceListResponse> {

    public GetDeviceListResult(UserDeviceListResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserDeviceListResponse response) {
        // response.body goes to saveDevices as it is, including null when the reply had no list.
        DeviceCache.getInstance().saveDevices(response.body);
    }

    public List<Device> getDeviceList() {
        // May be null; unlike CountryCodeResult, no empty-list fallback is applied.
        return mResponse.body;
    }
}
