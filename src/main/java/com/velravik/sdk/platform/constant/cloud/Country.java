package com.velravik.sdk.platform.constant.cloud;

/**
 * Region a cloud service is kept in.
 */
public enum Country {

    CHINA(0),
    OVERSEAS(1);

    private final int value;

    Country(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * @return the constant of the platform's code, null for an unknown code
     */
    public static Country getCountry(int value) {
        for (Country t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
