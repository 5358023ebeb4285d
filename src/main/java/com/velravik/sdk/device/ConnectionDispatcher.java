/*
 * Fans the library's single connection callback out to one callback per device id. The callbacks
 * sit in a concurrent map that app threads change while library threads read it.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.callback.OnConnectionStatusCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Passes connection changes on to the one callback registered for each device id.
 */
public class ConnectionDispatcher {
    private final Map<String, OnConnectionStatusCallback> mCallbacks = new ConcurrentHashMap<>();

    ConnectionDispatcher(DeviceManager deviceManager) {
        deviceManager.native_registerConnectionCallback(new OnConnectionStatusCallback() {
            @Override
            public int onChanged(String devId, int connStatus) {
                OnConnectionStatusCallback callback = mCallbacks.get(devId);
                // A device with no callback gets -1 back to the library; otherwise the registered
                // callback's return value is passed on.
                return callback == null ? -1 : callback.onChanged(devId, connStatus);
            }
        });
    }

    public void register(String devId, OnConnectionStatusCallback callback) {
        // Replaces any earlier callback for the id; ConcurrentHashMap rejects a null id or
        // callback with NullPointerException.
        mCallbacks.put(devId, callback);
    }

    public void unregister(String devId) {
        mCallbacks.remove(devId);
    }
}
