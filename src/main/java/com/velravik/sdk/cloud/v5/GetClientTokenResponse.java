/*
 * Answer carrying the token in body.client_token; body stays null if the JSON has none.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetClientTokenResponse extends BaseResponse {

    public Body body;

    public class Body {
        public String client_token;
    }
}
