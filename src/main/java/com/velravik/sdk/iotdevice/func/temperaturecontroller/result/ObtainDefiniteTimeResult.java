/*
 * A thermostat's timer answer; the inherited fillData decodes it into SmartSocketTimeTask entries,
 * one per JSON string arg, which getTaskList returns.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.smartsocket.result.ObtainSmartSocketTimeTaskResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * A thermostat's timers travel as a socket's do.
 */
public class ObtainDefiniteTimeResult extends ObtainSmartSocketTimeTaskResult {

    public ObtainDefiniteTimeResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }
}
