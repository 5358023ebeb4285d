/*
 * Wraps the response to setting a device's message read time, with no conversion beyond
 * PlatformApiResult.
 */
package com.velravik.sdk.platform.result.message.v3;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.message.SetDevMsgReadTimeResponse;

public class SetDevMsgReadTimeResult extends PlatformApiResult<SetDevMsgReadTimeResponse> {

    public SetDevMsgReadTimeResult(SetDevMsgReadTimeResponse response) {
        super(response);
    }
}
