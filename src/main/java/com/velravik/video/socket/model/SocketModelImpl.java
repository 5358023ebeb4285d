/*
 * Supplies a smart socket or switch screen with device data as RxJava Observables. Each method
 * reads the shared DeviceCache singleton first and falls back to requests through the Velravik
 * services. getDevice is the base lookup, and both product-config methods build on it. The
 * sub-item and time-task methods read the cache directly and return an error Observable when the
 * device is absent, so they depend on the cache having been filled earlier, for example by
 * getDevice.
 */
package com.velravik.video.socket.model;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.iotdevice.func.smartsocket.SmartSocketFunc;
import com.velravik.sdk.iotdevice.func.smartsocket.entity.SocketProductConfig;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ObtainSmartSocketTimeTaskResult;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ObtainSocketOnOffStatusResult;
import com.velravik.sdk.iotdevice.func.smartswitch.SmartSwitchFunc;
import com.velravik.sdk.iotdevice.func.smartswitch.entity.SwitchProductConfig;
import com.velravik.sdk.iotdevice.func.smartswitch.result.ObtainSwitchOnOffStatusResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.SocketExtendData;
import com.velravik.sdk.platform.entity.device.extend.SwitchExtendData;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceCmdResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class SocketModelImpl implements SocketModel{


    @Override
    public Observable<Device> getDevice(final String cid) {
        // A cache hit emits at once, with no request.
        boolean isContain = DeviceCache.getInstance().containDevice(cid);
        if(isContain){
            Device  device = DeviceCache.getInstance().getDevice(cid);
            return Observable.just(device);
        }else{
            // On a miss a device-list request is made. Its result object is not read; the cache is
            // checked again afterwards, so this lookup relies on that request refreshing
            // DeviceCache.
            return Velravik.get().getPlatformDeviceService()
                    .getDeviceList(101,1,Integer.MAX_VALUE)
                    .flatMap(new Func1<GetDeviceListResult, Observable<Device>>() {
                        @Override
                        public Observable<Device> call(GetDeviceListResult getDeviceListResult) {
                            if(DeviceCache.getInstance().containDevice(cid)){
                                Device  device = DeviceCache.getInstance().getDevice(cid);
                                return Observable.just(device);
                            }else{
                                // If the refreshed cache still lacks cid, subscribers get onError
                                // with this class name in the message.
                                return Observable.error(new Throwable(SocketModelImpl.class.getName()+" get socket failed"));
                            }
                        }
                    });
        }
    }

    @Override
    public Observable<SocketProductConfig> getSocketProductConfig(final String cid) {
        return getDevice(cid).flatMap(new Func1<Device, Observable<SocketProductConfig>>() {
            @Override
            public Observable<SocketProductConfig> call(Device device) {
                String productConfig = device.getProductConfig();
                Observable<SocketProductConfig> observable;
                // A non-empty config string already stored on the device is parsed directly. A
                // null or empty one (TextUtils.isEmpty treats both as empty) triggers a command
                // request for this single cid.
                if (!TextUtils.isEmpty(productConfig)) {
                    observable = Observable.just(SmartSocketFunc.parseProductConfig(productConfig));
                } else {
                    ArrayList<String> cids = new ArrayList<>();
                    cids.add(cid);
                    observable = Velravik.get().getIotDeviceService()
                            .getDeviceCmd(10782, cids)
                            .flatMap(new Func1<GetDeviceCmdResult, Observable<SocketProductConfig>>() {
                                @Override
                                public Observable<SocketProductConfig> call(GetDeviceCmdResult getDeviceCmdResult) {
                                    // As in getDevice, the response is ignored and the config is
                                    // read again from the cache, in the expectation that the
                                    // request has filled it. If it is still empty, the result is
                                    // onError.
                                    String productConfig = DeviceCache.getInstance().getDevice(cid).getProductConfig();
                                    if (!TextUtils.isEmpty(productConfig)) {
                                        return Observable.just(SmartSocketFunc.parseProductConfig(productConfig));
                                    } else {
                                        return Observable.error(new Throwable("getSocketProductConfig fail"));
                                    }
                                }
                            });
                }
                return observable;
            }
        });
    }

    @Override
    public Observable<List<SmartSocketTimeTask>> getSocketTimeTasks(final String cid) {
        // Unlike getDevice, a cache miss here triggers no fetch; it only yields an error
        // Observable.
        Device device = DeviceCache.getInstance().getDevice(cid);
        Observable<List<SmartSocketTimeTask>> observable = null;
        if(device!=null){
            try {
                // getSmartSocketFunc can throw NotSupportFuncException while the chain is being
                // built. The try therefore wraps construction rather than subscription, and the
                // exception is turned into onError.
                observable = Velravik.get().getIotDeviceService()
                        .getSmartSocketFunc(device)
                        .obtainSmartSocketTimeTask(101812)
                        .flatMap(new Func1<ObtainSmartSocketTimeTaskResult, Observable<List<SmartSocketTimeTask>>>() {
                            @Override
                            public Observable<List<SmartSocketTimeTask>> call(ObtainSmartSocketTimeTaskResult obtainSmartSocketTimeTaskResult) {
                                // Only the task list is emitted; the rest of the result is
                                // dropped.
                                return Observable.just(obtainSmartSocketTimeTaskResult.getTaskList());
                            }
                        });
            } catch (NotSupportFuncException e) {
                e.printStackTrace();
                observable = Observable.error(e);
            }
        }else{
            observable = Observable.error(new Throwable("device can't be found in cache in method getSocketTimeTasks"));
        }
        return observable;
    }

    @Override
    public Observable<List<PowerStatus>> getSocketSubItems(final String cid) {
        Device device = DeviceCache.getInstance().getDevice(cid);
        if(device!=null){
            DeviceExtendData ed = device.getExtendData();
            // When the cached device already carries socket-specific extend data, its per-item
            // statuses are emitted without any request.
            if(ed != null && ed instanceof SocketExtendData){
                SocketExtendData sed = (SocketExtendData) ed;
                List<PowerStatus> itemsPowerStatuses = sed.getItemsPowerStatuses();
                return Observable.just(itemsPowerStatuses);
            }else{
                try {
                    // Otherwise the on/off status is requested from the device, and only its
                    // sub-item statuses are passed on.
                    return Velravik.get().getIotDeviceService()
                            .getSmartSocketFunc(device)
                            .obtainSocketOnOffStatus(1001)
                            .flatMap(new Func1<ObtainSocketOnOffStatusResult, Observable<List<PowerStatus>>>() {
                                @Override
                                public Observable<List<PowerStatus>> call(ObtainSocketOnOffStatusResult result) {
                                    return Observable.just(result.getSubItemsStatus());
                                }
                            });

                } catch (NotSupportFuncException e) {
                    // After this exception the stack trace is printed and control falls through to
                    // the error Observable below.
                    e.printStackTrace();
                }

            }
        }
        // Reached on a cache miss or after the caught exception.
        return Observable.error(new Throwable("getSocketSubItems ,cache not found device id:" + cid));
    }

    @Override
    public Observable<List<PowerStatus>> getSwitchSubItems(final String cid) {
        // Follows the same steps as getSocketSubItems with switch types, but collects the result
        // in one variable and has no catch around getSmartSwitchFunc.
        Observable observable;
        Device device = DeviceCache.getInstance().getDevice(cid);
        if(device!=null){
            DeviceExtendData ed = device.getExtendData();
            if(ed != null && ed instanceof SwitchExtendData){
                SwitchExtendData sed = (SwitchExtendData) ed;
                List<PowerStatus> itemsPowerStatuses = sed.getItemsPowerStatuses();
                observable = Observable.just(itemsPowerStatuses);
            }else{
                    observable = Velravik.get().getIotDeviceService()
                            .getSmartSwitchFunc(device)
                            .obtainSwitchOnOffStatus(1002)
                            .flatMap(new Func1<ObtainSwitchOnOffStatusResult, Observable<List<PowerStatus>>>() {
                                @Override
                                public Observable<List<PowerStatus>> call(ObtainSwitchOnOffStatusResult result) {
                                    return Observable.just(result.getSubItemsStatus());
                                }
                            });
            }
        }else{
            observable = Observable.error(new Throwable("getSwitchSubItems ,cache not found device id:" + cid));
        }
        return observable;
    }

    @Override
    public Observable<SwitchProductConfig> getSwitchProductConfig(final String cid) {
        // Same flow as getSocketProductConfig: getDevice first, then either parse the stored
        // config or issue the same command request and read the cache again, here parsing with
        // SmartSwitchFunc.
        return getDevice(cid).flatMap(new Func1<Device, Observable<SwitchProductConfig>>() {
            @Override
            public Observable<SwitchProductConfig> call(Device device) {
                String productConfig = device.getProductConfig();
                Observable<SwitchProductConfig> observable;
                if (!TextUtils.isEmpty(productConfig)) {
                    observable = Observable.just(SmartSwitchFunc.parseProductConfig(productConfig));
                } else {
                    ArrayList<String> cids = new ArrayList<>();
                    cids.add(cid);
                    observable = Velravik.get().getIotDeviceService()
                            .getDeviceCmd(10782, cids)
                            .flatMap(new Func1<GetDeviceCmdResult, Observable<SwitchProductConfig>>() {
                                @Override
                                public Observable<SwitchProductConfig> call(GetDeviceCmdResult getDeviceCmdResult) {
                                    // Read from the cache after the request, as in the socket
                                    // variant; an empty config becomes onError.
                                    String productConfig = DeviceCache.getInstance().getDevice(cid).getProductConfig();
                                    if (!TextUtils.isEmpty(productConfig)) {
                                        return Observable.just(SmartSwitchFunc.parseProductConfig(productConfig));
                                    } else {
                                        return Observable.error(new Throwable("getSwitchProductConfig fail"));
                                    }
                                }
                            });
                }
                return observable;
            }
        });
    }


}
