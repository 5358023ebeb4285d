/*
 * Builds the request that runs one command on an IoT device, holding the device id, the command id
 * and three typed argument lists in a static Body.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Runs one IoT command on a device through the platform. Null argument lists are left out.
 */
public class IotRunCmdRequest extends V5BaseRequest {

    public Body body = new Body();

    public IotRunCmdRequest(int requestId, String deviceId, int cmdId, List<Long> longArgs,
                            List<Double> doubleArgs, List<String> stringArgs) {
        super(PlatformCmd.V4_IOT_RUN_CMD, requestId);
        body.device_id = deviceId;
        body.cmd_id = cmdId;
        // The lists are kept by reference, not copied, so changing them after construction changes
        // what the body holds.
        body.long_args = longArgs;
        body.double_args = doubleArgs;
        body.string_args = stringArgs;
    }

    public static class Body {
        public String device_id;
        public int cmd_id;
        public List<Long> long_args;
        public List<Double> double_args;
        public List<String> string_args;
    }
}
