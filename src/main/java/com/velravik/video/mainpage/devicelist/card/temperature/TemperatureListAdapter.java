/*
 * Thermostat cards drawn exactly as DeviceCardAdapter draws them, since the constructor only hands
 * the activity and devices to it.
 */
package com.velravik.video.mainpage.devicelist.card.temperature;

import android.app.Activity;
import android.widget.ListView;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.mainpage.devicelist.card.DeviceCardAdapter;

import java.util.List;

/**
 * Thermostat cards.
 */
public class TemperatureListAdapter extends DeviceCardAdapter {

    public TemperatureListAdapter(Activity context, List<Device> devices, ListView listView) {
        super(context, devices);
    }
}
