/*
 * Wraps the user-info response for AccountService.getUserInfo, adding nothing to
 * PlatformApiResult.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userinfo.UserInfoResponse;

public class GetUserInfoResult extends PlatformApiResult<UserInfoResponse> {

    public GetUserInfoResult(UserInfoResponse response) {
        super(response);
    }
}
