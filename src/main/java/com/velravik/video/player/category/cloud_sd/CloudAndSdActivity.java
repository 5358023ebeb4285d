/*
 * Shows two lists of recordings for one device, cloud videos and on-device disk recordings, and
 * switches between them with a pair of title checkboxes that act as two tabs. startActivity puts
 * the device id in the intent, and onCreate reads it back in initData. onCreate then builds two
 * CloudAndSdFragment instances with fixed argument bundles, shows the cloud one, and only then
 * hooks up the checkbox listener. A checkbox change calls switchFragment, which swaps the
 * container content and records mCurrentType. The top-right icon click goes to whichever fragment
 * mCurrentType names, and rotation to landscape hides the title bar and goes full screen.
 */
package com.velravik.video.player.category.cloud_sd;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.player.category.VideoBaseActivity;
import com.velravik.video.player.constant.VideoDataType;
import com.momentum.video.R;

import de.keyboardsurfer.android.widget.crouton.Crouton;

/**
 * 该Activity为展示云视频和设备端录像的界面
 */
public class CloudAndSdActivity extends VideoBaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.cloud_sd_back)
    ImageView cloudSdBack;

    @BindView(R.id.title_center_left)
    CheckBox titleCenterLeft;

    @BindView(R.id.title_center_right)
    CheckBox titleCenterRight;

    @BindView(R.id.cloud_sd_cloud)
    ImageView cloudSdCloud;

    @BindView(R.id.cloud_sd_fragment)
    RelativeLayout cloudSdFragment;

    @BindView(R.id.cloud_sd_title_bar)
    RelativeLayout videoTitleBar;

    @BindView(R.id.layout_video_divider)
    View title_divider;

    CloudAndSdFragment cloudFragment;

    CloudAndSdFragment sdFragment;

    String device_id;

    int orientation;

    boolean isRightSelect;

    FragmentManager fragmentManager;

    FragmentTransaction fragmentTransaction;

    //默认通道1
    int channel = 1;

    VideoDataType mCurrentType = VideoDataType.CLOUD;

    /**
     * Only the device id is put in the intent; initData also reads a "channel" extra, which this
     * helper never sets, so activities started here use channel 1.
     */
    public static void startActivity(Context context, String device_id) {

        Intent intent = new Intent();
        intent.putExtra("device_id", device_id);
        intent.setClass(context, CloudAndSdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemUi();
        setContentView(R.layout.activity_cloud_sd_player);
        ButterKnife.bind(this);
        initData();
        initFragment();
        initListeners();
        // The cloud box starts disabled because the cloud fragment is shown first; disabling the
        // selected side keeps a second tap from unchecking it, so one side stays selected.
        titleCenterLeft.setEnabled(false);
    }

    private void initListeners() {
        titleCenterLeft.setOnCheckedChangeListener(this);
        titleCenterRight.setOnCheckedChangeListener(this);
    }

    private void initData() {
        device_id = getIntent().getStringExtra("device_id");
        // Falls back to 1 when the extra is absent, the same value as the field default.
        channel = getIntent().getIntExtra("channel", 1);
        if (device_id != null) {
            Device device = DeviceCache.getInstance().getDevice(device_id);
            // For devices whose product types include NVR, only the right tab's label changes; it
            // still shows the DISK data type.
            if (device.getProductTypes().contains(ProductType.NVR)) {
                //nvr设备
                titleCenterRight.setText(R.string.hard_record);
            }
        }
    }

    private void initFragment() {
        cloudFragment = new CloudAndSdFragment();
        sdFragment = new CloudAndSdFragment();
        //传递固定参数
        Bundle bundleCloud = new Bundle();
        bundleCloud.putString("device_id", device_id);
        bundleCloud.putSerializable("data_type", VideoDataType.CLOUD);
        bundleCloud.putInt("channel", channel);
        // The bottom edge of the title bar within its parent (height plus top offset), read when
        // initFragment runs inside onCreate and fixed in the bundle from then on.
        bundleCloud.putInt("height", videoTitleBar.getHeight() + videoTitleBar.getTop());

        cloudFragment.setArguments(bundleCloud);
        Bundle bundleSd = new Bundle();
        bundleSd.putString("device_id", device_id);
        bundleSd.putSerializable("data_type", VideoDataType.DISK);
        bundleSd.putInt("channel", channel);
        bundleSd.putInt("height", videoTitleBar.getHeight() + videoTitleBar.getTop());

        sdFragment.setArguments(bundleSd);
        // Cloud is shown first, matching mCurrentType's initial value CLOUD and the disabled left
        // box.
        replaceFragment(cloudFragment);
    }

    @OnClick({R.id.cloud_sd_back, R.id.cloud_sd_cloud})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cloud_sd_back:
                doBack();
                break;
            case R.id.cloud_sd_cloud:
                // The same icon acts on the fragment now shown: onClickCloud for cloud,
                // onClickSdInfo for disk.
                if (mCurrentType == VideoDataType.CLOUD) {
                    cloudFragment.onClickCloud();
                } else {
                    sdFragment.onClickSdInfo();
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.title_center_left:
                // Setting the other box to the opposite state can fire this listener again for
                // that box. Tapping right runs the right branch, which calls setChecked(false) on
                // left, and that runs the whole left branch (switching to CLOUD) first. The right
                // branch then finishes and overrides it, so the final fragment and flags follow
                // the tapped box.
                titleCenterRight.setChecked(!isChecked);
                titleCenterLeft.setEnabled(false);
                titleCenterRight.setEnabled(true);
                cloudSdCloud.setImageResource(R.drawable.cloud);
                switchFragment(VideoDataType.CLOUD);
                isRightSelect = false;
                break;
            case R.id.title_center_right:
                titleCenterLeft.setChecked(!isChecked);
                titleCenterLeft.setEnabled(true);
                titleCenterRight.setEnabled(false);
                cloudSdCloud.setVisibility(View.VISIBLE);
                cloudSdCloud.setImageResource(R.drawable.disk);
                switchFragment(VideoDataType.DISK);
                isRightSelect = true;
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = getResources().getConfiguration().orientation;
        // 竖屏
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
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
     * Values other than CLOUD and DISK change nothing.
     */
    void switchFragment(VideoDataType dataType) {
        switch (dataType) {
            case CLOUD:
                replaceFragment(cloudFragment);
                mCurrentType = VideoDataType.CLOUD;
                break;
            case DISK:
                replaceFragment(sdFragment);
                mCurrentType = VideoDataType.DISK;
                break;
        }
    }

    /**
     * The two fragment instances are reused, so switching back re-adds the same instance with its
     * original arguments.
     */
    private void replaceFragment(CloudAndSdFragment fragment) {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // commitAllowingStateLoss lets the replace run even after state was saved, at the cost
        // that the change may be lost if the activity is recreated.
        fragmentTransaction.replace(R.id.cloud_sd_fragment, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any Crouton messages still queued or showing, so none outlive this activity.
        Crouton.cancelAllCroutons();
    }
}
