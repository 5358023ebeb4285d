/*
 * Wraps the country-code reply and hands out its list, falling back to an empty one.
 */
package com.velravik.sdk.platform.result.countrycode;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.response.countrycode.GetCountryCodesResponse;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeResult extends PlatformApiResult<GetCountryCodesResponse> {

    public CountryCodeResult(GetCountryCodesResponse response) {
        super(response);
    }

    /**
     * @return the codes, the default one flagged; never null
     */
    public List<CountryCode> getCountryCodes() {
        // A null body gives a fresh empty list on each call; otherwise the reply's own list is
        // returned, so edits to it reach the reply.
        return mResponse.body == null ? new ArrayList<CountryCode>() : mResponse.body;
    }
}
