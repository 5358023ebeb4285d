/*
 * Stand-in for the vendor LAN discovery library behind com.velravik.video.jni.DanaSmartLink: while
 * searching it reports, every second, each online device that is on the LAN.
 */
package com.velravik.host.device;

import com.velravik.video.jni.DanaSmartLink;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DanaSmartLink.class)
public class ShadowDanaSmartLink {
    private volatile Thread mSearch;

    /**
     * The empty __staticInitializer__ makes Robolectric skip this class's own static initializer.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int startSearchDevices(final DanaSmartLink.SearchCallbackListener listener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mSearch == Thread.currentThread()) {
                    for (DeviceState device : DeviceState.all()) {
                        if (device.onLan && device.online) {
                            listener.onSearchCallback(device.id);
                        }
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "smart-link-search");
        thread.setDaemon(true);
        mSearch = thread;
        thread.start();
        return 0;
    }

    @Implementation
    protected void stopSearchDevices() {
        mSearch = null;
    }
}
