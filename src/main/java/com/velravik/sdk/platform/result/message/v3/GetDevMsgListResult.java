/*
 * Builds its PushMsg list by running the alarm-abstract conversion on the message-list response.
 */
package com.velravik.sdk.platform.result.message.v3;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.message.GetDevMsgListResponse;

import java.util.List;

public class GetDevMsgListResult extends PlatformApiResult<GetDevMsgListResponse> {

    private List<PushMsg> mPushMsgs;

    public GetDevMsgListResult(GetDevMsgListResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDevMsgListResponse response) {
        // The items have the abstract's shape, so its conversion is reused.
        GetDevMsgAbstractResult converted = new GetDevMsgAbstractResult(response);
        // createBy is called explicitly on the helper to fill its list. The list it returns
        // becomes this result's list as the same object, without a copy.
        converted.createBy(response);
        mPushMsgs = converted.getPushMsgAbstractList();
    }

    public List<PushMsg> getPushMsgList() {
        return mPushMsgs;
    }
}
