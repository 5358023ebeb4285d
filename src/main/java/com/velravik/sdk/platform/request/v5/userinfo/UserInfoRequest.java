/*
 * Builds a single-user info request keyed by user_name; UserInfosRequest asks for several users at
 * once, by name or by id.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserInfoRequest extends V5BaseRequest {

    public UserInfoRequest(int requestId, String userName) {
        super(PlatformCmd.V5_USER_INFO, requestId);
        body.user_name = userName;
    }

    public class Body {
        public String user_name;
    }

    public Body body = new Body();
}
