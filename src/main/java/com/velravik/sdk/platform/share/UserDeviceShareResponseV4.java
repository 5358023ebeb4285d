package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class UserDeviceShareResponseV4 extends BaseResponse {

    /**
     * One entry per requested share, in order, code 0 when it was done.
     */
    public List<Body> body;

    public class Body {
        public int code;
    }
}
