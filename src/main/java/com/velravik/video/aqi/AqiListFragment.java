/*
 * Device card list whose card tap opens the air quality page, handing over only the tapped
 * device's id.
 */
package com.velravik.video.aqi;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.mainpage.devicelist.card.CardListFragment;

/**
 * Air quality monitors.
 */
public class AqiListFragment extends CardListFragment {

    @Override
    protected void openDevicePage(Device device) {
        // Only the device id is passed on; the page finds the device again in DeviceCache.
        AqiMainActivity.startActivity(getActivity(), device.getDeviceId());
    }
}
