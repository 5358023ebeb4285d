package com.velravik.sdk.iotdevice.func.smartsocket.result;

import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * Same bit layout as the answer to a power change.
 */
public class ObtainSocketOnOffStatusResult extends ControlSocketPowerResult {

    public ObtainSocketOnOffStatusResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }
}
