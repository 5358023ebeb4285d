package com.velravik.sdk.platform.constant.v3.message;

/**
 * Kind of an alarm message; ALL asks for every kind.
 */
public enum PushMsgType {

    ALL(0),
    MOTION(1),
    SOUND(2),
    INFRARED(3),
    OTHER(4),
    VLOST(5),
    VMASK(6),
    DISKFULL(7),
    DISKERR(8),
    DISK_NO_FORMAT(9),
    DOOR_BELL_PUSH(10),
    GARAGE_DOOR_OPEN(11),
    GARAGE_DOOR_CLOSE(12),
    HUMAM_INDUCTION(13),
    SMOKE_DETECTOR(14),
    DOOR_MAGNETIC_OPEN(15),
    DOOR_MAGNETIC_CLOSE(16),
    GLASS_BROKEN(17),
    VISITOR(18),
    LOW_BATTERY(19),
    SENSOR_BELL_PUSH(20);

    private final int value;

    PushMsgType(int value) {
        this.value = value;
    }

    public int getType() {
        return value;
    }

    /**
     * @return the constant of the platform's code, OTHER for an unknown code
     */
    public static PushMsgType getMsgType(int value) {
        for (PushMsgType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return OTHER;
    }
}
