package com.velravik.sdk;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.iotdevice.IotDeviceService;
import com.velravik.sdk.netstate.receiver.NetCheckReceiver;
import com.velravik.sdk.platform.service.AccountService;
import com.velravik.sdk.platform.service.AppUpdateService;
import com.velravik.sdk.platform.service.PlatformDeviceInfoService;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.velravik.sdk.platform.service.PushStatusService;
import com.velravik.sdk.platform.service.SuspendService;
import com.velravik.sdk.romcheck.RomUpgradeCheckService;
import com.velravik.sdk.romupgrade.ipc.IpcRomUpgradeService;

/**
 * Entry point of the SDK: holds the installed builder and hands out each part of the SDK.
 */
public class Velravik {

    private static volatile Velravik INSTANCE;

    private SdkBuilder mBuilder;

    private Velravik() {
    }

    public static Velravik get() {
        if (INSTANCE == null) {
            synchronized (Velravik.class) {
                if (INSTANCE == null) {
                    INSTANCE = new Velravik();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Keeps the builder for the requests and starts watching the connectivity.
     */
    public void install(SdkBuilder builder) {
        mBuilder = builder;
        builder.getContext().registerReceiver(new NetCheckReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public SdkBuilder getBuilder() {
        return mBuilder;
    }

    public SdkManager getDeviceSdk() {
        return SdkManager.get();
    }

    public AccountService getAccountService() {
        return AccountService.getInstance();
    }

    public AppUpdateService getAppUpdateService() {
        return AppUpdateService.getInstance();
    }

    public PlatformDeviceService getPlatformDeviceService() {
        return PlatformDeviceService.getInstance();
    }

    public PlatformDeviceInfoService getPlatformDeviceInfoService() {
        return PlatformDeviceInfoService.getInstance();
    }

    public PushStatusService getPushStatusService() {
        return PushStatusService.getInstance();
    }

    public RomUpgradeCheckService getRomUpgradeCheckService() {
        return RomUpgradeCheckService.getInstance();
    }

    public IpcRomUpgradeService getIpcRomUpgradeService() {
        return IpcRomUpgradeService.getInstance();
    }

    public SuspendService getSuspendService() {
        return SuspendService.getInstance();
    }

    public IotDeviceService getIotDeviceService() {
        return IotDeviceService.getInstance();
    }
}
