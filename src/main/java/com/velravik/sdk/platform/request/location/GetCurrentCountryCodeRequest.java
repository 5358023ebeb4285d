/*
 * Builds a request with no body; only the command constant and the caller's request id go to
 * V5BaseRequest.
 */
package com.velravik.sdk.platform.request.location;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetCurrentCountryCodeRequest extends V5BaseRequest {

    public GetCurrentCountryCodeRequest(int requestId) {
        super(PlatformCmd.GET_CURRENT_COUNTRY_CODE, requestId);
    }
}
