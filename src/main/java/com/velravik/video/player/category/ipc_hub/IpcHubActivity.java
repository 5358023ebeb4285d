/*
 * Hosts a hub device screen with a two-way title switch: the left side shows a video fragment and
 * the right side shows a hub detail fragment, both in one container and both keyed by the device
 * id from the intent. onCreate binds the views with ButterKnife, reads the intent extras and then
 * selects the left side, so video shows first. Each fragment is created on first use and kept, so
 * switching back reuses it. Turning to landscape hides the title bar and divider and goes full
 * screen; portrait restores them.
 */
package com.velravik.video.player.category.ipc_hub;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.hub.view.HubDetailFragment;
import com.velravik.video.player.category.VideoBaseActivity;
import com.velravik.video.player.category.ipc.VideoFragment;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.velravik.video.view.ClickImageView;
import com.velravik.video.widget.titleswitch.OnTitleSwitchListener;
import com.velravik.video.widget.titleswitch.TitleSwitch;
import com.velravik.video.widget.titleswitch.TitleSwitchState;
import com.momentum.video.R;

import java.util.ArrayList;

public class IpcHubActivity extends VideoBaseActivity implements OnTitleSwitchListener {
    @BindView(R.id.title_switch)
    public TitleSwitch mTitleSwitch;
    @BindView(R.id.image_left_video)
    public ImageView mBackBtn;
    @BindView(R.id.imgbtn_settings)
    public ImageView mSettingsBtn;
    @BindView(R.id.title_layout)
    RelativeLayout mTitleLayout;
    @BindView(R.id.layout_video_divider)
    View mDivider;

    @BindView(R.id.image_right_second)
    ClickImageView imgshare;

    private HubDetailFragment mHubFragment;
    private FragmentManager mFm;
    private Fragment mCurrentFragment;
    /**
     * 0 when opened from the device list and 2 otherwise; passed on to the video fragment.
     */
    int from;

    /**
     * activity启动方法
     */
    public static void startActivity(Context context, String deviceId, boolean isFromList) {
        // isFromList true is stored as 0 and false as 2, the values initDatas reads back.
        Intent it = new Intent(context, IpcHubActivity.class);
        it.putExtra("device_id", deviceId);
        it.putExtra("from_list", isFromList ? 0 : 2);
        context.startActivity(it);
    }

    /**
     * Requires API 21 for the shared-element transition; view is the shared element and device_id
     * is its transition name.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void startPlayingActivity(Activity context, String device_id, View view, boolean isFromList) {
        ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(
                context, view, device_id);
        Intent intent = new Intent(context, IpcHubActivity.class);
        intent.putExtra("from_list", isFromList ? 0 : 2);
        intent.putExtra("device_id", device_id);
        context.startActivity(intent, activityOptions.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipc_hub);
        // Binding has to come before initDatas, which uses imgshare.
        ButterKnife.bind(this);
        initDatas();
        initViews();
        changeTitleState(TitleSwitchState.LEFT_SELECTED);
    }

    private void initDatas() {
        // A missing extra falls back to 2, the not-from-list value.
        from = getIntent().getIntExtra("from_list", 2);
        device_id = getIntent().getStringExtra("device_id");
        mFm = getSupportFragmentManager();
        // The share button shows only for the user's own devices; INVISIBLE keeps its space in the
        // title bar.
        if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(device_id))) {
            imgshare.setVisibility(View.VISIBLE);
        } else {
            imgshare.setVisibility(View.INVISIBLE);
        }
    }

    private void initViews() {
        mTitleSwitch.setOnTitleSwitchListener(this);
    }

    @OnClick(R.id.image_left_video)
    void onClickBack() {
        doBack();
    }

    @OnClick(R.id.imgbtn_settings)
    void onClickSettings() {
        // Ignored until a fragment has been shown, which onCreate normally does at once.
        if (mCurrentFragment != null) {
            SettingActivity.toSettingActivity(this, device_id);
        }
    }

    @OnClick(R.id.image_right_second)
    void onClickShare() {
        // Opens the scan screen in share mode with an empty friend list.
        QrScanActivity.startActivity(this, device_id, new ArrayList<FriendInfo>(), QrScanActivity.ScanType.SHARE_DEVICE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the activity's current configuration rather than newConfig; Android calls this
        // method only for changes the activity declares that it handles itself.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mTitleLayout.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);

            cancelFullScreen(this);
        } else {
            mTitleLayout.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);

            setFullScreen(this);
        }
    }

    private void changeTitleState(TitleSwitchState state) {
        if(state == TitleSwitchState.LEFT_SELECTED) {
            // The first selection builds the fragment with its arguments; later left selections
            // reuse it and overwrite from_list with 2, so only the first display can carry origin
            // 0.
            if (fragment == null) {
                fragment = new VideoFragment();
                Bundle bundle = new Bundle();
                bundle.putString("device_id", device_id);
                bundle.putInt("from_list", from);
                bundle.putSerializable("data_type", VideoDataType.IPC_HUB);
                fragment.setArguments(bundle);
            } else {
                fragment.getArguments().putInt("from_list",2);
            }
            // replace removes whatever the container held, and commitAllowingStateLoss still
            // commits after the state was saved, at the risk of that change being lost on restore.
            mFm.beginTransaction()
                    .replace(R.id.fragment_content, fragment)
                    .commitAllowingStateLoss();
            mCurrentFragment = fragment;
        }else if(state == TitleSwitchState.RIGHT_SELECTED){
            if (mHubFragment == null) {
                // Created once and kept for later switches.
                mHubFragment = HubDetailFragment.newInstance(device_id);
            }
            mFm.beginTransaction()
                    .replace(R.id.fragment_content, mHubFragment)
                    .commitAllowingStateLoss();
            mCurrentFragment = mHubFragment;
        }
    }

    @Override
    public void onTitleSwitch(TitleSwitchState state) {
        changeTitleState(state);
    }
}
