/*
 * Shows one curtain device: a seek bar sets the open level, a custom curtain view draws it, and
 * title-bar buttons go back, open settings or share. The device is looked up in DeviceCache by an
 * ID passed in the intent. On each resume the state comes from the device's cached extend data if
 * present, and otherwise from CurtainPresenter. Releasing the bar sends the new level through the
 * presenter, whose replies come back through the ICurtainView methods. The presenter's link to
 * this view is set in onResume and cleared in onStop.
 */
package com.velravik.video.curtain.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.iotdevice.func.smartcurtain.CurtainTrack;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.ui.SeekBar;
import com.velravik.ui.SmartCurtain;
import com.velravik.ui.Utils;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.curtain.CurtainExtendData;
import com.velravik.video.curtain.presenter.CurtainPresenter;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.velravik.video.util.ToastUtil;
import com.momentum.video.R;

import java.util.ArrayList;

public class CurtainActivity extends BaseActivity implements ICurtainView {

	/**
	 * Intent extra that holds the device ID as a Serializable String.
	 */
	public static final String EXTRA_KEY = "Serialize";
	private Device device;
	private CurtainPresenter mCurtainPresenter;
	private CurtainTrack mCurrentCurtainTrack;

	@BindView(R.id.curtain)
	SmartCurtain mSmartCurtain;
	@BindView(R.id.seekBar)
	SeekBar mSeekBar;
	private android.widget.SeekBar.OnSeekBarChangeListener mSeekBarChangeListener;

	@BindView(R.id.status_closed)
	TextView mStatusClosed;
	@BindView(R.id.status_opened)
	TextView mStatusOpened;

	@BindView(R.id.curtain_title_back)
	ImageView mImgTitlebarLeft;
	@BindView(R.id.curtain_title_text)
	TextView mTvTitlebarTitle;
	@BindView(R.id.curtain_title_setting)
	ImageView mImgTitlebarRight;
	@BindView(R.id.curtain_title_share)
	ImageView mImgTitlebarShare;

	@BindView(R.id.progress_hint)
	TextView mProgressHint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_curtain);
		ButterKnife.bind(this);
		resumeData();
		// resumeData finishes the activity when no device ID was passed; returning here skips the
		// view setup.
		if (isFinishing()) {
			return;
		}
		mSeekBar.setPopupView(mProgressHint);
		// Offsets the hint popup by 45dp, converted to pixels for this screen's density.
		mSeekBar.setHintLeft(Utils.dp2px(this, 45));
		setTitleBar();
		onGlobalLayout();
		// Created last; onResume runs after onCreate and relies on it.
		mCurtainPresenter = new CurtainPresenter(this);
	}

	private void setTitleBar() {
		mTvTitlebarTitle.setText(device.getAlias());
		mImgTitlebarRight.setImageResource(R.drawable.set);
		mImgTitlebarRight.setVisibility(View.VISIBLE);
		if (DeviceHelper.isMyDevice(device)) {
			mImgTitlebarShare.setVisibility(View.VISIBLE);
		} else {
			mImgTitlebarShare.setVisibility(View.GONE);
		}
	}

	/**
	 * 恢复数据
	 */
	private void resumeData() {
		String deviceId = (String) getIntent().getSerializableExtra(EXTRA_KEY);
		if (deviceId == null) {
			finish();
		}
		device = DeviceCache.getInstance().getDevice(deviceId);
	}

	public void sync() {
		// Extend data is written after a successful set, and using it avoids a network read.
		if (device.getExtendData() == null) {
			mCurtainPresenter.syncCurtainState(device);
		} else {
			updateCurtain(((CurtainExtendData) device.getExtendData()).getCurtainTrack());
		}

	}

	/**
	 * 更新窗帘状态
	 */
	@Override
	public void updateCurtain(CurtainTrack curtainTrack) {
		setCurrentCurtain(curtainTrack);
		// Once the bar's listener is installed, setting the progress also redraws the curtain
		// through onProgressChanged. The direct call below covers the time before the first
		// layout, when no listener exists yet.
		mSeekBar.setProgress(curtainTrack.getTrackStateValue());
		updateCurtain(curtainTrack.getTrackStateValue());
	}

	/**
	 * 打开设备设置
	 */
	@OnClick(R.id.curtain_title_setting)
	public void onClickSetting(View v) {
		SettingActivity.toSettingActivity(this, device.getDeviceId());
	}

	@OnClick(R.id.curtain_title_back)
	public void onBack(View view) {
		finish();
	}

	@OnClick(R.id.curtain_title_share)
	public void onClickShare() {
		QrScanActivity.startActivity(this, device.getDeviceId(), new ArrayList<FriendInfo>(), QrScanActivity.ScanType.SHARE_DEVICE);
	}

	@OnClick(R.id.plan)
	public void onPlan(View v) {
		LogUtil.d("onClick", "onPlan");
	}

	@Override
	public void setCurrentCurtain(CurtainTrack curtainTrack) {
		this.mCurrentCurtainTrack = curtainTrack;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reattaches the view that onStop cleared, before sync can trigger callbacks.
		mCurtainPresenter.setView(this);
		sync();
		mTvTitlebarTitle.setText(device.getAlias());
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mCurtainPresenter.unregister();
	}

	private void onGlobalLayout() {
		mSmartCurtain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removed at once so this setup runs only on the curtain view's first layout; the
				// bar listener is installed only from here.
				mSmartCurtain.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				mSeekBar.updateHint();
				onSeekBarChanged();
			}
		});
		mSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Stays registered for every layout pass so the hint follows the bar's position.
				mSeekBar.updateHint();
			}
		});
	}

	private void onSeekBarChanged() {
		mSeekBarChangeListener = new android.widget.SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
				// Fires for both user drags and programmatic setProgress, so the curtain drawing
				// follows every change; only releasing the bar sends a command.
				updateCurtain(progress);
				mSeekBar.updateHint();
			}

			@Override
			public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
				onSet(seekBar);
			}
		};
		mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
	}

	public void updateCurtain(int progress) {
		// The curtain view's progress runs opposite to the bar: with a max of 100, a bar value of
		// 30 draws the curtain at 70.
		mSmartCurtain.updateCurtainProgress(mSmartCurtain.getMax() - progress);
	}

	private void onSet(android.widget.SeekBar seekBar) {
		// Always sends track 1 with state OPEN; the bar position travels only as the level value.
		CurtainTrack.TrackState trackState = CurtainTrack.TrackState.OPEN;
		LogUtil.d("onSet", trackState);
		mCurtainPresenter.setAndSyncCurtainState(device, mCurtainPresenter.makeCurtainTrack(1, trackState, seekBar.getProgress()));
	}

	@Override
	public void onSetCallback(int state, int tipsRes) {
		// The state argument is ignored; only the message resource is shown.
		ToastUtil.showToast(getApplicationContext(), tipsRes);
	}


}
