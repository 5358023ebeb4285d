package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetFreeServiceStateResponse extends BaseResponse {

    public Body body;

    public class Body {
        /**
         * 1 when the account may still take the free cloud service.
         */
        public int state;
    }
}
