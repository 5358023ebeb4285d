/*
 * Declares the data reads behind the socket screen as RxJava Observables keyed by a device id: the
 * device itself, the socket or switch product configuration, the socket's timed tasks and the
 * outlet power states. SocketActivity uses SocketModelImpl as its implementation.
 */
package com.velravik.video.socket.model;

import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.iotdevice.func.smartsocket.entity.SocketProductConfig;
import com.velravik.sdk.iotdevice.func.smartswitch.entity.SwitchProductConfig;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.mvp.IBaseModel;

import java.util.List;

import rx.Observable;

public interface SocketModel extends IBaseModel {

    /**
     * cid is the device id; SocketActivity passes the id from its launch intent.
     */
    Observable<Device> getDevice(String cid);

    Observable<SocketProductConfig> getSocketProductConfig(String cid);

    Observable<List<SmartSocketTimeTask>> getSocketTimeTasks(String cid);

    Observable<List<PowerStatus>> getSocketSubItems(String cid);

    Observable<List<PowerStatus>> getSwitchSubItems(String cid);

    Observable<SwitchProductConfig> getSwitchProductConfig(String cid);
}
