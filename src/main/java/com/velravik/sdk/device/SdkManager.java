/*
 * Lazily creates one process-wide instance that owns a single DeviceManager. The Command and the
 * CallbackDispatcher are built on top of it, so both share the same native manager. Callers get
 * the instance through get, set the account with setUser, and reach devices through command and
 * cbDispatcher.
 */
package com.velravik.sdk.device;

/**
 * Entry to the device SDK: commands to devices and the dispatchers of their callbacks.
 */
public class SdkManager {
    private static volatile SdkManager sInstance;

    private final DeviceManager mDeviceManager;
    private final Command mCommand;
    private final CallbackDispatcher mCbDispatcher;

    private SdkManager() {
        mDeviceManager = new DeviceManager();
        // The Command and the CallbackDispatcher both take the manager, so it has to be built
        // first.
        mCommand = new Command(mDeviceManager);
        mCbDispatcher = new CallbackDispatcher(mDeviceManager);
    }

    /**
     * This uses double-checked locking. The volatile field makes the fully built instance visible
     * to other threads, and the lock makes sure only one instance is ever created.
     */
    public static SdkManager get() {
        if (sInstance == null) {
            synchronized (SdkManager.class) {
                if (sInstance == null) {
                    sInstance = new SdkManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The account whose devices later commands reach.
     */
    public void setUser(String userId, String userName, String userPass) {
        mDeviceManager.native_setUser(userId, userName, userPass);
    }

    public Command command() {
        return mCommand;
    }

    public CallbackDispatcher cbDispatcher() {
        return mCbDispatcher;
    }
}
