/*
 * Callbacks a presenter uses to hand over devices found on the LAN and to mark when a search
 * starts and stops.
 */
package com.velravik.video.adddevice.view;

import com.velravik.video.adddevice.entity.DeviceInfoEntity;
import com.velravik.video.base.mvp.IBaseView;

import java.util.List;

/**
 * 搜索设备界面-devices found on the LAN.
 */
public interface ISearchDevView extends IBaseView {

    void onSearchDeviceInfoResultBack(List<DeviceInfoEntity> infoEntityList);

    void onStartSearchingDevice();

    void onStopSearchingDevice();
}
