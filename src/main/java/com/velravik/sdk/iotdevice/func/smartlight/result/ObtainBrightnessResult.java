/*
 * Reads a light's brightness from the first long arg of its answer.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * Brightness in percent, 0 when the answer has none.
 */
public class ObtainBrightnessResult extends IotRunResult {

    private long brightness;

    public ObtainBrightnessResult(IotRunCmdResult cmdResult) {
        super(cmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult cmdResult) {
        Long value = longArg(cmdResult, 0);
        // The null check is needed because assigning a null Long to the primitive field would
        // throw on unboxing; a reported 75 is kept as 75.
        brightness = value == null ? 0 : value;
    }

    public long getBrightness() {
        return brightness;
    }
}
