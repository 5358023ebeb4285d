/*
 * Starts and stops DanaAirLink with a network config built from the given Wi-Fi details. A
 * volatile started flag makes repeated start or stop calls do nothing after the first.
 * startAirLink builds the config from the SSID, the password and an encryption type looked up from
 * the SSID's capabilities. stopAirLink clears the flag before stopping.
 */
package com.velravik.video.adddevice.model;

import com.velravik.sdk.Velravik;
import com.velravik.video.adddevice.entity.WifiInfoEntity;
import com.velravik.video.adddevice.util.WifiCache;
import com.velravik.video.adddevice.util.WifiUtil;
import com.velravik.video.jni.DanaAirLink;
import com.velravik.video.sdk.device.constant.WifiEnctype;

public class AirLinkModelImpl implements IAirLinkModel {
    private volatile boolean mIsAirLinkStarted = false;

    @Override
    public void startAirLink(WifiInfoEntity currentWifi) {
        // The Wi-Fi info is cached on every call, even when AirLink is already running and the new
        // details are not applied to it.
        WifiCache.getInstance().saveWifiInfo(currentWifi);
        if (!isAirLinkStarted()) {
            // The flag is set before starting, so a later call skips the start branch until
            // stopAirLink clears it.
            setIsAirLinkStarted(true);
            DanaAirLink.NetConfigInfo info = new DanaAirLink.NetConfigInfo(currentWifi.getSsid(), currentWifi.getPassword(),
                    WifiEnctype.getEnctype(WifiUtil.getCapabilities(Velravik.get().getBuilder().getContext(), currentWifi.getSsid())).getNum());
            DanaAirLink.start(info, 3600000L, null);
        }
    }

    @Override
    public void stopAirLink() {
        if (isAirLinkStarted()) {
            setIsAirLinkStarted(false);
            DanaAirLink.stop();
        }
    }

    public boolean isAirLinkStarted() {
        return mIsAirLinkStarted;
    }

    public void setIsAirLinkStarted(boolean isAirLinkStarted) {
        this.mIsAirLinkStarted = isAirLinkStarted;
    }
}
