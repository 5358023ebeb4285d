/*
 * Light commands built on the inherited run call, paired as reads and sets for power, brightness,
 * colour and timers, plus a colour theme set. Each set sends its value as one long arg, except
 * timers, which go as string args; each read sends no args and gets its value from the matching
 * Obtain result class.
 */
package com.velravik.sdk.iotdevice.func.smartlight;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.entity.SmartLightTimeTask;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlBrightnessResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlColorThemeResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightColorResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightPowerResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightTimeTaskResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainBrightnessResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightColorResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightPowerResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightTimeTaskResult;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;

import java.util.List;

import rx.Observable;

/**
 * Smart light. Power travels as its code, brightness (percent) and colour (ARGB int) as long args.
 */
public class SmartLightFunc extends BaseFunc {

    public SmartLightFunc() {
        super(ProductType.SMART_LIGHT);
    }

    public Observable<ObtainLightPowerResult> obtainPowerStatus(int requestId) {
        return run(requestId, SupportControlCmd.OBTAIN_LIGHT_POWER, ObtainLightPowerResult.class, null, null, null);
    }

    public Observable<ControlLightPowerResult> controlPowerStatus(int requestId, PowerStatus powerStatus) {
        // The PowerStatus code is the only long arg; powerStatus must not be null, since getType
        // is called on it.
        return run(requestId, SupportControlCmd.CONTROL_LIGHT_POWER, ControlLightPowerResult.class,
                longArgs(powerStatus.getType()), null, null);
    }

    public Observable<ObtainBrightnessResult> obtainBrightness(int requestId) {
        return run(requestId, SupportControlCmd.OBTAIN_BRIGHTNESS, ObtainBrightnessResult.class, null, null, null);
    }

    /**
     * The int is passed to longArgs unchanged, e.g. 40 for 40 percent, and ObtainBrightnessResult
     * reads it back as a long.
     */
    public Observable<ControlBrightnessResult> controlBrightness(int requestId, int brightness) {
        return run(requestId, SupportControlCmd.CONTROL_BRIGHTNESS, ControlBrightnessResult.class,
                longArgs(brightness), null, null);
    }

    public Observable<ObtainLightColorResult> obtainColor(int requestId) {
        return run(requestId, SupportControlCmd.OBTAIN_LIGHT_COLOR, ObtainLightColorResult.class, null, null, null);
    }

    public Observable<ControlLightColorResult> controlColor(int requestId, int argb) {
        // An ARGB int such as 0xFFFF0000 is -65536 because the alpha byte sets the sign bit;
        // ObtainLightColorResult narrows the long back with intValue, so the same int returns.
        return run(requestId, SupportControlCmd.CONTROL_LIGHT_COLOR, ControlLightColorResult.class,
                longArgs(argb), null, null);
    }

    /**
     * The theme travels as its ordinal.
     */
    public Observable<ControlColorThemeResult> controlColorTheme(int requestId, LightColorTheme colorTheme) {
        // ThemeIllumination, the only constant, goes out as 0; reordering or inserting constants
        // changes the code sent.
        return run(requestId, SupportControlCmd.CONTROL_COLOR_THEME, ControlColorThemeResult.class,
                longArgs(colorTheme.ordinal()), null, null);
    }

    public Observable<ObtainLightTimeTaskResult> obtainLightTimeTask(int requestId) {
        return run(requestId, SupportControlCmd.OBTAIN_LIGHT_TIME_TASK, ObtainLightTimeTaskResult.class, null, null, null);
    }

    /**
     * Replaces the light's timers with the given list, one JSON string arg per task.
     */
    public Observable<ControlLightTimeTaskResult> controlLightTimeTask(int requestId, List<SmartLightTimeTask> tasks) {
        // Only the string arg list is filled; the long and other arg lists stay null.
        return run(requestId, SupportControlCmd.CONTROL_LIGHT_TIME_TASK, ControlLightTimeTaskResult.class,
                null, null, jsonArgs(tasks));
    }
}
