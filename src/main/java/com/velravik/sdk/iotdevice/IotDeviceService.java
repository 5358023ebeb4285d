/*
 * Entry point for platform IoT calls. Each request object is sent through the Retrofit service for
 * IotDeviceServiceInterface and wrapped by PlatformObservableWrapper into an Observable of the
 * result type. getDeviceCmd also writes each returned product config into the matching cached
 * Device. The Func getters create a function object and install it on a device, and that install
 * checks the device's product types.
 */
package com.velravik.sdk.iotdevice;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.smartcurtain.SmartCurtainFunc;
import com.velravik.sdk.iotdevice.func.smartlight.SmartLightFunc;
import com.velravik.sdk.iotdevice.func.smartsocket.SmartSocketFunc;
import com.velravik.sdk.iotdevice.func.smartswitch.SmartSwitchFunc;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceCmdRequest;
import com.velravik.sdk.platform.request.iotdevice.IotRunCmdRequest;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCmdResponse;
import com.velravik.sdk.platform.response.iotdevice.IotRunCmdResponse;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceCmdResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.List;

import rx.Observable;

/**
 * Smart devices are commanded over the platform: IotRunCmd runs one command on a device,
 * GetDeviceCmd lists what each device supports. The Func getters install a function on a device.
 */
public class IotDeviceService extends ModuleService {

    private IotDeviceService() {
    }

    /**
     * A new instance is returned on each call; the service keeps no fields, so instances are
     * interchangeable.
     */
    public static IotDeviceService getInstance() {
        return new IotDeviceService();
    }

    /**
     * A new PlatformApiRetrofit is created for the interface on every call.
     */
    private IotDeviceServiceInterface getRxCallService() {
        return new PlatformApiRetrofit<>(IotDeviceServiceInterface.class).getRxCallService();
    }

    /**
     * Also stores each device's product config in its cached Device.
     */
    public Observable<GetDeviceCmdResult> getDeviceCmd(int requestId, List<String> deviceIds) {
        GetDeviceCmdRequest req = new GetDeviceCmdRequest(requestId, deviceIds);
        return new PlatformObservableWrapper<GetDeviceCmdResponse, GetDeviceCmdResult>(getRxCallService().getDeviceCmd(req), req, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<GetDeviceCmdResponse>() {
            @Override
            public void doWithResponse(GetDeviceCmdResponse response) {
                // Only a successful answer (code 0) that has a body updates the cache; device ids
                // that DeviceCache doesn't hold are skipped, not added.
                if (response != null && response.getCode() == 0 && response.body != null) {
                    for (GetDeviceCmdResponse.Body body : response.body) {
                        Device device = DeviceCache.getInstance().getDevice(body.device_id);
                        if (device != null) {
                            device.setProductConfig(body.product_config);
                        }
                    }
                }
            }
        }).get();
    }

    public Observable<IotRunCmdResult> iotRunCmd(int requestId, String deviceId, SupportControlCmd cmd, List<Long> longArgs,
                                                 List<Double> doubleArgs, List<String> stringArgs) {
        // The command is turned into its wire value with getCmd; the three argument lists pass
        // unchanged and may be null, as BaseFunc passes them for commands that take no arguments.
        IotRunCmdRequest req = new IotRunCmdRequest(requestId, deviceId, cmd.getCmd(), longArgs, doubleArgs, stringArgs);
        return new PlatformObservableWrapper<IotRunCmdResponse, IotRunCmdResult>(getRxCallService().iotRunCmd(req), req, true) {
        }.get();
    }

    public SmartSocketFunc getSmartSocketFunc(Device device) throws NotSupportFuncException {
        return install(new SmartSocketFunc(), device);
    }

    /**
     * Callers take no NotSupportFuncException here: on a device that is no switch the function
     * stays uninstalled and its commands end in that exception.
     */
    public SmartSwitchFunc getSmartSwitchFunc(Device device) {
        SmartSwitchFunc func = new SmartSwitchFunc();
        try {
            func.install(device);
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
        return func;
    }

    public SmartCurtainFunc getSmartCurtainFunc(Device device) throws NotSupportFuncException {
        return install(new SmartCurtainFunc(), device);
    }

    public SmartLightFunc getSmartLightFunc(Device device) throws NotSupportFuncException {
        return install(new SmartLightFunc(), device);
    }

    /**
     * It installs first and then returns the same object, so a device of the wrong product type
     * throws before the caller receives any function.
     */
    private static <F extends BaseFunc> F install(F func, Device device) throws NotSupportFuncException {
        func.install(device);
        return func;
    }
}
