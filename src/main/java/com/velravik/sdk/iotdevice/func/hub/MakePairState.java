package com.velravik.sdk.iotdevice.func.hub;

/**
 * State of a hub's pairing with a new sub device.
 */
public enum MakePairState {
    STOP(0),
    MAKING_PAIR(1);

    int type;

    MakePairState(int t) {
        this.type = t;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Returns null for a code that names no constant.
     */
    public static MakePairState getMakePairState(int type) {
        for (MakePairState value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return null;
    }
}
