package com.velravik.video.jni;

/**
 * JNI wrapper of the LAN discovery library of smart devices.
 */
public class DanaSmartLink {

    static {
        System.loadLibrary("smartlink");
    }

    private static DanaSmartLink sInstance;

    public interface SearchCallbackListener {
        void onSearchCallback(String deviceId);

        void onSearchError();
    }

    public static synchronized DanaSmartLink getInstance() {
        if (sInstance == null) {
            sInstance = new DanaSmartLink();
        }
        return sInstance;
    }

    /**
     * Answers arrive on a library thread until stopSearchDevices. Returns 0 once searching.
     */
    public native int startSearchDevices(SearchCallbackListener listener);

    public native void stopSearchDevices();
}
