/*
 * Wraps a UserDevicesShareListResponse without extra accessors; callers use only what
 * PlatformApiResult offers.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.UserDevicesShareListResponse;

public class GetDeviceShareToUserListResult extends PlatformApiResult<UserDevicesShareListResponse> {

    public GetDeviceShareToUserListResult(UserDevicesShareListResponse response) {
        super(response);
    }
}
