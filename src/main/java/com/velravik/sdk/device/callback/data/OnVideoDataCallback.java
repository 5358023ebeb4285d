/*
 * A per-device receiver for video frames, each an AvData with its channel, key-frame flag and
 * timestamp.
 */
package com.velravik.sdk.device.callback.data;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.OnBaseDataCallback;
import com.velravik.sdk.device.constant.MsgType;

public interface OnVideoDataCallback extends OnBaseDataCallback {
    void onRecieve(String devId, MsgType type, AvData data);
}
