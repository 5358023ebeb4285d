package com.velravik.sdk.platform.response.location;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;

/**
 * The country code of where the phone is.
 */
public class GetCurrentCountryCodeResponse extends BaseResponse {

    public CountryCode body;
}
