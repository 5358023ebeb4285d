/*
 * Names four payload kinds (audio, video, picture, extended) with codes 1 to 4, and a reflection
 * lookup that maps a code back to a kind.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;

public enum DataType {
    AUDIO_DATA(1),
    VIDEO_DATA(2),
    PIC_DATA(3),
    EXTEND_DATA(4);

    private final int intVal;

    DataType(int intVal) {
        this.intVal = intVal;
    }

    public int intVal() {
        return intVal;
    }

    /**
     * Codes 1 to 4 each match one constant, e.g. 3 gives PIC_DATA. Any other value, 0 included,
     * returns null, and so does a failure to read a field.
     */
    public static DataType getDataType(int val) {
        Field[] fields = DataType.class.getFields();
        for (Field f : fields) {
            if (f.getDeclaringClass() == DataType.class && f.isEnumConstant()) {
                try {
                    DataType type = (DataType) f.get(null);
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
