/*
 * List screen for curtain devices. showData puts the devices into a CurtainAdapter, and item
 * clicks route each device by its stored upgrade status and online state. Firmware status results
 * are pushed into the same adapter.
 */
package com.velravik.video.mainpage.devicelist.card.curtain;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.curtain.view.CurtainActivity;
import com.velravik.video.mainpage.devicelist.AbsMainListFragment;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.settings.rom.FirmwareActivity;
import com.velravik.video.util.ActivityUtil;

import java.util.List;
import java.util.Map;

public class CurtainFragment extends AbsMainListFragment {
    /**
     * Created in showData; onItemClick and onGetFirmwareUpdateState use it, so both rely on
     * showData having run first.
     */
    private CurtainAdapter mCurtainAdapter;
    @Override
    public void showData(List<Device> devices)
    {
        mCurtainAdapter = new CurtainAdapter(getContext(),devices);
        mListView.setAdapter(mCurtainAdapter);

        mListView.setOnItemClickListener(this);
    }

    @Override
    public void showDevicePage(Device device)
    {
        // Online devices open the curtain control screen, keyed by device id; all other states go
        // to settings.
        if (device.getOnlineType() == OnlineType.ONLINE)
        {
            ActivityUtil.startActivityWithSerialize(CurtainActivity.class, getActivity(), device.getDeviceId());

        }
        else
        {
            SettingActivity.toSettingActivity(getActivity(), device.getDeviceId());
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Device device = (Device) mCurtainAdapter.getItem(position);
        // A stored upgrade status equal to 2 opens the firmware screen, ahead of the online check.
        if (FirmUpgradeDao.getDevUpgradeStatus(getContext(),device.getDeviceId()) == 2){
            FirmwareActivity.startActivity(getActivity(),device.getDeviceId());
        }else if (device.getOnlineType() == OnlineType.ONLINE){
            showDevicePage((Device) mCurtainAdapter.getItem(position));
        } else {
            SettingActivity.toSettingActivity(getActivity(), device.getDeviceId());
        }
    }

    @Override
    public void onGetFirmwareUpdateState(Map<String, Integer> devUpdateState) {
        // The map of upgrade states goes to the adapter, and notifyDataSetChanged redraws the rows
        // with it.
        mCurtainAdapter.setdeviceUpgratestatus(devUpdateState);
        mCurtainAdapter.notifyDataSetChanged();
        Log.e("CHECKROM","--------获得固件升级状态信息");
    }
}
