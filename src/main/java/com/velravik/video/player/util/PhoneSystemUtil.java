package com.velravik.video.player.util;

import android.os.Build;

/**
 * Which system the phone runs.
 */
public class PhoneSystemUtil {

    /**
     * Meizu's Flyme names itself in the build's display id.
     */
    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }
}
