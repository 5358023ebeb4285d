/*
 * Wraps the response to accepting or refusing a device share, adding no conversion beyond
 * PlatformApiResult.
 */
package com.velravik.sdk.platform.result.message.v3;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.message.HandleUserDeviceShareResponse;

public class HandleDeviceShareResult extends PlatformApiResult<HandleUserDeviceShareResponse> {

    public HandleDeviceShareResult(HandleUserDeviceShareResponse response) {
        super(response);
    }
}
