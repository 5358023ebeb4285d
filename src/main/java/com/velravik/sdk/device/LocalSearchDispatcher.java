/*
 * Passes LAN search results from the native layer to whichever callback the app has set. The
 * constructor registers one fixed native listener, and that listener reads the volatile field on
 * each result, so register and unregister can swap or clear the target at any time without
 * registering anything new natively.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.bean.LocalDevice;
import com.velravik.sdk.device.callback.OnLocalSearchCallback;

/**
 * Passes LAN search answers on to the registered callback.
 */
public class LocalSearchDispatcher {
    private volatile OnLocalSearchCallback mCallback;

    LocalSearchDispatcher(DeviceManager deviceManager) {
        deviceManager.native_registerLocalSearchCallback(new OnLocalSearchCallback() {
            @Override
            public void onDeviceSearched(int code, LocalDevice device) {
                // The field is read once into a local, so an unregister running on another thread
                // between the null check and the call cannot cause a NullPointerException.
                OnLocalSearchCallback callback = mCallback;
                if (callback != null) {
                    callback.onDeviceSearched(code, device);
                }
            }
        });
    }

    public void register(OnLocalSearchCallback callback) {
        mCallback = callback;
    }

    public void unregister() {
        mCallback = null;
    }
}
