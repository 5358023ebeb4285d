/*
 * Defines four alarm sensitivity levels, each tied to an integer code from 0 to 3, and maps a code
 * back to its level by scanning the enum's public fields with reflection.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;

public enum AlarmLevel {

    Off(0),
    Low(1),
    Medium(2),
    High(3),;

    private final int intVal;

    public int getIntVal() {
        return intVal;
    }

    AlarmLevel(int intVal) {
        this.intVal = intVal;
    }

    /**
     * Looks up the level by code, e.g. 2 gives Medium and 5 gives null. If one constant can't be
     * read, the error is printed and the scan moves on to the rest.
     */
    public static AlarmLevel getAlarmLevel(int val) {
        Field[] fields = AlarmLevel.class.getFields();
        for (Field field : fields) {
            if (field == null || !field.isEnumConstant() || !(field.getDeclaringClass() == AlarmLevel.class)) {
                continue;
            }
            try {
                AlarmLevel type = (AlarmLevel) field.get(null);
                if (type.getIntVal() == val) {
                    return type;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
