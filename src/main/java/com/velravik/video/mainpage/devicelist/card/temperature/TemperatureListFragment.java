/*
 * Shows a list of temperature devices and opens a screen chosen from each device's state. showData
 * builds a new adapter over the given list. Firmware upgrade states that arrive later through
 * onGetFirmwareUpdateState go into that adapter and trigger a redraw. A tapped device opens the
 * firmware screen when its stored upgrade status is 2. Otherwise it opens the temperature main
 * screen if the device is online, or its settings screen if not.
 */
package com.velravik.video.mainpage.devicelist.card.temperature;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.mainpage.devicelist.AbsMainListFragment;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.settings.rom.FirmwareActivity;
import com.velravik.video.temperature.TemperatureMainActivity;

import java.util.List;
import java.util.Map;

public class TemperatureListFragment extends AbsMainListFragment {

    /**
     * Set only by showData, and onGetFirmwareUpdateState uses it, so showData must run before any
     * upgrade state is delivered.
     */
    TemperatureListAdapter temperatureListAdapter;

    @Override
    public void showData(List<Device> deviceList) {
        temperatureListAdapter = new TemperatureListAdapter(getActivity(), deviceList, mListView);
        mListView.setAdapter(temperatureListAdapter);
    }

    @Override
    public void showDevicePage(Device device) {
        // Unlike onItemClick, this path does not check the stored upgrade status; it decides by
        // online state alone.
        if (device.getOnlineType() == OnlineType.ONLINE) {
            TemperatureMainActivity.startActivity(getActivity(),device.getDeviceId());
        } else {
            SettingActivity.toSettingActivity(getActivity(), device.getDeviceId());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("LightListFragment", "onItemClick");
        // The item comes from the list's own adapter at the tapped position, and a null item is
        // ignored.
        Device device = (Device) parent.getAdapter().getItem(position);
        if (device != null) {

            // The stored upgrade status is checked before the online state, so a device with
            // status 2 opens the firmware screen even when it is online.
            if (FirmUpgradeDao.getDevUpgradeStatus(getContext(), device.getDeviceId()) == 2) {
                FirmwareActivity.startActivity(getActivity(),device.getDeviceId());
            } else if (device.getOnlineType() == OnlineType.ONLINE) {
                TemperatureMainActivity.startActivity(getActivity(), device.getDeviceId());
            } else {
                SettingActivity.toSettingActivity(getActivity(), device.getDeviceId());
            }
        }
    }


    @Override
    public void onGetFirmwareUpdateState(Map<String, Integer> devUpdateState) {
        temperatureListAdapter.setdeviceUpgratestatus(devUpdateState);
        temperatureListAdapter.notifyDataSetChanged();
        Log.e("CHECKROM", "--------获得固件升级状态信息");
    }
}
