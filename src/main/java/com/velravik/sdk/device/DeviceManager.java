package com.velravik.sdk.device;

import com.velravik.sdk.device.callback.OnConnectionStatusCallback;
import com.velravik.sdk.device.callback.OnLocalSearchCallback;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.upgrade.OnProgressListener;
import com.velravik.sdk.device.upgrade.OnUpgradeFailedListener;
import com.velravik.sdk.device.upgrade.Upgrade;

/**
 * JNI wrapper of the device library: connections to devices, commands, their audio/video streams,
 * LAN search and sending firmware from the phone. A command goes in as its name plus the JSON of
 * the CmdDeviceInfo and of the request, and the answer comes back as the JSON of its response
 * ({"code":0,...}). Media, connection changes and search answers arrive on library threads
 * through the registered callbacks; upgrade progress through onUpgradeProgress/onUpgradeFailed.
 */
public class DeviceManager {

    static {
        System.loadLibrary("VelravikDevice");
    }

    private volatile OnProgressListener mProgressListener;
    private volatile OnUpgradeFailedListener mUpgradeFailedListener;

    DeviceManager() {
    }

    native void native_setUser(String userId, String userName, String userPass);

    /**
     * deviceInfo is null for commands that address no single device.
     */
    native String native_command(String cmd, String deviceInfo, String request);

    native void native_registerVideoDataCallback(OnVideoDataCallback callback);

    native void native_registerAudioDataCallback(OnAudioDataCallback callback);

    native void native_registerExtendDataCallback(OnExtendDataCallback callback);

    native void native_registerConnectionCallback(OnConnectionStatusCallback callback);

    native void native_registerLocalSearchCallback(OnLocalSearchCallback callback);

    /**
     * Returns null when the file can't be read. The library keeps one upgrade at a time; the
     * handle arguments below are not used.
     */
    public native Upgrade native_createUpgrade(String deviceId, String romVersion, int upgradeType, String filePath);

    /**
     * Sends the file and blocks until it is sent, reporting progress on the calling thread.
     */
    public native int native_startUpgrade(long handle);

    public native int native_pauseUpgrade(long handle);

    public native int native_restoreUpgrade(long handle);

    public native int native_cancelUpgrade(long handle);

    /**
     * Tells the device to install the sent file; sets the upgrade's errorNo.
     */
    public native int native_confirmUpgrade(long handle, Upgrade upgrade);

    public native void native_destroyUpgrade(long handle);

    public void registerUpgradeProgressListener(OnProgressListener listener) {
        mProgressListener = listener;
    }

    public void registerUpgradeFailedListener(OnUpgradeFailedListener listener) {
        mUpgradeFailedListener = listener;
    }

    // called from the library
    private void onUpgradeProgress(long current, long total) {
        OnProgressListener listener = mProgressListener;
        if (listener != null) {
            listener.onProgress(current, total);
        }
    }

    // called from the library
    private void onUpgradeFailed() {
        OnUpgradeFailedListener listener = mUpgradeFailedListener;
        if (listener != null) {
            listener.onFailed();
        }
    }
}
