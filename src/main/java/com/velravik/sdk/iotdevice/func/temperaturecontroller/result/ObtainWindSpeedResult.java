/*
 * Reads the fan speed code from the answer's first long arg and maps it to a WindSpeed for
 * getCurrentWindSpeed.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.WindSpeed;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

public class ObtainWindSpeedResult extends IotRunResult {

    private WindSpeed currentWindSpeed;

    public ObtainWindSpeedResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
        Long value = longArg(cmdResult, 0);
        // A null arg or a code outside 0 to 4 gives null, e.g. 3 gives HIGH and 4 gives OPEN.
        currentWindSpeed = value == null ? null : WindSpeed.getWindSpeed(value.intValue());
    }

    public WindSpeed getCurrentWindSpeed() {
        return currentWindSpeed;
    }
}
