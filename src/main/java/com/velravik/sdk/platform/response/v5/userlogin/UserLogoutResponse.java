/*
 * Declares no fields; the reply holds only what BaseResponse defines.
 */
package com.velravik.sdk.platform.response.v5.userlogin;

import com.velravik.sdk.platform.base.BaseResponse;

public class UserLogoutResponse extends BaseResponse {
}
