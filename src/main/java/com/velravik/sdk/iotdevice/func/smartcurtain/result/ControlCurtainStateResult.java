package com.velravik.sdk.iotdevice.func.smartcurtain.result;

import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * The device answers a move with the state of all its tracks.
 */
public class ControlCurtainStateResult extends ObtainCurtainStateResult {

    public ControlCurtainStateResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }
}
