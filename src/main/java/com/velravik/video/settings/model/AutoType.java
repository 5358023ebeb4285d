package com.velravik.video.settings.model;

/**
 * Auto-play mode of the device list, stored in GlobalPrefs under "AutoType" as its int.
 */
public enum AutoType {
    ALL_AUTO(1),
    WIFI_AUTO(2),
    OFF(3);

    private final int type;

    AutoType(int type) {
        this.type = type;
    }

    /**
     * Returns null for an int no mode has.
     */
    public static AutoType getAutoType(int type) {
        for (AutoType value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return null;
    }
}
