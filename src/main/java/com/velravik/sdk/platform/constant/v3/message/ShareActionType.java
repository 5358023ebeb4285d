package com.velravik.sdk.platform.constant.v3.message;

/**
 * What a share message tells.
 */
public enum ShareActionType {

    OWN_SHARE_DEVICE(1),
    OWNER_CANNEL_SHARE(2),
    RECIEVER_ACCEPT(3),
    RECIEVER_REFUSE(4),
    SHARER_CANNEL_SHARE(5);

    private final int value;

    ShareActionType(int value) {
        this.value = value;
    }

    public int getType() {
        return value;
    }

    /**
     * @return the constant of the platform's code, null for an unknown code
     */
    public static ShareActionType type(int value) {
        for (ShareActionType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
