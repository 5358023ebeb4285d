package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceCmdRequest;

import java.util.List;

/**
 * One entry per device: its product config and the commands it supports with their arguments.
 */
public class GetDeviceCmdResponse extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public String device_id;
        public String product_config;
        public List<Cmd> cmds;
    }

    public static class Cmd {
        public int cmd_id;
        public List<ArgInfo> args;
        /**
         * Limits that hold while another command has the given enum value.
         */
        public List<Relate> relate_cmds;
    }

    public static class Relate {
        public int cmd_id;
        public int enum_value;
        public ArgInfo arg;
    }

    /**
     * type 1: enum_values; type 2: min_val, max_val, step_length.
     */
    public static class ArgInfo {
        public int type;
        public List<Integer> enum_values;
        public double min_val;
        public double max_val;
        public double step_length;
    }

    @Override
    public Class<GetDeviceCmdRequest> getRelateRequestClass() {
        return GetDeviceCmdRequest.class;
    }
}
