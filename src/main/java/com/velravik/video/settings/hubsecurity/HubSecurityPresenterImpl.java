/*
 * Bridges a hub's guard mode between the SDK's hub function and a view. The constructor attaches a
 * HubFunc to the given device. Each public method then starts an RxJava request, moves its result
 * to the Android main thread, and reports back to the view if one was given. Reading the mode
 * hands the GuardModel to the view. Setting it only signals completion, and a failed set shows a
 * toast.
 */
package com.velravik.video.settings.hubsecurity;

import app.VelravikApplication;

import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.hub.GuardModel;
import com.velravik.sdk.iotdevice.func.hub.HubFunc;
import com.velravik.sdk.iotdevice.func.hub.result.ControlGuardModelResult;
import com.velravik.sdk.iotdevice.func.hub.result.ObtainGuardModelResult;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.util.ToastUtil;
import com.momentum.video.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HubSecurityPresenterImpl implements HubSecurityPresenter {

    private HubSecurityView hubSecurityView;
    private HubFunc mFunc;
    /**
     * Kept only to pass to install; the other methods go through mFunc.
     */
    private Device mHubDevice;

    public HubSecurityPresenterImpl(HubSecurityView hubSecurityView, Device hubDev) {
        this.hubSecurityView = hubSecurityView;
        mHubDevice = hubDev;
        mFunc = new HubFunc();
        // If the device does not support the hub function, install throws and the exception is
        // only printed, so construction still succeeds.
        try {
            mFunc.install(mHubDevice);
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void obtainGuardModel() {
        // observeOn moves delivery to the main thread, so the view callback may touch widgets.
        mFunc.obtainGuardModel(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ObtainGuardModelResult>() {
                    @Override
                    public void call(ObtainGuardModelResult obtainGuardModelResult) {
                        // The null check lets a presenter built with a null view still run
                        // requests without failing on the reply.
                        if (hubSecurityView != null) {
                            hubSecurityView.onObtainGuardModel(obtainGuardModelResult.getGuardModel());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void controlGuardMode(GuardModel model) {
        mFunc.controlGuardMode(1, model)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ControlGuardModelResult>() {
                    @Override
                    public void call(ControlGuardModelResult controlGuardModelResult) {
                        if(hubSecurityView != null) {
                            hubSecurityView.onControlGuardMode();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The toast uses the application-wide context rather than the view, so it
                        // shows even when no view was passed.
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.set_security_fail);
                    }
                });
    }
}
