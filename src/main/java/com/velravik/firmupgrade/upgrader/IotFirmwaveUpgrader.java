/*
 * Moves a waiting IoT device through the stored statuses around a platform upgrade order. upgrade
 * checks the stored status, marks it upgrading with the current time, and subscribes to the order;
 * the success or error callback later writes upgraded or failed. The return value only tells
 * whether the order was sent.
 */
package com.velravik.firmupgrade.upgrader;

import android.content.Context;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.romupgrade.ipc.IpcRomUpdateResult;

import rx.functions.Action1;

/**
 * IoT device: the platform orders the device to upgrade. A waiting device (status 1) goes to
 * upgrading (2), then to upgraded (3) or failed (4) by the platform's answer.
 */
public class IotFirmwaveUpgrader extends FirmwaveUpgrader {

    @Override
    protected boolean upgrade(final Context context, String account, final String deviceId) {
        // Any status other than 1, including 0 for a device with no row, skips the device, so a
        // second call while it is upgrading returns false.
        if (FirmUpgradeDao.getDevUpgradeStatus(context, deviceId) != 1) {
            return false;
        }
        // Written before subscribing, so the status reads upgrading while the order is in flight.
        FirmUpgradeDao.updateDevUpgradeStatus(context, deviceId, 2, System.currentTimeMillis());
        Velravik.get().getIpcRomUpgradeService().orderIpcUpdateRom(1, deviceId, 0).subscribe(new Action1<IpcRomUpdateResult>() {
            @Override
            public void call(IpcRomUpdateResult ipcRomUpdateResult) {
                // Any emitted result is recorded as upgraded; its content is not read.
                FirmUpgradeDao.updateDevUpgradeStatus(context, deviceId, 3, System.currentTimeMillis());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                FirmUpgradeDao.updateDevUpgradeStatus(context, deviceId, 4, System.currentTimeMillis());
            }
        });
        // The outcome comes later through the callbacks, in the status table.
        return true;
    }
}
