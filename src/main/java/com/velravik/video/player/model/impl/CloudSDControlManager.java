/*
 * Looks up a device and answers its SD card and cloud recording requests through the listener held
 * by ControlManager. Both record lists go through deliverRecords, which runs them on an IO thread,
 * keeps a start-sorted copy in records, and reports through onCloudRecordListCallback. Cloud play
 * requests then choose from that copy, so the day must be listed before a moment in it is played.
 * SD playback needs no lookup, because it names the chosen second directly. setId comes first,
 * since the SD, cloud-state and play calls read the device it looks up.
 */
package com.velravik.video.player.model.impl;

import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.RecordInfo;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.request.RecordListRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.RecordListResponse;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.cloud.CloudHelper;
import com.velravik.video.cloud.constant.AchieveType;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.player.bean.CloudRecordInfo;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.model.ControlManager;
import com.velravik.video.player.model.api.PlayerServiceInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * A device's recordings: the SD card (state and records, from the device) and the cloud (state
 * from the cloud services, records from the platform), and what to play from a chosen moment.
 * Answers reach the OnCallbackListener on the main thread; a failed request answers null, except
 * the cloud states of a list, which answer nothing.
 */
public class CloudSDControlManager extends ControlManager {

    /**
     * Request id sent with every platform record-list request built here.
     */
    private static final int REQUEST_ID = 1302;
    /**
     * Channel used by the one-argument overloads of the list and play methods.
     */
    private static final int DEFAULT_CHANNEL = 1;
    /**
     * One day in milliseconds (86,400,000); a day's window runs from dayStart up to dayStart +
     * DAY.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    /**
     * SD card records asked of the device at a time.
     */
    private static final int PAGE = 50;

    /**
     * The records of the day listed last, for playing from a moment of it.
     */
    private List<CloudRecordInfo> records = new ArrayList<>();

    public CloudSDControlManager(VideoDataType videoDataType) {
        this.videoDataType = videoDataType;
    }

    @Override
    public void setId(String id) {
        super.setId(id);
        // The device is looked up in DeviceCache once here; later SD, cloud-state and play calls
        // use it, so setId has to come before them.
        device = DeviceCache.getInstance().getDevice(id);
    }

