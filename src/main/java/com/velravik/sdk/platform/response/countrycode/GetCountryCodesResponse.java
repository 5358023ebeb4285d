/*
 * Reply carrying a CountryCode list; CountryCodeResult turns a null list into an empty one.
 */
package com.velravik.sdk.platform.response.countrycode;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;

import java.util.List;

public class GetCountryCodesResponse extends BaseResponse {

    public List<CountryCode> body;
}
