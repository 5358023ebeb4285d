/*
 * Gives the int codes for how DNS is set, 0 for DHCP and 1 for manual. getDnsType reverses this
 * and returns null for any other int.
 */
package com.velravik.sdk.device.constant;

public enum DnsType {
    DHCP(0),
    MANUAL(1);

    private final int intVal;

    DnsType(int intVal) {
        this.intVal = intVal;
    }

    public int intVal() {
        return intVal;
    }

    /**
     * Returns null for a value no constant has.
     */
    public static DnsType getDnsType(int val) {
        for (DnsType type : values()) {
            if (type.intVal == val) {
                return type;
            }
        }
        return null;
    }
}
