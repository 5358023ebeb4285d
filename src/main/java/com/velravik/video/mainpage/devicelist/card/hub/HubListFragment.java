/*
 * Hub cards from CardListFragment; a tap on an online hub opens HubActivity for its id, and the
 * base class handles every other case.
 */
package com.velravik.video.mainpage.devicelist.card.hub;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.hub.view.HubActivity;
import com.velravik.video.mainpage.devicelist.card.CardListFragment;

/**
 * Hubs.
 */
public class HubListFragment extends CardListFragment {

    @Override
    protected void openDevicePage(Device device) {
        HubActivity.startActivity(getActivity(), device.getDeviceId());
    }
}
