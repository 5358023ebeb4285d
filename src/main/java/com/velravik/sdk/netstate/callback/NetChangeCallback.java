package com.velravik.sdk.netstate.callback;

import com.velravik.sdk.netstate.constant.NetDetailType;

/**
 * Told by NetCheckReceiver when the connectivity changes.
 */
public interface NetChangeCallback {

    void netChangeCall(NetDetailType netDetailType);

    /**
     * @return true to be told also when the network is lost
     */
    boolean isNoNetNotify();
}
