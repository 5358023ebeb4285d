/*
 * Adds nothing to BaseResponse; the reply is read only through inherited members.
 */
package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;

public class UserEditResponse extends BaseResponse {
}
