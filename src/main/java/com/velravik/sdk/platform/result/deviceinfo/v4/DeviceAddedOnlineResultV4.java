/*
 * Wraps the is-added check reply and exposes its DeviceAddedOnlineInfoV4 list directly.
 */
package com.velravik.sdk.platform.result.deviceinfo.v4;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.response.deviceinfo.DeviceCheckIsAddedResponse;

import java.util.List;

public class DeviceAddedOnlineResultV4 extends PlatformApiResult<DeviceCheckIsAddedResponse> {

    public DeviceAddedOnlineResultV4(DeviceCheckIsAddedResponse response) {
        super(response);
    }

    public List<DeviceAddedOnlineInfoV4> getDeviceAddedOnlineInfoList() {
        // Returns the reply's own list, or null when it is absent; there is no empty-list
        // fallback.
        return mResponse.body;
    }
}
