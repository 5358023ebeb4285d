/*
 * Plain holder for the current Wi-Fi access point's SSID, encryption type and signal quality, with
 * getters, setters and a toString for logging.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.constant.WifiEncodeType;

public class ApWifiInfo {

    /**
     * 当前连接的WIFI的SSID, 对于有名字的WiFi直接用字符串标识WiFi名称，
     * 其它字符请使用中括号（"["跟"]"）转为16进制。
     */
    String essid;

    /**
     * 当前连接的WIFI的加密方式，参考枚举 {@link WifiEncodeType }
     */
    WifiEncodeType enc_type;

    /**
     * 当前连接的WIFI的信号强度
     */
    int quality;

    public String getEssid() {
        return essid;
    }

    public void setEssid(String essid) {
        this.essid = essid;
    }

    public WifiEncodeType getEnc_type() {
        return enc_type;
    }

    public void setEnc_type(WifiEncodeType enc_type) {
        this.enc_type = enc_type;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    /**
     * Only the essid is quoted; the encryption enum prints through its own toString.
     */
    @Override
    public String toString() {
        return "ApWifiInfo{" +
                "essid='" + essid + '\'' +
                ", enc_type=" + enc_type +
                ", quality=" + quality +
                '}';
    }
}
