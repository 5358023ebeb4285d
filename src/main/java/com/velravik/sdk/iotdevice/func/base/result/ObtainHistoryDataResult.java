/*
 * Turns a command's answer into a fixed array of 24 floats.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ObtainHistoryDataResult extends IotRunResult {

    private float[] values;

    public ObtainHistoryDataResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
        // The array always has 24 slots; slot i takes arg i cast to float, so slot 13 holds the
        // 13:00 reading.
        values = new float[24];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) doubleArg(cmdResult, i);
        }
    }

    /**
     * The 24 hourly readings, from 00:00 to 23:00.
     */
    public float[] getValues() {
        return values;
    }
}
