package com.velravik.sdk.platform.entity.cloud;

/**
 * One cloud record to play.
 */
public class CloudRecordPlayInfo {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
