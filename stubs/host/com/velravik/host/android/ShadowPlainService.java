/*
 * Host stand-in for android.app.Service.startForeground: Android takes id 0 as "no foreground
 * notification" and carries on, where Robolectric throws. Other ids go to Robolectric's own shadow.
 */
package com.velravik.host.android;

import android.app.Notification;
import android.app.Service;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowService;

@Implements(Service.class)
public class ShadowPlainService extends ShadowService {

    @Implementation
    @Override
    protected void startForeground(int id, Notification notification) throws Exception {
        if (id != 0) {
            super.startForeground(id, notification);
        }
    }
}
