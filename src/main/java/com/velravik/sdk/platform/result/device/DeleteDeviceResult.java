/*
 * Wraps a UserDeviceDelResponse without extra accessors; callers use only what PlatformApiResult
 * offers.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.UserDeviceDelResponse;

public class DeleteDeviceResult extends PlatformApiResult<UserDeviceDelResponse> {

    public DeleteDeviceResult(UserDeviceDelResponse response) {
        super(response);
    }
}
