/*
 * Drives a firmware upgrade by forwarding each step to native methods on a DeviceManager, always
 * with the handle 0L. A manager must be set through setDeviceManager or setManager before any
 * other call, or the call throws NullPointerException. start, pause, restore, cancel and
 * confirmUpgrade each wrap the native result in an Observable that emits this object. start turns
 * unexpected codes into errors, while the other four record the code in errorNo. Progress and
 * failure listeners are registered on the manager itself rather than kept in this object.
 */
package com.velravik.sdk.device.upgrade;

import com.velravik.sdk.device.DeviceManager;

import rx.Observable;
import rx.functions.Func1;

public class Upgrade {
    private long upgradeTime;
    /**
     * Last result code recorded by help or setErrorNo. start does not write it.
     */
    private int errorNo;
    private String deviceId;
    private DeviceManager manager;

    public void setErrorNo(int errorNo) {
        this.errorNo = errorNo;
    }

    /**
     * Private constructor, so code outside this class can't create an Upgrade with new.
     */
    private Upgrade() {

    }

    /**
     * Has the same effect as setManager. Either call replaces the manager used by every later
     * step.
     */
    public void setDeviceManager(DeviceManager manager) {
        this.manager = manager;
    }

    /**
     * Registers the listener on the current manager, so it must be set first, and the listener is
     * tied to the manager rather than to this object.
     */
    public void setOnProgressListener(final OnProgressListener onProgressListener) {
        manager.registerUpgradeProgressListener(onProgressListener);
    }

    public void setOnUpgradeFailedListener(OnUpgradeFailedListener onUpgradeFailedListener) {
        manager.registerUpgradeFailedListener(onUpgradeFailedListener);
    }

    public long getUpgradeTime() {
        return upgradeTime;
    }

    /**
     * The native call runs as soon as start() is invoked, because Observable.just takes an already
     * computed value rather than waiting for a subscriber. Codes 0 and 9502 emit this object. Any
     * other code emits an error whose message is the code as text, e.g. 7 becomes "7".
     */
    public Observable<Upgrade> start() {
        return Observable.just(manager.native_startUpgrade(0L))
        .flatMap(new Func1<Integer, Observable<Upgrade>>() {
            @Override
            public Observable<Upgrade> call(Integer integer) {
                if (integer == 0 || integer == 9502) {
                    return Observable.just(Upgrade.this);
                } else {
                    return Observable.error(new Throwable(integer + ""));
                }
            }
        });
    }

    public Observable<Upgrade> pause() {
        return help(Observable.just(manager.native_pauseUpgrade(0L)));
    }

    public Observable<Upgrade> restore() {
        return help(Observable.just(manager.native_restoreUpgrade(0L)));
    }

    public Observable<Upgrade> cancel() {
        return help(Observable.just(manager.native_cancelUpgrade(0L)));
    }

    public Observable<Upgrade> confirmUpgrade() {
        // Passes this object to the native confirm call along with the handle.
        return help(Observable.just(manager.native_confirmUpgrade(0L, this)));
    }

    /**
     * Runs the native destroy immediately and returns nothing, unlike the Observable-returning
     * steps.
     */
    public void destroy() {
        manager.native_destroyUpgrade(0L);
    }

    public int getErrorNo() {
        return errorNo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Never emits an error. Whatever code the native call returned is stored in errorNo, and this
     * object is emitted, so callers must check getErrorNo after the emission to learn the outcome.
     */
    private Observable<Upgrade> help(Observable<Integer> observable) {
        return observable.flatMap(new Func1<Integer, Observable<Upgrade>>() {
            @Override
            public Observable<Upgrade> call(Integer integer) {
                errorNo = integer;
                return Observable.just(Upgrade.this);
            }
        });
    }

    public void setManager(DeviceManager deviceManager) {
        this.manager = deviceManager;
    }
}
