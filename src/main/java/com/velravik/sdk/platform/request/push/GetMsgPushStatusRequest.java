/*
 * Builds a bodiless request; only the command constant and the request id reach V5BaseRequest.
 */
package com.velravik.sdk.platform.request.push;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetMsgPushStatusRequest extends V5BaseRequest {

    public GetMsgPushStatusRequest(int requestId) {
        super(PlatformCmd.V5_GET_MSG_PUSH_STATUS, requestId);
    }
}
