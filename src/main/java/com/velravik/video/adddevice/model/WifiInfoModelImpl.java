package com.velravik.video.adddevice.model;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.velravik.sdk.Velravik;
import com.velravik.video.adddevice.entity.WifiInfoEntity;
import com.velravik.video.adddevice.util.WifiCache;
import com.velravik.video.adddevice.util.WifiUtil;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Reads the Wi-Fi network the phone is on, with the password last used for it.
 */
public class WifiInfoModelImpl implements IWifiInfoModel {

    /**
     * Runs on the subscribing thread: it only reads the phone's state. The SSID is "<unknown
     * ssid>" when the phone is on no Wi-Fi; no Wi-Fi service ends in onError.
     */
    @Override
    public Observable<WifiInfoEntity> obtainWifiInfoFromPhone() {
        return Observable.fromCallable(new Callable<WifiInfoEntity>() {
            @Override
            public WifiInfoEntity call() throws Exception {
                Context context = Velravik.get().getBuilder().getContext();
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                String ssid = wifiManager.getConnectionInfo().getSSID();
                // Android quotes a name that reads as UTF-8.
                if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                WifiInfoEntity saved = WifiCache.getInstance().getWifiInfo(ssid);
                return new WifiInfoEntity(ssid, saved == null ? "" : saved.getPassword(),
                        WifiUtil.getCapabilities(context, ssid));
            }
        });
    }
}
