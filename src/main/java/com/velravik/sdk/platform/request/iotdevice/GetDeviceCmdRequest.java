package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.PlatformCmd;
import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Asks for the product config and the supported IoT commands of each device.
 */
public class GetDeviceCmdRequest extends V5BaseRequest {

    public Body body = new Body();

    public GetDeviceCmdRequest(int requestId, List<String> deviceIds) {
        super(PlatformCmd.GET_DEVICE_CMD, requestId);
        body.device_ids = deviceIds;
    }

    public static class Body {
        public List<String> device_ids;
    }
}
