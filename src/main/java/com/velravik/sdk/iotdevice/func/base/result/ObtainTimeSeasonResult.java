/*
 * Reads the summer or winter setting a device reports from the first long arg of its answer.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.base.constants.TimeSeason;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ObtainTimeSeasonResult extends IotRunResult {

    private TimeSeason timeSeason;

    public ObtainTimeSeasonResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
        Long value = longArg(cmdResult, 0);
        // The long is narrowed with intValue before lookup, so only codes whose low 32 bits are 0
        // or 1 give a constant; a missing arg or any other code gives null.
        timeSeason = value == null ? null : TimeSeason.getTimeSeason(value.intValue());
    }

    public TimeSeason getTimeSeason() {
        return timeSeason;
    }
}
