/*
 * Model contract for time settings: reads a device's clock and time zone, and writes time, zone
 * name and hour offset together.
 */
package com.velravik.video.settings.time.model;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetTimeResponse;

import rx.Observable;

public interface TimeSettingModel {
    Observable<GetTimeResponse> getTime(String deviceId);

    Observable<BaseCmdResponse> setTime(String deviceId, long time, String timeZone, int timeZoneNum);
}
