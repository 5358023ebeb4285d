package com.velravik.sdk.romupgrade;

/**
 * Firmware of one device: its current and newest version, and where the newest file is.
 */
public class RomCheckEntity {
    public String deviceId;
    public String deviceRomCurVer;
    public String deviceRomNewVer;
    public String deviceRomChangeLog;
    public RomStatus deviceRomStatus;
    public String romMd5;
    public String downUrl;
}
