/*
 * Reply to a single IoT command that mirrors the request's Body: device id, command id and three
 * typed argument lists.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.IotRunCmdRequest;

import java.util.List;

/**
 * The device's answer to one command: its arguments by type.
 */
public class IotRunCmdResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String device_id;
        public int cmd_id;
        public List<Long> long_args;
        public List<Double> double_args;
        public List<String> string_args;
    }

    /**
     * Ties this reply type to IotRunCmdRequest, the request it answers.
     */
    @Override
    public Class<IotRunCmdRequest> getRelateRequestClass() {
        return IotRunCmdRequest.class;
    }
}
