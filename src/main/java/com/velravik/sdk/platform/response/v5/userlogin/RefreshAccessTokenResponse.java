/*
 * Reply whose Body holds one access_token string; body is null until set.
 */
package com.velravik.sdk.platform.response.v5.userlogin;

import com.velravik.sdk.platform.base.BaseResponse;

public class RefreshAccessTokenResponse extends BaseResponse {

    public Body body;

    public class Body {
        public String access_token;
    }
}
