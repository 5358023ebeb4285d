/*
 * Abstract device-list fragment that fills its list through presenters rather than an embedded
 * player. showData sorts the devices, then asks the device-list presenter to build ipcItems and
 * the cloud presenter for cloud states. Later callbacks merge cloud state and new-alarm flags into
 * ipcItems by device id and refresh the adapter. Clicks go to the firmware screen, the device
 * settings or the video main page, always through ipcListAdapter cast to GarageDoorAdapter.
 * Subclasses supply showDevListItem to render the built items.
 */
package com.velravik.video.player.category;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.mainpage.adapter.GarageDoorAdapter;
import com.velravik.video.mainpage.adapter.IPCItem;
import com.velravik.video.message.reddot.CheckHasNewMessagePresenter;
import com.velravik.video.message.reddot.HasNewMessageViewInterface;
import com.velravik.video.player.bean.GlideRequest;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.listener.OnEnterPlayingPageListener;
import com.velravik.video.player.presenter.ICloudAndSDPresenter;
import com.velravik.video.player.presenter.IDevListPresenter;
import com.velravik.video.player.presenter.impl.CloudAndSdPresenter;
import com.velravik.video.player.presenter.impl.DevListPresenter;
import com.velravik.video.player.view.ICloudView;
import com.velravik.video.player.view.IDevListView;
import com.velravik.video.settings.rom.FirmwareActivity;

import java.util.List;
import java.util.Map;

public abstract class WithoutPlayerBaseFragment extends VideoListBaseFragment
        implements ICloudView, IDevListView, HasNewMessageViewInterface, OnEnterPlayingPageListener {

    protected List<IPCItem> ipcItems;

    /**
     * Created in onCreate. Presenter callbacks and showData before then would find them null.
     */
    ICloudAndSDPresenter cloudAndSDPresenter;
    IDevListPresenter devListPresenter;
    protected CheckHasNewMessagePresenter newMessagePresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cloudAndSDPresenter = new CloudAndSdPresenter(this, VideoDataType.CLOUD);
        newMessagePresenter = new CheckHasNewMessagePresenter(this);
        devListPresenter = new DevListPresenter(this);
    }

    @Override
    public void showData(List<Device> deviceList) {
        // Sorting comes first so the item positions built from deviceList follow the sorted order.
        DeviceHelper.sortVideoDevice(deviceList,new DeviceHelper.DeviceComparator());
        devListPresenter.getDevList(deviceList, ipcItems);
        cloudAndSDPresenter.getCloudStateList(deviceList);
    }

    @Override
    public void showCurrentItem(IPCItem item, int currentPosition) {

    }

    @Override
    public void showDevicePage(Device device) {
       // Offline devices open settings. Any other online state opens the video main page with the
       // extra flag set to false.
       if (device.getOnlineType() == OnlineType.OFFLINE){
           ((GarageDoorAdapter)ipcListAdapter).gotoSetting(device);
       }else {
           ((GarageDoorAdapter) ipcListAdapter).gotoVideoMainPage(device,false);
       }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClick(position);
    }

    @Override
    public void showCloudInfoList(List<DeviceCloudInfo> cloudInfos) {
        // Each cloud entry updates only the first item with the same device id. Entries without a
        // matching item are ignored.
        for (DeviceCloudInfo deviceCloudInfo : cloudInfos) {
            for (IPCItem item : ipcItems) {
                if (item.getDevice().getDeviceId().equals(deviceCloudInfo.getDeviceId())) {
                    item.setCloudState(deviceCloudInfo.getCloudState());
                    break;
                }
            }
        }
        ipcListAdapter.notifyDataSetChanged();
    }

    @Override
    public void hasNewSysMsg(boolean hasNewMsg) {

    }

    @Override
    public void hasNewWarnMsg(Map<String, Boolean> resultMap) {
        if (resultMap != null) {
            for (IPCItem item : ipcItems) {
                // Items whose device id is absent from the map receive null.
                item.setHasNewMsg(resultMap.get(item.getDevice().getDeviceId()));
            }
            ipcListAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onItemClick(int position) {
        // Converts the adapter position to a child index relative to the first visible row. This
        // only works while the clicked row is on screen, since getChildAt covers visible rows
        // only.
        int childAt = position - mListView.getFirstVisiblePosition();
        GarageDoorAdapter.GarageAndDoorBellViewHolder holder = (GarageDoorAdapter.GarageAndDoorBellViewHolder) mListView.getChildAt(childAt).getTag();
        ((GarageDoorAdapter)ipcListAdapter).setClickViewHolder(holder);
        Device device = ipcItems.get(position).getDevice();
        OnlineType onlineType = device.getOnlineType();
        // An upgrade status of 2 sends the user to the firmware screen regardless of whether the
        // device is online or offline.
        if (FirmUpgradeDao.getDevUpgradeStatus(getContext(), device.getDeviceId()) == 2) {
            FirmwareActivity.startActivity(getActivity(), device.getDeviceId());
        } else if (onlineType == OnlineType.OFFLINE) {
            ((GarageDoorAdapter) ipcListAdapter).gotoSetting(device);
        } else{
            ((GarageDoorAdapter) ipcListAdapter).gotoVideoMainPage(device);
        }
    }

    @Override
    public void onEnterHistory(boolean needCloseConn) {

    }

    @Override
    public abstract void showDevListItem(List<IPCItem> ipcItemList, List<String> urlList, List<GlideRequest> glideRequestList);
}
