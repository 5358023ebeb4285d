package com.velravik.video.settings.rom;

import android.content.Context;

import app.VelravikApplication;

import com.velravik.firmupgrade.checker.FirmwaveChecker;
import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.upgrader.FirmwaveUpgrader;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.platform.cache.UserCache;

import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Checks a device's firmware with the platform (which also updates its stored upgrade status) and
 * starts its upgrade.
 */
public class FirmwarePresenter {
    private final FirmwareView view;

    public FirmwarePresenter(FirmwareView view) {
        this.view = view;
    }

    /**
     * The view hears nothing when neither the platform nor the database knows the device's
     * firmware.
     */
    public void checkFirmware(final String deviceId) {
        final Context context = VelravikApplication.get();
        final String account = UserCache.getCache().getUser().getAccountName();
        FirmwaveChecker.checkFirmwave(context, account, Arrays.asList(deviceId), UpgradeTypeUtil.getUpgradeType(deviceId))
                .map(new Func1<List<DevFirmwaveInfo>, DevFirmwaveInfo[]>() {
                    @Override
                    public DevFirmwaveInfo[] call(List<DevFirmwaveInfo> cloudInfos) {
                        List<DevFirmwaveInfo> localInfos = FirmUpgradeDao.queryDevFirmwaveInfos(context, account, deviceId);
                        return new DevFirmwaveInfo[]{localInfos.isEmpty() ? null : localInfos.get(0),
                                cloudInfos.isEmpty() ? null : cloudInfos.get(0)};
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DevFirmwaveInfo[]>() {
                    @Override
                    public void call(DevFirmwaveInfo[] infos) {
                        if (view != null && (infos[0] != null || infos[1] != null)) {
                            view.onFirmwaveInfo(infos[0], infos[1]);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Starts the upgrade of a device waiting for one (status 1); a failed one (status 4) is made
     * waiting again first. Returns whether an upgrade started.
     */
    public boolean upgrade(String deviceId) {
        Context context = VelravikApplication.get();
        FirmwaveUpgrader.confirmAndResetUpgradeFailed(context, deviceId);
        return FirmwaveUpgrader.upgrade(context, UserCache.getCache().getUser().getAccountName(), deviceId,
                UpgradeTypeUtil.getUpgradeType(deviceId));
    }
}
