/*
 * Sensor cards from CardListFragment; a tap on an online sensor opens SensorActivity for its id,
 * and the base class handles every other case.
 */
package com.velravik.video.mainpage.devicelist.card.sensor;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.sensor.view.SensorActivity;
import com.velravik.video.mainpage.devicelist.card.CardListFragment;

/**
 * Motion, smoke and door sensors.
 */
public class SensorListFragment extends CardListFragment {

    @Override
    protected void openDevicePage(Device device) {
        SensorActivity.startActivity(getActivity(), device.getDeviceId());
    }
}
