/*
 * Holds six detection levels reported back by a device, one per alarm kind, each stored as its
 * integer code. Getters map the code to an AlarmLevel, and setters store a level's code. A code
 * with no matching level reads back as null.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Mirrors the level fields of SetAlarmRequest but has no channel number.
 */
public class GetAlarmResponse extends BaseCmdResponse{

    /**
     * All six codes default to 0, which maps to Off until a value is set.
     */
    int motion_detection;
    int opensound_detection;
    int openi2o_detection;
    int smoke_detection;
    int shadow_detection;
    int other_detection;

    /**
     * Converts the code on each call through the reflection lookup. For example, 1 gives Low and 9
     * gives null.
     */
    public AlarmLevel getMotion_detection() {
        return AlarmLevel.getAlarmLevel(motion_detection);
    }

    /**
     * Keeps only getIntVal of the argument. Passing null throws NullPointerException.
     */
    public void setMotion_detection(AlarmLevel motion_detection) {
        this.motion_detection = motion_detection.getIntVal();
    }

    public AlarmLevel getOpensound_detection() {
        return AlarmLevel.getAlarmLevel(opensound_detection);
    }

    public void setOpensound_detection(AlarmLevel opensound_detection) {
        this.opensound_detection = opensound_detection.getIntVal();
    }

    public AlarmLevel getOpeni2o_detection() {
        return AlarmLevel.getAlarmLevel(openi2o_detection);
    }

    public void setOpeni2o_detection(AlarmLevel openi2o_detection) {
        this.openi2o_detection = openi2o_detection.getIntVal();
    }

    public AlarmLevel getSmoke_detection() {
        return AlarmLevel.getAlarmLevel(smoke_detection);
    }

    public void setSmoke_detection(AlarmLevel smoke_detection) {
        this.smoke_detection = smoke_detection.getIntVal();
    }

    public AlarmLevel getShadow_detection() {
        return AlarmLevel.getAlarmLevel(shadow_detection);
    }

    public void setShadow_detection(AlarmLevel shadow_detection) {
        this.shadow_detection = shadow_detection.getIntVal();
    }

    public AlarmLevel getOther_detection() {
        return AlarmLevel.getAlarmLevel(other_detection);
    }

    public void setOther_detection(AlarmLevel other_detection) {
        this.other_detection = other_detection.getIntVal();
    }

    /**
     * Shows the raw integer codes, e.g. High appears as 3, so the output matches the stored
     * fields.
     */
    @Override
    public String toString() {
        return "GetAlarmResponse{" +
                "motion_detection=" + motion_detection +
                ", opensound_detection=" + opensound_detection +
                ", openi2o_detection=" + openi2o_detection +
                ", smoke_detection=" + smoke_detection +
                ", shadow_detection=" + shadow_detection +
                ", other_detection=" + other_detection +
                '}';
    }
}
