/*
 * Wraps the response to checking the password-reset code and new password, with nothing added to
 * PlatformApiResult.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userreg.UserForgetPwdCheckResponse;

public class CheckForgetPasswordResult extends PlatformApiResult<UserForgetPwdCheckResponse> {

    public CheckForgetPasswordResult(UserForgetPwdCheckResponse response) {
        super(response);
    }
}
