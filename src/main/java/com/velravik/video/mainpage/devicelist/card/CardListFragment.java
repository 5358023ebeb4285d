/*
 * Fills the list with DeviceCardAdapter cards and routes taps. A device whose stored upgrade
 * status is 2 goes to the firmware page; any other device goes to showDevicePage, which picks its
 * page by online state. Subclasses only name the page for an online device. Upgrade states arrive
 * later through onGetFirmwareUpdateState and redraw the current cards.
 */
package com.velravik.video.mainpage.devicelist.card;

import android.view.View;
import android.widget.AdapterView;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.mainpage.devicelist.AbsMainListFragment;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.settings.rom.FirmwareActivity;

import java.util.List;
import java.util.Map;

/**
 * A list of plain device cards: a tap opens the device's page when online, its settings when not,
 * and the firmware page while it upgrades.
 */
public abstract class CardListFragment extends AbsMainListFragment {

    /**
     * Set only by showData, so onGetFirmwareUpdateState must not run before the first showData.
     */
    private DeviceCardAdapter mAdapter;

    /**
     * Opens the page of an online device.
     */
    protected abstract void openDevicePage(Device device);

    @Override
    public void showData(List<Device> devices) {
        mAdapter = new DeviceCardAdapter(getActivity(), devices);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void showDevicePage(Device device) {
        // Suspended and offline devices both take the settings branch.
        if (device.getOnlineType() == OnlineType.ONLINE) {
            openDevicePage(device);
        } else {
            SettingActivity.toSettingActivity(getActivity(), device.getDeviceId());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Device device = (Device) parent.getAdapter().getItem(position);
        // Reads the stored status on each tap rather than the adapter's map, so status 2 (shown as
        // updating) opens the firmware page even before any states are delivered.
        if (FirmUpgradeDao.getDevUpgradeStatus(getContext(), device.getDeviceId()) == 2) {
            FirmwareActivity.startActivity(getActivity(), device.getDeviceId());
        } else {
            showDevicePage(device);
        }
    }

    @Override
    public void onGetFirmwareUpdateState(Map<String, Integer> devUpdateState) {
        mAdapter.setdeviceUpgratestatus(devUpdateState);
        mAdapter.notifyDataSetChanged();
    }
}
