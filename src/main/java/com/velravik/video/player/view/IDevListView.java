package com.velravik.video.player.view;

import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.mainpage.adapter.IPCItem;
import com.velravik.video.player.bean.GlideRequest;

import java.util.List;

/**
 * A list of device cards.
 */
public interface IDevListView extends IBaseView {
    /**
     * @param deviceIds    the ids of the items, in order
     * @param glideRequests one per item, in order
     */
    void showDevListItem(List<IPCItem> ipcItems, List<String> deviceIds, List<GlideRequest> glideRequests);

    /**
     * The card to play: null and 0 when there is none.
     */
    void showCurrentItem(IPCItem ipcItem, int position);
}
