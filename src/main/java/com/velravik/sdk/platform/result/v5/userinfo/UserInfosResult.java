/*
 * Wraps the response carrying several users' info, adding nothing to PlatformApiResult.
 */
package com.velravik.sdk.platform.result.v5.userinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userinfo.UserInfosResponse;

public class UserInfosResult extends PlatformApiResult<UserInfosResponse> {

    public UserInfosResult(UserInfosResponse response) {
        super(response);
    }
}
