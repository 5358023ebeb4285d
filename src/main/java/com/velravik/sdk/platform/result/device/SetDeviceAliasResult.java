/*
 * Wraps the device-edit reply and adds a success check.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.UserDeviceEditResponse;

public class SetDeviceAliasResult extends PlatformApiResult<UserDeviceEditResponse> {

    public SetDeviceAliasResult(UserDeviceEditResponse response) {
        super(response);
    }

    public boolean success() {
        // True only for a present response with code 0; code 5, or a null mResponse, gives false.
        return mResponse != null && mResponse.getCode() == 0;
    }
}
