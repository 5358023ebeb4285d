/*
 * Backs a device settings screen. Each method starts a query or command through the model, the
 * device cache or the device SDK, observes the result on the Android main thread and hands it to
 * the view. Deletion chooses among owned, owned-sub and shared-device requests, while setAlarm
 * only edits a comma-ended id list kept in preferences. obtainSN and obtainNightMode rely on
 * baseFunc, which only installDevice assigns, so installDevice must be called before them. Several
 * error callbacks are empty, so those failures leave the view unchanged.
 */
package com.velravik.video.settings.presenter;

import android.util.Log;

import app.VelravikApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.base.result.ObtainNightModeSwitchResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainSnResult;
import com.velravik.sdk.iotdevice.func.hub.HubFunc;
import com.velravik.sdk.iotdevice.func.hub.result.DeleteSubDeviceResult;
import com.velravik.sdk.iotdevice.func.smartcurtain.result.ControlInitCurtainResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.TemperatureExtendData;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.device.DeleteDeviceResult;
import com.velravik.sdk.platform.result.device.DeleteOtherSharedDev;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.preference.GlobalPrefs;
import com.velravik.video.settings.SettingView;
import com.velravik.video.settings.model.SettingModel;
import com.momentum.video.R;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SettingPresenterImpl implements SettingPresenter {
    SettingModel model;
    SettingView  view;
    /**
     * Assigned only in installDevice, and null until then.
     */
    private BaseFunc  baseFunc;
    /**
     * Holds the last alarm response received by loadSecurityState. It is stored only while a view
     * is attached.
     */
    GetAlarmResponse alarmInfo;


    public SettingPresenterImpl(SettingModel model, SettingView view) {
        this.model = model;
        this.view = view;
    }

    /**
     * Wraps the device in a BaseFunc created for ProductType.SYLPH whose install simply defers to
     * the base class. If install throws NotSupportFuncException, the trace is printed and baseFunc
     * stays assigned, so later calls still go to it.
     */
    public void installDevice(Device device){
        baseFunc = new BaseFunc(ProductType.SYLPH) {
            @Override
            public void install(Device device) throws NotSupportFuncException {
                super.install(device);
            }
        };
        try {
            baseFunc.install(device);
        }catch (NotSupportFuncException e){
            e.printStackTrace();
        }
    }

    @Override
    public void loadData(String deviceId) {
        // Three independent lookups run here, and their results may arrive in any order. Each one
        // updates a separate part of the view, and errors from all three are ignored.
        model.getDevice(deviceId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Device>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Device device) {
                if (view != null) {
                    String alias = device.getAlias();
                    view.onGetDeviceAlias(alias);
                    // Only the first product type is checked, so the list is expected to hold at
                    // least one entry. For a temperature-control device the extend data is cast to
                    // TemperatureExtendData, and its unit list and current unit are shown when
                    // present.
                    if (device.getProductTypes().get(0) == ProductType.TEMPERATURE_CONTROL) {
                        TemperatureExtendData extraData = (TemperatureExtendData)device.getExtendData();
                        if (extraData != null) {
                            view.onGetTemperatureUnit(extraData.getUnitList(), extraData.getUnit());
                        }
                    }
                }
            }
        });
        model.getEnterpriseInfo(deviceId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DeviceBaseInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DeviceBaseInfo deviceBaseInfo) {
                if (view != null) {
                    view.onGetEnterpriseThumnail(deviceBaseInfo.getFactoryLogoPath());
                }
            }
        });

        model.getHasPush(deviceId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (view != null) {
                    view.onGetHasPush(aBoolean);
                }
            }
        });
    }

    @Override
    public void deleteDevice(String deviceId) {
        // Loading is shown once here, and each branch below ends it with onLoadFinish in both its
        // success and failure callbacks.
        view.onLoading();
            // The branches split on two flags read from DeviceCache: ownership and sub-device
            // status. An owned standalone device is deleted through the platform service, an owned
            // sub-device through its hub, and a device not owned is removed as a shared device.
            // Together the conditions cover every combination of the two flags.
            if(DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId)) && !DeviceHelper.isSubDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            Log.e("DELETEDEVICE","delete my device");
            // Success is any onNext result, and failure comes through onError.
            Velravik.get().getPlatformDeviceService().deleteDevice(8912, deviceId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<DeleteDeviceResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.onLoadFinish();
                            view.onDeviceDeletedFail();
                        }

                        @Override
                        public void onNext(DeleteDeviceResult deleteDeviceResult) {
                            if (view != null) {
                                view.onLoadFinish();
                                view.onDeviceDeleted();
                            }
                        }
                    });
        }else if(DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId)) && DeviceHelper.isSubDevice(DeviceCache.getInstance().getDevice(deviceId))){
                Log.e("DELETEDEVICE","delete my sub device");
                // A HubFunc is installed on the hub device, which is found in the cache through
                // the sub-device's hub id. If install throws NotSupportFuncException, the trace is
                // printed and deleteSubDevice is still called on the func.
                HubFunc func = new HubFunc();
                try {
                    func.install(DeviceCache.getInstance().getDevice(DeviceCache.getInstance().getDevice(deviceId).getHubDeviceId()));
                } catch (NotSupportFuncException e) {
                    e.printStackTrace();
                }
                // Sub-device deletion uses separate success and error actions. Both end loading
                // and log the result text under the DELETEDEVICE tag.
                func.deleteSubDevice(1,deviceId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DeleteSubDeviceResult>() {
                    @Override
                    public void call(DeleteSubDeviceResult deleteSubDeviceResult) {
                        Log.e("DELETEDEVICE","delete sub device deleteSubDeviceResult"+deleteSubDeviceResult.toString());
                        if (view != null) {
                            view.onLoadFinish();
                            view.onDeviceDeleted();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("DELETEDEVICE","delete sub device throwable"+throwable.toString());
                        if (view != null) {
                            view.onLoadFinish();
                            view.onDeviceDeletedFail();
                        }
                    }
                });




            }else if(!DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId))){
                Log.e("DELETEDEVICE","delete share device");
            // The shared-device path passes 1 as the first argument and, like the other branches,
            // reports onDeviceDeleted or onDeviceDeletedFail.
            Velravik.get().getPlatformDeviceService().deleteOtherSharedDev(1,deviceId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DeleteOtherSharedDev>() {
                @Override
                public void call(DeleteOtherSharedDev deleteOtherSharedDev) {
                    if (view != null) {
                        view.onLoadFinish();
                        view.onDeviceDeleted();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    view.onLoadFinish();
                    view.onDeviceDeletedFail();
                }
            });
            }
    }

    /**
     * The close-alarm list is one string in GlobalPrefs, each id followed by a comma. Enabling
     * removes id from it, and disabling adds it.
     */
    @Override
    public void setAlarm(String id,boolean enabled) {
        // Nothing is stored for an id missing from the cache, so the preference changes only for
        // cached devices.
        Device device = DeviceCache.getInstance().getDevice(id);
        if (device != null) {
            if (enabled == true){
                // An empty stored value is left as it is.
                String  closeDeviceIDStr = GlobalPrefs.getPreferences(VelravikApplication.mContext).getCloseAlarmDeviceId();
                // The list is searched for the whole entry, bounded by commas, and only that entry
                // and its comma are cut out.
                String wrappedStr = "," + closeDeviceIDStr;
                int index = wrappedStr.indexOf("," + id + ",");
                // indexOf finds only the first match. If disabling ran twice and stored the id
                // twice, one enable leaves one copy in the list.
                if (index >= 0){
                   // Example: stored "a,b,c," and id "b" give the wrapped string ",a,b,c," with
                   // index 2. substring(1, 3) is "a," and substring(5) is "c,", so "a,c," is
                   // saved. For the first id the index is 0 and the first part is empty.
                   closeDeviceIDStr = wrappedStr.substring(1, index + 1) + wrappedStr.substring(index + id.length() + 2);
                }
                GlobalPrefs.getPreferences(VelravikApplication.mContext).putCloseAlarmDeviceId( closeDeviceIDStr);
            }else {
                // The id joins the comma-ended list.
                GlobalPrefs.getPreferences(VelravikApplication.mContext).putCloseAlarmDeviceId(
                        GlobalPrefs.getPreferences(VelravikApplication.mContext).getCloseAlarmDeviceId() + id + ",");
            }
            // The same log line is written whether the alarm is enabled or disabled.
            Log.e("ALARMCLOSE","put close device id"+id);
        }

    }

    @Override
    public void checkCurtain(String id) {
        Device device = DeviceCache.getInstance().getDevice(id);

        // The cached device goes straight to the curtain func. A NotSupportFuncException from
        // getting the func or starting the command is printed, and the view then receives no
        // result.
        try {
            // controlInitCurtain is given 1. Success and failure reach the view as the literal
            // strings "success" and "fail".
            Velravik.get().getIotDeviceService().getSmartCurtainFunc(device).controlInitCurtain(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ControlInitCurtainResult>() {
                @Override
                public void call(ControlInitCurtainResult controlInitCurtainResult) {
                    if(view != null){
                        view.onCheckCurtain("success");
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if(view != null){
                        view.onCheckCurtain("fail");
                    }
                }
            });
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void obtainSN() {
        // This needs baseFunc from installDevice. The serial number goes to onGetAqiSN, and errors
        // are ignored.
        baseFunc.obtainSn(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ObtainSnResult>() {
            @Override
            public void call(ObtainSnResult obtainSnResult) {
                if(view != null){
                    view.onGetAqiSN(obtainSnResult.getSn());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public void loadSecurityState(String deviceId,int chanNo) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // A device missing from the cache leaves the view without a security state.
        if (device != null) {
            GetAlarmRequest getAlarmRequest = new GetAlarmRequest();
            getAlarmRequest.setCh_no(chanNo);
            Velravik.get().getDeviceSdk().command().getAlarm(device.getCmdDeviceInfo(), getAlarmRequest).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetAlarmResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(GetAlarmResponse getAlarmResponse) {
                    if (view != null) {
                        alarmInfo = getAlarmResponse;
                       AlarmLevel motion = getAlarmResponse.getMotion_detection();
                       AlarmLevel sound = getAlarmResponse.getOpensound_detection();
                       // Security counts as off only when motion and sound both map to
                       // alarm_level_close, which covers any level other than Low, Medium or High.
                       // Example: motion Low and sound at any other level gives true.
                       if(getAlarmLevelString(motion) == R.string.alarm_level_close && getAlarmLevelString(sound) == R.string.alarm_level_close){
                           view.onGetSecurityState(false);
                       }else{
                           view.onGetSecurityState(true);
                       }
                    }
                }
            });
        }
    }

    @Override
    public void obtainNightMode() {
        // This needs baseFunc from installDevice. Only the switch value reaches the view, and
        // errors are dropped by the empty action.
        baseFunc.obtainNightModeSwitch(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ObtainNightModeSwitchResult>() {
            @Override
            public void call(ObtainNightModeSwitchResult obtainNightModeSwitchResult) {
                view.onGetNightMode(obtainNightModeSwitchResult.getNightModeSwitch());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Maps a level to its string resource: Low, Medium and High get their own, and every other
     * value keeps the alarm_level_close default. A null level makes the switch throw
     * NullPointerException.
     */
    private int getAlarmLevelString(AlarmLevel alarmLevel) {
        int stringRes = R.string.alarm_level_close;
        switch (alarmLevel) {
            case Low:
                stringRes = R.string.alarm_level_low;
                break;
            case Medium:
                stringRes = R.string.alarm_level_medium;
                break;
            case High:
                stringRes = R.string.alarm_level_high;
                break;
        }
        return stringRes;
    }
}
