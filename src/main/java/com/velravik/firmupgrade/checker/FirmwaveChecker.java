package com.velravik.firmupgrade.checker;

import android.content.Context;

import com.velravik.firmupgrade.entity.DevFirmwaveInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Asks the platform for the firmware state of devices, stores it and updates their upgrade
 * status. Each upgrade type has its checker.
 */
public abstract class FirmwaveChecker {

    /**
     * Runs on the io scheduler; an unknown upgrade type gives an empty list.
     *
     * @param upgradeType 1 IoT, 2 cloud to device, 3 phone to device
     */
    public static Observable<List<DevFirmwaveInfo>> checkFirmwave(Context context, String account,
                                                                   List<String> deviceIds, int upgradeType) {
        FirmwaveChecker checker;
        switch (upgradeType) {
            case 1:
                checker = new IotFirmwaveChecker();
                break;
            case 2:
                checker = new VideoPt2DevFirmwaveChecker();
                break;
            case 3:
                checker = new VideoPhone2DevFirmwaveChecker();
                break;
            default:
                return Observable.just((List<DevFirmwaveInfo>) new ArrayList<DevFirmwaveInfo>());
        }
        return checker.checkFirmwave(context, account, deviceIds).subscribeOn(Schedulers.io());
    }

    protected abstract Observable<List<DevFirmwaveInfo>> checkFirmwave(Context context, String account, List<String> deviceIds);
}
