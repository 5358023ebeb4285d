/*
 * Turns a ROM check for device type 1 into a list of DevFirmwaveInfo and keeps the local upgrade
 * records in step. Inside the Observable's map, each returned entity becomes a current and a
 * newest firmware entry with upgrade type 3. Each record is saved through FirmUpgradeDao and added
 * to the list, and then the stored upgrade status is adjusted according to the entity's RomStatus.
 * All of these saves happen when the Observable emits a result, not when checkFirmwave returns.
 */
package com.velravik.firmupgrade.checker;

import android.content.Context;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.entity.FirmwaveInfo;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.romcheck.RomCheckResult;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.romupgrade.RomStatus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/** 
 * 固件升级检查
 */
public class VideoPhone2DevFirmwaveChecker extends FirmwaveChecker {

	@Override
    protected Observable<List<DevFirmwaveInfo>> checkFirmwave(final Context mContext,final String account,final List<String> deviceIds){
        //设备类型
        int deviceType = 1;
        Observable<RomCheckResult> mObservable = Velravik.get().getRomUpgradeCheckService().getRomCheck(deviceType,deviceIds);
        return mObservable.map(new Func1<RomCheckResult, List<DevFirmwaveInfo>>() {
            @Override
            public List<DevFirmwaveInfo> call(RomCheckResult romCheckResult) {
                ArrayList<DevFirmwaveInfo> mInfos = new ArrayList<DevFirmwaveInfo>();
                // A null result or an empty entity list produces an empty list, and nothing is
                // saved.
                if(romCheckResult != null && romCheckResult.getRomCheckResult().size()>0){
                    for (RomCheckEntity mResult : romCheckResult.getRomCheckResult()) {
                        DevFirmwaveInfo mInfo = null;
                        boolean needUpgrade = false;
                        // 将RomCheckEntity转化成FirmwaveInfo对象
                        FirmwaveInfo mCurrentwaveInfo = new FirmwaveInfo();
                        mCurrentwaveInfo.setRomVersion(mResult.deviceRomCurVer);
                        mCurrentwaveInfo.setFwType(1);

                        FirmwaveInfo mNewestwaveInfo = new FirmwaveInfo();
                        mNewestwaveInfo.setRomChangeLog(mResult.deviceRomChangeLog);
                        mNewestwaveInfo.setRomVersion(mResult.deviceRomNewVer);
                        mNewestwaveInfo.setFwType(1);

                        // The MD5 and download URL are set only for NEED_UPGRADE. For every other
                        // status they are left unset on the newest entry.
                        if (mResult.deviceRomStatus == RomStatus.NEED_UPGRADE) {
                            // 只有需要升级的时候才记录最新固件的md5和下载地址
                            needUpgrade = true;
                            mNewestwaveInfo.setRomMd5(mResult.romMd5);
                            mNewestwaveInfo.setRomUrl(mResult.downUrl);
                        }

                        mInfo = new DevFirmwaveInfo();
                        mInfo.setUpgradeType(3);
                        mInfo.setDeviceId(mResult.deviceId);
                        mInfo.setNeedUpgrade(needUpgrade);
                        mInfo.setCurrentFirmwaveInfo(mCurrentwaveInfo);
                        mInfo.setNewestFirmwaveInfo(mNewestwaveInfo);
                        
                        // 保存到数据库
                        FirmUpgradeDao.saveDevFirmwaveInfo(mContext, account, mInfo,true);

                        mInfos.add(mInfo);

                        switch (mResult.deviceRomStatus){
                            case NEED_UPGRADE:
                                // 本地状态为0时改为1
                                int status = FirmUpgradeDao.getDevUpgradeStatus(mContext,mResult.deviceId);
                                if(status == 0){
                                    FirmUpgradeDao.updateDevUpgradeStatus(mContext,mResult.deviceId,1,System.currentTimeMillis());
                                }
                                // 如果之前显示设备正在升级中，但开始升级已超过12秒，那么显示升级失败
                                if(status == 2
                                        && System.currentTimeMillis() - FirmUpgradeDao.getDevUpgradeTime(mContext,mResult.deviceId) > 12000)
                                {
                                    FirmUpgradeDao.updateDevUpgradeStatus(mContext,mResult.deviceId,4,System.currentTimeMillis());
                                }
                                break;
                            case NO_NEED:
                                // NO_NEED resets the stored status to 0 whatever it was before.
                                // Every status other than NEED_UPGRADE and NO_NEED leaves the
                                // stored status unchanged.
                                FirmUpgradeDao.updateDevUpgradeStatus(mContext,mResult.deviceId,0,System.currentTimeMillis());
                                break;
                            default:
                                break;
                        }
                    }
                }

                return mInfos;
            }
        });
    }
}
