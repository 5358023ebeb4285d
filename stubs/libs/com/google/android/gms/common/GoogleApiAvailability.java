// Plain stand-in for Google Play services (play-services-base): answers as a device on which the
// services are not installed.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    // ConnectionResult.SERVICE_MISSING
    private static final int SERVICE_MISSING = 1;

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }
}
