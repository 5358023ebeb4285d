/*
 * Wraps the v5 response for checking a password reset, adding nothing to PlatformApiResult.
 */
package com.velravik.sdk.platform.result.v5.userreg;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userreg.UserForgetPwdCheckResponse;

public class UserForgetPwdCheckResult extends PlatformApiResult<UserForgetPwdCheckResponse> {

    public UserForgetPwdCheckResult(UserForgetPwdCheckResponse response) {
        super(response);
    }
}
