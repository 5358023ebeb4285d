/*
 * Drives a power-frequency settings screen: it reads the current value through the model and
 * writes a new one with a device SDK command. Both paths show loading first, then observe results
 * on the Android main thread. There, one callback hides loading and hands the view either the
 * value, a success notice or the error message. Every callback checks the view for null before
 * touching it.
 */
package com.velravik.video.settings.powerfreq.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.PowerFrequency;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetPowerFreqRequest;
import com.velravik.sdk.device.service.response.GetPowerFreqResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.settings.powerfreq.PowerFreqView;
import com.velravik.video.settings.powerfreq.model.PowerFreqModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PowerFreqPresenterImpl implements PowerFreqPresenter {
    PowerFreqModel model;
    PowerFreqView  view;

    public PowerFreqPresenterImpl(PowerFreqModel model, PowerFreqView view) {
        this.model = model;
        this.view = view;
    }


    @Override
    public void loadData(String deviID) {
        // Loading is shown before subscribing, so each outcome has to hide it. onCompleted does
        // nothing because onNext or onError has already done so.
        view.showLoading();
        model.getPowerFreq(deviID).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetPowerFreqResponse>() {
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
            public void onNext(GetPowerFreqResponse getPowerFreqResponse) {
                if (view != null) {
                    view.hideLoading();
                    view.onGetPowerFreq(getPowerFreqResponse.getFreq());
                }
            }
        });
    }

    @Override
    public void setPowerFreq(String mDeivceId, PowerFrequency pw) {
        // The device comes from the model. If it is null, no request is sent and loading is never
        // shown, so the view gets no callback at all.
        Device device = model.getDevice(mDeivceId);
        if(device != null){
            SetPowerFreqRequest request = new SetPowerFreqRequest();
            // The channel number is fixed at 1, and only the frequency comes from the caller.
            request.setCh_no(1);
            request.setFreq(pw);
            view.showLoading();
            Velravik.get().getDeviceSdk().command()
                    .setPowerFreq(device.getCmdDeviceInfo(), request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseCmdResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if(view != null){
                                view.hideLoading();
                                view.showError(e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(BaseCmdResponse response) {
                            if(view != null){
                                view.hideLoading();
                                view.onSetPowerfreqSucc();
                            }
                        }
                    });
        }
    }
}
