package com.velravik.video.player.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.mvp.IBasePresenter;
import com.velravik.video.mainpage.adapter.IPCItem;

import java.util.List;

/**
 * Builds the cards of a device list and picks the one to play.
 */
public interface IDevListPresenter extends IBasePresenter {
    /**
     * @param oldItems the cards shown so far (null at first); a device keeps its card's state
     */
    void getDevList(List<Device> devices, List<IPCItem> oldItems);

    void getCurItem(IPCItem currentItem, List<IPCItem> items, int currentPosition);
}
