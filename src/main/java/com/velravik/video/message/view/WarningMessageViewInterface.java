/*
 * Receives what the alarm presenter reports: each loaded page, a failure text, and the cloud state
 * with whether a free cloud service is offered.
 */
package com.velravik.video.message.view;

import android.support.annotation.NonNull;

import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.message.model.WarningMessage;

import java.util.List;

public interface WarningMessageViewInterface {

    void onLoadWarningMessage(@NonNull List<WarningMessage> msgList);

    void onHandleSuccess();

    void onHandleFailed(String msg);

    void onHandleCloudInfo(DeviceCloudInfo info, boolean freeCloudServiceAvailable);
}
