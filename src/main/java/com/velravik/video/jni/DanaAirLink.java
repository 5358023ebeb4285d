package com.velravik.video.jni;

/**
 * JNI wrapper of the Wi-Fi provisioning library: it broadcasts a network's name and password so
 * that devices in setup mode join that network.
 */
public class DanaAirLink {

    static {
        System.loadLibrary("airlink");
    }

    public static class NetConfigInfo {
        final String ssid;
        final String password;
        final int encType;

        /**
         * encType is a WifiEnctype number.
         */
        public NetConfigInfo(String ssid, String password, int encType) {
            this.ssid = ssid;
            this.password = password;
            this.encType = encType;
        }
    }

    /**
     * Broadcasts for up to timeoutMs or until stop(). extra is handed on to the devices and may be
     * null. Returns 0 once broadcasting.
     */
    public static int start(NetConfigInfo info, long timeoutMs, String extra) {
        return nativeStart(info.ssid, info.password, info.encType, timeoutMs, extra);
    }

    private static native int nativeStart(String ssid, String password, int encType, long timeoutMs, String extra);

    public static native void stop();
}
