package com.velravik.video.player.listener;

import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.player.bean.CloudRecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers about a device's recordings: SD card state, cloud state, the records of a day (cloud or
 * SD card) and what to play from a chosen moment. A null argument means the request failed.
 */
public interface OnCallbackListener {
    void onSDStateCallback(GetBaseInfoResponse response);

    void onCloudStateCallback(DeviceCloudInfo info);

    void onCloudStateListCallback(List<DeviceCloudInfo> deviceCloudInfoList);

    void onCloudRecordListCallback(ArrayList<CloudRecordInfo> recordInfoList);

    /**
     * @param code 0 when cloudRecordDevice can be played
     */
    void onCloudRecordStartCallback(boolean isStart, int code, CloudRecordDevice cloudRecordDevice);

    void onSDRecordStartCallback(SdRecordDevice device);
}
