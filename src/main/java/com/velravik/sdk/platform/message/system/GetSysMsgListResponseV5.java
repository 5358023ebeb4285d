/*
 * Mirrors the list response: body is the list of messages, and each message has one flat MsgBody
 * whose fields cover both share and pay messages.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetSysMsgListResponseV5 extends BaseResponse {

    public List<Msg> body;

    /**
     * One system message. msg_body holds the share fields (msg_type 1) or the pay fields (2..5).
     */
    public static class Msg {
        public String msg_id;
        public int msg_type;
        public long create_time;
        public int status;
        public String pay_method;
        public MsgBody msg_body;
    }

    /**
     * Fields not filled for a message stay null or 0, and GetSysMsgListResultV5.toSdkMsg reads
     * only the fields that belong to that message's kind.
     */
    public static class MsgBody {
        public String device_id;
        public String device_name;
        public String sender_id;
        public String sender_name;
        public String receiver_name;
        public int action;
        public String plan_name;
        public String pay_day;
        public int trial_duration;
        public String trial_duration_unit;
        public String card_number;
        public String money;
    }
}
