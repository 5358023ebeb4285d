/*
 * Checks device type 1 firmware, orders a download of the new version for devices that need one,
 * and keeps local records and upgrade status in step. downloadRom sends the download order through
 * the IPC ROM upgrade service. saveFirmwaveInfo builds the current and newest entries with upgrade
 * type 2 and marks needUpgrade only once the new ROM has finished downloading. Inside the
 * Observable's map, checkFirmwave saves a record for each known status, collects the records, and
 * then maps RomStatus to a stored status: NO_NEED to 0, NEW_ROM_DOWNLOAD_COMPLETE to 1, UPGRADING
 * to 2, and NEED_UPGRADE to 4 if the stored status was 2, otherwise 0.
 */
package com.velravik.firmupgrade.checker;

import android.content.Context;
import android.util.Log;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.entity.FirmwaveInfo;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.romcheck.RomCheckResult;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.romupgrade.RomStatus;
import com.velravik.sdk.romupgrade.ipc.IpcRomDownloadResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/** 
 * 固件升级检查
 */
public class VideoPt2DevFirmwaveChecker extends FirmwaveChecker {

    /**
     * 下发指令下载固件
     */
    public void downloadRom(String deviceId, String dwVersion) {
        // The order is sent when this subscription is made. Its result is not passed back, so
        // checkFirmwave goes on without it.
        Velravik.get().getIpcRomUpgradeService().orderIpcDownloadRom(1,deviceId, dwVersion).subscribe(new Action1<IpcRomDownloadResult>() {
			@Override
			public void call(IpcRomDownloadResult ipcRomDownloadResult) {

			}
	
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {

			}
		});

}

    /**
     * 将固件信息保存至数据库
     */
    public DevFirmwaveInfo saveFirmwaveInfo(Context context,String account,RomCheckEntity result){

        FirmwaveInfo currentFwInfo = new FirmwaveInfo();
        currentFwInfo.setRomVersion(result.deviceRomCurVer);
        currentFwInfo.setFwType(1);

        FirmwaveInfo newestFwInfo = new FirmwaveInfo();
        newestFwInfo.setRomChangeLog(result.deviceRomChangeLog);
        newestFwInfo.setRomVersion(result.deviceRomNewVer);
        newestFwInfo.setFwType(1);
        DevFirmwaveInfo devFwInfo = new DevFirmwaveInfo();
        devFwInfo.setUpgradeType(2);
        devFwInfo.setDeviceId(result.deviceId);
        // Only NEW_ROM_DOWNLOAD_COMPLETE counts as ready. A device in NEED_UPGRADE is saved with
        // needUpgrade false until it has downloaded the ROM.
        boolean needUpgrade = result.deviceRomStatus == RomStatus.NEW_ROM_DOWNLOAD_COMPLETE;
        devFwInfo.setNeedUpgrade(needUpgrade);
        devFwInfo.setCurrentFirmwaveInfo(currentFwInfo);
        devFwInfo.setNewestFirmwaveInfo(newestFwInfo);

        // 保存到数据库
        FirmUpgradeDao.saveDevFirmwaveInfo(context, account, devFwInfo,false);

        return devFwInfo;
    }

	@Override
    protected Observable<List<DevFirmwaveInfo>> checkFirmwave(final Context mContext,final String account,final List<String> deviceIds){
        //设备类型
        int deviceType = 1;
        Observable<RomCheckResult> mObservable = Velravik.get().getRomUpgradeCheckService().getRomCheck(deviceType,deviceIds);
        return mObservable.map(new Func1<RomCheckResult, List<DevFirmwaveInfo>>() {
            @Override
            public List<DevFirmwaveInfo> call(RomCheckResult romCheckResult) {
                ArrayList<DevFirmwaveInfo> infos = new ArrayList<DevFirmwaveInfo>();

                // An empty entity list produces an empty result.
                if(romCheckResult.getRomCheckResult()!=null){
                    for (RomCheckEntity result : romCheckResult.getRomCheckResult()) {
                        DevFirmwaveInfo info = null;
                		// 有新固件时发送下载指令
                        switch (result.deviceRomStatus) {
                            case NO_NEED:
                            case UPGRADING:
                            case UPGRADE_FAILED:
                            case NEW_ROM_DOWNLOAD_COMPLETE:
                                info = saveFirmwaveInfo(mContext, account, result);
                                break;
                            case NEED_UPGRADE:
                                // 下发指令下载固件
                                downloadRom(result.deviceId, result.deviceRomNewVer);
                                info = saveFirmwaveInfo(mContext, account, result);
                                break;
                            default:
                                break;
                        }
                        if (info != null) {
                            infos.add(info);
                        }

                        Log.e("CHECKROM","----------entity.deviceRomStatus ： "+result.deviceRomStatus);
                        switch (result.deviceRomStatus) {
                            case NO_NEED:
                                FirmUpgradeDao.updateDevUpgradeStatus(mContext,result.deviceId,0,System.currentTimeMillis());
                                break;
                            case NEED_UPGRADE:
                                // 之前显示正在升级中的改为升级失败，否则重置状态
                                if (FirmUpgradeDao.getDevUpgradeStatus(mContext, result.deviceId) == 2) {
                                    FirmUpgradeDao.updateDevUpgradeStatus(mContext,result.deviceId,4,System.currentTimeMillis());
                                } else {
                                    FirmUpgradeDao.updateDevUpgradeStatus(mContext,result.deviceId,0,System.currentTimeMillis());
                                }
                                break;

                            case NEW_ROM_DOWNLOAD_COMPLETE:
                                // UPGRADE_FAILED has no case here, so it leaves the stored status
                                // as it was.
                                FirmUpgradeDao.updateDevUpgradeStatus(mContext,result.deviceId,1,System.currentTimeMillis());
                                break;
                            case UPGRADING:
                                FirmUpgradeDao.updateDevUpgradeStatus(mContext,result.deviceId,2,System.currentTimeMillis());
                                break;

                            default:
                                break;
                        }
                    }
                }
                return infos;
            }
        });
    }
}
