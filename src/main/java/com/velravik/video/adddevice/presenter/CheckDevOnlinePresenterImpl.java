/*
 * Waits for a newly configured device to come online using two timers: a 0 to 100 progress counter
 * that ticks once per second, and a status poll of the platform. If a poll sees any state other
 * than OFFLINE, the view is told the device is online and polling stops. If the counter reaches
 * 100 first, polling stops and the view is told the device failed to come online. Both streams
 * deliver on the main thread and use the device ID given to the constructor. Each stop method
 * cancels only its own subscription, so the progress counter keeps running until stopProgress is
 * called.
 */
package com.velravik.video.adddevice.presenter;

import android.content.Context;

import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.adddevice.model.CheckDevStatusModelImpl;
import com.velravik.video.adddevice.model.ICheckDevStatusModel;
import com.velravik.video.adddevice.view.ICheckDevOnlineView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 检测设备是否联网界面-check device online presenter impl
 */
public class CheckDevOnlinePresenterImpl implements ICheckDevOnlinePresenter {
    private static final String TAG = CheckDevOnlinePresenterImpl.class.getSimpleName();
    private Context mContext;
    private ICheckDevOnlineView mView;
    private ICheckDevStatusModel mCheckStatusModel;


    /**
     * Kept so that stopProgress and stopCheckOnlineStatus can cancel the matching stream. Each
     * start call replaces the stored subscription.
     */
    private Subscription mProcessSubscrip;
    private Subscription mCheckSubscrip;
    /**
     * Fixed at construction and used for every status query and every online or failure callback.
     */
    private final String mDeviceId;

    public CheckDevOnlinePresenterImpl(Context context, ICheckDevOnlineView view, String deviceId) {
        this.mContext = context;
        this.mView = view;
        this.mDeviceId = deviceId;
        mCheckStatusModel = new CheckDevStatusModelImpl();
    }


    /**
     * Start 0-100 progress.
     * 开启0-100搜索进度
     */
    @Override
    public void startProgress() {
        // range(0, 101) emits 0 through 100. concatMap sleeps one second on the io thread before
        // each value and keeps them in order, so 100 arrives after about 101 seconds.
        mProcessSubscrip = Observable.range(0, 101)
                .concatMap(new Func1<Integer, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Integer progress) {
                        try {
                            // On interrupt the stack trace is printed and the value is emitted
                            // without the full one-second wait.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return Observable.just(progress);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer progress) {
                        // 100 acts as the timeout: it ends polling and reports failure instead of
                        // showing progress. Values 0 to 99 are passed to onDevOnlineProgress.
                        if (progress == 100) {
                            // 搜索完成
                            stopCheckOnlineStatus();

                            if (mView != null) {
                                mView.onDevOnlineFailed(mDeviceId);
                            }
                        } else {
                            if (mView != null) {
                                mView.onDevOnlineProgress(progress);
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }, new Action0() {
                    // Runs only after value 100 has been delivered and the range completes.
                    // Cancelling through stopProgress does not reach here.
                    @Override
                    public void call() {
                        LogUtil.d(TAG, "stop progress");
                    }
                });

    }

    /**
     * Stop  0-100 progress
     * 停止0 - 100 progress
     */
    @Override
    public void stopProgress() {
        if (mProcessSubscrip != null) {
            if (!mProcessSubscrip.isUnsubscribed()) {
                mProcessSubscrip.unsubscribe();
            }

        }
    }

    /**
     * Start check device online: first after 2s, then every 6s.
     */
    @Override
    public void startCheckOnlineStatus(final String deviceId) {
        // With a 2000 ms first delay and a 6000 ms period, checks run at 2, 8, 14 and so on
        // seconds, about 17 of them before the 101-second progress timeout.
        mCheckSubscrip = Observable.interval(2000, 6000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<DeviceAddedOnlineInfoV4>>() {
                    @Override
                    public Observable<DeviceAddedOnlineInfoV4> call(Long aLong) {
                        // Queries mDeviceId from the constructor, not the method argument.
                        // A failed check is skipped, so polling goes on until the timeout.
                        return mCheckStatusModel.checkDeviceState(mDeviceId)
                                .onErrorResumeNext(Observable.<DeviceAddedOnlineInfoV4>empty());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceAddedOnlineInfoV4>() {
                    @Override
                    public void call(DeviceAddedOnlineInfoV4 deviceAddedOnlineInfoV4) {
                        OnlineType onlineType = deviceAddedOnlineInfoV4.getOnlineType();
                        // OFFLINE is the only state treated as not yet online. OTHER, or any other
                        // value, ends the wait as a success.
                        if (onlineType != OnlineType.OFFLINE) {
                            if (mView != null) {
                                mView.onDevIsOnline(mDeviceId);
                            }
                            stopCheckOnlineStatus();
                        }
                    }
                }, new Action1<Throwable>() {
                    // An error that reaches here ends the poll without telling the view.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Stop check device online time.
     */
    @Override
    public void stopCheckOnlineStatus() {
        // Calling this again, or before startCheckOnlineStatus, does nothing.
        if (mCheckSubscrip != null) {
            if (!mCheckSubscrip.isUnsubscribed()) {
                mCheckSubscrip.unsubscribe();
            }
        }
    }
}
