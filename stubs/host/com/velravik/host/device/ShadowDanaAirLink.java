/*
 * Stand-in for the vendor Wi-Fi provisioning library behind com.velravik.video.jni.DanaAirLink:
 * while it broadcasts, every device in setup mode (DeviceState.setupMode) takes the network and
 * joins it: it leaves setup mode and comes online on the LAN, and the platform stand-in then
 * sees it online.
 */
package com.velravik.host.device;

import com.velravik.host.platform.PlatformServer;
import com.velravik.host.platform.PlatformState;
import com.velravik.video.jni.DanaAirLink;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DanaAirLink.class)
public class ShadowDanaAirLink {
    private static volatile Thread sBroadcast;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static int nativeStart(final String ssid, String password, int encType, final long timeoutMs, String extra) {
        if (ssid == null || ssid.isEmpty() || (encType != 0 && (password == null || password.isEmpty()))) {
            return -1;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                long end = System.currentTimeMillis() + timeoutMs;
                while (sBroadcast == Thread.currentThread() && System.currentTimeMillis() < end) {
                    for (DeviceState device : DeviceState.all()) {
                        if (device.setupMode) {
                            device.wifiSsid = ssid;
                            device.setupMode = false;
                            device.onLan = true;
                            device.online = true;
                            reportOnline(device.id);
                        }
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "air-link");
        thread.setDaemon(true);
        sBroadcast = thread;
        thread.start();
        return 0;
    }

    /** A device on the network signs in with the platform: the platform stand-in sees it online. */
    private static void reportOnline(String deviceId) {
        PlatformServer server = PlatformServer.current();
        if (server != null) {
            synchronized (server.state) {
                PlatformState.Device known = server.state.devices.get(deviceId);
                if (known != null) {
                    known.onlineType = 1;
                }
            }
        }
    }

    @Implementation
    protected static void stop() {
        sBroadcast = null;
    }
}
