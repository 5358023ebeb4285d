/*
 * Converts the raw message list into SDK message objects: createBy walks the response body and
 * keeps each message toSdkMsg can convert, and messages returns that list. The newest-message
 * result also uses toSdkMsg, so both paths build the same objects from the same input.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.v3.message.ShareActionType;

import java.util.ArrayList;
import java.util.List;

public class GetSysMsgListResultV5 extends PlatformApiResult<GetSysMsgListResponseV5> {

    /**
     * Null until createBy runs; after that it is a list, empty rather than null when the response
     * had no body.
     */
    private List<SdkBaseSysMsg> mMessages;

    public GetSysMsgListResultV5(GetSysMsgListResponseV5 response) {
        super(response);
    }

    @Override
    public void createBy(GetSysMsgListResponseV5 response) {
        mMessages = new ArrayList<>();
        if (response.body != null) {
            for (GetSysMsgListResponseV5.Msg msg : response.body) {
                SdkBaseSysMsg sdkMsg = toSdkMsg(msg);
                // Messages with an unknown type or no msg_body are dropped, so the list can be
                // shorter than the response: three messages with one unknown type give two
                // entries.
                if (sdkMsg != null) {
                    mMessages.add(sdkMsg);
                }
            }
        }
    }

    public List<SdkBaseSysMsg> messages() {
        return mMessages;
    }

    /**
     * @return a share or pay message, null for an unknown msg_type
     */
    static SdkBaseSysMsg toSdkMsg(GetSysMsgListResponseV5.Msg msg) {
        SdkSysMsgType type = SdkSysMsgType.type(msg.msg_type);
        GetSysMsgListResponseV5.MsgBody body = msg.msg_body;
        if (type == null || body == null) {
            return null;
        }
        SdkBaseSysMsg sdkMsg;
        // Any known type other than SHARE_DEVICE is built as a pay message.
        if (type == SdkSysMsgType.SHARE_DEVICE) {
            SdkShareSysMsg share = new SdkShareSysMsg();
            share.status = SdkSysMsgHandleStatus.status(msg.status);
            share.deviceId = body.device_id;
            share.deviceName = body.device_name;
            share.senderId = body.sender_id;
            share.senderName = body.sender_name;
            share.receiverName = body.receiver_name;
            share.shareType = ShareActionType.type(body.action);
            sdkMsg = share;
        } else {
            SdkPaySysMsg pay = new SdkPaySysMsg();
            pay.serviceName = body.plan_name;
            pay.deviceName = body.device_name;
            pay.payDay = body.pay_day;
            pay.trailTimeSize = body.trial_duration;
            pay.trailTimeUnit = body.trial_duration_unit;
            pay.cardNumber = body.card_number;
            pay.money = body.money;
            // pay_method is read from the message itself, not from msg_body.
            pay.payMethod = msg.pay_method;
            sdkMsg = pay;
        }
        // Fields common to both kinds are set after the branch, once for either kind.
        sdkMsg.msgId = msg.msg_id;
        sdkMsg.createTime = msg.create_time;
        sdkMsg.msgType = type;
        return sdkMsg;
    }
}
