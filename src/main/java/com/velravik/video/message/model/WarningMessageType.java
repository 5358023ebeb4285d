/*
 * Maps each kind of device alert to the string resource shown for it, and turns an incoming
 * PushMsg into one of these alert kinds. Each constant stores its resource id through the
 * constructor and exposes it through getRInt, so a caller holding a kind can fetch its text from
 * Android resources. getWarningMessageType reads the message type of the PushMsg to choose the
 * constant. For doorbell pushes it also reads the doorbell action.
 */
package com.velravik.video.message.model;

import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.momentum.video.R;

public enum WarningMessageType {
    MOTION(R.string.warn_message_motion),
    SOUND(R.string.warn_message_sound),
    INFRARED(R.string.warn_message_infrared),
    OTHER(R.string.warn_message_other),
    HUMAN_INDUCTION(R.string.warn_message_human_induction),
    SMOKE(R.string.warn_message_smoke),
    GARAGE_OPEN(R.string.warn_message_garage_open),
    MENCI_OPEN(R.string.warn_message_menci_open),
    MENCI_CLOSE(R.string.warn_message_menci_close),
    GLASS_BOKEN(R.string.warn_message_glass_broken),
    VISITOR(R.string.warn_message_visitor),
    LOW_BATTERY(R.string.warn_message_low_battery),
    WRONG_PASSWORD(R.string.warn_message_wrong_password),
    SOS(R.string.warn_message_sos),
    ONLINE(R.string.warn_message_online),
    OFFLINE(R.string.warn_message_offline),
    BATTERY_POWERED(R.string.warn_message_battery_powered),
    VIDEO_LOST(R.string.warn_message_video_lost),
    VIDEO_BLOCK(R.string.warn_message_video_block),
    DISK_FULL(R.string.warn_message_disk_full),
    DISK_ERROR(R.string.warn_message_disk_error),
    DISK_NOT_FORMATTED(R.string.warn_message_disk_not_formatted),
    GARAGE_CLOSE(R.string.warn_message_garage_close),
    DOORBELL_ANSWER(R.string.warn_message_answered),
    DOORBELL_MISS(R.string.warn_message_missed_call),
    SENSOR_BELL_PUSH(R.string.warn_message_sensorbell_press),
    /**
     * UNKNOWN reuses the same text resource as OTHER, so an unmapped push reads to the user
     * exactly like an explicit OTHER alert.
     */
    UNKNOWN(R.string.warn_message_other);

    /**
     * Android string resource id for this kind, fixed at construction; getRInt returns it
     * unchanged.
     */
    private int rInt;

    WarningMessageType(int r) {
        rInt = r;
    }

    public int getRInt() {
        return rInt;
    }
    /**
     * Compares the push type against a fixed sequence of PushMsgType values in one nested
     * conditional and returns the constant of the first match. A type with no test gives UNKNOWN.
     * A null pushMsg throws NullPointerException at the first getMsgType call. Only the doorbell
     * case reads a second field. DOOR_BELL_PUSH with DoorbellAction.UNLOCK yields DOORBELL_ANSWER.
     * With any other action, null included, it yields DOORBELL_MISS.
     */
    public static WarningMessageType getWarningMessageType(PushMsg pushMsg){
        // Some constants, such as WRONG_PASSWORD, SOS, ONLINE, OFFLINE and BATTERY_POWERED, have
        // no test in this chain, so this method never returns them. Where a type is tested more
        // than once, the earlier test wins.
        return pushMsg.getMsgType() == PushMsgType.MOTION ? MOTION :
                pushMsg.getMsgType() == PushMsgType.SOUND ? SOUND :
                        pushMsg.getMsgType() == PushMsgType.GARAGE_DOOR_OPEN ? GARAGE_OPEN :
                                pushMsg.getMsgType() ==PushMsgType.GARAGE_DOOR_CLOSE ? GARAGE_CLOSE:
                                pushMsg.getMsgType() == PushMsgType.DOOR_BELL_PUSH ? (pushMsg.getDoorBellAction() == DoorbellAction.UNLOCK ? DOORBELL_ANSWER : DOORBELL_MISS) :
                                        pushMsg.getMsgType() == PushMsgType.INFRARED ? INFRARED :
                                                (pushMsg.getMsgType() == PushMsgType.OTHER ? OTHER :
                                                        pushMsg.getMsgType() == PushMsgType.HUMAM_INDUCTION ? HUMAN_INDUCTION :
                                                                pushMsg.getMsgType() == PushMsgType.SMOKE_DETECTOR ? SMOKE :
                                                                        pushMsg.getMsgType() == PushMsgType.GARAGE_DOOR_OPEN ? GARAGE_OPEN :
                                                                                pushMsg.getMsgType() == PushMsgType.DOOR_MAGNETIC_OPEN ? MENCI_OPEN :
                                                                                        pushMsg.getMsgType() == PushMsgType.DOOR_MAGNETIC_CLOSE ? MENCI_CLOSE :
                                                                                                pushMsg.getMsgType() == PushMsgType.GLASS_BROKEN ? GLASS_BOKEN :
                                                                                                        pushMsg.getMsgType() == PushMsgType.VISITOR ? VISITOR :
                                                                                                                pushMsg.getMsgType() ==PushMsgType.LOW_BATTERY ? LOW_BATTERY:
                                                                                                                pushMsg.getMsgType() == PushMsgType.VLOST ? VIDEO_LOST :
                                                                                                                        pushMsg.getMsgType() == PushMsgType.VMASK ? VIDEO_BLOCK :
                                                                                                                                pushMsg.getMsgType() == PushMsgType.DISKFULL ? DISK_FULL :
                                                                                                                                        pushMsg.getMsgType() == PushMsgType.DISKERR ? DISK_ERROR :
                                                                                                                                                pushMsg.getMsgType() == PushMsgType.DISK_NO_FORMAT ? DISK_NOT_FORMATTED :
                                                                                                                                                        pushMsg.getMsgType() == PushMsgType.SENSOR_BELL_PUSH ? SENSOR_BELL_PUSH : UNKNOWN);
    }
}
