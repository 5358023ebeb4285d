/*
 * Screen for one doorbell device. It hosts a video fragment and, for bells that are not portrait
 * bells, a warning-message pane, and it styles its title bar by bell type. Callers start it
 * through the static helpers, which put the device id plus either "from_list" or "from" into the
 * intent. onCreate binds the views, reads the extras and looks up the Device, styles the views,
 * and then adds the fragments; each step depends on state set by the one before. The right-hand
 * buttons and the popup menu lead to sharing, messages and settings, and orientation changes
 * toggle full screen.
 */
package com.velravik.video.player.category.doorbell;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.message.WarningMessageActivity;
import com.velravik.video.message.WarningMessageFragment;
import com.velravik.video.player.category.VideoBaseActivity;
import com.velravik.video.player.category.doorbell.view.ActionItem;
import com.velravik.video.player.category.doorbell.view.TitlePopup;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.momentum.video.R;

import java.util.ArrayList;

public class DoorBellActivity extends VideoBaseActivity implements TitlePopup.OnItemOnClickListener {

    @BindView(R.id.image_left_video)
    ImageView imageLeftVideo;
    @BindView(com.velravik.video.player.R.id.title)
    TextView title;
    @BindView(R.id.image_right_first)
    ImageView imageRightFirst;
    @BindView(R.id.image_right_second)
    ImageView imageRightSecond;
    @BindView(R.id.door_bell_fragment)
    RelativeLayout doorBellFragment;
    @BindView(R.id.door_bell_message_fragment)
    RelativeLayout doorBellMessageFragment;
    @BindView(R.id.video_title_bar)
    RelativeLayout titleLayout ;
    @BindView(R.id.bell_base_layout)
    LinearLayout bellBaseLayout ;

    private TitlePopup titlePopup;
    String device_id;
    Device device;
    /**
     * Entry marker from the "from" extra, or -1 when it is absent; it is passed on to the video
     * fragment.
     */
    int from;
    /**
     * Entry marker from the "from_list" extra, default 2; it is passed on to the video fragment.
     */
    int fromList ;

