/*
 * Wraps the current-country-code response with no extra conversion; callers read it through what
 * PlatformApiResult exposes.
 */
package com.velravik.sdk.platform.result.location;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.location.GetCurrentCountryCodeResponse;

public class GetCurrentCountryCodeResult extends PlatformApiResult<GetCurrentCountryCodeResponse> {

    public GetCurrentCountryCodeResult(GetCurrentCountryCodeResponse response) {
        super(response);
    }
}
