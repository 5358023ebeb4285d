/*
 * Drives a hub's screen: it lists the sub devices paired to the hub and runs pairing mode.
 * loadDevice fetches the device list and then reports the cached devices whose hub id is this
 * hub's id. startAddSubDev switches pairing on, sets mAdding and polls the hub's pairing state
 * every 3 s until the hub reports STOP. The view then calls stopAddSubDev, which cancels polling,
 * switches pairing off and reloads the list. Every view callback arrives on the main thread.
 */
package com.velravik.video.hub.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.hub.HubFunc;
import com.velravik.sdk.iotdevice.func.hub.MakePairState;
import com.velravik.sdk.iotdevice.func.hub.result.ControlMakePairResult;
import com.velravik.sdk.iotdevice.func.hub.result.ObtainMakePairStateResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.hub.view.IHubDeviceView;
import com.velravik.video.hub.view.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HubDevicePresenter implements IHubDevicePresenter {

    private IHubDeviceView mView;
    private Device mHubDevice;
    private HubFunc mFunc;
    /**
     * True from a successful pairing start until stopAddSubDev runs; while false, stopAddSubDev
     * does nothing.
     */
    private boolean mAdding;
    /**
     * Polling of the pairing state; it is cancelled by stopAddSubDev or ends itself when STOP
     * arrives.
     */
    private Subscription mPairStateSubscription;

    public HubDevicePresenter(IHubDeviceView view, Device hubDevice) {
        mView = view;
        mHubDevice = hubDevice;
        // HubFunc is bound to the hub once here, and every pairing call goes through it.
        mFunc = new HubFunc();
        try {
            mFunc.install(hubDevice);
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadDevice() {
        // Asks for page 1 with the largest page size. The reply itself is not read; the list shown
        // comes from DeviceCache once a result arrives.
        Velravik.get().getPlatformDeviceService().getDeviceList(1101, 1, Integer.MAX_VALUE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetDeviceListResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // the cached list is still worth showing
                        mView.onLoadSubDeviceList(getSubDevices());
                    }

                    @Override
                    public void onNext(GetDeviceListResult result) {
                        mView.onLoadSubDeviceList(getSubDevices());
                    }
                });
    }

    private List<Device> getSubDevices() {
        List<Device> subDevices = new ArrayList<>();
        // Without a hub the list is empty.
        if (mHubDevice == null) {
            return subDevices;
        }
        for (Device device : DeviceCache.getInstance().getAllDevices()) {
            // A device counts when it is a sub device and its hub id equals this hub's id.
            if (DeviceHelper.isSubDevice(device) && mHubDevice.getDeviceId().equals(device.getHubDeviceId())) {
                subDevices.add(device);
            }
        }
        return subDevices;
    }

    @Override
    public void startAddSubDev() {
        mFunc.controlMakePair(1102, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ControlMakePairResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // the view closes its pairing dialog and returns to "add"
                        mView.onStartAddSubDevice(Result.FAIL);
                        mView.onMakePairState(MakePairState.STOP);
                        mView.onStopAddSubDevice(Result.FAIL);
                    }

                    @Override
                    public void onNext(ControlMakePairResult result) {
                        // Set before polling starts so a later stopAddSubDev can act.
                        mAdding = true;
                        mView.onStartAddSubDevice(Result.SUCCESS);
                        pollPairState();
                    }
                });
    }

    /**
     * Every 3 s until the hub stops pairing; the view then ends adding through stopAddSubDev,
     * which reloads the list with the sub devices paired.
     */
    private void pollPairState() {
        // The first query goes out 3 s after start. flatMap lets one query run past the next tick,
        // so two can be in flight when the hub answers slowly.
        mPairStateSubscription = Observable.interval(3, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<ObtainMakePairStateResult>>() {
                    @Override
                    public Observable<ObtainMakePairStateResult> call(Long tick) {
                        return mFunc.obtainMakePairState(1103);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ObtainMakePairStateResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the polling for good; the view is told STOP so it can end
                        // adding.
                        mView.onMakePairState(MakePairState.STOP);
                    }

                    @Override
                    public void onNext(ObtainMakePairStateResult result) {
                        MakePairState state = result.getMakePairState();
                        // Unsubscribing before the view hears STOP means no further query is sent,
                        // whatever the view does in its callback.
                        if (state == MakePairState.STOP) {
                            unsubscribe();
                        }
                        mView.onMakePairState(state);
                    }
                });
    }

    @Override
    public void stopAddSubDev() {
        // A second call, or a call without a successful start, returns here.
        if (!mAdding) {
            return;
        }
        // Cleared before the request, so after a failed switch-off mAdding is still false and a
        // later call returns at once.
        mAdding = false;
        // Polling is cancelled first, so no pairing state reaches the view once stopping has
        // begun.
        if (mPairStateSubscription != null) {
            mPairStateSubscription.unsubscribe();
            mPairStateSubscription = null;
        }
        mFunc.controlMakePair(1104, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ControlMakePairResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onStopAddSubDevice(Result.FAIL);
                    }

                    @Override
                    public void onNext(ControlMakePairResult result) {
                        mView.onStopAddSubDevice(Result.SUCCESS);
                        // On success the list is reloaded so that sub devices paired in this
                        // session appear.
                        loadDevice();
                    }
                });
    }
}
