/*
 * Callbacks a hub screen receives: the hub's sub device list, the SUCCESS or FAIL outcome of
 * starting and stopping pairing, and each polled pairing state.
 */
package com.velravik.video.hub.view;

import com.velravik.sdk.iotdevice.func.hub.MakePairState;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.mvp.IBaseView;

import java.util.List;

public interface IHubDeviceView extends IBaseView {

    void onLoadSubDeviceList(List<Device> subList);

    void onStartAddSubDevice(Result res);

    void onStopAddSubDevice(Result res);

    /**
     * The hub's pairing state, polled while adding.
     */
    void onMakePairState(MakePairState state);
}
