/*
 * Receives loaded system messages, success or failure text of a handled action, and the clear-all
 * outcome.
 */
package com.velravik.video.message.view;

import com.velravik.video.message.model.SystemMessage;

import java.util.List;

public interface SystemMessageViewInterface {

    void onLoadSystemMessage(List<SystemMessage> messages);

    void onHandleSuccess();

    void onHandleFailed(String msg);

    void onClearAllMessage(boolean success, String desc);
}
