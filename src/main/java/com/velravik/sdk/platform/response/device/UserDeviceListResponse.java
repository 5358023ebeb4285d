/*
 * Reply carrying the Device list that GetDeviceListResult saves into DeviceCache.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

public class UserDeviceListResponse extends BaseResponse {

    public List<Device> body;
}
