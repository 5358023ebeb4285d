package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.BaseResponse;

public class AutoPaySupportResponse extends BaseResponse {

    public Body body;

    public class Body {
        /**
         * 1 when the account may subscribe with automatic payment.
         */
        public int state;
    }
}
