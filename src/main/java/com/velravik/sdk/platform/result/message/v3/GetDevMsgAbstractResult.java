/*
 * Converts each message of an alarm-abstract response body into a PushMsg, mapping the type and
 * alarm-level codes through their enums, and exposes the resulting list.
 */
package com.velravik.sdk.platform.result.message.v3;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.message.GetDevMsgAbstractResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDevMsgAbstractResult extends PlatformApiResult<GetDevMsgAbstractResponse> {

    private List<PushMsg> mPushMsgs;

    public GetDevMsgAbstractResult(GetDevMsgAbstractResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDevMsgAbstractResponse response) {
        // Created before the body check, so a null body gives an empty list rather than null.
        mPushMsgs = new ArrayList<>();
        if (response.body != null) {
            for (GetDevMsgAbstractResponse.Msg msg : response.body) {
                PushMsg pushMsg = new PushMsg();
                pushMsg.setPushId(msg.push_id);
                // The message id is also filled from push_id, so both ids of every PushMsg are
                // equal.
                pushMsg.setMsgId(msg.push_id);
                pushMsg.setDeviceId(msg.device_id);
                pushMsg.setAlarmDeviceId(msg.alarm_device_id);
                pushMsg.setChannel(msg.channel);
                pushMsg.setMsgType(PushMsgType.getMsgType(msg.msg_type));
                pushMsg.setMsgTitle(msg.msg_title);
                pushMsg.setMsgBody(msg.msg_body);
                pushMsg.setAttType(msg.att_type);
                pushMsg.setAttPath(msg.att_path);
                // Whether there is an attachment depends only on att_path being non-null; att_type
                // is not consulted.
                pushMsg.setHasAttachment(msg.att_path != null);
                pushMsg.setAlarmLevel(AlarmLevel.getAlarmLevel(msg.alarm_level));
                pushMsg.setCreateTime(msg.create_time);
                // The alarm time is taken from create_time as well.
                pushMsg.setAlarmTime(msg.create_time);
                pushMsg.setRead(msg.is_read);
                mPushMsgs.add(pushMsg);
            }
        }
    }

    public List<PushMsg> getPushMsgAbstractList() {
        return mPushMsgs;
    }
}
