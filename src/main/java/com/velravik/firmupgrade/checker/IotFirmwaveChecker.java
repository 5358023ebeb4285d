/*
 * Builds the result of an IoT firmware check from the platform's rom-check reply, one
 * DevFirmwaveInfo per returned device. For each device it saves the info through FirmUpgradeDao
 * and then moves the stored upgrade status. All of this runs inside map, so the DAO reads and
 * writes happen on the scheduler the caller subscribes on; FirmwaveChecker.checkFirmwave picks io.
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
 * Firmware check of IoT devices: new firmware makes the device wait for its upgrade (status 1),
 * which the platform orders; an upgrade still offered more than 12 s after it began has failed.
 */
public class IotFirmwaveChecker extends FirmwaveChecker {

    @Override
    protected Observable<List<DevFirmwaveInfo>> checkFirmwave(final Context context, final String account, List<String> deviceIds) {
        // The request and every record built below use type 1, the IoT upgrade type in
        // FirmwaveChecker.
        return Velravik.get().getRomUpgradeCheckService().getRomCheck(1, deviceIds).map(new Func1<RomCheckResult, List<DevFirmwaveInfo>>() {
            @Override
            public List<DevFirmwaveInfo> call(RomCheckResult romCheckResult) {
                List<DevFirmwaveInfo> infos = new ArrayList<DevFirmwaveInfo>();
                // One entry per returned entity; an empty reply gives an empty list and stores
                // nothing.
                for (RomCheckEntity result : romCheckResult.getRomCheckResult()) {
                    FirmwaveInfo current = new FirmwaveInfo();
                    current.setRomVersion(result.deviceRomCurVer);
                    current.setFwType(1);
                    // Only the newest record carries the change log; the current one holds just
                    // the installed version.
                    FirmwaveInfo newest = new FirmwaveInfo();
                    newest.setRomChangeLog(result.deviceRomChangeLog);
                    newest.setRomVersion(result.deviceRomNewVer);
                    newest.setFwType(1);
                    DevFirmwaveInfo info = new DevFirmwaveInfo();
                    info.setUpgradeType(1);
                    info.setDeviceId(result.deviceId);
                    // Only NEED_UPGRADE sets the flag; every other RomStatus leaves it false.
                    info.setNeedUpgrade(result.deviceRomStatus == RomStatus.NEED_UPGRADE);
                    info.setCurrentFirmwaveInfo(current);
                    info.setNewestFirmwaveInfo(newest);
                    FirmUpgradeDao.saveDevFirmwaveInfo(context, account, info, false);
                    infos.add(info);

                    // Read before any update, so the branches below compare against the status
                    // left by earlier checks.
                    int status = FirmUpgradeDao.getDevUpgradeStatus(context, result.deviceId);
                    if (result.deviceRomStatus == RomStatus.NO_NEED) {
                        // NO_NEED resets the device to 0 whatever it held, stamped with the
                        // current time.
                        FirmUpgradeDao.updateDevUpgradeStatus(context, result.deviceId, 0, System.currentTimeMillis());
                    } else if (info.isNeedUpgrade() && status == 0) {
                        // Only a device still at 0 moves to 1; one already at 1 keeps its status
                        // and its stored time.
                        FirmUpgradeDao.updateDevUpgradeStatus(context, result.deviceId, 1, System.currentTimeMillis());
                    } else if (info.isNeedUpgrade() && status == 2
                            && System.currentTimeMillis() - FirmUpgradeDao.getDevUpgradeTime(context, result.deviceId) > 12000) {
                        // The elapsed time is measured from the time stored with the status.
                        // Example: 10 000 ms after it, status 2 stays; 13 000 ms after it, status
                        // 4 is stored. RomStatus values other than NO_NEED and NEED_UPGRADE change
                        // no status.
                        FirmUpgradeDao.updateDevUpgradeStatus(context, result.deviceId, 4, System.currentTimeMillis());
                    }
                }
                return infos;
            }
        });
    }
}
