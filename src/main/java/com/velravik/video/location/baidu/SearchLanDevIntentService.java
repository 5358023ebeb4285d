/*
 * Runs a ten second LAN device search on the IntentService worker thread, then passes the found
 * devices that belong to the current user to LocationService. onHandleIntent starts the
 * presenter's search, blocks for SEARCH_TIME, and stops the search in a finally block. It then
 * reads the entity list from DevInfoEntityCache. Each entry is resolved through DeviceCache and
 * filtered with DeviceHelper.isMyDevice. LocationService is started only if at least one device id
 * passes the filter.
 */
package com.velravik.video.location.baidu;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.VelravikApplication;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.adddevice.entity.DeviceInfoEntity;
import com.velravik.video.adddevice.presenter.SearchDevPresenterImpl;
import com.velravik.video.adddevice.util.DevInfoEntityCache;

import java.util.ArrayList;
import java.util.List;

public class SearchLanDevIntentService extends IntentService {

    /**
     * Search window in milliseconds: 10 * 1000 = 10000, so ten seconds.
     */
    private final static long SEARCH_TIME = 10 * 1000;
    private SearchDevPresenterImpl impl;

    public SearchLanDevIntentService() {
        super("SearchLanDevIntentService");
    }

    public static void startService(Context context){
        Intent intent = new Intent(context, SearchLanDevIntentService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A new presenter is created for each intent, so one search never reuses another's
        // presenter.
        impl = new SearchDevPresenterImpl();
        impl.startSearchDevice();

        try {
            // Blocking here is acceptable because IntentService handles its intents one at a time
            // on a background thread, not on the UI thread.
            Thread.sleep(SEARCH_TIME);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // Because this is in finally, the search is stopped even when the sleep is
            // interrupted.
            impl.stopSearchDevice();
        }
        List<DeviceInfoEntity> deviceInfoEntityList = DevInfoEntityCache.getInstance().getDeviceInfoEntityList();
        if (deviceInfoEntityList != null && deviceInfoEntityList.size() > 0) {
            ArrayList<String> list = new ArrayList<>();
            for (DeviceInfoEntity entity: deviceInfoEntityList) {
                // Entries whose id is not in DeviceCache return null and are skipped.
                Device device = DeviceCache.getInstance().getDevice(entity.getDeviceId());
                if (device != null && DeviceHelper.isMyDevice(device)) {
                    list.add(device.getDeviceId());
                }
            }
            if (list.size() > 0) {
                LocationService.startService(VelravikApplication.mContext, 3, list);
            }
        }
    }
}
