/*
 * Asks the SDK's IPC ROM upgrade service to update a video device when the device is pending and
 * isNeedUpgrade is true on its first stored firmware record. Only a failure of that request
 * changes the status, to 4.
 */
package com.velravik.firmupgrade.upgrader;

import android.content.Context;
import android.util.Log;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.romupgrade.ipc.IpcRomUpdateResult;

import java.util.List;

import rx.functions.Action1;

/**
 * Description :视频设备 云端到设备
 */

public class VideoPt2DevFirmwaveUpgrader extends FirmwaveUpgrader {

    @Override
    public boolean upgrade(final Context context, String account, final String deviceId) {
        int upgradeStatus = FirmUpgradeDao.getDevUpgradeStatus(context, deviceId);
        //当前设备处于待升级状态时开始升级操作
        if (upgradeStatus == 1) {
            List<DevFirmwaveInfo> devFirmwaveInfos = FirmUpgradeDao.queryDevFirmwaveInfos(context, account, deviceId);
            if (devFirmwaveInfos != null && devFirmwaveInfos.size() > 0) {
                DevFirmwaveInfo devFirmwaveInfo = devFirmwaveInfos.get(0);

                if (devFirmwaveInfo.isNeedUpgrade()) {
                    // The request is asynchronous: success is only logged, and the method returns
                    // true before any result arrives.
                    Velravik.get().getIpcRomUpgradeService().orderIpcUpdateRom(1, deviceId, 0).subscribe(new Action1<IpcRomUpdateResult>() {
                        @Override
                        public void call(IpcRomUpdateResult ipcRomUpdateResult) {
                            Log.e("Firmware","升级成功");
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            //升级失败
                            FirmUpgradeDao.updateDevUpgradeStatus(context, deviceId, 4, System.currentTimeMillis());
                        }
                    });
                    return true;
                }
            }
            // A pending device with no firmware record, or one that needs no upgrade, returns
            // false.
            return false;
        }
        //非待升级状态时返回true
        return true;
    }

}