    @Override
    public void getSdState() {
        GetBaseInfoRequest request = new GetBaseInfoRequest();
        // The channel number sent is 1 when DeviceHelper reports an IPC, otherwise 0.
        request.setCh_no(DeviceHelper.isIpc(device) ? 1 : 0);
        // The request runs on an IO thread; the response, or null on any error, reaches
        // onSDStateCallback on the main thread.
        Velravik.get().getDeviceSdk().command().getBaseInfo(device.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetBaseInfoResponse>() {
                    @Override
                    public void call(GetBaseInfoResponse response) {
                        if (onCallbackListener != null) {
                            onCallbackListener.onSDStateCallback(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (onCallbackListener != null) {
                            onCallbackListener.onSDStateCallback(null);
                        }
                    }
                });
    }

    @Override
    public void getSDRecordList(long dayStart) {
        getSDRecordList(dayStart, DEFAULT_CHANNEL);
    }

    /**
     * The device lists its records by start time (seconds) from a moment on, a page at a time.
     */
    @Override
    public void getSDRecordList(final long dayStart, final int channel) {
        // defer delays the blocking loop until deliverRecords subscribes, so it runs on the IO
        // thread set there; an exception from any page request ends the list with a null answer.
        deliverRecords(Observable.defer(new Func0<Observable<ArrayList<CloudRecordInfo>>>() {
            @Override
            public Observable<ArrayList<CloudRecordInfo>> call() {
                ArrayList<CloudRecordInfo> list = new ArrayList<>();
                // Works in seconds: a dayStart of 86,400,000 ms gives from 86,400 and end 172,800.
                long from = dayStart / 1000;
                long end = (dayStart + DAY) / 1000;
                // Each pass asks for up to PAGE records starting at from, then moves from one
                // second past the latest start seen.
                while (from < end) {
                    RecordListRequest request = new RecordListRequest();
                    request.setCh_no(channel);
                    request.setLast_time(from);
                    request.setGet_num(PAGE);
                    RecordListResponse response = Velravik.get().getDeviceSdk().command()
                            .recordList(device.getCmdDeviceInfo(), request).toBlocking().first();
                    RecordInfo[] page = response.getRec_lists();
                    // A page with no array ends the walk, keeping what was gathered so far.
                    if (page == null) {
                        break;
                    }
                    for (RecordInfo record : page) {
                        // Records starting at or after end belong to the next day and are dropped,
                        // yet they still advance from past end, which stops the loop.
                        if (record.getStart_time() < end) {
                            // Seconds are turned back into milliseconds; SD records carry no
                            // record id, so getCloudRecordPlayInfo never selects them.
                            list.add(new CloudRecordInfo(null, record.getStart_time() * 1000, record.getLength() * 1000L));
                        }
                        // Math.max keeps from from moving back when a page returns records out of
                        // start order.
                        from = Math.max(from, record.getStart_time() + 1);
                    }
                    // A short page means the device has nothing more from this point: 50 records
                    // ask again, 49 stop.
                    if (page.length < PAGE) {
                        break;
                    }
                }
                return Observable.just(list);
            }
        }));
    }

    @Override
    public void getSDRecordPlayInfo(long time) {
        getSDRecordPlayInfo(time, DEFAULT_CHANNEL);
    }

    /**
     * The device plays its card from the chosen second on.
     */
    @Override
    public void getSDRecordPlayInfo(long time, int channel) {
        List<SdRecord> sdRecords = new ArrayList<>();
        // The key joins id, channel and time, and the device gets the time in seconds: id d1,
        // channel 1, time 90,000 ms give key d1_1_90000 and second 90. No request is made, so the
        // answer comes at once on the caller's thread.
        sdRecords.add(new SdRecord(id + "_" + channel + "_" + time, channel, time / 1000));
        if (onCallbackListener != null) {
            onCallbackListener.onSDRecordStartCallback(new SdRecordDevice(device, sdRecords));
        }
    }

    @Override
    public void getCloudState() {
        // Fetches with AchieveType.NET_ONLY; the info, or null on error, reaches
        // onCloudStateCallback on the main thread.
        CloudHelper.getCloudInfoByDevice(device, AchieveType.NET_ONLY)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceCloudInfo>() {
                    @Override
                    public void call(DeviceCloudInfo info) {
                        if (onCallbackListener != null) {
                            onCallbackListener.onCloudStateCallback(info);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (onCallbackListener != null) {
                            onCallbackListener.onCloudStateCallback(null);
                        }
                    }
                });
    }

    @Override
    public void getCloudStateByList(List<Device> devices) {
        // Fetches the cloud info of all the given devices in one call, also with NET_ONLY, and
        // hands the list over on the main thread.
        CloudHelper.getCloudInfoByDevices(devices, AchieveType.NET_ONLY)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DeviceCloudInfo>>() {
                    @Override
                    public void call(List<DeviceCloudInfo> infos) {
                        if (onCallbackListener != null) {
                            onCallbackListener.onCloudStateListCallback(infos);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void getCloudRecordList(long dayStart) {
        getCloudRecordList(dayStart, DEFAULT_CHANNEL);
    }

    @Override
    public void getCloudRecordList(long dayStart, int channel) {
        // Asks the platform for the channel's records from dayStart to dayStart + DAY, both in
        // milliseconds, keeping each platform record id; a missing body gives an empty list rather
        // than an error.
        deliverRecords(new PlatformApiRetrofit<>(PlayerServiceInterface.class).getRxCallService()
                .getRecordList(new PlayerServiceInterface.RecordListRequest(REQUEST_ID, id, channel, dayStart, dayStart + DAY))
                .map(new Func1<PlayerServiceInterface.RecordListResponse, ArrayList<CloudRecordInfo>>() {
                    @Override
                    public ArrayList<CloudRecordInfo> call(PlayerServiceInterface.RecordListResponse response) {
                        ArrayList<CloudRecordInfo> list = new ArrayList<>();
                        if (response.body != null) {
                            for (PlayerServiceInterface.RecordListResponse.Record record : response.body) {
                                list.add(new CloudRecordInfo(record.record_id, record.start_time, record.time_len));
                            }
                        }
                        return list;
                    }
                }));
    }

    @Override
    public void getCloudRecordPlayInfo(long time) {
        getCloudRecordPlayInfo(time, DEFAULT_CHANNEL);
    }

    /**
     * Plays the listed record holding the moment (else the next one) and those after it.
     */
    @Override
    public void getCloudRecordPlayInfo(long time, int channel) {
        List<CloudRecordPlayInfo> infos = new ArrayList<>();
        // records is sorted by start time, so the result keeps that order. A record is taken when
        // it has an id and ends after time: with records 1,000+500 and 2,000+300, time 1,600 takes
        // only the second, 1,200 takes both, 2,400 takes none.
        for (CloudRecordInfo record : records) {
            if (record.getRecordId() != null && record.getStartTime() + record.getTimeLen() > time) {
                CloudRecordPlayInfo info = new CloudRecordPlayInfo();
                info.setId(record.getRecordId());
                infos.add(info);
            }
        }
        startCloud(infos);
    }

    /**
     * An alarm's clip is the cloud record of its push.
     */
    @Override
    public void getCloudRecordPlayInfoByPushMsg(PushMsg pushMsg) {
        // Exactly one entry is built from the push id, so startCloud reports a start whenever a
        // listener is set.
        List<CloudRecordPlayInfo> infos = new ArrayList<>();
        CloudRecordPlayInfo info = new CloudRecordPlayInfo();
        info.setId(pushMsg.getPushId());
        infos.add(info);
        startCloud(infos);
    }

    /**
     * With no listener nothing happens. An empty list reports false with -1 and no device;
     * otherwise true with 0 and a CloudRecordDevice holding this device and the entries in order.
     */
    private void startCloud(List<CloudRecordPlayInfo> infos) {
        if (onCallbackListener == null) {
            return;
        }
        if (infos.isEmpty()) {
            onCallbackListener.onCloudRecordStartCallback(false, -1, null);
        } else {
            onCallbackListener.onCloudRecordStartCallback(true, 0, new CloudRecordDevice(device, infos));
        }
    }

    private void deliverRecords(Observable<ArrayList<CloudRecordInfo>> list) {
        list.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<CloudRecordInfo>>() {
                    @Override
                    public void call(ArrayList<CloudRecordInfo> list) {
                        // The field gets its own copy, sorted by start time, for the play lookups,
                        // while the listener receives the list in the order it was built.
                        records = new ArrayList<>(list);
                        Collections.sort(records, new Comparator<CloudRecordInfo>() {
                            @Override
                            public int compare(CloudRecordInfo lhs, CloudRecordInfo rhs) {
                                return Long.compare(lhs.getStartTime(), rhs.getStartTime());
                            }
                        });
                        if (onCallbackListener != null) {
                            // SD and cloud lists both come back through onCloudRecordListCallback.
                            onCallbackListener.onCloudRecordListCallback(list);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed list empties records, so a cloud play request after it finds
                        // nothing and reports false.
                        records = new ArrayList<>();
                        if (onCallbackListener != null) {
                            onCallbackListener.onCloudRecordListCallback(null);
                        }
                    }
                });
    }
}
