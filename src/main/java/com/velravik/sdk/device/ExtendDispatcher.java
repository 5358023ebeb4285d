/*
 * Fans out extension data from the native layer to listeners registered per device id. The
 * constructor installs one native listener that forwards every message to dispatchExtendCb, which
 * calls each callback in that device's list synchronously on the delivering thread. register,
 * unregister and the bulk removal methods edit a map of device id to copy-on-write lists, so a
 * dispatch already running iterates a snapshot and is not disturbed by concurrent edits.
 */
package com.velravik.sdk.device;

import android.util.Log;

import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.constant.MsgType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * extend data callback dispatcher
 */
public class ExtendDispatcher implements ICallback<OnExtendDataCallback> {
    /**
     * The map starts as a ConcurrentHashMap; register creates a new one only when the field is
     * null.
     */
    private volatile Map<String, List<OnExtendDataCallback>> extendCbCache = new ConcurrentHashMap<>();


    ExtendDispatcher(DeviceManager deviceManager) {
        deviceManager.native_registerExtendDataCallback(new OnExtendDataCallback() {
            @Override
            public void onRecieve(String devId, MsgType type, byte[] data) {
                dispatchExtendCb(devId, type, data);
            }
        });
    }

    /**
     * There is no duplicate check here: registering the same callback twice stores it twice, so
     * each message reaches it twice and one unregister call removes only one copy.
     */
    @Override
    public void register(String devId, OnExtendDataCallback onExtendDataCallback) {
        if (extendCbCache == null) {
            extendCbCache = new ConcurrentHashMap<>();
        }
        List<OnExtendDataCallback> list = extendCbCache.get(devId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
        }
        // Putting the list back on every call does nothing harmful when the list already exists,
        // and stores the new list when it does not.
        extendCbCache.put(devId, list);
        list.add(onExtendDataCallback);
    }

    @Override
    public void unregister(String devId, OnExtendDataCallback onExtendDataCallback) {
        if (extendCbCache == null) return;
        List<OnExtendDataCallback> list = extendCbCache.get(devId);
        if (list == null || list.isEmpty()) return;
        int indexWanted = -1;
        for (int i = 0; i < list.size(); i++) {
            OnExtendDataCallback tmp = list.get(i);
            // The match is by identity, not equals, and the loop stops at the first match, so at
            // most one entry is removed.
            if (tmp == onExtendDataCallback) {
                indexWanted = i;
                break;
            }
        }
        if (indexWanted != -1) {
            list.remove(indexWanted);
        }
    }


    @Override
    public void unregisterAll(String devId) {
        if (extendCbCache == null) return;
        // Once the key is gone, later dispatches for this id find no list and return early.
        List<OnExtendDataCallback> list = extendCbCache.remove(devId);
        if (list != null) {
            list.clear();
        }
    }

    @Override
    public int getCallbacksCount(String devId) {
        int size = 0;
        if (extendCbCache == null || extendCbCache.isEmpty()) {
            return size;
        }
        List<OnExtendDataCallback> list = extendCbCache.get(devId);
        if (list != null) {
            size = list.size();
        }
        return size;
    }


    @Override
    public void unregisterEveryThing() {
        // iterate over a copy, the map is modified while removing
        Set<String> set = extendCbCache.keySet();
        for (String devId : new ArrayList<>(set)) {
            unregisterAll(devId);
        }
    }

    private void dispatchExtendCb(String devId, MsgType type, byte[] data) {
        Log.i("Velravik-JNI sdk", "receive extend data " + data.length);
        if (extendCbCache == null) return;
        List<OnExtendDataCallback> list = extendCbCache.get(devId);
        // With no listener the message is dropped, though the log line above has already recorded
        // its length.
        if (list == null || list.isEmpty()) return;
        for (OnExtendDataCallback callback : list) {
            callback.onRecieve(devId, type, data);
        }
    }


}
