/*
 * Reply whose Body holds one photo_url string; body is null until set.
 */
package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;

public class UserSetPhotoResponse extends BaseResponse {

    public Body body;

    public class Body {
        public String photo_url;
    }
}
