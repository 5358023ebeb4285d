/*
 * Reply carrying a list of alarm messages; GetDevMsgListResponse extends this class to reuse the
 * same Msg type.
 */
package com.velravik.sdk.platform.response.message;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetDevMsgAbstractResponse extends BaseResponse {

    /**
     * Has no initializer, so it stays null unless the reply supplied messages.
     */
    public List<Msg> body;

    /**
     * An alarm message; times in ms.
     */
    public class Msg {
        public String push_id;
        public String device_id;
        public String alarm_device_id;
        public int channel;
        public int msg_type;
        public String msg_title;
        public String msg_body;
        public String att_type;
        public String att_path;
        public int alarm_level;
        public long create_time;
        public boolean is_read;
    }
}
