package com.velravik.sdk.platform.cache;

/**
 * A device this phone added, as kept in the SDK database.
 */
public class DbDevice {

    private String deviceid;
    private String likename;

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getLikename() {
        return likename;
    }

    public void setLikename(String likename) {
        this.likename = likename;
    }
}
