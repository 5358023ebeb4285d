/*
 * Wraps the response to starting a password reset for a user name, adding nothing to
 * PlatformApiResult.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userreg.UserForgetPwdResponse;

public class ForgetPasswordResult extends PlatformApiResult<UserForgetPwdResponse> {

    public ForgetPasswordResult(UserForgetPwdResponse response) {
        super(response);
    }
}
