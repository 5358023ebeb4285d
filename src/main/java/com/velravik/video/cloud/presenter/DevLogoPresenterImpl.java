/*
 * Fetches base info for a list of device IDs and tells the view when the fetch succeeds. The
 * request runs on an RxJava IO thread, the callbacks run on the Android main thread, and the
 * returned result itself is not read.
 */
package com.velravik.video.cloud.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;
import com.velravik.video.cloud.view.IDevLogoView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DevLogoPresenterImpl implements IDevLogoPresenter {

    private IDevLogoView mView;

    public DevLogoPresenterImpl(IDevLogoView view) {
        this.mView = view;
    }

    @Override
    public void loadDevicesLogo(List<String> devIDList) {
        Velravik.get().getPlatformDeviceInfoService().getDeviceBaseInfoV4(0, devIDList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceBaseInfoResultV4>() {
                    @Override
                    public void call(DeviceBaseInfoResultV4 deviceBaseInfoResultV4) {
                        // The view may have been cleared, so it is checked before the success
                        // callback.
                        if(mView != null) mView.onGetDevsLogoOver();
                    }
                }, new Action1<Throwable>() {
                    // Supplying an error consumer keeps RxJava 1 from raising
                    // OnErrorNotImplementedException when the request fails; the error is then
                    // dropped without reaching the view.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
