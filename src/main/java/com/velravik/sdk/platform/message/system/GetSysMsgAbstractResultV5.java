/*
 * Turns the newest-message response into an SDK message using the list result's converter.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class GetSysMsgAbstractResultV5 extends PlatformApiResult<GetSysMsgAbstractResponseV5> {

    public GetSysMsgAbstractResultV5(GetSysMsgAbstractResponseV5 response) {
        super(response);
    }

    /**
     * The newest system message, null when there is none.
     */
    public SdkBaseSysMsg sysMsgAbstract() {
        // Null also comes back when the body has an unknown msg_type or no msg_body, because
        // toSdkMsg returns null in those cases.
        return mResponse.body == null ? null : GetSysMsgListResultV5.toSdkMsg(mResponse.body);
    }
}
