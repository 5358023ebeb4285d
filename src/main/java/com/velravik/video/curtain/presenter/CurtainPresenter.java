/*
 * Connects a curtain screen to the SDK's smart-curtain function: it reads the current track state
 * or sends a new one, and delivers the results on the Android main thread to the view it holds.
 * The view is stored as a base view but cast to ICurtainView in every callback that touches it, so
 * it must implement that interface. Callers attach the view while it is visible and clear it with
 * unregister, and each callback checks for null first. A successful set also caches the requested
 * track on the device as extend data.
 */
package com.velravik.video.curtain.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.smartcurtain.CurtainTrack;
import com.velravik.sdk.iotdevice.func.smartcurtain.result.ControlCurtainStateResult;
import com.velravik.sdk.iotdevice.func.smartcurtain.result.ObtainCurtainStateResult;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.base.mvp.IBasePresenter;
import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.curtain.CurtainExtendData;
import com.velravik.video.curtain.view.ICurtainView;
import com.momentum.video.R;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class CurtainPresenter implements IBasePresenter {

	private static final String TAG = "CURTAINTRACK";
	private IBaseView mView;

	public CurtainPresenter() {
	}

	public CurtainPresenter(IBaseView view) {
		setView(view);
	}

	public IBaseView getView() {
		return mView;
	}

	public void setView(IBaseView mView) {
		this.mView = mView;
	}

	/**
	 * Clearing the view means results that arrive after this call skip all UI work instead of
	 * touching a stopped screen.
	 */
	public void unregister() {
		setView(null);
	}

	/**
	 * 同步窗帘状态
	 */
	public void syncCurtainState(Device device) {
		try {
			// Building this chain may throw NotSupportFuncException for a device without the
			// curtain function; that is caught below, so nothing is subscribed.
			Velravik.get().getIotDeviceService().getSmartCurtainFunc(device).obtainCurtainState(0)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<ObtainCurtainStateResult>() {
						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable e) {

						}

						@Override
						public void onNext(ObtainCurtainStateResult obtainCurtainStateResult) {
							List<CurtainTrack> currentCurtainTrackList = obtainCurtainStateResult
									.getCurrentCurtainTrackList();
							printCurtainList(currentCurtainTrackList);
							// Only the first track of the reply drives the view; an empty or null
							// list leaves the view unchanged.
							if (currentCurtainTrackList != null && currentCurtainTrackList.size() != 0 && getView() != null) {
								((ICurtainView) getView()).updateCurtain(currentCurtainTrackList.get(0));
							}
						}
					});
		} catch (NotSupportFuncException e) {
			e.printStackTrace();
		}
	}

	private void printCurtainList(List<CurtainTrack> currentCurtainTrackList) {
		for (CurtainTrack curtainTrack : currentCurtainTrackList) {
			LogUtil.d(TAG, curtainTrack);
		}
	}

	/**
	 * 设置窗帘状态并同步
	 */
	public void setAndSyncCurtainState(final Device device, final CurtainTrack curtainTrack) {

		try {
			Velravik.get().getIotDeviceService().getSmartCurtainFunc(device)
					.controlCurtainState(0, curtainTrack.getTrackNo(), curtainTrack.getTrackState(), curtainTrack.getTrackStateValue())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<ControlCurtainStateResult>() {
						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable e) {
							// Any failure is shown as a set_fail toast through the view; the state
							// argument passed is always 0.
							if (getView() != null) {
								((ICurtainView) getView()).onSetCallback(0, R.string.set_fail);
							}
						}

						@Override
						public void onNext(ControlCurtainStateResult controlCurtainStateResult) {
							List<CurtainTrack> currentCurtainTrackList = controlCurtainStateResult
									.getCurrentCurtainTrackList();
							printCurtainList(currentCurtainTrackList);

							// Once the reply carries at least one track, the view shows the
							// requested track, not the device's reply.
							if (currentCurtainTrackList != null && currentCurtainTrackList.size() != 0 && getView() != null) {

								((ICurtainView) getView()).updateCurtain(curtainTrack);


								((ICurtainView) getView()).onSetCallback(0, R.string.set_success);
							}


							// This runs even when the reply list is empty or the view is gone, so
							// the device keeps the requested state; CurtainActivity.sync reads it
							// and skips the network read on the next resume.
							device.setExtendData(new CurtainExtendData(curtainTrack));
						}
					});
		} catch (NotSupportFuncException e) {
			e.printStackTrace();
		}


	}

	/**
	 * 构建窗帘轨道对象
	 */
	public CurtainTrack makeCurtainTrack(int tractNo, CurtainTrack.TrackState trackState, int trackStateValue) {
		// Plain factory with no range checks on the track number or value.
		CurtainTrack curtainTrack = new CurtainTrack();
		curtainTrack.setTrackNo(tractNo);
		curtainTrack.setTrackState(trackState);
		curtainTrack.setTrackStateValue(trackStateValue);
		return curtainTrack;
	}
}
