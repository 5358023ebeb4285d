/*
 * Bodiless V5 request asking whether automatic payment is supported;
 * CloudService.checkSupportAutoPay sends it.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

public class AutoPaySupportRequest extends V5BaseRequest {

    public AutoPaySupportRequest(int requestId) {
        super(PlatformCmd.V5_AUTO_PAY_SUPPORT, requestId);
    }
}
