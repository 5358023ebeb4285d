/*
 * Holds one system message for display: id, time, icon, device, title, content, state text,
 * whether agree and reject buttons show, and its SystemMessageType. Every field is set through a
 * plain setter with no checks. compareTo is the only logic, and it orders by utcTime alone.
 */
package com.velravik.video.message.model;

import android.graphics.drawable.Drawable;

/**
 * A system message as the list shows it. Sorting puts the newest first.
 */
public class SystemMessage implements Comparable<SystemMessage> {

    private String id;
    private long utcTime;
    private Drawable icon;
    private String deviceId;
    private String title;
    private String content;
    private String state;
    /**
     * When true the row offers agree and reject actions; nothing here ties it to messageType or
     * state.
     */
    private boolean showAgreeReject;
    private SystemMessageType messageType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUtcTime() {
        return utcTime;
    }

    public void setUtcTime(long utcTime) {
        this.utcTime = utcTime;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The handling state text, or null when the message has none.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isShowAgreeReject() {
        return showAgreeReject;
    }

    public void setShowAgreeReject(boolean showAgreeReject) {
        this.showAgreeReject = showAgreeReject;
    }

    public SystemMessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(SystemMessageType messageType) {
        this.messageType = messageType;
    }

    @Override
    public int compareTo(SystemMessage another) {
        // Compares the two longs directly instead of returning a difference, so the result is
        // always -1, 0 or 1 with no overflow; for times 200 and 100 the first gets -1 and sorts
        // ahead, and equal times give 0.
        return utcTime > another.utcTime ? -1 : (utcTime == another.utcTime ? 0 : 1);
    }
}
