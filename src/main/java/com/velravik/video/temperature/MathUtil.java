package com.velravik.video.temperature;

import com.velravik.video.temperature.model.Unit;

import java.util.Locale;

/**
 * Number formatting of the thermostat screens.
 */
public class MathUtil {

    /**
     * One decimal and the unit, e.g. "21.5°C".
     */
    public static String formatTemp(Unit unit, float temp) {
        return String.format(Locale.US, "%.1f\u00B0%s", temp, unit == Unit.F ? "F" : "C");
    }
}
