/*
 * Wraps a SubDeviceListResponse without extra accessors; callers use only what PlatformApiResult
 * offers.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.SubDeviceListResponse;

public class GetSubDeviceListResult extends PlatformApiResult<SubDeviceListResponse> {

    public GetSubDeviceListResult(SubDeviceListResponse response) {
        super(response);
    }
}
