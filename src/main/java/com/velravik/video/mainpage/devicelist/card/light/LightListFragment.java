/*
 * Light cards from CardListFragment; a tap on an online light opens LightActivity for its id, and
 * the base class handles every other case.
 */
package com.velravik.video.mainpage.devicelist.card.light;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.light.LightActivity;
import com.velravik.video.mainpage.devicelist.card.CardListFragment;

/**
 * Smart lights.
 */
public class LightListFragment extends CardListFragment {

    @Override
    protected void openDevicePage(Device device) {
        LightActivity.startActivity(getActivity(), device.getDeviceId());
    }
}
