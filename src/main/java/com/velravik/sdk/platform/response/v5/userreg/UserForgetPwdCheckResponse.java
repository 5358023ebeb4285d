/*
 * Declares no fields; the reply holds only what BaseResponse defines.
 */
package com.velravik.sdk.platform.response.v5.userreg;

import com.velravik.sdk.platform.base.BaseResponse;

public class UserForgetPwdCheckResponse extends BaseResponse {
}
