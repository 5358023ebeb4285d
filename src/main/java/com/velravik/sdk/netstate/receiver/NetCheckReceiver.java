/*
 * Receives connectivity-change broadcasts, records the network state before and after the change,
 * and then notifies registered NetChangeCallbacks. saveCurrentInfo runs first so that callbacks
 * see the updated stored state. It sends a local recover broadcast when the active network is
 * connected, moves the stored current info into the previous slot, and stores fresh Wi-Fi or
 * mobile info with its ssid. When connected, each callback gets the current detail type; when
 * disconnected, only callbacks whose isNoNetNotify returns true are called.
 */
package com.velravik.sdk.netstate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;

import com.velravik.sdk.netstate.callback.NetChangeCallback;
import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.constant.NetType;
import com.velravik.sdk.netstate.entity.BaseNetInfo;
import com.velravik.sdk.netstate.entity.MobileNetInfo;
import com.velravik.sdk.netstate.entity.WifiNetInfo;
import com.velravik.sdk.netstate.util.NetChangeManager;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;

import java.util.Iterator;

public class NetCheckReceiver extends BroadcastReceiver {

    private static final String NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored.
        if (intent.getAction().equals(NET_CHANGE_ACTION)) {
            saveCurrentInfo(context);
            Iterator<NetChangeCallback> it = NetChangeManager.getSingleInstance().getNetChangeCallBackList().iterator();
            while (it.hasNext()) {
                final NetChangeCallback callback = it.next();
                // Connectivity is read again for each callback rather than once per broadcast.
                if (NetStateBaseUtil.isConnected()) {
                    callback.netChangeCall(NetStateBaseUtil.getNetDetailType());
                } else {
                    if (callback.isNoNetNotify()) {
                        callback.netChangeCall(NetStateBaseUtil.getNetDetailType());
                    }
                }
            }
        }
    }


    /**
     * 保留网络变化前的状态 用于对比
     */
    private void saveCurrentInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();

        // With no active network nothing is stored, so the previous and current info keep their
        // old values.
        if (activeInfo != null) {
            if (activeInfo.isConnected()){
                // Notice SDK user, net's been recover
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(
                        "com.velravik.video.network_recover"));
            }
            //保留之前的网络Info
            NetStateDetailUtil.savePreNetInfo(NetStateDetailUtil.getCurrentNetInfo());

            BaseNetInfo baseInfo = null;
            if (activeInfo != null) {
                // Any detail type other than WIFI is treated as mobile, and each cast matches the
                // kind of info fetched in its branch.
                if (NetStateBaseUtil.getNetDetailType() == NetDetailType.WIFI) {
                    baseInfo = NetStateDetailUtil.getCurrentWifiInfo();
                    baseInfo.setType(NetType.WIFI);
                    NetStateDetailUtil.saveLinkedSsid(((WifiNetInfo) baseInfo).getSsid());
                } else {
                    baseInfo = NetStateDetailUtil.getCurrentMobileInfo();
                    baseInfo.setType(NetType.MOBILE);
                    NetStateDetailUtil.saveLinkedSsid(((MobileNetInfo) baseInfo).getSsid());
                }
            }
            // Saved after the previous info was moved aside, so the stored pair holds the state
            // before and after this change.
            NetStateDetailUtil.saveCurrentNetInfo(baseInfo);
        }
    }
}
