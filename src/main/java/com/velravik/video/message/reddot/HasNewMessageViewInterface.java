package com.velravik.video.message.reddot;

import java.util.Map;

public interface HasNewMessageViewInterface {

    void hasNewSysMsg(boolean hasNewSysMsg);

    /**
     * @param resultMap device id to whether its newest alarm message is unread
     */
    void hasNewWarnMsg(Map<String, Boolean> resultMap);
}
