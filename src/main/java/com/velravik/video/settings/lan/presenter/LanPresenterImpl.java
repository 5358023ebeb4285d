/*
 * Loads one device's LAN settings through the model and pushes each field to the view, and sends
 * the view's edited fields back to the device through the SDK command channel. loadNetInfo runs
 * the model call on an IO thread and delivers on the Android main thread. setNetwork reads the
 * cached device and the view getters, builds a SetNetInfoRequest and delivers its result on the
 * main thread. Both methods show loading before they start and hide it on success or error. Each
 * callback checks that the view is not null before touching it.
 */
package com.velravik.video.settings.lan.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetNetInfoRequest;
import com.velravik.sdk.device.service.response.GetNetInfoResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.settings.lan.LanView;
import com.velravik.video.settings.lan.model.LanModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LanPresenterImpl implements LanPresenter{
	LanModel model;
	LanView view;

	public LanPresenterImpl(LanModel model, LanView view){
		this.model = model;
		this.view = view;
	}

	@Override
	public void loadNetInfo(String deviceId) {
		view.showLoading();
		model.getNetInfo(deviceId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<GetNetInfoResponse>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						if(view!=null){
							view.hideLoading();
							view.showError(e.getMessage());
						}
					}

					@Override
					public void onNext(GetNetInfoResponse response) {
						if(view!=null){
							view.hideLoading();
							view.onGetDnsType(response.getDns_type());
							view.onGetPrefferdDns(response.getDns_name1());
							view.onGetAlternativeDns(response.getDns_name2());
							view.onGetIpType(response.getIp_type());
							view.onGetIpAddress(response.getIpaddr());
							view.onGetSubnetMask(response.getNetmask());
							// A port of 0 is shown as 80, so a response with http_port 0 puts 80
							// in the view. The response object itself is also changed.
							if(response.getHttp_port() == 0) response.setHttp_port(80);
							view.onGetHttpPort(response.getHttp_port());
							view.onGetGateway(response.getGateway());
						}
					}
				});
	}

	@Override
	public void setNetwork(String mDeivceId) {
		Device device = model.getCachedDevice(mDeivceId);
		// The request is sent only when the device is cached and all five text fields are
		// non-empty. Otherwise the method returns without showing loading or any error. DNS type,
		// IP type and port are not checked here.
		if(device!=null
				&& !view.getPrefferdDns().isEmpty()
				&& !view.getAlternativeDns().isEmpty()
				&& !view.getGateway().isEmpty()
				&& !view.getIp().isEmpty()
				&& !view.getNetMask().isEmpty()
				){
			SetNetInfoRequest setNetInfoRequest = new SetNetInfoRequest();
			// The channel number is fixed at 1.
			setNetInfoRequest.setCh_no(1);
			setNetInfoRequest.setDns_name1(view.getPrefferdDns());
			setNetInfoRequest.setDns_name2(view.getAlternativeDns());
			setNetInfoRequest.setDns_type(view.getDnsType());
			setNetInfoRequest.setGateway(view.getGateway());
			setNetInfoRequest.setIp_type(view.getIpType());
			setNetInfoRequest.setIpaddr(view.getIp());
			setNetInfoRequest.setNetmask(view.getNetMask());
			setNetInfoRequest.setHttp_port(view.getHttpPort());
			view.showLoading();

			// Only delivery is moved to the main thread here. No subscribeOn is applied, unlike in
			// loadNetInfo.
			Velravik.get().getDeviceSdk()
					.command()
					.setNetInfo(device.getCmdDeviceInfo(), setNetInfoRequest)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<BaseCmdResponse>() {
						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable e) {
							if (view != null) {
								view.hideLoading();
								view.onSetNetInfoFail(e.getMessage());
							}
						}

						@Override
						public void onNext(BaseCmdResponse baseCmdResponse) {
							if (view != null) {
								view.hideLoading();
								view.onSetNetInfoSucc();
							}
						}
					});
		}
	}

}
