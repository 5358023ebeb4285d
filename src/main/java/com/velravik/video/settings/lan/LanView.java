/*
 * A LAN settings page as its presenter sees it. The onGet methods fill in the current IP type and
 * address, mask, gateway, DNS and HTTP port. The get methods hand back what the user entered, and
 * the onSetNetInfo methods report how the save went.
 */
package com.velravik.video.settings.lan;

import com.velravik.sdk.device.constant.DnsType;
import com.velravik.sdk.device.constant.IpType;

public interface LanView {
    void showLoading();

    void hideLoading();

    void showError(String message);

    void onGetIpType(IpType ipType);

    void onGetIpAddress(String ip);

    void onGetSubnetMask(String mask);

    void onGetGateway(String gateway);

    void onGetDnsType(DnsType dnsType);

    void onGetPrefferdDns(String dns);

    void onGetAlternativeDns(String dns);

    void onGetHttpPort(int port);

    IpType getIpType();

    String getIp();

    String getNetMask();

    String getGateway();

    DnsType getDnsType();

    String getPrefferdDns();

    String getAlternativeDns();

    int getHttpPort();

    void onSetNetInfoSucc();

    void onSetNetInfoFail(String messge);
}
