/*
 * Smart socket commands: each method sends one SupportControlCmd through the inherited run, with
 * the request id, the result class the answer becomes, and three arg slots (long, double, string).
 * Only the power change fills a slot, the first, through powerArgs. parseProductConfig decodes the
 * product config JSON with Gson and never talks to the device.
 */
package com.velravik.sdk.iotdevice.func.smartsocket;

import com.google.gson.Gson;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.smartsocket.entity.SocketProductConfig;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ControlSocketPowerResult;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ObtainSmartSocketTimeTaskResult;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ObtainSocketOnOffStatusResult;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;

import java.util.List;

import rx.Observable;

public class SmartSocketFunc extends BaseFunc {

    public SmartSocketFunc() {
        super(ProductType.SMART_SOCKET);
    }

    /**
     * A null string yields null and malformed JSON throws, as Gson does.
     */
    public static SocketProductConfig parseProductConfig(String productConfig) {
        return new Gson().fromJson(productConfig, SocketProductConfig.class);
    }

    public Observable<ObtainSocketOnOffStatusResult> obtainSocketOnOffStatus(int requestId) {
        // Passes no args in any of the three slots.
        return run(requestId, SupportControlCmd.OBTAIN_SOCKET_POWER, ObtainSocketOnOffStatusResult.class, null, null, null);
    }

    /**
     * Sets the main power and the sub items (may be null), sent as powerArgs lays them out.
     */
    public Observable<ControlSocketPowerResult> controlSocketPower(int requestId, PowerStatus mainStatus,
                                                                   List<PowerStatus> subItemsStatus) {
        return run(requestId, SupportControlCmd.CONTROL_SOCKET_POWER, ControlSocketPowerResult.class,
                powerArgs(mainStatus, subItemsStatus), null, null);
    }

    /**
     * The answer is typed as ObtainSmartSocketTimeTaskResult, which reads one timer per JSON
     * string arg.
     */
    public Observable<ObtainSmartSocketTimeTaskResult> obtainSmartSocketTimeTask(int requestId) {
        return run(requestId, SupportControlCmd.OBTAIN_SOCKET_TIME_TASK, ObtainSmartSocketTimeTaskResult.class, null, null, null);
    }
}