    /**
     * from_list is 0 for a local device and 2 otherwise. "from" is left unset, so initData reads
     * -1.
     */
    public static void startPlayingActivity(Context context, String device_id, boolean isLocal) {

        Intent intent = new Intent();
        intent.putExtra("device_id", device_id);
        intent.putExtra("from_list", isLocal ? 0 : 2);
        intent.setClass(context, DoorBellActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sets only "from", so initData reads from_list as its default, 2.
     */
    public static void startPlayingActivity(Context context, String device_id, int from) {

        Intent intent = new Intent();
        intent.putExtra("device_id", device_id);
        intent.putExtra("from", from);
        intent.setClass(context, DoorBellActivity.class);
        context.startActivity(intent);
    }

    /**
     * Puts the same extras as the boolean overload and adds a shared-element transition from
     * imageEvent, keyed by the device id; it needs Lollipop.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void startPlayingActivity(Activity context, String device_id, View imageEvent, boolean isLocal) {
        ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(context, imageEvent, device_id);
        final Intent intent = new Intent(context, DoorBellActivity.class);
        intent.putExtra("device_id", device_id);
        intent.putExtra("from_list", isLocal ? 0 : 2);
        context.startActivity(intent, activityOptions.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_bell);
        // Binding must come first, because initData already writes to the title view.
        ButterKnife.bind(this);
        initData();
        initView();
        initFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the alias again on each resume, from the Device object that initData looked up.
        title.setText(device.getAlias());
    }

    private void initData() {
        fromList = getIntent().getIntExtra("from_list",2);
        device_id = getIntent().getStringExtra("device_id");
        // The Device comes from the cache by id, and the later steps read this object.
        device = DeviceCache.getInstance().getDevice(device_id);
        from = getIntent().getIntExtra("from", -1);
        title.setText(device.getAlias());
    }

    private void initView() {

        // The second right button starts hidden and is shown only for non-portrait bells that
        // belong to the user.
        imageRightSecond.setVisibility(View.GONE);

        // Non-portrait bells get a light title bar and the message pane. Portrait bells get a
        // black bar and background with white icons.
        if (!DeviceHelper.isPortraitBell(device)) {
            doorBellMessageFragment.setVisibility(View.VISIBLE);
            titleLayout.setBackgroundColor(getResources().getColor(R.color.color_F1F2F6));
            title.setTextColor(getResources().getColor(R.color.color222222));
            imageLeftVideo.setImageResource(R.drawable.return_black);
            imageRightFirst.setImageResource(R.drawable.more);
            if (DeviceHelper.isMyDevice(device)){
                imageRightSecond.setVisibility(View.VISIBLE);
            }
        } else {
            title.setTextColor(Color.WHITE);
            titleLayout.setBackgroundColor(Color.BLACK);
            bellBaseLayout.setBackgroundColor(Color.BLACK);
            imageRightFirst.setImageResource(R.drawable.more_white);
            imageLeftVideo.setImageResource(R.drawable.return_white);
        }

        // Half the height gap between the title bar and the button is passed to the popup as its
        // offset.
        int heightDiffPX = (int) (titleLayout.getHeight() - imageRightFirst.getHeight());

        titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titlePopup.setHeightDiff(heightDiffPX/2);
        titlePopup.setItemOnClickListener(this);

        // A "from" value of 2000 hides the back and menu buttons; any other value leaves them
        // visible.
        if (from == 2000){
            imageLeftVideo.setVisibility(View.GONE);
            imageRightFirst.setVisibility(View.GONE);
        }


        if (!DeviceHelper.isPortraitBell(device)){
            doorBellMessageFragment.setVisibility(View.VISIBLE);
        }
        initPopup();
    }

    private void initPopup() {
        // Order matters here: onItemClick maps positions 0, 1 and 2 to share, messages and
        // settings.
        titlePopup.addAction(new ActionItem(DoorBellActivity.this, getString(R.string.main_menu_share), R.drawable.share_white));
        titlePopup.addAction(new ActionItem(DoorBellActivity.this, getString(R.string.main_menu_message), R.drawable.information_white));
        titlePopup.addAction(new ActionItem(DoorBellActivity.this, getString(com.velravik.cloud.R.string.action_settings), R.drawable.set_white));
    }

    private void initFragment() {
        Fragment doorBellFragment = new DoorBellFragment();
        // Created in every case, but added to the layout only for non-portrait bells.
        Fragment warningMessageFragment = WarningMessageFragment.newInstance(device_id);
        Bundle bundle = new Bundle();
        bundle.putString("device_id", device_id);
        // The fragment receives the device id, the DOORBELL data type and both entry markers
        // through its arguments.
        bundle.putSerializable("data_type", VideoDataType.DOORBELL);
        bundle.putInt("from", from);
        bundle.putInt("from_list", fromList);
        doorBellFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.door_bell_fragment, doorBellFragment);
        if (!DeviceHelper.isPortraitBell(device)) {
            transaction.replace(R.id.door_bell_message_fragment, warningMessageFragment);
        }
        // Commits with state loss allowed, so it does not throw if the activity's state has
        // already been saved.
        transaction.commitAllowingStateLoss();
    }

    @OnClick({R.id.image_left_video, R.id.image_right_first ,R.id.image_right_second})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_left_video:
                doBack();
                break;
            case R.id.image_right_first:
                UserCache cache = UserCache.getCache();
                // The menu opens only for a portrait bell, and only when there is no user cache or
                // the owner account matches the cached user. Any other case goes straight to
                // settings, so a non-portrait bell always opens settings.
                if ((cache == null || device.getOwnerAccount().equals(cache.getUser().getAccountName())) && DeviceHelper.isPortraitBell(device)){
                    showMenu(view);
                }else {
                    setting();
                }
                break;
            case R.id.image_right_second:
                shareDevice();
                break;
        }
    }

    public void showMenu(View v) {
        titlePopup.show(v);
    }

    @Override
    public void onItemClick(ActionItem item, int position) {
        // Positions outside 0 to 2 are ignored.
        switch (position) {
            case 0:
                shareDevice();
                break;
            case 1:
                message();
                break;
            case 2:
                setting();
                break;
        }
    }

    private void message() {
        WarningMessageActivity.startActivity(this, device_id);
    }

    private void setting() {
        SettingActivity.toSettingActivity(this, device_id);
    }

    private void shareDevice() {
        // Opens the QR screen in share mode with an empty friend list.
        QrScanActivity.startActivity(this, device_id, new ArrayList<FriendInfo>(), QrScanActivity.ScanType.SHARE_DEVICE);
    }

    /**
     * 设备的方向发生变化时，切换横竖屏
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape hides the message pane and title bar and goes full screen, while portrait
        // restores them; a portrait bell has no message pane. Other orientation values change
        // nothing.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!DeviceHelper.isPortraitBell(device)) {
                doorBellMessageFragment.setVisibility(View.VISIBLE);
            }
            titleLayout.setVisibility(View.VISIBLE);
            cancelFullScreen(this);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            doorBellMessageFragment.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            setFullScreen(this);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only requests portrait and stays on this screen; a second back, from
        // portrait, leaves it.
        Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }
}
