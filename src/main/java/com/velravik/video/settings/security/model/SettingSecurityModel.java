/*
 * Contract to read a channel's alarm settings and to send a prepared alarm request, both as
 * observables keyed by device id.
 */
package com.velravik.video.settings.security.model;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;

import rx.Observable;

public interface SettingSecurityModel {
    Observable<GetAlarmResponse> getAlarm(String deviceId, int channelNo);

    Observable<BaseCmdResponse> setAlarm(String deviceId, SetAlarmRequest request);
}
