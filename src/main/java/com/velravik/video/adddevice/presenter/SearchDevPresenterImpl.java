/*
 * Finds devices on the local network through two channels at once, the device SDK's local search
 * and DanaSmartLink, and gathers their IDs in the shared DevInfoEntityCache singleton. Both search
 * callbacks only add a bare entity for each new ID. A separate poll every 10 seconds sends the
 * whole cached list to the query model, merges the answers back into the cache, sorts it and hands
 * it to the view. startSearchDevice registers this object and starts everything, and
 * stopSearchDevice undoes each step and cancels the poll, so the two are meant to be called in
 * pairs.
 */
package com.velravik.video.adddevice.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.LocalDevice;
import com.velravik.sdk.device.callback.OnLocalSearchCallback;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.adddevice.entity.DeviceInfoEntity;
import com.velravik.video.adddevice.model.IQueryDevInfoModel;
import com.velravik.video.adddevice.model.QueryDevModelImpl;
import com.velravik.video.adddevice.util.DevInfoEntityCache;
import com.velravik.video.adddevice.view.ISearchDevView;
import com.velravik.video.jni.DanaSmartLink;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Search device presenter impl.
 */
public class SearchDevPresenterImpl implements ISearchDevPresenter, OnLocalSearchCallback, DanaSmartLink.SearchCallbackListener {
    private static final String TAG = SearchDevPresenterImpl.class.getSimpleName();
    /**
     * Null when the object is built with the no-argument constructor; then no query poll is
     * started.
     */
    private ISearchDevView mView;
    /**
     * Set only by the one-argument constructor. queryDeviceInfo calls it on every poll.
     */
    private IQueryDevInfoModel mQueryModel;

    /**
     * The current query poll. It is replaced each time queryDeviceInfo restarts after an error,
     * and stopSearchDevice cancels whichever one is stored.
     */
    private Subscription mOnSearchDeviceInfoResultBack;

    /**
     * Written by start and stop. Being volatile, a read from any thread sees the latest write.
     */
    private volatile boolean mIsSearching = false;

    public SearchDevPresenterImpl() {

    }

    public SearchDevPresenterImpl(ISearchDevView view) {
        mView = view;
        mQueryModel = new QueryDevModelImpl();
    }

    /**
     * Start search device.
     * 开始搜索局域网内设备
     */
    @Override
    public void startSearchDevice() {
        setIsSearching(true);
        SdkManager sdk = Velravik.get().getDeviceSdk();
        // Makes this object the receiver of onDeviceSearched for the SDK search started on the
        // next line.
        sdk.cbDispatcher().searchDispatcher().register(this);
        sdk.command().startSearchLocalDevice();
        DanaSmartLink.getInstance().startSearchDevices(this);

        // The query poll depends on the view. Without one, IDs are still collected in the cache
        // but are never queried.
        if (mView != null) {
            mView.onStartSearchingDevice();
            queryDeviceInfo();
        }
    }

    /**
     * Stop search device
     * 停止搜索局域网内设备
     */
    @Override
    public void stopSearchDevice() {
        setIsSearching(false);
        SdkManager sdk = Velravik.get().getDeviceSdk();
        sdk.cbDispatcher().searchDispatcher().unregister();
        sdk.command().stopSearchLocalDevice();
        DanaSmartLink.getInstance().stopSearchDevices();
        // 停止设备信息查询
        if (mOnSearchDeviceInfoResultBack != null) {
            if (!mOnSearchDeviceInfoResultBack.isUnsubscribed()) {
                mOnSearchDeviceInfoResultBack.unsubscribe();
            }
        }
        if (mView != null) {
            mView.onStopSearchingDevice();
        }
    }

    /**
     * Search device result call back.
     * 回调返回搜索到的设备
     */
    @Override
    public void onDeviceSearched(int code, LocalDevice searchDevice) {
        // An ID already in the cache is left untouched, so repeated hits for the same device do
        // not reset info already queried for it. The code argument is not examined.
        DeviceInfoEntity devInfoEntity = DevInfoEntityCache.getInstance().getDeviceInfoEntity(searchDevice.getDevice_id());
        if (devInfoEntity == null) {
            devInfoEntity = new DeviceInfoEntity();
            devInfoEntity.setDeviceId(searchDevice.getDevice_id());
            DevInfoEntityCache.getInstance()
                    .updateDevInfo(devInfoEntity);
        }
        LogUtil.d(TAG, "onDeviceSearched: deviceId = " + searchDevice.getDevice_id());
    }

    /**
     * Query 搜索到的设备信息
     * Time delay default 10s
     */
    public void queryDeviceInfo() {
        LogUtil.d(TAG, "queryDeviceInfo");
        // An initial delay of 0 and a period of 10000 ms run the first query at once, then every
        // 10 s (0, 10, 20 and so on). Because this uses flatMap, a query that takes longer than 10
        // s can overlap with the next one.
        mOnSearchDeviceInfoResultBack = Observable.interval(0, 10000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<List<DeviceInfoEntity>>>() {
                    @Override
                    public Observable<List<DeviceInfoEntity>> call(Long aLong) {
                        LogUtil.d(TAG, "onSearchDeviceInfoResultBack flatMap");
                        // Each round sends every cached entity, including ones queried before.
                        return mQueryModel.obtainDeviceInfos(DevInfoEntityCache.getInstance().getDeviceInfoEntityList());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DeviceInfoEntity>>() {
                    @Override
                    public void call(List<DeviceInfoEntity> searchDeviceInfoEntities) {
                        if (mView != null) {
                            LogUtil.d(TAG, "onSearchDeviceInfoResultBack");
                            // The view gets the full sorted cache list, not only the entities in
                            // this answer.
                            DevInfoEntityCache.getInstance().updateSearchDevList(searchDeviceInfoEntities);
                            List<DeviceInfoEntity> deviceInfoEntityList = DevInfoEntityCache.getInstance().getDeviceInfoEntityList();
                            DevInfoEntityCache.getInstance().sortList(deviceInfoEntityList);
                            mView.onSearchDeviceInfoResultBack(deviceInfoEntityList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.d(TAG, "onSearchDeviceInfoResultBack throwable");
                        // After an error the poll starts again with an immediate query and keeps
                        // running until stopSearchDevice cancels it.
                        queryDeviceInfo();
                    }
                });
    }

    private void setIsSearching(boolean isSearching) {
        this.mIsSearching = isSearching;
    }

    private boolean isIsSearching() {
        return mIsSearching;
    }

    @Override
    public void onSearchCallback(String deviceId) {
        // Applies the same insert-if-absent rule as onDeviceSearched, for IDs reported by
        // DanaSmartLink.
        DeviceInfoEntity devInfoEntity = DevInfoEntityCache.getInstance().getDeviceInfoEntity(deviceId);
        if (devInfoEntity == null) {
            devInfoEntity = new DeviceInfoEntity();
            devInfoEntity.setDeviceId(deviceId);
            DevInfoEntityCache.getInstance()
                    .updateDevInfo(devInfoEntity);
        }
        LogUtil.d("iotDevSearch", "onSearchCallback: deviceId = " + deviceId);

    }

    /**
     * DanaSmartLink search errors are ignored; the SDK search and the query poll keep running.
     */
    @Override
    public void onSearchError() {

    }
}
