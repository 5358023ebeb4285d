package com.velravik.sdk.platform.constant.v3.message;

/**
 * Level of an alarm message.
 */
public enum AlarmLevel {

    Off(0),
    Low(1),
    Medium(2),
    High(3);

    private final int value;

    AlarmLevel(int value) {
        this.value = value;
    }

    public int getType() {
        return value;
    }

    /**
     * @return the constant of the platform's code, null for an unknown code
     */
    public static AlarmLevel getAlarmLevel(int value) {
        for (AlarmLevel t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
