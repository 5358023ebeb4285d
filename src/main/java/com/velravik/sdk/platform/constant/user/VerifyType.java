package com.velravik.sdk.platform.constant.user;

/**
 * What a verification code is checked for.
 */
public enum VerifyType {

    USER_REGIST_VERIFY(1),
    USER_FIND_PWD_VERIFY(2);

    private final int value;

    VerifyType(int value) {
        this.value = value;
    }

    public int getType() {
        return value;
    }

    /**
     * @return the constant of the platform's code, null for an unknown code
     */
    public static VerifyType getVerifyType(int value) {
        for (VerifyType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
