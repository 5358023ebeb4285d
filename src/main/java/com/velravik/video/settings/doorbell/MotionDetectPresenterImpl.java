/*
 * Presenter for the motion-detection settings screen that reads and writes the device's motion
 * state and schedule. Each call resolves the device id through DeviceCache and does nothing if the
 * device is not cached. Otherwise it sends a ring command through the SDK and observes the reply
 * on the Android main thread, then passes the result to MotionDetectView. Failures are only
 * logged, so the view never hears of them.
 */
package com.velravik.video.settings.doorbell;

import android.util.Log;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.SingleTimePlan;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetModetRequest;
import com.velravik.sdk.device.service.request.GetMotimePlanRequest;
import com.velravik.sdk.device.service.request.SetMotimePlanRequest;
import com.velravik.sdk.device.service.response.GetModetResponse;
import com.velravik.sdk.device.service.response.GetMotimePlanResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MotionDetectPresenterImpl implements  IMotionDetectPresenter{

	/**
	 * Results reach the view only when this is non-null; with a null view, replies are received
	 * and discarded.
	 */
	private MotionDetectView motionDetectView;

	public MotionDetectPresenterImpl(MotionDetectView motionDetectView) {
		super();
		this.motionDetectView = motionDetectView;
	}

	/**
	 * Reads the motion-detect on/off status for one channel and hands it to
	 * onGetMotionDetectState.
	 */
	@Override
	public void getMotionDetect(String deviceId, int chanNo) {
		Device device = DeviceCache.getInstance().getDevice(deviceId);
		if (device != null) {
			GetModetRequest getModetRequest = new GetModetRequest();
			getModetRequest.setChannelNo(chanNo);
			// Observing on the main thread lets the view callback touch UI widgets directly.
			Velravik.get().getDeviceSdk().command().ring().getModet(device.getCmdDeviceInfo(), getModetRequest)
					.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetModetResponse>() {
				@Override
				public void call(GetModetResponse getModetResponse) {
					Log.e("MOTION", "get motion response");
					if (motionDetectView != null) {
						motionDetectView.onGetMotionDetectState(getModetResponse.getStatus());
					}
				}
			}, new Action1<Throwable>() {
				// The error is only logged, so the view keeps whatever state it showed before.
				@Override
				public void call(Throwable throwable) {
					Log.e("MOTION", " NOT get motion response:" + throwable.toString());
				}
			});
		}
	}

	/**
	 * Reads the motion time plan for one channel and reports its status first, then its start
	 * time, end time and week array.
	 */
	@Override
	public void getDetectTime(String deviceId, int chanNo) {
		Device device = DeviceCache.getInstance().getDevice(deviceId);
		if (device != null) {
			GetMotimePlanRequest getMotimePlanRequest = new GetMotimePlanRequest();
			getMotimePlanRequest.setChannelNo(chanNo);
			Velravik.get().getDeviceSdk().command().ring().getMotimePlan(device.getCmdDeviceInfo(), getMotimePlanRequest).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetMotimePlanResponse>() {
				@Override
				public void call(GetMotimePlanResponse getMotimePlanResponse) {
					Log.e("MOTION", "getDetectTime ");
					// A reply with no plan array sends nothing to the view.
					if (getMotimePlanResponse.getPlans() != null) {
						if (motionDetectView != null) {
							Log.e("MOTION", "getDetectTime not null");
							// Only the first plan is read; any others in the reply are ignored.
							SingleTimePlan singleTimePlan = getMotimePlanResponse.getPlans()[0];
							motionDetectView.onGetMotionTimeState(singleTimePlan.getStatus());
							motionDetectView.onGetMotionTime(singleTimePlan.getStart_time(), singleTimePlan.getEnd_time(), singleTimePlan.getWeek());
						}
					}
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					Log.e("MOTION", "getDetectTime throwable" + throwable.toString());
				}
			});
		}

	}

	/**
	 * Writes a single time plan for the channel, built from the given times, week array and count,
	 * and always marks it as plan 1 with status 1.
	 */
	@Override
	public void setDetectTime(String deviceId, int chanNo, String starttime, String endtime, int[] week, int weekcount) {
		Device device = DeviceCache.getInstance().getDevice(deviceId);
		if (device != null) {
			SetMotimePlanRequest setMotimePlanRequest = new SetMotimePlanRequest();
			setMotimePlanRequest.setChannelNo(chanNo);
			SingleTimePlan singleTimePlan = new SingleTimePlan();
			// The plan number and status are fixed, so this call never writes a disabled plan or a
			// second slot.
			singleTimePlan.setPlan_no(1);
			singleTimePlan.setStatus(1);
			singleTimePlan.setStart_time(starttime);
			singleTimePlan.setEnd_time(endtime);
			singleTimePlan.setWeek(week);
			singleTimePlan.setWeek_count(weekcount);
			// The request carries exactly one plan.
			setMotimePlanRequest.setPlans(new SingleTimePlan[]{singleTimePlan});
			Velravik.get().getDeviceSdk().command().ring().setMotimePlan(device.getCmdDeviceInfo(), setMotimePlanRequest).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseCmdResponse>() {
				// Success is only logged and the view is not told, so the caller gets no
				// confirmation that the plan was saved.
				@Override
				public void call(BaseCmdResponse baseCmdResponse) {
					Log.e("MOTION", "setDetectTime success");
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					Log.e("MOTION", "setDetectTime throwable" + throwable.toString());
				}
			});
		}
	}
}
