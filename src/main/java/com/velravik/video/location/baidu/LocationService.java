/*
 * Runs on the IntentService worker thread, one request at a time, so the blocking platform call
 * does not hold up the UI. It takes the most recent last known position from any enabled provider
 * and formats it. It then sends it once, for all the given device ids, with the caller's request
 * id. Failures are only logged.
 */
package com.velravik.video.location.baidu;

import android.Manifest;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Sends the phone's last known position ("longitude,latitude") to the platform as the location of
 * newly added devices. Nothing is sent without a location permission or a known position.
 */
public class LocationService extends IntentService {

    private static final String TAG = LocationService.class.getSimpleName();
    private static final String EXTRA_REQUEST_ID = "request_id";
    private static final String EXTRA_DEVICE_IDS = "device_ids";

    /**
     * Names the worker thread.
     */
    public LocationService() {
        super("LocationService");
    }

    /**
     * requestId is passed to setLocation unchanged. With an empty deviceIds, nothing is sent.
     */
    public static void startService(Context context, int requestId, ArrayList<String> deviceIds) {
        Intent intent = new Intent(context, LocationService.class);
        intent.putExtra(EXTRA_REQUEST_ID, requestId);
        intent.putStringArrayListExtra(EXTRA_DEVICE_IDS, deviceIds);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // With no ids or no position, the request ends without contacting the platform.
        ArrayList<String> deviceIds = intent.getStringArrayListExtra(EXTRA_DEVICE_IDS);
        Location location = lastKnownLocation();
        if (deviceIds == null || deviceIds.isEmpty() || location == null) {
            return;
        }
        // Locale.US keeps a dot as the decimal mark, and %f gives six decimals. Longitude 116.4
        // and latitude 39.9 become "116.400000,39.900000".
        String position = String.format(Locale.US, "%f,%f", location.getLongitude(), location.getLatitude());
        try {
            // toBlocking().first() waits for the first emission. An error, or a result with no
            // emission, surfaces as a RuntimeException and is caught below.
            Velravik.get().getPlatformDeviceService()
                    .setLocation(intent.getIntExtra(EXTRA_REQUEST_ID, 0), deviceIds, position)
                    .toBlocking().first();
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "set location failed: " + e.getMessage());
        }
    }

    private Location lastKnownLocation() {
        // Either the coarse or the fine permission is enough. With neither, null is returned and
        // getLastKnownLocation is never called.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are asked, and the position with the latest time wins, whatever
        // its accuracy.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
