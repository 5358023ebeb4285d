/*
 * Wraps the portrait-upload response and exposes the uploaded photo's URL, or null when the
 * response has no body.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userinfo.UserSetPhotoResponse;

public class SetPortraitResult extends PlatformApiResult<UserSetPhotoResponse> {

    public SetPortraitResult(UserSetPhotoResponse response) {
        super(response);
    }

    public String getPhotoUrl() {
        return mResponse.body == null ? null : mResponse.body.photo_url;
    }
}
