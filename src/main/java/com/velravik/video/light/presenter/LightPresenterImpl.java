/*
 * Sits between LightView and LightModelImpl. Each action subscribes to one model Observable and
 * forwards the emitted value to the matching view callback on the main thread. loadData chains
 * three reads, so each starts only after the previous one succeeded, and the first failure stops
 * the chain and reports an error. mPowerStatus keeps the last known power state, which
 * setPowerOnOff needs to pick the opposite.
 */
package com.velravik.video.light.presenter;

import com.velravik.sdk.iotdevice.func.smartlight.LightColorTheme;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.LightColor;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.light.LightView;
import com.velravik.video.light.model.LightModelImpl;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LightPresenterImpl implements LightPresenter {

    private LightModelImpl mModel;
    private LightView mView;
    /**
     * Null until loadData reads the power state or a toggle succeeds. It is written only in
     * subscriber callbacks, which run on the main thread.
     */
    private PowerStatus mPowerStatus;

    public LightPresenterImpl(LightModelImpl model, LightView view) {
        mModel = model;
        mView = view;
    }

    @Override
    public void loadData(final String deviceId) {
        Device device = mModel.getDevice(deviceId);
        // For an unknown device the view is left untouched, with no loading indicator and no
        // error.
        if (device == null) {
            return;
        }
        mView.onGetTitle(device.getAlias());
        mView.onGetDeviceIsMine(DeviceHelper.isMyDevice(device));
        // The result is unused; the call attaches a LightExtendData to the device if it has none.
        mModel.getExtendData(device);
        // An offline light skips all device reads. showLoading is never called on this path, so no
        // hideLoading is needed.
        if (device.getOnlineType() != OnlineType.ONLINE) {
            mView.showOffline();
            return;
        }
        mView.showLoading();
        // colour and brightness first, power last: power decides whether the colour shows
        subscribe(mModel.getColor(deviceId), new Action1<LightColor>() {
            @Override
            public void call(LightColor color) {
                mView.onGetColor(color);
                subscribe(mModel.getBrightness(deviceId), new Action1<Long>() {
                    @Override
                    public void call(Long brightness) {
                        mView.onGetBrightness(brightness);
                        subscribe(mModel.getPowerStatus(deviceId), new Action1<PowerStatus>() {
                            @Override
                            public void call(PowerStatus powerStatus) {
                                mPowerStatus = powerStatus;
                                // hideLoading comes only after the last of the three reads, so the
                                // indicator covers the whole chain. An error at any step hides it
                                // in onError instead.
                                mView.hideLoading();
                                mView.onGetPowerStatus(powerStatus);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void checkSupportTimeTask(String deviceId) {
        subscribe(mModel.isSupportTimeTask(deviceId), new Action1<Boolean>() {
            @Override
            public void call(Boolean support) {
                mView.onGetSupportTimeTask(support);
            }
        });
    }

    @Override
    public void setBrightness(String deviceId, int brightness) {
        subscribe(mModel.setBrightness(deviceId, brightness), new Action1<Long>() {
            @Override
            public void call(Long brightness) {
                mView.onGetBrightness(brightness);
            }
        });
    }

    @Override
    public void setPowerOnOff(String deviceId) {
        // Any state other than ON sends ON, including null before loadData has finished. So OFF
        // gives ON, and ON gives OFF.
        PowerStatus powerStatus = mPowerStatus == PowerStatus.ON ? PowerStatus.OFF : PowerStatus.ON;
        subscribe(mModel.setPowerStatus(deviceId, powerStatus), new Action1<PowerStatus>() {
            @Override
            public void call(PowerStatus powerStatus) {
                // The stored state changes only after the light accepted the command, so after a
                // failed toggle the next tap sends the same value again.
                mPowerStatus = powerStatus;
                mView.onGetPowerStatus(powerStatus);
            }
        });
    }

    @Override
    public void setColorTheme(String deviceId, LightColorTheme colorTheme) {
        subscribe(mModel.setColorTheme(deviceId, colorTheme), new Action1<LightColorTheme>() {
            @Override
            public void call(LightColorTheme colorTheme) {
                mView.onGetColorTheme(colorTheme);
            }
        });
    }

    @Override
    public void setLightColor(String deviceId, int color) {
        subscribe(mModel.setColor(deviceId, color), new Action1<LightColor>() {
            @Override
            public void call(LightColor color) {
                mView.onGetColor(color);
            }
        });
    }

    /**
     * Runs the call off the main thread and hands its value to onNext there; a failure goes to
     * the view's error.
     */
    private <T> void subscribe(Observable<T> observable, final Action1<T> onNext) {
        // subscribeOn runs the model's work on the io scheduler. observeOn returns the results to
        // the main thread, so every view call happens there.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // hideLoading runs on every error, even for calls that never showed
                        // loading.
                        mView.hideLoading();
                        mView.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(T t) {
                        onNext.call(t);
                    }
                });
    }
}
