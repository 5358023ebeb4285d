/*
 * Wraps the response to checking a user name's verification code, adding nothing to
 * PlatformApiResult.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userreg.VerifyUserNameResponse;

public class CheckVerificationCodeResult extends PlatformApiResult<VerifyUserNameResponse> {

    public CheckVerificationCodeResult(VerifyUserNameResponse response) {
        super(response);
    }
}
