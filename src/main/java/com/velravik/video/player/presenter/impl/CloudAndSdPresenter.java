/*
 * Connects a cloud and SD-card playback view to a CloudSDControlManager. The view's requests are
 * converted, mostly by turning year, month and day into a timestamp, and forwarded to the manager.
 * The manager's results come back through the OnCallbackListener methods and go to the view.
 * setData must come first so the manager knows which device to query. Callbacks for SD state,
 * cloud record lists and SD playback are posted to the main thread, while the cloud state, cloud
 * state list and cloud start callbacks call the view on whatever thread the manager uses.
 */
package com.velravik.video.player.presenter.impl;

import android.os.Handler;
import android.os.Looper;

import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.player.bean.CloudRecordInfo;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.listener.OnCallbackListener;
import com.velravik.video.player.model.ControlManager;
import com.velravik.video.player.model.impl.CloudSDControlManager;
import com.velravik.video.player.presenter.ICloudAndSDPresenter;
import com.velravik.video.player.view.ICloudAndSdView;
import com.velravik.video.player.view.ICloudView;
import com.velravik.video.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CloudAndSdPresenter implements ICloudAndSDPresenter, OnCallbackListener {

    ControlManager controlManager;

    ICloudAndSdView iCloudAndSdView;
    ICloudView iCloudView;


    /**
     * The view may implement ICloudAndSdView, ICloudView, both or neither; a view type it does not
     * implement stays null, and every callback for that type is skipped.
     */
    public CloudAndSdPresenter(IBaseView iBaseView, VideoDataType videoDataType) {
        if (iBaseView instanceof ICloudAndSdView) {
            iCloudAndSdView = (ICloudAndSdView) iBaseView;
        }
        if (iBaseView instanceof ICloudView) {
            iCloudView = (ICloudView) iBaseView;
        }
        controlManager = new CloudSDControlManager(videoDataType);
        // Registering this presenter as the listener routes every manager result into the callback
        // methods below.
        controlManager.setOnCallbackListener(this);
    }

    @Override
    public void setData(String uid) {
        controlManager.setId(uid);
    }

    @Override
    public void getSDState() {
        controlManager.getSdState();
    }

    @Override
    public void getSDRecordList(int year, int month, int day) {
        // DateTimeUtils.formatDate turns the day into a long timestamp, which the manager takes as
        // its date argument.
        controlManager.getSDRecordList(DateTimeUtils.formatDate(year, month, day));
    }

    /**
     * The fourth value is forwarded as the int argument of the manager's two-argument
     * getSDRecordList.
     */
    public void getSDRecordList(int year, int month, int day, int count) {
        controlManager.getSDRecordList(DateTimeUtils.formatDate(year, month, day), count);
    }

    @Override
    public void getSDPlayerInfo(long startTimestamp) {
        controlManager.getSDRecordPlayInfo(startTimestamp);
    }

    @Override
    public void getCloudState() {
        controlManager.getCloudState();
    }

    @Override
    public void getCloudStateList(List<Device> deviceList) {
        controlManager.getCloudStateByList(deviceList);
    }


    @Override
    public void getCloudRecordList(long startTimestamp) {
        controlManager.getCloudRecordList(startTimestamp);
    }

    @Override
    public void getCloudPlayerInfo(long startTimestamp) {
        controlManager.getCloudRecordPlayInfo(startTimestamp);
    }

    @Override
    public void handleSelectDate(int year, int month, int day) {
        // No request is made here; the view only receives the chosen day as a timestamp.
        long selectedTimestamp = DateTimeUtils.formatDate(year, month, day);
        if (iCloudAndSdView !=null){
            iCloudAndSdView.selectDateTime(selectedTimestamp);
        }
    }

    @Override
    public void getSDRecordList(long timeSpan, int count) {
        controlManager.getSDRecordList(timeSpan, count);
    }

    @Override
    public void getSDPlayerInfo(long timeSpan, int count) {
        controlManager.getSDRecordPlayInfo(timeSpan, count);
    }

    @Override
    public void getCloudRecordList(int year, int month, int day, int count) {
        long timeSpan = DateTimeUtils.formatDate(year, month, day);
        controlManager.getCloudRecordList(timeSpan, count);
    }

    @Override
    public void getCloudPlayerInfo(long timeSpan, int count) {
        controlManager.getCloudRecordPlayInfo(timeSpan, count);
    }

    @Override
    public void getCloudPlayerInfoByPushMsg(PushMsg pushMsg) {
        controlManager.getCloudRecordPlayInfoByPushMsg(pushMsg);
    }

    @Override
    public void onSDStateCallback(final GetBaseInfoResponse response) {
        // Posting to the main looper lets the manager call back from any thread while the view is
        // touched only on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (iCloudAndSdView != null) {
                    iCloudAndSdView.showSDState(response);
                }
            }
        });
    }

    @Override
    public void onCloudStateCallback(final DeviceCloudInfo info) {
        // Runs on the caller's thread, unlike the posted callbacks.
        if (iCloudAndSdView != null) {
            iCloudAndSdView.showCloudInfo(info);
        }
    }

    @Override
    public void onCloudStateListCallback(final List<DeviceCloudInfo> deviceCloudInfoList) {
        if (iCloudView != null){
            iCloudView.showCloudInfoList(deviceCloudInfoList);
        }
    }

    @Override
    public void onCloudRecordListCallback(final ArrayList<CloudRecordInfo> recordInfoList) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (recordInfoList!=null){
                    // Sorts the list in place by ascending start time before the timeline sees it;
                    // comparing with < and > avoids the overflow that subtracting two longs could
                    // give. A null list skips sorting and still reaches the view.
                    Collections.sort(recordInfoList, new Comparator<CloudRecordInfo>() {
                        @Override
                        public int compare(CloudRecordInfo lhs, CloudRecordInfo rhs) {
                            return lhs.getStartTime()<rhs.getStartTime()?-1:(lhs.getStartTime()>rhs.getStartTime()?1:0);
                        }
                    });
                }

                if (iCloudAndSdView != null) {
                    iCloudAndSdView.showTimelineValue(recordInfoList);
                }
            }
        });
    }


    @Override
    public void onCloudRecordStartCallback(boolean isStart, final int count, final CloudRecordDevice cloudRecordDevice) {
        if (iCloudAndSdView != null) {
            iCloudAndSdView.handleCloudStartVideo(cloudRecordDevice, count);
        }
    }

    @Override
    public void onSDRecordStartCallback(final SdRecordDevice device) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (iCloudAndSdView != null) {
                    iCloudAndSdView.handleSDStartVideo(device);
                }
            }
        });
    }
}
