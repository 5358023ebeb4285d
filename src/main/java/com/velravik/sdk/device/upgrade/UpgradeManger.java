/*
 * Builds firmware Upgrade objects through the native device manager. create returns an Observable
 * that does nothing until it is subscribed. On subscription it asks the native side for a new
 * Upgrade, fails if none comes back, and gives the manager to the Upgrade before emitting it.
 */
package com.velravik.sdk.device.upgrade;

import com.velravik.sdk.device.DeviceManager;
import com.velravik.sdk.device.constant.UpgradeType;

import rx.Observable;
import rx.functions.Func0;

/**
 * Creates firmware upgrades of devices.
 */
public class UpgradeManger {
    private final DeviceManager mDeviceManager;

    public UpgradeManger(DeviceManager deviceManager) {
        mDeviceManager = deviceManager;
    }

    /**
     * For UpgradeType.LOCAL, filePath is the firmware file on the phone.
     */
    public Observable<Upgrade> create(final String deviceId, final String romVersion, final UpgradeType type,
            final String filePath) {
        // defer runs the native call again on each subscription, so every subscriber gets its own
        // Upgrade.
        return Observable.defer(new Func0<Observable<Upgrade>>() {
            @Override
            public Observable<Upgrade> call() {
                Upgrade upgrade = mDeviceManager.native_createUpgrade(deviceId, romVersion, type.intVal(), filePath);
                // A null from the native side becomes an onError whose message names the device id
                // and the file path.
                if (upgrade == null) {
                    return Observable.error(new Throwable("cannot upgrade " + deviceId + " from " + filePath));
                }
                // The manager is set before emitting, so a subscriber never receives an Upgrade
                // that lacks it.
                upgrade.setDeviceManager(mDeviceManager);
                return Observable.just(upgrade);
            }
        });
    }
}
