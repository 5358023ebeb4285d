/*
 * Reduces a support-check response to a single boolean. Support is true only when the response and
 * its body are present and the body state equals 1. A null response, a null body or any other
 * state gives false.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class AutoPaySupportResult extends PlatformApiResult<AutoPaySupportResponse> {

    private boolean mSupport;

    public AutoPaySupportResult(AutoPaySupportResponse autoPaySupportResponse) {
        super(autoPaySupportResponse);
        createBy(autoPaySupportResponse);
    }

    @Override
    public void createBy(AutoPaySupportResponse autoPaySupportResponse) {
        if (autoPaySupportResponse != null && autoPaySupportResponse.body != null && autoPaySupportResponse.body.state == 1) {
            mSupport = true;
        } else {
            mSupport = false;
        }
    }

    public boolean support() {
        return mSupport;
    }
}
