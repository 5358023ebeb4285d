/*
 * Drives the alarm list of one device. checkCloudInfo asks for the cloud state, reports it, then
 * loads the first page; later pages come through loadWarningMessage directly. mCloudOpened is
 * stamped into every message built afterwards, and mReadTime holds the newest read time the
 * platform accepted, so an older page does not resend it. The view is held weakly, and every
 * callback checks it for null.
 */
package com.velravik.video.message.presenter;

import android.content.Context;

import com.velravik.sdk.cloud.v5.CloudServiceInterface;
import com.velravik.sdk.cloud.v5.GetFreeServiceStateRequest;
import com.velravik.sdk.cloud.v5.GetFreeServiceStateResponse;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.message.v3.GetDevMsgListResult;
import com.velravik.sdk.platform.result.message.v3.SetDevMsgReadTimeResult;
import com.velravik.sdk.platform.service.MessageService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.cloud.CloudHelper;
import com.velravik.video.cloud.constant.AchieveType;
import com.velravik.video.cloud.constant.CloudDetailState;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.message.model.WarningMessage;
import com.velravik.video.message.view.WarningMessageViewInterface;
import com.momentum.video.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Alarm messages of one device, page by page. Messages are marked cloud-opened while the device's
 * cloud service runs, and the newest message shown sets the device's read time (red dot off).
 */
public class WarningMessagePresenterImpl implements WarningMessagePresenterInterface {

    private static final int PAGE_SIZE = 30;
    /**
     * The first page also takes messages stamped up to ten minutes ahead of the local clock.
     */
    private static final long CLOCK_MARGIN = 10 * 60 * 1000L;

    private WeakReference<WarningMessageViewInterface> mView;
    private Context mContext;
    /**
     * Set inside the flatMap and read in the subscriber, which runs after it on the main thread.
     */
    private DeviceCloudInfo mCloudInfo;
    /**
     * Starts false, so messages built before any cloud check succeeds are not marked cloud-opened.
     */
    private boolean mCloudOpened;
    /**
     * Starts at 0, so the first non-empty page always sends a read time.
     */
    private long mReadTime;

    public WarningMessagePresenterImpl(WarningMessageViewInterface view, Context context) {
        mView = new WeakReference<>(view);
        mContext = context;
    }

    @Override
    public void checkCloudInfo(final String deviceId) {
        // A device missing from the cache skips the cloud check; the first page loads with
        // mCloudOpened left as it was, and the view gets no cloud info.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            // At local time T ms this asks for 30 messages ending at T + 600000.
            loadWarningMessage(deviceId, System.currentTimeMillis() + CLOCK_MARGIN, PAGE_SIZE);
            return;
        }
        CloudHelper.getCloudInfoByDevice(device, AchieveType.NET_ONLY)
                .flatMap(new Func1<DeviceCloudInfo, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(DeviceCloudInfo info) {
                        mCloudInfo = info;
                        // The free service only matters to a device without any service.
                        return info.getCloudState() == CloudDetailState.NOT_OPEN ? checkFreeService() : Observable.just(false);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean freeServiceAvailable) {
                        CloudDetailState state = mCloudInfo.getCloudState();
                        // Only a running or near-expiry service counts as opened; every other
                        // state, NOT_OPEN included, sets false. This must happen before the load
                        // below, because the map there reads it for each message.
                        mCloudOpened = state == CloudDetailState.OPENED_NORMAL || state == CloudDetailState.NEAR_EXPIRE;
                        if (mView.get() != null) {
                            mView.get().onHandleCloudInfo(mCloudInfo, freeServiceAvailable);
                        }
                        loadWarningMessage(deviceId, System.currentTimeMillis() + CLOCK_MARGIN, PAGE_SIZE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Without the cloud state the messages still show, with no clips.
                        mCloudOpened = false;
                        loadWarningMessage(deviceId, System.currentTimeMillis() + CLOCK_MARGIN, PAGE_SIZE);
                    }
                });
    }

    private Observable<Boolean> checkFreeService() {
        // Asks the platform for the free service state on the io scheduler: a body with state 1
        // maps to true and a missing body to false. Any error becomes false, so this stream never
        // fails the cloud chain.
        return new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService()
                .getFreeServiceState(new GetFreeServiceStateRequest(13))
                .subscribeOn(Schedulers.io())
                .map(new Func1<GetFreeServiceStateResponse, Boolean>() {
                    @Override
                    public Boolean call(GetFreeServiceStateResponse response) {
                        return response.body != null && response.body.state == 1;
                    }
                })
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        return false;
                    }
                });
    }

    @Override
    public void loadWarningMessage(final String deviceId, long endTime, int size) {
        MessageService.getService().getDevMsgList(14, deviceId, endTime, size)
                .map(new Func1<GetDevMsgListResult, List<WarningMessage>>() {
                    @Override
                    public List<WarningMessage> call(GetDevMsgListResult result) {
                        // A null list from the platform yields an empty list, so the view always
                        // gets a non-null list, empty when nothing is left.
                        List<WarningMessage> messages = new ArrayList<>();
                        if (result.getPushMsgList() != null) {
                            for (PushMsg pushMsg : result.getPushMsgList()) {
                                // Each message takes mCloudOpened as it is when this map runs;
                                // later changes do not alter messages already built.
                                messages.add(new WarningMessage(pushMsg, mCloudOpened));
                            }
                        }
                        return messages;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<WarningMessage>>() {
                    @Override
                    public void call(List<WarningMessage> messages) {
                        // The first element is taken as the newest. Example: with mReadTime 1000,
                        // a page starting at 1500 sends 1500, and a later page starting at 900
                        // sends nothing. The view does not wait for that answer.
                        if (!messages.isEmpty() && messages.get(0).getUtcTime() > mReadTime) {
                            setReadTime(deviceId, messages.get(0).getUtcTime());
                        }
                        if (mView.get() != null) {
                            mView.get().onLoadWarningMessage(messages);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView.get() != null) {
                            // Platform errors show their own description; any other throwable,
                            // such as a network failure, shows a generic network error text.
                            mView.get().onHandleFailed(throwable instanceof PlatformApiError
                                    ? ((PlatformApiError) throwable).getErrorDescription()
                                    : mContext.getString(R.string.network_error0));
                        }
                    }
                });
    }

    /**
     * Messages up to readTime count as read; the result is not reported.
     */
    private void setReadTime(String deviceId, final long readTime) {
        // A failed request is ignored and leaves mReadTime unchanged, since it moves only on
        // success, so the next page with a newer first message sends again.
        MessageService.getService().setDevMsgReadTime(15, deviceId, readTime)
                .subscribe(new Action1<SetDevMsgReadTimeResult>() {
                    @Override
                    public void call(SetDevMsgReadTimeResult result) {
                        mReadTime = readTime;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
}
