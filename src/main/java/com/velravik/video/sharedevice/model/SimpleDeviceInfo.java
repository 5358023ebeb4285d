/*
 * Mutable holder for one device row's id, alias, icon resource and its checked and editable flags,
 * with plain getters and setters. Because equals and hashCode use only the id, two rows for the
 * same device match in lists and sets even when their alias or checked flag differ. Ordering uses
 * the alias, or the id when the alias is null, compared ignoring case.
 */
package com.velravik.video.sharedevice.model;

import android.support.annotation.DrawableRes;

/**
 * One row of the share lists. Equality goes by device id alone; rows sort by alias (then id).
 */
public class SimpleDeviceInfo implements Comparable<SimpleDeviceInfo> {

    private String deviceId;
    private String deviceAlias;
    /**
     * Marked so lint checks that only drawable resource ids are stored here.
     */
    @DrawableRes
    private int deviceIcon;
    private boolean checked;
    private boolean editable;

    public SimpleDeviceInfo() {
    }

    public SimpleDeviceInfo(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceAlias() {
        return deviceAlias;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public int getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(@DrawableRes int deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SimpleDeviceInfo that = (SimpleDeviceInfo) o;
        // Two rows whose ids are both null are equal.
        return deviceId != null ? deviceId.equals(that.deviceId) : that.deviceId == null;
    }

    @Override
    public int hashCode() {
        return deviceId != null ? deviceId.hashCode() : 0;
    }

    @Override
    public int compareTo(SimpleDeviceInfo another) {
        // Alias "Kitchen" against an id-only row "abc" compares "Kitchen" with "abc" ignoring
        // case, so "abc" sorts first.
        String mine = deviceAlias == null ? deviceId : deviceAlias;
        String other = another.deviceAlias == null ? another.deviceId : another.deviceAlias;
        if (mine == null || other == null) {
            // A null key sorts after any non-null key, and two null keys tie.
            return mine == null ? (other == null ? 0 : 1) : -1;
        }
        return mine.compareToIgnoreCase(other);
    }
}
