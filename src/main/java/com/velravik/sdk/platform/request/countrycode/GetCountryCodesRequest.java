/*
 * Builds the command that fetches the country code list; only a request id is needed.
 */
package com.velravik.sdk.platform.request.countrycode;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetCountryCodesRequest extends V5BaseRequest {

    public GetCountryCodesRequest(int requestId) {
        super(PlatformCmd.GET_COUNTRY_CODES, requestId);
    }
}
