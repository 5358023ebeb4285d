/*
 * Reads the hub's pairing state from the first long arg of its answer.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.hub.MakePairState;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ObtainMakePairStateResult extends IotRunResult {

    private MakePairState makePairState;

    public ObtainMakePairStateResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
        Long value = longArg(cmdResult, 0);
        // An int value of 1 gives MAKING_PAIR and 0 gives STOP; no arg or any other int value
        // leaves makePairState null.
        makePairState = value == null ? null : MakePairState.getMakePairState(value.intValue());
    }

    public MakePairState getMakePairState() {
        return makePairState;
    }
}
