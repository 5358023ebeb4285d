/*
 * Builds a multi-user info request that can name users by account, by user id, or both.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Infos of several users, named by account or by user id.
 */
public class UserInfosRequest extends V5BaseRequest {

    public UserInfosRequest(int requestId, List<String> userNames, List<String> userIds) {
        super(PlatformCmd.V5_USER_INFOS, requestId);
        // The lists are stored by reference; a null list stays null in the body rather than
        // becoming empty.
        body.user_names = userNames;
        body.user_ids = userIds;
    }

    public class Body {
        public List<String> user_names;
        public List<String> user_ids;
    }

    public Body body = new Body();
}
