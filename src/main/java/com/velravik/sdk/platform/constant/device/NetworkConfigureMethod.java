package com.velravik.sdk.platform.constant.device;

/**
 * A way a device can be put on the network when it is added.
 */
public enum NetworkConfigureMethod {

    SMART_LINK(1),
    AIR_LINK(2),
    WIRED(3),
    AP(4),
    QR_CODE(5);

    private final int type;

    NetworkConfigureMethod(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * @return the method of the platform's code, null for an unknown code
     */
    public static NetworkConfigureMethod getMethod(int type) {
        for (NetworkConfigureMethod m : values()) {
            if (m.type == type) {
                return m;
            }
        }
        return null;
    }
}
