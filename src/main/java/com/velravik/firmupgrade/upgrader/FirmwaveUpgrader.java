/*
 * Picks an upgrader from an integer type and runs it for one device, and can reset a failed device
 * back to pending. The upgraders share status values read and written through FirmUpgradeDao: 1
 * pending, 2 downloading and 4 failed.
 */
package com.velravik.firmupgrade.upgrader;

import android.content.Context;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;

/**
 * Description :升级器基类
 */

public abstract class FirmwaveUpgrader {

    public static boolean upgrade(Context context,String account,String deviceId,int upgradeType) {
        FirmwaveUpgrader upgrader = null;
        switch (upgradeType) {
            case 1:
                //IOT设备
                upgrader = new IotFirmwaveUpgrader();
                break;
            case 2:
                //视频设备 云端到设备
                upgrader = new VideoPt2DevFirmwaveUpgrader();
                break;
            case 3:
                //视频设备 手机到设备
                upgrader = new VideoPhone2DevFirmwaveUpgrader();
                break;
            default:
                break;
        }
        // Any type other than 1, 2 or 3 leaves upgrader null, so the call returns false and no
        // status is touched.
        return upgrader!=null?upgrader.upgrade(context,account,deviceId):false;
    }

    protected abstract boolean upgrade(Context context,String account,String deviceId);

    /**
     * Description :重置操作 将升级失败时重置为待升级
     */
    public static void confirmAndResetUpgradeFailed( Context context,String deviceId) {
        //4: 升级失败 -> 1: 待升级
        if (FirmUpgradeDao.getDevUpgradeStatus(context,deviceId) == 4){
            FirmUpgradeDao.updateDevUpgradeStatus(context,deviceId,1,System.currentTimeMillis());
        }
    }
}
