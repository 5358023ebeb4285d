/*
 * Reads stored firmware upgrade statuses for a set of devices, passes them to the list view, and
 * polls the server for devices whose status is 2. checkRomUpdateState fills the shared
 * devUpdateState map. A single Timer then checks firmware again every five seconds after a
 * one-second delay, rereads the stored status, and sends the updated map to the view. Polling
 * stops on status 0, 1, 3 or 4, on a failed check, or when cancelTimeCheck is called. While one
 * timer is running, another device with status 2 does not start its own poll.
 */
package com.velravik.video.mainpage.devicelist.presenter;

import android.content.Context;
import android.util.Log;

import app.VelravikApplication;

import com.velravik.firmupgrade.checker.FirmwaveChecker;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.helper.UpgradeStatusHelper;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.video.mainpage.devicelist.FirmwareListView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FirmwareListPresenterImpl implements FirmwareListPresenter {

    /**
     * checkRomUpdateState replaces this map and the polling callback updates it in place, and the
     * view receives this same object on each update.
     */
    private Map<String, Integer> devUpdateState = new HashMap<>();
    private FirmwareListView firmwareListView;

    public FirmwareListPresenterImpl(FirmwareListView firmwareListView) {
        this.firmwareListView = firmwareListView;
    }

    @Override
    public void checkRomUpdateState(Context context, List<String> deviceList) {

        Log.e("CHECKROM", "---------检查固件升级");

        // When no device in the list has a stored status, nothing is sent to the view and no
        // polling starts.
        if (!UpgradeStatusHelper.getDevsUpgradeStatus(context, deviceList).isEmpty()) {

            Log.e("CHECKROM", "---------数据库中有升级过的设备");

            devUpdateState = UpgradeStatusHelper.getDevsUpgradeStatus(context, deviceList);

            if (firmwareListView != null) {
                firmwareListView.onGetFirmwareUpdateState(devUpdateState);
            }

            for (String deviceId : devUpdateState.keySet()) {

                int status = devUpdateState.get(deviceId);

                Log.e("CHECKROM",
                        "---------数据库中有升级过的设备 升级状态为： " + status
                                + "升级类型 ：" + UpgradeTypeUtil.getUpgradeType(deviceId));

                // Only status 2 starts polling. For example, statuses {a: 2, b: 3} poll device a
                // and leave b as reported.
                if (status == 2) {
                    timeCheckUpdateState(context, deviceId);
                }
            }
        }
    }


    /**
     * Incremented on every timer run for the life of this presenter and used only in the log.
     */
    private int checktime = 0;

    private Timer mTimer;

    private void timeCheckUpdateState(final Context context, final String deviceId) {

        // A non-null timer means a poll is already running, and then this call does nothing and
        // the deviceId passed to it is not polled.
        if (mTimer == null) {
            mTimer = new Timer();

            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {

                    checktime++;

                    // The timer runs this on its own background thread. observeOn moves the result
                    // to the main thread, so the map update and the view call happen there.
                    FirmwaveChecker.checkFirmwave(
                            VelravikApplication.get(),
                            UserCache.getCache().getUser().getAccountName(),
                            Arrays.asList(deviceId),
                            UpgradeTypeUtil.getUpgradeType(deviceId))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<List<DevFirmwaveInfo>>() {
                                @Override
                                public void call(List<DevFirmwaveInfo> devFirmwaveInfos) {
                                    // The new status is read again from local storage after the
                                    // check and is not taken from devFirmwaveInfos.
                                    int status = UpgradeStatusHelper.getUpgradeStatus(context, deviceId);

                                    devUpdateState.put(deviceId, status);

                                    if (firmwareListView != null) {
                                        firmwareListView.onGetFirmwareUpdateState(devUpdateState);
                                    }

                                    Log.e("CHECKROM", "----------检查次数 ： " + checktime + " ---升级状态 ： " + status);

                                    if (status == 3
                                            || status == 1
                                            || status == 0
                                            || status == 4) {

                                        cancelTimeCheck();

                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {

                                    // Any error ends polling. A later checkRomUpdateState call can
                                    // start it again.
                                    cancelTimeCheck();

                                    Log.e("CHECKROM", "---------检查失败 throwable: " + throwable.getMessage());
                                }
                            });
                }
                //1秒后开始执行，每5秒之后循环执行
            }, 1 * 1000, 5 * 1000);
        }
    }


    /**
     * Clearing mTimer lets the next timeCheckUpdateState create a fresh Timer, because a cancelled
     * java.util.Timer cannot schedule new tasks.
     */
    public void cancelTimeCheck() {

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
