/*
 * Builds an entity holding only the device id, lets the model fill it in, and hands the result to
 * the view on the main thread. Each call starts its own independent query, and a failed query
 * leaves the view untouched.
 */
package com.velravik.video.adddevice.presenter;

import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.adddevice.entity.DeviceInfoEntity;
import com.velravik.video.adddevice.model.IQueryDevInfoModel;
import com.velravik.video.adddevice.model.QueryDevModelImpl;
import com.velravik.video.adddevice.view.IQueryDevInfoView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Queries model, company and photo of one device for the connect and owned-by-other screens.
 */
public class QueryDevInfoPresenterImpl implements IQueyDevInfoPresenter {
    private static final String TAG = QueryDevInfoPresenterImpl.class.getSimpleName();
    private IQueryDevInfoView mView;
    private IQueryDevInfoModel mModel;

    public QueryDevInfoPresenterImpl(IQueryDevInfoView view) {
        this.mView = view;
        mModel = new QueryDevModelImpl();
    }

    @Override
    public void queryDevInfo(String deviceId) {
        DeviceInfoEntity entity = new DeviceInfoEntity();
        entity.setDeviceId(deviceId);
        mModel.obtainDeviceInfo(entity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceInfoEntity>() {
                    @Override
                    public void call(DeviceInfoEntity deviceInfoEntity) {
                        // Nothing in this class clears mView after the constructor, so this check
                        // only guards against a null view passed in at construction.
                        if (mView != null) {
                            mView.onQueryDevInfo(deviceInfoEntity);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The screens keep their defaults when the info cannot be had.
                        LogUtil.d(TAG, "queryDevInfo failed: " + throwable);
                    }
                });
    }
}
