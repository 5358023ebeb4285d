/*
 * Reply carrying DeviceAddedOnlineInfoV4 entries, which DeviceAddedOnlineResultV4 returns
 * unchanged, null included.
 */
package com.velravik.sdk.platform.response.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;

import java.util.List;

public class DeviceCheckIsAddedResponse extends BaseResponse {

    public List<DeviceAddedOnlineInfoV4> body;
}
