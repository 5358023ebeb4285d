package com.velravik.sdk.platform.entity.cloud;

import com.google.gson.annotations.SerializedName;

/**
 * A file object in cloud storage that an upload goes to.
 */
public class FileObjectInfo {

    @SerializedName("upload_url")
    private String uploadUrl;

    public String getUploadUrl() {
        return uploadUrl;
    }
}
