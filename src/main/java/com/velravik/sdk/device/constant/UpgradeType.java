package com.velravik.sdk.device.constant;

/**
 * Where a firmware file comes from: LOCAL files are sent from the phone.
 */
public enum UpgradeType {
    LOCAL(1);

    private final int intVal;

    UpgradeType(int intVal) {
        this.intVal = intVal;
    }

    public int intVal() {
        return intVal;
    }
}
