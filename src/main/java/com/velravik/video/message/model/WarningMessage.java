/*
 * Wraps one PushMsg for the alarm list, copying its push id as id and its create time as utcTime;
 * the cloud flag is fixed at construction, and only the thumbnail path changes later. Because
 * equals and hashCode use id alone, list and hash lookups match any two instances that share a
 * push id.
 */
package com.velravik.video.message.model;

import app.VelravikApplication;

import com.velravik.sdk.platform.entity.v3.PushMsg;

/**
 * One alarm message of a device. Equality goes by push id alone.
 */
public class WarningMessage {

    private String id;
    private PushMsg pushMsg;
    private long utcTime;
    private boolean cloudOpened;
    private String thumbFilePath;

    /**
     * Builds an id-only instance: pushMsg stays null and utcTime 0, yet it equals any full message
     * with the same id.
     */
    public WarningMessage(String id) {
        this.id = id;
    }

    public WarningMessage(PushMsg pushMsg, boolean cloudOpened) {
        this(pushMsg.getPushId());
        this.pushMsg = pushMsg;
        this.utcTime = pushMsg.getCreateTime();
        this.cloudOpened = cloudOpened;
    }

    /**
     * The display text of the message's kind.
     */
    public static String getWarnMsgDesc(PushMsg pushMsg) {
        // Looks up the kind through WarningMessageType and resolves its string resource with the
        // application context.
        return VelravikApplication.get().getString(WarningMessageType.getWarningMessageType(pushMsg).getRInt());
    }

    public String getId() {
        return id;
    }

    public PushMsg getPushMsg() {
        return pushMsg;
    }

    public long getUtcTime() {
        return utcTime;
    }

    public boolean isCloudOpened() {
        return cloudOpened;
    }

    public String getThumbFilePath() {
        return thumbFilePath;
    }

    public void setThumbFilePath(String thumbFilePath) {
        this.thumbFilePath = thumbFilePath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WarningMessage that = (WarningMessage) o;
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
