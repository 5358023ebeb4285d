package com.velravik.sdk.iotdevice.func.smartswitch.result;

import com.velravik.sdk.iotdevice.func.smartsocket.result.ControlSocketPowerResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * A switch reports its ways in the same bit layout as a socket's items.
 */
public class ObtainSwitchOnOffStatusResult extends ControlSocketPowerResult {

    public ObtainSwitchOnOffStatusResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }
}
