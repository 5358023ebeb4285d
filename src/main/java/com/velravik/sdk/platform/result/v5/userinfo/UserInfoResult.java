package com.velravik.sdk.platform.result.v5.userinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userinfo.UserInfoResponse;

public class UserInfoResult extends PlatformApiResult<UserInfoResponse> {

    public UserInfoResult(UserInfoResponse response) {
        super(response);
    }

    /**
     * @return the display fields of the user asked for, null when the platform sent none
     */
    public UserInfoResponse.Body getUserInfo() {
        return mResponse.body == null || mResponse.body.isEmpty() ? null : mResponse.body.get(0);
    }
}
