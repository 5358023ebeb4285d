/*
 * Kind of network a saved BaseNetInfo records: Wi-Fi or mobile.
 */
package com.velravik.sdk.netstate.constant;

public enum NetType {
    WIFI, MOBILE
}
