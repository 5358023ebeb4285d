/*
 * Declares the screen-side operations for cloud and SD-card playback. They show a list of cloud
 * timeline segments, cloud storage info and the SD state taken from a device base-info response,
 * start SD or cloud playback for a chosen record, and jump to a time in seconds.
 */
package com.velravik.video.player.view;

import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.player.bean.CloudRecordInfo;

import java.util.ArrayList;

public interface ICloudAndSdView extends IBaseView {

  /**
   * 显示时间轴数据
   *
   * @param cloudTimeLineValues
   */
  void showTimelineValue(ArrayList<CloudRecordInfo> cloudTimeLineValues);

  /**
   * 显示云存储信息
   *
   * @param deviceCloudInfo
   */
  void showCloudInfo(DeviceCloudInfo deviceCloudInfo);

  /**
   * 开启设备SD卡回看
   *
   * @param sdRecordDevice sd卡文件信息
   */
  void handleSDStartVideo(SdRecordDevice sdRecordDevice);

  /**
   * 启动云录像回看
   */
  void handleCloudStartVideo(CloudRecordDevice record, int position);

  /**
   * 选择时间
   */
  void selectDateTime(long seconds);

  /**
   * Receives the device's base-info response, from which the SD-card state is shown.
   */
  void showSDState(GetBaseInfoResponse deviceBaseInfo);
}
