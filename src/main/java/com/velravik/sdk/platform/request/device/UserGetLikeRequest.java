/*
 * Builds a paged request for the user's like list, with the same page and page_size body as the
 * device list request.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserGetLikeRequest extends V5BaseRequest {

    public UserGetLikeRequest(int requestId, int page, int pageSize) {
        super(PlatformCmd.USER_GET_LIKE, requestId);
        body.page = page;
        body.page_size = pageSize;
    }

    public class Body {
        public int page;
        public int page_size;
    }

    public Body body = new Body();
}
