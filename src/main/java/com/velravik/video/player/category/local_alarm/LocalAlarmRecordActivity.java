/*
 * Opens a recording of one device's alarm, either from a push message or from a file path, by
 * hosting a CloudAndSdFragment full screen in the activity. One of two static launchers packs
 * values into an Intent. onCreate binds the views, reads those values back into fields, hides the
 * two right-hand title icons, then copies the same fields into the fragment's arguments. Rotating
 * the screen hides or shows the title bar and switches full screen.
 */
package com.velravik.video.player.category.local_alarm;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.player.category.VideoBaseActivity;
import com.velravik.video.player.category.cloud_sd.CloudAndSdFragment;
import com.velravik.video.player.constant.VideoDataType;
import com.momentum.video.R;

public class LocalAlarmRecordActivity extends VideoBaseActivity {
    @BindView(R.id.video_title_divider) View title_divider;
    @BindView(R.id.video_title_bar) RelativeLayout videoTitleBar;
    @BindView(R.id.image_left_video) ImageView imageLeftVideo;
    @BindView(com.velravik.video.player.R.id.title) public TextView title;
    @BindView(R.id.image_right_first) ImageView imageRightFirst;
    @BindView(R.id.image_right_second) ImageView imageRightSecond;

    String device_id;
    ProductType productType = ProductType.IPC;
    VideoDataType dataType;
    PushMsg pushMsg;
    int channel = 1;
    String file_path;

    /**
     * Launcher for the push-message case; no file path is put, so initData later reads file_path
     * as null.
     */
    public static void startActivity(Context context,
                                     String device_id,//设备id
                                     int channel,//通道
                                     VideoDataType dataType,//录像类型
                                     PushMsg pushMsg) {
        Intent intent = new Intent();
        intent.putExtra("device_id", device_id);
        intent.putExtra("data_type", dataType);
        intent.putExtra("push_msg", pushMsg);
        intent.putExtra("channel", channel);
        intent.setClass(context, LocalAlarmRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Launcher for the file case; no channel or push message is put, so initData falls back to
     * channel 1 and a null pushMsg.
     */
    public static void startActivity(Context context,
                                     String device_id,//设备id
                                     VideoDataType dataType,//录像类型
                                     String filePath) {
        Intent intent = new Intent();
        intent.putExtra("device_id", device_id);
        intent.putExtra("data_type", dataType);
        intent.putExtra("file_path", filePath);
        intent.setClass(context, LocalAlarmRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_main);
        ButterKnife.bind(this);
        // initData has to run before initFragment, because the fragment's arguments are copied
        // from the fields it fills; swapping them would pass nulls and channel 1.
        initData();
        initView();
        initFragment();
    }

    private void initView() {
        imageRightFirst.setVisibility(View.GONE);
        imageRightSecond.setVisibility(View.GONE);
    }

    private void initData() {
        device_id = getIntent().getStringExtra("device_id");
        dataType = (VideoDataType) getIntent().getSerializableExtra("data_type");
        pushMsg = (PushMsg) getIntent().getSerializableExtra("push_msg");
        file_path = getIntent().getStringExtra("file_path");
        // A missing channel extra yields 1, the same value as the field's initializer.
        channel = getIntent().getIntExtra("channel", 1);
        // When the device is not in the cache, productType keeps its IPC default; otherwise the
        // first entry of the device's product type list wins.
        Device device = DeviceCache.getInstance().getDevice(device_id);
        if (device != null) {
            productType = device.getProductTypes().get(0);
        }
    }


    private void initFragment() {
        Fragment fragment = new CloudAndSdFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device_id", device_id);
        bundle.putSerializable("data_type", dataType);
        bundle.putSerializable("push_msg", pushMsg);
        bundle.putString("file_path", file_path);
        bundle.putInt("channel", channel);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace drops any fragment already in video_main. commitAllowingStateLoss lets the
        // transaction go through even if the activity state has already been saved.
        fragmentManager.beginTransaction().replace(R.id.video_main, fragment).commitAllowingStateLoss();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation is read from the current resources, not from newConfig. Portrait
        // restores the title bar and its divider and leaves full screen; any other orientation
        // hides both and enters full screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoTitleBar.setVisibility(View.VISIBLE);
            title_divider.setVisibility(View.VISIBLE);
            cancelFullScreen(this);
        } else {
            videoTitleBar.setVisibility(View.GONE);
            title_divider.setVisibility(View.GONE);
            setFullScreen(this);
        }
    }

    /**
     * Three ids are bound here, but only the left image has an action, which is doBack; the two
     * right images are hidden in initView.
     */
    @OnClick({R.id.image_left_video, R.id.image_right_first, R.id.image_right_second})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_left_video:
                doBack();
                break;
        }
    }
}
