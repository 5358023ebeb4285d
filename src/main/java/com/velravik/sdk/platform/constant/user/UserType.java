package com.velravik.sdk.platform.constant.user;

/**
 * Kind of account name.
 */
public enum UserType {

    PHONE(1),
    EMAIL(2);

    private final int value;

    UserType(int value) {
        this.value = value;
    }

    public int getNum() {
        return value;
    }

    /**
     * @return the constant of the platform's code, null for an unknown code
     */
    public static UserType getUserType(int value) {
        for (UserType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
