/*
 * Wraps the response to creating an account with a registration code, adding nothing to
 * PlatformApiResult.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userreg.UserRegCheckResponse;

public class CheckRegistV2Result extends PlatformApiResult<UserRegCheckResponse> {

    public CheckRegistV2Result(UserRegCheckResponse response) {
        super(response);
    }
}
