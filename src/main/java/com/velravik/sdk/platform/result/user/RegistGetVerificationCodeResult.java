/*
 * Wraps the registration response sent when a code is requested, adding nothing to
 * PlatformApiResult.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userreg.UserRegResponse;

public class RegistGetVerificationCodeResult extends PlatformApiResult<UserRegResponse> {

    public RegistGetVerificationCodeResult(UserRegResponse response) {
        super(response);
    }
}
