/*
 * Sends restart, SD-format and reset commands to a device and reports the outcome to a view. Each
 * command method first looks up the device in the shared device cache. It then builds a request
 * carrying the channel number, shows loading, sends the command through the SDK and observes the
 * result on the Android main thread. A response hides loading and calls that command's success
 * callback on the view. An error hides loading and passes the exception message to showError. If
 * the cache has no device for the ID, the method does nothing and the view hears nothing.
 */
package com.velravik.video.settings.init.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DeviceRebootRequest;
import com.velravik.sdk.device.service.request.DeviceResetRequest;
import com.velravik.sdk.device.service.request.SdFormatRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.settings.init.InitDeviceView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class InitDevicePresenterImpl implements InitDevicePresenter {

    /**
     * Package-private and not final; the result callbacks skip all view updates when it is null.
     */
    InitDeviceView view;

    public InitDevicePresenterImpl(InitDeviceView view) {
        this.view = view;
    }

    @Override
    public void restartDevice(String deviceId, int channelNum) {
        // A device missing from the cache makes this method return silently, with no loading
        // indicator and no error shown.
        Device device = getDevice(deviceId);
        if (device != null) {
            DeviceRebootRequest request = new DeviceRebootRequest();
            request.setCh_no(channelNum);
            // Shown before the command is sent; only onNext or onError hides it, since onCompleted
            // does nothing.
            view.showLoading();
            // observeOn moves the subscriber callbacks onto the main thread, where Android
            // requires view updates to run.
            Velravik.get().getDeviceSdk().command().deviceReboot(device.getCmdDeviceInfo(), request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseCmdResponse>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                view.hideLoading();
                                view.showError(e.getMessage());
                            }

                        }

                        @Override
                        public void onNext(BaseCmdResponse s) {
                            if (view != null) {
                                view.hideLoading();
                                view.onRestartSucc();
                            }
                        }
                    });
        }
    }

    /**
     * Returns null when the shared cache holds no device for the ID, and each command method
     * checks for that.
     */
    private Device getDevice(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        return device;
    }

    @Override
    public void formatSd(String deviceId, int channelNum) {
        Device device = getDevice(deviceId);
        if (device != null) {
            // Same flow as restartDevice, but with an SD format request and onFormatSDSucc on
            // success.
            SdFormatRequest request = new SdFormatRequest();
            request.setCh_no(channelNum);
            view.showLoading();
            Velravik.get().getDeviceSdk()
                    .command()
                    .sdFormat(device.getCmdDeviceInfo(), request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseCmdResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                view.hideLoading();
                                view.showError(e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(BaseCmdResponse baseStringResponse) {
                            if (view != null) {
                                view.hideLoading();
                                view.onFormatSDSucc();
                            }
                        }
                    });
        }
    }

    @Override
    public void reset(String deviceId, int channelNum) {
        Device device = getDevice(deviceId);
        if (device != null) {
            // Same flow again, with a reset request and onResetSucc on success.
            DeviceResetRequest request = new DeviceResetRequest();
            request.setCh_no(channelNum);
            view.showLoading();
            Velravik.get().getDeviceSdk().command().deviceReset(device.getCmdDeviceInfo(), request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseCmdResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                view.hideLoading();
                                view.showError((e.getMessage()));
                            }
                        }

                        @Override
                        public void onNext(BaseCmdResponse baseStringResponse) {
                            if (view != null) {
                                view.hideLoading();
                                view.onResetSucc();
                            }
                        }
                    });
        }
    }
}
