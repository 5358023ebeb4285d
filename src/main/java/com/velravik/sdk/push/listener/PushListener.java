package com.velravik.sdk.push.listener;

import com.velravik.video.jni.DanaPush;

/**
 * Callbacks of the native push session (DanaPush).
 */
public interface PushListener {

    void onStart();

    void onStartFailure();

    void onStop();

    void onReceive(DanaPush.PushMsgInfo msg);

    boolean onCheckStatus(boolean status);

    void onOtherLogin();
}
