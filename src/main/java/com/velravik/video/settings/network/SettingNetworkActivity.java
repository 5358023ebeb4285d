/*
 * Screen that offers wifi setup and LAN setup for one device and passes that device's id to
 * WifiSettingActivity or LanSettingActivity. The id arrives as an intent extra under
 * KEY_DEVICE_ID. onCreate binds the views, reads the id and then hides the wifi row when the
 * cached device's first product type is NVR.
 */
package com.velravik.video.settings.network;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.video.adddevice.ConnectionMode;
import com.velravik.video.adddevice.IntentType;
import com.velravik.video.adddevice.activity.WifiSettingActivity;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.lan.LanSettingActivity;
import com.momentum.video.R;

public class SettingNetworkActivity extends BaseActivity{
	/**
	 * Prefixing the key with the class name keeps it apart from other extras in the same intent.
	 */
	private static final String KEY_DEVICE_ID=SettingNetworkActivity.class.getName()+".KEY_DEVICE_ID";
	@BindView(R.id.velravik_setting_wifi_rl)
	RelativeLayout setWifiRl;

	/**
	 * 该设备id
	 */
	private String mDeivceId;

	/**
	 * The id given here becomes mDeivceId. If it is null or empty, the new screen calls finish().
	 */
	public static void startActivity(Context context, String mDeviceId) {
		Intent i = new Intent(context, SettingNetworkActivity.class);
		i.putExtra(KEY_DEVICE_ID, mDeviceId);
		context.startActivity(i);
	}
	
	@OnClick(R.id.velravik_setting_wifi_rl)
	void onClickSetWifi(){
		WifiSettingActivity.startActivity(this, ConnectionMode.WIFI,
				IntentType.CONFIG_NET, mDeivceId);
	}
	
	@OnClick(R.id.velravik_setting_setlocalnet_rl)
	void onClickSetLan(){
		LanSettingActivity.startActivity(this, mDeivceId);
	}
	@OnClick(R.id.velravik_socket_title_back)
	void onClickback(){
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_network);
		ButterKnife.bind(this);
		loadIntent();

		// NVR devices cannot configure wifi
		if (DeviceCache.getInstance().getDevice(mDeivceId).getProductTypes().get(0) == ProductType.NVR) {
			setWifiRl.setVisibility(View.GONE);
		} else {
			setWifiRl.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads the id into mDeivceId. A missing intent or an empty id calls finish().
	 */
	private void loadIntent() {
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		}
		String deviceID = intent.getStringExtra(KEY_DEVICE_ID);
		if (TextUtils.isEmpty(deviceID)) {
			finish();
		}
		mDeivceId = deviceID;
	}
}
