/*
 * Gives the int codes for how the IP address is assigned, 0 for DHCP and 1 for manual. getIpType
 * returns null for any other int, such as 2.
 */
package com.velravik.sdk.device.constant;

public enum IpType {
    DHCP(0),
    MANUAL(1);

    private final int intVal;

    IpType(int intVal) {
        this.intVal = intVal;
    }

    public int intVal() {
        return intVal;
    }

    /**
     * Returns null for a value no constant has.
     */
    public static IpType getIpType(int val) {
        for (IpType type : values()) {
            if (type.intVal == val) {
                return type;
            }
        }
        return null;
    }
}
