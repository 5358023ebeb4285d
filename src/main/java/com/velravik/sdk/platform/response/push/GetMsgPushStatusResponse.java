/*
 * Reply whose Body carries one int status, the field that SetMsgPushStatusRequest sets.
 */
package com.velravik.sdk.platform.response.push;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetMsgPushStatusResponse extends BaseResponse {

    public Body body;

    public class Body {
        public int status;
    }
}
