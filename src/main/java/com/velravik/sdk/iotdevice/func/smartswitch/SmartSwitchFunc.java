/*
 * Smart switch commands, one SupportControlCmd per method, sent through the inherited run. The
 * setter packs power states with powerArgs, the same packer the socket uses. The query and the
 * setter both answer with ObtainSwitchOnOffStatusResult, which reads the socket's bit layout.
 * parseProductConfig decodes the product config JSON locally with Gson.
 */
package com.velravik.sdk.iotdevice.func.smartswitch;

import com.google.gson.Gson;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.smartswitch.entity.SwitchProductConfig;
import com.velravik.sdk.iotdevice.func.smartswitch.result.ObtainSwitchOnOffStatusResult;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;

import java.util.List;

import rx.Observable;

public class SmartSwitchFunc extends BaseFunc {

    public SmartSwitchFunc() {
        super(ProductType.SMART_SWITCH);
    }

    public static SwitchProductConfig parseProductConfig(String productConfig) {
        // A null string gives null and malformed JSON throws, as Gson does; getItemNum on the
        // result is the number of ways.
        return new Gson().fromJson(productConfig, SwitchProductConfig.class);
    }

    public Observable<ObtainSwitchOnOffStatusResult> obtainSwitchOnOffStatus(int requestId) {
        // No args in any slot.
        return run(requestId, SupportControlCmd.OBTAIN_SWITCH_POWER, ObtainSwitchOnOffStatusResult.class, null, null, null);
    }

    /**
     * Sets the main power and the ways (may be null) in a socket's bit layout; answers the state
     * the switch then holds.
     */
    public Observable<ObtainSwitchOnOffStatusResult> controlSwitchPower(int requestId, PowerStatus mainStatus,
                                                                        List<PowerStatus> subItemsStatus) {
        return run(requestId, SupportControlCmd.CONTROL_SWITCH_POWER, ObtainSwitchOnOffStatusResult.class,
                powerArgs(mainStatus, subItemsStatus), null, null);
    }
}
