/*
 * Wraps a SetLocationResponse without extra accessors; callers use only what PlatformApiResult
 * offers.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.SetLocationResponse;

public class SetLocationResult extends PlatformApiResult<SetLocationResponse> {

    public SetLocationResult(SetLocationResponse response) {
        super(response);
    }
}
