/*
 * Plain data holder for one message-centre row, filled through setters and read by the list; it
 * has no logic, and nothing ties hasNewMsg, title or content to the other fields.
 */
package com.velravik.video.message.model;

import android.graphics.drawable.Drawable;

/**
 * One row of the message centre: the newest system message, or the newest alarm of a device.
 */
public class TotalMessage {

    private String id;
    private long utcTime;
    private String deviceId;
    /**
     * Whether the row is flagged as having new messages; it stays false until the setter changes
     * it.
     */
    private boolean hasNewMsg;
    private String title;
    /**
     * Held as a Drawable rather than a resource id, so the object keeps a reference to the
     * drawable itself.
     */
    private Drawable icon;
    private String content;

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

    /**
     * Null for the system message row.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isHasNewMsg() {
        return hasNewMsg;
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
