package com.velravik.sdk.platform.constant.v3.message;

/**
 * Answer to a share invitation.
 */
public enum HandleShareType {

    AGREE(1),
    REFUSE(2);

    private final int value;

    HandleShareType(int value) {
        this.value = value;
    }

    public int getType() {
        return value;
    }

    /**
     * @return the constant of the platform's code, null for an unknown code
     */
    public static HandleShareType getHandleShareType(int value) {
        for (HandleShareType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
