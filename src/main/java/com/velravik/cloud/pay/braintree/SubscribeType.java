package com.velravik.cloud.pay.braintree;

/**
 * State of the automatic-payment subscription of a cloud service (its cycle state).
 */
public enum SubscribeType {
    NONE(0),
    ACTIVE(1),
    PENDING(2);

    private final int value;

    SubscribeType(int value) {
        this.value = value;
    }

    /**
     * NONE for a value no other constant has.
     */
    public static SubscribeType type(int value) {
        for (SubscribeType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return NONE;
    }
}
