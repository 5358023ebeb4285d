package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * The newest system message, or no body when there is none.
 */
public class GetSysMsgAbstractResponseV5 extends BaseResponse {

    public GetSysMsgListResponseV5.Msg body;
}
