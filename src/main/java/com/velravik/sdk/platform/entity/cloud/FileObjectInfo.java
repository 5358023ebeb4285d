package com.velravik.sdk.platform.entity.cloud;

/**
 * A file object in cloud storage that an upload goes to.
 */
public class FileObjectInfo {
}
