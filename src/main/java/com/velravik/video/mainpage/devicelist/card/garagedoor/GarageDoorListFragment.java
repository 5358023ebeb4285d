/*
 * Lists garage doors with a GarageDoorAdapter built for the VISUAL_GARAGE_DOOR type and routes
 * taps that enter playback back to this fragment. It also asks for new warning messages for the
 * listed ids and redraws when upgrade states arrive.
 */
package com.velravik.video.mainpage.devicelist.card.garagedoor;

import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.video.mainpage.adapter.GarageDoorAdapter;
import com.velravik.video.mainpage.adapter.IPCItem;
import com.velravik.video.player.bean.GlideRequest;
import com.velravik.video.player.category.WithoutPlayerBaseFragment;

import java.util.List;
import java.util.Map;

/**
 * Garage doors as cards without an inline player.
 */
public class GarageDoorListFragment extends WithoutPlayerBaseFragment {

    @Override
    public void showDevListItem(List<IPCItem> ipcItemList, List<String> deviceIds, List<GlideRequest> glideRequestList) {
        ipcItems = ipcItemList;
        GarageDoorAdapter adapter = new GarageDoorAdapter(getActivity(), ipcItems, ProductType.VISUAL_GARAGE_DOOR);
        adapter.setOnEnterPlayingPageListener(this);
        ipcListAdapter = adapter;
        mListView.setAdapter(ipcListAdapter);
        newMessagePresenter.checkHasNewWarnMsg(deviceIds);
    }

    /**
     * Casts the shared adapter field, so showDevListItem must have set it to a GarageDoorAdapter
     * before states arrive.
     */
    @Override
    public void onGetFirmwareUpdateState(Map<String, Integer> devUpdateState) {
        ((GarageDoorAdapter) ipcListAdapter).setdeviceUpgratestatus(devUpdateState);
        ipcListAdapter.notifyDataSetChanged();
    }
}
