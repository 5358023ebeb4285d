/*
 * Process-wide holder of network change callbacks, created lazily on the first getSingleInstance
 * call; callers add and remove callbacks directly through the live list it returns.
 */
package com.velravik.sdk.netstate.util;

import com.velravik.sdk.netstate.callback.NetChangeCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the callbacks NetCheckReceiver tells of connectivity changes.
 */
public class NetChangeManager {

    /**
     * volatile so the double-checked lock in getSingleInstance publishes a fully built instance.
     */
    private static volatile NetChangeManager INSTANCE;

    /**
     * Copy-on-write, so a thread can iterate the list while another adds or removes callbacks,
     * without locking.
     */
    private final List<NetChangeCallback> mCallbacks = new CopyOnWriteArrayList<>();

    private NetChangeManager() {
    }

    public static NetChangeManager getSingleInstance() {
        if (INSTANCE == null) {
            synchronized (NetChangeManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NetChangeManager();
                }
            }
        }
        return INSTANCE;
    }

    public List<NetChangeCallback> getNetChangeCallBackList() {
        return mCallbacks;
    }
}
