package com.velravik.sdk.romupgrade;

/**
 * Firmware state of a device as the platform reports it.
 */
public enum RomStatus {
    NO_NEED(0),
    NEED_UPGRADE(1),
    UPGRADING(2),
    UPGRADE_FAILED(3),
    NEW_ROM_DOWNLOAD_COMPLETE(4);

    private final int intVal;

    RomStatus(int intVal) {
        this.intVal = intVal;
    }

    /**
     * Returns null for a value no constant has.
     */
    public static RomStatus getRomStatus(int val) {
        for (RomStatus status : values()) {
            if (status.intVal == val) {
                return status;
            }
        }
        return null;
    }
}
