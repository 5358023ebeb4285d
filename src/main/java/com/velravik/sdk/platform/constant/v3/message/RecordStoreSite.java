package com.velravik.sdk.platform.constant.v3.message;

/**
 * Where the record of an alarm is kept.
 */
public enum RecordStoreSite {

    NONE(0),
    SD(1),
    CLOUD(2);

    private final int value;

    RecordStoreSite(int value) {
        this.value = value;
    }

    public int getType() {
        return value;
    }

    /**
     * @return the constant of the platform's code, null for an unknown code
     */
    public static RecordStoreSite getRecordStoreSite(int value) {
        for (RecordStoreSite t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
