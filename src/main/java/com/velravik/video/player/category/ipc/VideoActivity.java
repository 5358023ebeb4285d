/*
 * Hosts the live-view screen for one device. The static starters put the device id and an origin
 * code into an Intent. onCreate reads them back, looks the device up in DeviceCache and picks a
 * player fragment from the device's first product type. It then places that fragment into
 * R.id.video_main, passing the same values as arguments. The title bar shows the device alias and
 * is hidden in landscape, and its left, first-right and second-right icons lead back, to settings
 * and to device sharing.
 */
package com.velravik.video.player.category.ipc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.mainpage.main.MainActivity;
import com.velravik.video.player.category.VideoBaseActivity;
import com.velravik.video.player.category.garage.GarageDoorFragment;
import com.velravik.video.player.category.nvr_dvr.NvrAndDvrFragment;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.momentum.video.R;

import java.util.ArrayList;

/**
 * desciption : IPC Activity
 */
public class VideoActivity extends VideoBaseActivity {
	/**
	 * Stays IPC when the device is not in the cache, so initFragment then falls back to
	 * VideoFragment.
	 */
	ProductType productType = ProductType.IPC;
	int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	/**
	 * Holds FROM_LIST or FROM_OTHER as read from the "from_list" extra, and is passed to the
	 * fragment unchanged.
	 */
	int from;
	public static final int FROM_LIST = 0;
	public static final int FROM_OTHER = 2;

	/**
	 * isFromList becomes 0 or 2 in the "from_list" extra; the caller is passed to
	 * setOnBackPressListener only when it is a MainActivity.
	 */
	public static void startPlayingActivity(Activity context, String device_id, boolean isFromList) {
		Intent intent = new Intent();
		intent.putExtra("from_list", isFromList ? FROM_LIST : FROM_OTHER);
		intent.putExtra("device_id",device_id);
		intent.setClass(context, VideoActivity.class);
		context.startActivity(intent);
		if(context instanceof MainActivity){
			setOnBackPressListener((MainActivity)context);
		}
	}

	/**
	 * Lollipop-only variant that animates view into the new screen as a shared element, using
	 * device_id as the transition name; callers on older API levels need the other overload.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static void startPlayingActivity(Activity context, String device_id, View view, boolean isFromList) {
		ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(context, view, device_id);
		Intent intent = new Intent(context, VideoActivity.class);
		intent.putExtra("from_list", isFromList ? FROM_LIST : FROM_OTHER);
		intent.putExtra("device_id",device_id);
		context.startActivity(intent, options.toBundle());
		if(context instanceof MainActivity){
			setOnBackPressListener((MainActivity)context);
		}
	}
	@BindView(R.id.image_left_video)
	ImageView imageLeftVideo;
	@BindView(R.id.video_title_bar)
	RelativeLayout videoTitleBar;
	@BindView(R.id.video_title_divider)
	View title_divider;
	@BindView(com.velravik.video.player.R.id.title)
	TextView title;
	@BindView(R.id.image_right_first)
	ImageView imageRightFirst;
	@BindView(R.id.image_right_second)
	public ImageView imageRightSecond;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		hideSystemUi();
		setContentView(R.layout.activity_video_main);
		// Binding must come before initData, which writes the alias into the bound title view.
		ButterKnife.bind(this);
		initData();
		// Runs after initData because it reads productType and from, which initData sets.
		initFragment();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads the alias again on every resume, so a rename made on another screen appears here.
		Device device = DeviceCache.getInstance().getDevice(device_id);
		if(device != null){
			title.setText(device.getAlias());
		}
	}

	private void initData(){
		// A missing extra yields FROM_OTHER, the same as a launch from outside the list.
		from = getIntent().getIntExtra("from_list", FROM_OTHER);
		device_id = getIntent().getStringExtra("device_id");
		Device device = DeviceCache.getInstance().getDevice(device_id);
		if(device != null){
			title.setText(device.getAlias());
			// Expects a non-empty product type list; only the first entry decides which fragment
			// is shown.
			productType = device.getProductTypes().get(0);
		}
	}

	private void initFragment() {
		VideoDataType dataType = VideoDataType.ONLINE_IPC;
		// Any product type without a case below keeps this VideoFragment with ONLINE_IPC.
		fragment = new VideoFragment();
		switch (productType){
			case DVR:
			case NVR:
				fragment = new NvrAndDvrFragment();
				dataType = VideoDataType.ONLINE_NVR;
				break;
			case IPC:
				fragment = new VideoFragment();
				dataType = VideoDataType.ONLINE_IPC;
				break;
			case VISUAL_GARAGE_DOOR:
				fragment = new GarageDoorFragment();
				dataType = VideoDataType.GARAGE;
				break;
		}

		Bundle bundle = new Bundle();//添加传递参数
		// Hands the fragment the device id, the data type picked above and the origin code, under
		// the same keys the launching Intent used.
		bundle.putString("device_id", device_id);
		bundle.putSerializable("data_type", dataType);
		bundle.putInt("from_list", from);
		fragment.setArguments(bundle);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Replacing rather than adding leaves a single fragment in the container;
		// commitAllowingStateLoss lets the commit go through even after state has been saved.
		fragmentTransaction.replace(R.id.video_main, fragment).commitAllowingStateLoss();
	}


	@Override
	public void onConfigurationChanged( Configuration newConfig ) {
		super.onConfigurationChanged(newConfig);
		orientation = getResources().getConfiguration().orientation;
		// Any orientation value other than one equal to SCREEN_ORIENTATION_PORTRAIT, such as
		// landscape, hides the title bar and divider and switches to full screen.
		if(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			videoTitleBar.setVisibility(View.VISIBLE);
			title_divider.setVisibility(View.VISIBLE);
			cancelFullScreen(VideoActivity.this);
		}else{
			videoTitleBar.setVisibility(View.GONE);
			title_divider.setVisibility(View.GONE);
			setFullScreen(VideoActivity.this);
		}
	}

	@OnClick({R.id.image_left_video,R.id.image_right_first,
			R.id.image_right_second})
	public void onClick( View view ) {
		switch (view.getId()){
			case R.id.image_left_video:
				doBack();
				break;
			case R.id.image_right_first:
				setting();
				break;
			case R.id.image_right_second:
				shareDevice();
				break;
		}
	}

	private void setting(){
		SettingActivity.toSettingActivity(this,device_id);
	}

	private void shareDevice(){

		// Starts the share scan with an empty friend list.
		QrScanActivity.startActivity(this,device_id,new ArrayList<FriendInfo>(), QrScanActivity.ScanType.SHARE_DEVICE);
	}
}
