package com.velravik.video.message.view;

import com.velravik.video.message.model.TotalMessage;

import java.util.List;

public interface TotalMessageViewInterface {

    /**
     * @param systemMsgAbstract null when there is no system message or it could not be loaded
     */
    void onLoadSystemMsgAbstract(TotalMessage systemMsgAbstract);

    void onLoad(List<TotalMessage> deviceMsgAbstracts);
}
