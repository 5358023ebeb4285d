/*
 * Defines three client kinds with integer codes 1 to 3, and a reflection lookup that turns a code
 * back into a kind or null.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;

public enum ClientType {
    PHONE(1),
    PAD(2),
    PC(3),;
    private final int intVal;

    ClientType(int intVal) {
        this.intVal = intVal;
    }

    public int intVal() {
        return intVal;
    }

    /**
     * Reads each public static field that is a constant of this enum and compares its code, e.g. 2
     * gives PAD. A code with no match gives null. An IllegalAccessException stops the scan and
     * also returns null, without trying the constants left.
     */
    public static ClientType getClientType(int val) {
        Field[] fields = ClientType.class.getFields();
        for (Field f : fields) {
            if (f.getDeclaringClass() == ClientType.class && f.isEnumConstant()) {
                try {
                    ClientType type = (ClientType) f.get(null);
                    if (type.intVal() == val) {
                        return type;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }
}
