/*
 * Orders a camera, through the platform, to fetch a firmware version and then to install it. Each
 * order goes out as its own request with its own requestId. Each method builds a fresh
 * IpcRomUpgradeInterface proxy and a request, and wraps the call Observable in a
 * PlatformObservableWrapper whose get() gives the typed result. Nothing here makes the install
 * wait for the download; the caller decides the order. The single instance, created lazily, is the
 * only state.
 */
package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;

import rx.Observable;

/**
 * Orders cameras, through the platform, to download firmware from the cloud and to install it.
 */
public class IpcRomUpgradeService extends ModuleService {
    /**
     * Volatile for safe publication under double-checked locking.
     */
    private static volatile IpcRomUpgradeService mInstance;

    /**
     * Private, so only getInstance creates the service.
     */
    private IpcRomUpgradeService() {
    }

    public static IpcRomUpgradeService getInstance() {
        if (mInstance == null) {
            synchronized (IpcRomUpgradeService.class) {
                if (mInstance == null) {
                    mInstance = new IpcRomUpgradeService();
                }
            }
        }
        return mInstance;
    }

    /**
     * romVersion is sent as body.rom_version, unchanged.
     */
    public Observable<IpcRomDownloadResult> orderIpcDownloadRom(int requestId, String deviceId, String romVersion) {
        IpcRomUpgradeInterface api = new PlatformApiRetrofit<>(IpcRomUpgradeInterface.class).getRxCallService();
        IpcRomDownloadRequest req = new IpcRomDownloadRequest(requestId, deviceId, romVersion);
        return new PlatformObservableWrapper<IpcRomDownloadResponse, IpcRomDownloadResult>(api.orderIpcDownloadRom(req), req, true) {
        }.get();
    }

    /**
     * updateType 0 installs at once.
     */
    public Observable<IpcRomUpdateResult> orderIpcUpdateRom(int requestId, String deviceId, int updateType) {
        // A new proxy is built for every order; none is cached.
        IpcRomUpgradeInterface api = new PlatformApiRetrofit<>(IpcRomUpgradeInterface.class).getRxCallService();
        IpcRomUpdateRequest req = new IpcRomUpdateRequest(requestId, deviceId, updateType);
        // The empty braces make an anonymous subclass, which keeps the two type arguments at
        // runtime.
        return new PlatformObservableWrapper<IpcRomUpdateResponse, IpcRomUpdateResult>(api.orderIpcUpdateRom(req), req, true) {
        }.get();
    }
}
