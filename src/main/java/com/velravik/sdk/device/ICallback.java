/*
 * Contract shared by the dispatchers: register, unregister and count callbacks per device id, or
 * remove them for one device or for all devices.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.callback.OnBaseDataCallback;

/**
 * callback register manager
 */
public interface ICallback<T extends OnBaseDataCallback> {
    void register(String devId, T t);

    void unregister(String devId, T t);

    void unregisterAll(String devId);

    int getCallbacksCount(String devId);

    void unregisterEveryThing();
}
