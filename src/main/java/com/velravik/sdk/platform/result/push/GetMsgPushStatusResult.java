/*
 * Wraps the message-push status response and maps its numeric status to a PushStatus.
 */
package com.velravik.sdk.platform.result.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.push.PushStatus;
import com.velravik.sdk.platform.response.push.GetMsgPushStatusResponse;

public class GetMsgPushStatusResult extends PlatformApiResult<GetMsgPushStatusResponse> {

    public GetMsgPushStatusResult(GetMsgPushStatusResponse response) {
        super(response);
    }

    public PushStatus getPushStatus() {
        // A missing body gives null; otherwise the status code is looked up through
        // PushStatus.getPushStatus.
        return mResponse.body == null ? null : PushStatus.getPushStatus(mResponse.body.status);
    }
}
