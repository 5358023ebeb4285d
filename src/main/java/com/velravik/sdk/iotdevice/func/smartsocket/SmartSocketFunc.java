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

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class SmartSocketFunc extends BaseFunc {

    public SmartSocketFunc() {
        super(ProductType.SMART_SOCKET);
    }

    public static SocketProductConfig parseProductConfig(String productConfig) {
        return new Gson().fromJson(productConfig, SocketProductConfig.class);
    }

    public Observable<ObtainSocketOnOffStatusResult> obtainSocketOnOffStatus(int requestId) {
        return run(requestId, SupportControlCmd.OBTAIN_SOCKET_POWER, ObtainSocketOnOffStatusResult.class, null, null, null);
    }

    /**
     * Sets the main power and the sub items (may be null). Sent as the bit layout
     * ControlSocketPowerResult reads: bit 0 of the first long is the main power, sub item i is
     * bit i + 1 counted on through the following longs, 32 bits each.
     */
    public Observable<ControlSocketPowerResult> controlSocketPower(int requestId, PowerStatus mainStatus,
                                                                   List<PowerStatus> subItemsStatus) {
        List<PowerStatus> all = new ArrayList<>();
        all.add(mainStatus);
        if (subItemsStatus != null) {
            all.addAll(subItemsStatus);
        }
        long[] masks = new long[(all.size() + 31) / 32];
        for (int index = 0; index < all.size(); index++) {
            if (all.get(index) == PowerStatus.ON) {
                masks[index / 32] |= 1L << (index % 32);
            }
        }
        return run(requestId, SupportControlCmd.CONTROL_SOCKET_POWER, ControlSocketPowerResult.class, longArgs(masks), null, null);
    }

    public Observable<ObtainSmartSocketTimeTaskResult> obtainSmartSocketTimeTask(int requestId) {
        return run(requestId, SupportControlCmd.OBTAIN_SOCKET_TIME_TASK, ObtainSmartSocketTimeTaskResult.class, null, null, null);
    }
}
