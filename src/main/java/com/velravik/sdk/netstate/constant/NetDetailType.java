/*
 * Connection kinds NetStateBaseUtil reports; NONE means no connected network.
 */
package com.velravik.sdk.netstate.constant;

public enum NetDetailType {
    NONE, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, OTHER
}
