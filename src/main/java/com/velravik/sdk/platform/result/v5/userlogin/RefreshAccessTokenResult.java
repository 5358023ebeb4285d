/*
 * Wraps the response to an access-token refresh, with no conversion beyond PlatformApiResult.
 */
package com.velravik.sdk.platform.result.v5.userlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userlogin.RefreshAccessTokenResponse;

public class RefreshAccessTokenResult extends PlatformApiResult<RefreshAccessTokenResponse> {

    public RefreshAccessTokenResult(RefreshAccessTokenResponse response) {
        super(response);
    }
}
