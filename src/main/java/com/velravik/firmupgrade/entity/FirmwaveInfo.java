/*
 * Plain holder for one firmware build's version, change log, checksum, download url and type, with
 * only getters and setters; FirmUtil builds file names from the version and md5.
 */
package com.velravik.firmupgrade.entity;

/**
 * One firmware version of a device.
 */
public class FirmwaveInfo {

    private String romVersion;
    private String romChangeLog;
    /**
     * Hex MD5 of the file, compared without regard to case by FirmUtil.checkFileMd5.
     */
    private String romMd5;
    /**
     * Saved for the newest firmware only when saveDevFirmwaveInfo gets withFile true.
     */
    private String romUrl;
    private int fwType;

    public String getRomVersion() {
        return romVersion;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public String getRomChangeLog() {
        return romChangeLog;
    }

    public void setRomChangeLog(String romChangeLog) {
        this.romChangeLog = romChangeLog;
    }

    public String getRomMd5() {
        return romMd5;
    }

    public void setRomMd5(String romMd5) {
        this.romMd5 = romMd5;
    }

    public String getRomUrl() {
        return romUrl;
    }

    public void setRomUrl(String romUrl) {
        this.romUrl = romUrl;
    }

    public int getFwType() {
        return fwType;
    }

    public void setFwType(int fwType) {
        this.fwType = fwType;
    }
}
