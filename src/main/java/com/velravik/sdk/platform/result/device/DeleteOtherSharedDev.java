/*
 * Wraps a UserDeleteSharedDevResponse without extra accessors; callers use only what
 * PlatformApiResult offers.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.UserDeleteSharedDevResponse;

public class DeleteOtherSharedDev extends PlatformApiResult<UserDeleteSharedDevResponse> {

    public DeleteOtherSharedDev(UserDeleteSharedDevResponse response) {
        super(response);
    }
}
