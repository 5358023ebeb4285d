/*
 * Drives the add-device screen. It checks the alias and asks the model to register the device, and
 * preRreshDeviceList then reloads the platform device list. Results come back on the Android main
 * thread, and each callback reaches the view only when it is non-null. Progress is shown before
 * the add request. It is hidden when the add fails or when the list refresh ends, whichever way
 * the refresh goes.
 */
package com.velravik.video.adddevice.presenter;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.device.AddDeviceResult;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.adddevice.model.AddDeviceModelImpl;
import com.velravik.video.adddevice.model.IAddDevModel;
import com.velravik.video.adddevice.view.IAddDeviceView;
import com.momentum.video.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 添加设备界面-device add presenter.
 */
public class AddDevicePresenterImpl implements IAddDevicePresenter {
    /**
     * Receives every callback. It may be null, and each call on it in this class is guarded.
     */
    private IAddDeviceView mView;
    private IAddDevModel mModel;

    public AddDevicePresenterImpl(IAddDeviceView view) {
        this.mView = view;
        // Created here, so this presenter always works through AddDeviceModelImpl.
        mModel = new AddDeviceModelImpl();
    }

    /**
     * 添加设备
     *
     * @param deviceId    添加设备的ID
     * @param deviceAlias 添加设备的别名
     */
    @Override
    public void addDevice(String deviceId, String deviceAlias) {

        // A null or empty alias stops here, because verifyDeviceAlias has already reported it to
        // the view. In that case no request is sent and no progress is shown. The device ID is not
        // checked in this method.
        if (verifyDeviceAlias(deviceAlias)) {
            if (mView != null) {
                mView.onShowProgress();
            }
            mModel.addDevice(deviceId, deviceAlias)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<AddDeviceResult>() {
                        // Progress stays visible on success; preRreshDeviceList hides it when its
                        // list request ends, on either outcome.
                        @Override
                        public void call(AddDeviceResult addDeviceResult) {
                            if (mView != null) {
                                mView.onAddDevSuccess();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (mView != null) {
                                mView.onHideProgress();
                            }
                            // Only a PlatformApiError carries a description that is shown to the
                            // user. Any other error just hides the progress.
                            if (throwable instanceof PlatformApiError) {
                                if (mView != null) {
                                    mView.onAddDevFailed(((PlatformApiError) throwable).getErrorDescription());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Verify device alias 验证别名是否合法
     *
     * @param alias 待验证的别名
     * @return true代表合法，false代表非法
     */
    @Override
    public boolean verifyDeviceAlias(String alias) {
        boolean isAlias = true;
        // TextUtils.isEmpty rejects only null and zero length, so an alias made of a single space
        // passes and the method returns true.
        if (TextUtils.isEmpty(alias)) {
            isAlias = false;
            if (mView != null) {
                mView.onDevNameIllegal(R.string.device_alias_can_not_be_null);
            }

        }
        return isAlias;
    }

    @Override
    public void preRreshDeviceList() {
        // Runs separately from addDevice. Whichever way the list request ends, the view is told
        // the outcome and progress is hidden.
        Velravik.get()
                .getPlatformDeviceService()
                .getDeviceList(1, 1, Integer.MAX_VALUE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDeviceListResult>() {
                    @Override
                    public void call(GetDeviceListResult getDeviceListResult) {
                        if (mView != null) {
                            mView.preRefreshDevListSuccess();
                            mView.onHideProgress();
                        }

                    }
                }, new Action1<Throwable>() {
                    // The device is added either way, so the view moves on and hides progress;
                    // on failure it asks the main page to load the list from the platform.
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.preRefreshDevListFailed();
                            mView.onHideProgress();
                        }
                    }
                });

    }
}
