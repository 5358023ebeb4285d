/*
 * Maps temperature units to integer codes, 1 for Celsius and 2 for Fahrenheit, and converts values
 * between the two scales.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

public enum TemperatureUnit {
    CENTIGRADE(1), //摄氏度
    FAHRENHEIT(2); //华氏度

    int type;

    TemperatureUnit(int t) {
        this.type = t;
    }

    public int getType() {
        return this.type;
    }

    public static TemperatureUnit getTemperatureUnit(int type) {
        if (type == CENTIGRADE.type) {
            return CENTIGRADE;
        } else if (type == FAHRENHEIT.type) {
            return FAHRENHEIT;
        }
        // Unknown codes yield null rather than a default unit.
        return null;
    }

    public static float FTOC(float temp) {
        // Example: 212°F gives (212 - 32) * 5 / 9 = 100°C, and CTOF(100) returns 212.
        return (temp - 32) * 5 / 9;
    }

    public static float CTOF(float temp) {
        return 9 * temp / 5 + 32;
    }
}
