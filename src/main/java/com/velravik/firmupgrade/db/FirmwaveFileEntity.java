package com.velravik.firmupgrade.db;

/**
 * A firmware file downloaded to the phone.
 */
public class FirmwaveFileEntity {
    public String url;
    public String md5;
    public String fileName;
    public String filePath;
}
