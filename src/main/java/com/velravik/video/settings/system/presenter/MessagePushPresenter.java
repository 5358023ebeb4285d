/*
 * Presenter contract for reading the message push status and setting a new one.
 */
package com.velravik.video.settings.system.presenter;

import com.velravik.sdk.platform.constant.push.PushStatus;

public interface MessagePushPresenter {
    void getMsgPushStatus();

    void setMsgPushStatus(PushStatus pushStatus);
}
