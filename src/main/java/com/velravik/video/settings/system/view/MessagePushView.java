/*
 * Receives the push status the presenter reads and the outcome of setting a new one.
 */
package com.velravik.video.settings.system.view;

import com.velravik.sdk.platform.constant.push.PushStatus;

public interface MessagePushView {
    void onGetPushStatus(PushStatus status);

    /**
     * "success", or the error's message.
     */
    void onSetPushStatus(String result);
}
