/*
 * Result of starting or stopping hub pairing; fillData is empty, so only what IotRunResult
 * provides is carried.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ControlMakePairResult extends IotRunResult {

    public ControlMakePairResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
    }
}
