/*
 * Plain holder for one device's firmware state, filled by callers or read back by
 * FirmUpgradeDao.queryDevFirmwaveInfos, with only getters and setters.
 */
package com.velravik.firmupgrade.entity;

/**
 * A device's current and newest firmware, and how it is upgraded (1 IoT, 2 cloud to device,
 * 3 phone to device).
 */
public class DevFirmwaveInfo {

    private String deviceId;
    /**
     * One of the routes in the class comment; stored in the upgrade_type column.
     */
    private int upgradeType;
    /**
     * Stored as 1 or 0 in the need_upgrade column.
     */
    private boolean needUpgrade;
    /**
     * May be null when saving; records read back from the database always have both firmware
     * objects set.
     */
    private FirmwaveInfo currentFirmwaveInfo;
    private FirmwaveInfo newestFirmwaveInfo;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    public FirmwaveInfo getCurrentFirmwaveInfo() {
        return currentFirmwaveInfo;
    }

    public void setCurrentFirmwaveInfo(FirmwaveInfo currentFirmwaveInfo) {
        this.currentFirmwaveInfo = currentFirmwaveInfo;
    }

    public FirmwaveInfo getNewestFirmwaveInfo() {
        return newestFirmwaveInfo;
    }

    public void setNewestFirmwaveInfo(FirmwaveInfo newestFirmwaveInfo) {
        this.newestFirmwaveInfo = newestFirmwaveInfo;
    }
}
