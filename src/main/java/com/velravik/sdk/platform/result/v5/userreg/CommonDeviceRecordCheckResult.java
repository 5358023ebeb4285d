/*
 * Wraps the response to the common-device record check request, with no conversion beyond
 * PlatformApiResult.
 */
package com.velravik.sdk.platform.result.v5.userreg;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userreg.CommonDeviceRecordCheckResponse;

public class CommonDeviceRecordCheckResult extends PlatformApiResult<CommonDeviceRecordCheckResponse> {

    public CommonDeviceRecordCheckResult(CommonDeviceRecordCheckResponse response) {
        super(response);
    }
}
