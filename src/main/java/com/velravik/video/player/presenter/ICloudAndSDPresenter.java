/*
 * Declares the requests a cloud and SD-card playback screen makes: storage state, record lists by
 * day or by time span, and playback info for a chosen timestamp, a span and count, or a push
 * message.
 */
package com.velravik.video.player.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.base.mvp.IBasePresenter;

import java.util.List;

public interface ICloudAndSDPresenter extends IBasePresenter {

    void setData(String uid);

    void getSDState();

    /**
     * Three getSDRecordList overloads exist, taking a date, a date plus an int, or a time span
     * plus a count.
     */
    void getSDRecordList(int year, int month, int day);

    void getSDRecordList(int year, int month, int day, int channel);

    void getSDPlayerInfo(long selectedStamp);

    void getCloudState();

    void getCloudStateList(List<Device> deviceList);

    void getCloudRecordList(int year, int month, int day, int channel);

    void getCloudRecordList(long startTimestamp);

    void getCloudPlayerInfo(long selectedStamp);

    void handleSelectDate(int year, int month, int day);

    void getSDRecordList(long timeSpan, int count);

    void getSDPlayerInfo(long timeSpan, int count);

    void getCloudPlayerInfo(long timeSpan, int count);

    void getCloudPlayerInfoByPushMsg(PushMsg pushMsg);

}
