/*
 * Wraps the v5 registration-check response, with no conversion beyond PlatformApiResult.
 */
package com.velravik.sdk.platform.result.v5.userreg;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userreg.UserRegCheckResponse;

public class UserRegCheckResult extends PlatformApiResult<UserRegCheckResponse> {

    public UserRegCheckResult(UserRegCheckResponse response) {
        super(response);
    }
}
