/*
 * Lists media codec codes in numbered groups: video formats 1 to 6, audio formats 101 to 112 and a
 * picture format at 200. A reflection lookup maps a received integer back to its constant, or to
 * null when nothing matches.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;

public enum DataCode {

    H264(1),
    MPEG(2),
    MJPEG(3),
    H265(4),
    H265_HISILICON(5),
    MJPEG_DIFT(6),

    G711A(101),
    ULAW(102),
    G711U(103),
    PCM(104),
    ADPCM(105),
    G721(106),
    G723(107),
    G726_16(108),
    G726_24(109),
    G726_32(110),
    G726_40(111),
    AAC(112),

    JPG(200);

    private final int intVal;

    DataCode(int intVal) {
        this.intVal = intVal;
    }

    public int intVal() {
        return intVal;
    }

    /**
     * Walks the public fields, keeps those that are constants of this enum, and returns the first
     * whose code equals val. For example, 104 gives PCM, while 7 or 113 fall between the groups
     * and give null. A read failure also ends in null.
     */
    public static DataCode getDataCode(int val) {
        Field[] fields = DataCode.class.getFields();
        for (Field f : fields) {
            if (f.getDeclaringClass() == DataCode.class && f.isEnumConstant()) {
                try {
                    DataCode type = (DataCode) f.get(null);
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
