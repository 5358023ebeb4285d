package com.velravik.video.adddevice.view;

import com.velravik.video.adddevice.entity.DeviceInfoEntity;
import com.velravik.video.base.mvp.IBaseView;

/**
 * Shows what the platform tells of one device.
 */
public interface IQueryDevInfoView extends IBaseView {

    void onQueryDevInfo(DeviceInfoEntity entity);
}
