/*
 * Loads a page of at most size system messages from start.
 */
package com.velravik.video.message.presenter;

public interface SystemMessagePresenterInterface {

    void loadSystemMessage(long start, int size);
}
