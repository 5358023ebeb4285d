/*
 * Wraps the response to changing the message-push status, with nothing added to PlatformApiResult.
 */
package com.velravik.sdk.platform.result.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.push.SetMsgPushStatusResponse;

public class SetMsgPushStatusResult extends PlatformApiResult<SetMsgPushStatusResponse> {

    public SetMsgPushStatusResult(SetMsgPushStatusResponse response) {
        super(response);
    }
}
