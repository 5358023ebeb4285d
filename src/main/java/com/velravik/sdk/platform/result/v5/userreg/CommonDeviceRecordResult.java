/*
 * Wraps the response to the common-device record request, with no conversion beyond
 * PlatformApiResult.
 */
package com.velravik.sdk.platform.result.v5.userreg;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userreg.CommonDeviceRecordResponse;

public class CommonDeviceRecordResult extends PlatformApiResult<CommonDeviceRecordResponse> {

    public CommonDeviceRecordResult(CommonDeviceRecordResponse response) {
        super(response);
    }
}
