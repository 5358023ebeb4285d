package com.velravik.video.adddevice.model;

import com.velravik.video.adddevice.entity.DeviceInfoEntity;
import com.velravik.video.base.mvp.IBaseModel;

import java.util.List;

import rx.Observable;

/**
 * Fills device entities with what the platform tells of them.
 */
public interface IQueryDevInfoModel extends IBaseModel {

    Observable<List<DeviceInfoEntity>> obtainDeviceInfos(List<DeviceInfoEntity> list);

    Observable<DeviceInfoEntity> obtainDeviceInfo(DeviceInfoEntity info);
}
