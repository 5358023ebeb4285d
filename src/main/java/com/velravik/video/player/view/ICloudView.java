package com.velravik.video.player.view;

import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.cloud.entity.DeviceCloudInfo;

import java.util.List;

/**
 * Cloud states of a list of devices.
 */
public interface ICloudView extends IBaseView {
    void showCloudInfoList(List<DeviceCloudInfo> deviceCloudInfoList);
}
