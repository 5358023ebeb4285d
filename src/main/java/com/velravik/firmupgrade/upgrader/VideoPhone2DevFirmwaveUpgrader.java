/*
 * Starts a phone-to-device upgrade when the device is pending (status 1). It takes the firmware
 * from getNewestFirmwaveInfo of the first stored record and queues a download task and then a send
 * task on its own single-thread executor. Because the executor has one thread, the send task
 * starts only after the download has finished and set the status. The send task then reads that
 * status to decide whether to send.
 */
package com.velravik.firmupgrade.upgrader;

import android.content.Context;
import android.util.Log;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.entity.FirmwaveInfo;
import com.velravik.firmupgrade.upgrader.Phone2Dev.runnable.DownloadRunnable;
import com.velravik.firmupgrade.upgrader.Phone2Dev.runnable.UpgradeRunnable;
import com.velravik.firmupgrade.util.FirmUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description :视频设备 手机到设备
 */

public class VideoPhone2DevFirmwaveUpgrader extends  FirmwaveUpgrader {

    /**
     * Each instance gets a new executor, and FirmwaveUpgrader.upgrade creates a new instance for
     * every type 3 call.
     */
    private ExecutorService executor ;

    public VideoPhone2DevFirmwaveUpgrader() {
        executor =  Executors.newSingleThreadExecutor();
    }

    @Override
    public boolean upgrade(Context context,String account,String deviceId) {
        int upgradeStatus = FirmUpgradeDao.getDevUpgradeStatus(context, deviceId);
        //当前设备处于待升级状态时开始升级操作
        if (upgradeStatus == 1) {
            List<DevFirmwaveInfo> devFirmwaveInfos = FirmUpgradeDao.queryDevFirmwaveInfos(context, account, deviceId);
            if (devFirmwaveInfos != null && devFirmwaveInfos.size() > 0) {
                DevFirmwaveInfo devFirmwaveInfo = devFirmwaveInfos.get(0);
                FirmwaveInfo newestFirmwaveInfo = devFirmwaveInfo.getNewestFirmwaveInfo();
                if (newestFirmwaveInfo != null) {
                    DownloadRunnable downloadTask = new DownloadRunnable(context,deviceId,newestFirmwaveInfo.getRomUrl(),newestFirmwaveInfo.getRomMd5(),
                            FirmUtil.generateFirmFileName(newestFirmwaveInfo.getRomVersion(),newestFirmwaveInfo.getRomMd5()));
                    executor.execute(downloadTask);
                    Log.e("CHECKROM","手机到设备升级 下载固件到手机 下载文件名： "+FirmUtil.generateFirmFileName(newestFirmwaveInfo.getRomVersion(),newestFirmwaveInfo.getRomMd5()));
                    UpgradeRunnable upgradeTask = new UpgradeRunnable(context,deviceId,newestFirmwaveInfo.getRomVersion(),newestFirmwaveInfo.getRomMd5(),newestFirmwaveInfo.getRomUrl());
                    executor.execute(upgradeTask);
                    // shutdown lets both queued tasks run to the end but refuses new ones, so this
                    // instance cannot start a second upgrade.
                    executor.shutdown();
                    // true means the tasks were queued, not that the download or the transfer
                    // succeeded.
                    return true;
                }
            }
        }
        //更新操作未执行
        return false;
    }
}
