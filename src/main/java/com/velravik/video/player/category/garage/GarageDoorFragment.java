/*
 * Shows live video for one garage-door device and connects its portrait and landscape buttons to
 * three presenters. onCreateView reads the arguments, builds the video, action and other
 * presenters and sizes the player. Once the entry animation ends (after the shared-element
 * transition when from is 0), the player is bound and started, and onResume restarts it only after
 * that first start. Presenters report back through the show*State callbacks, which update icons
 * and flags (isRecording, isSilence, audioStartByRecord, isClickRecord, isCapture) that onClick
 * also reads and writes. Rotation swaps the portrait and landscape controls and resizes the
 * player; onPause releases the video.
 */
package com.velravik.video.player.category.garage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.player.SPlayer;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.velravik.video.localfile.FileUtils;
import com.velravik.video.localfile.GalleryExplore;
import com.velravik.video.message.WarningMessageActivity;
import com.velravik.video.player.bean.VideoQualityExtendData;
import com.velravik.video.player.category.VideoBaseActivity;
import com.velravik.video.player.category.VideoBaseFragment;
import com.velravik.video.player.category.ipc.VideoActivity;
import com.velravik.video.player.category.local_alarm.LocalAlarmRecordActivity;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.listener.OnCaptureBroadcastListener;
import com.velravik.video.player.presenter.IActionPresenter;
import com.velravik.video.player.presenter.IOtherPresenter;
import com.velravik.video.player.presenter.IVideoPresenter;
import com.velravik.video.player.presenter.impl.ActionPresenter;
import com.velravik.video.player.presenter.impl.OtherPresenter;
import com.velravik.video.player.presenter.impl.VideoPresenter;
import com.velravik.video.player.util.AnimationUtil;
import com.velravik.video.player.util.TransitionListenerAdapter;
import com.velravik.video.player.view.ILivePlayView;
import com.velravik.video.player.view.IOtherView;
import com.velravik.video.player.view.IPlayerGestureView;
import com.velravik.video.util.ToastUtil;
import com.velravik.video.view.VideoSettingView;
import com.momentum.video.R;
import com.tbruyelle.rxpermissions.Permission;

import java.io.File;
import java.util.LinkedList;

/**
 * Introduction: 车库门设备的观看界面
 */
public class GarageDoorFragment extends VideoBaseFragment implements ILivePlayView, IPlayerGestureView, IOtherView,
        OnCaptureBroadcastListener {

    /**
     * The player view handed to VideoPresenter; initPlayer later binds it to ScreenType.One with a
     * 1.7777778 aspect ratio.
     */
    @BindView(R.id.video_player)
    SPlayer sPlayer;

    @BindView(R.id.video_thumbnail)
    ImageView videoThumbnail; // 主播放窗口的默认缩略图

    @BindView(R.id.video_type)
    ImageView videoType;

    /**
     * Width is the screen width and height is width*9/16 in portrait, with integer division; for
     * example 1080 wide gives 607 high.
     */
    @BindView(R.id.video_player_layout)
    RelativeLayout playerLayout;

    /**
     * A square of screen width in portrait and the full display in landscape; its keep-screen-on
     * flag follows the video state.
     */
    @BindView(R.id.layout_video_play_layout)
    RelativeLayout playerZoneLayout;

    @BindView(R.id.fill_of_screen_below)
    View fillOfScreenBottom; // 视频下方的透明区域

    /**
     * Its width is multiplied by 4 when rotating to landscape and divided by 4 when rotating back,
     * in setOrientation.
     */
    @BindView(R.id.fill_of_screen_right)
    View fillOfScreenRight;

    /**
     * Shown only in portrait and slid in by doAnimation; the end of its animation is what starts
     * playback.
     */
    @BindView(R.id.layout_video_player_title_layout)
    RelativeLayout videoTitleLayout; // 直播界面的标题栏布局

    @BindView(R.id.video_land_flag)
    TextView videoLandFlag; // 横屏显示设备类型的控件

    @BindView(R.id.video_land_name)
    TextView videoLandName; // 横屏显示设备名称的控件

    @BindView(R.id.video_time)
    TextView videoTime; // 显示的时间控件

    @BindView(R.id.video_week)
    TextView videoWeek; // 星期控件

    /**
     * Hidden in initView and again on every single tap.
     */
    @BindView(R.id.video_land_list)
    ImageView videoLandList; // 横屏进入全部设备列表的按钮

    @BindView(R.id.layout_video_controller_top_layout)
    LinearLayout controlTopLayout;

    @BindView(R.id.layout_video_controller_bottom_layout)
    LinearLayout controlBottomLayout;

    @BindView(R.id.video_divider_1)
    View divideView;

    /**
     * Slides in together with the title bar during doAnimation.
     */
    @BindView(R.id.layout_bottom)
    RelativeLayout videoBottom; // 底部动画

    @BindView(R.id.garage_talk)
    ImageView garageTalk; // 对讲

    /**
     * Its background is green while mIsOpen is true and red otherwise, set through
     * syncSwitchState.
     */
    @BindView(R.id.garage_switch)
    ImageView garageSwitch; // 开关门

    /**
     * Always given the same on or off state as garageAudio.
     */
    @BindView(R.id.video_land_audio)
    ImageView videoLandAudio; // 横屏音频按钮

    @BindView(R.id.garage_audio)
    ImageView garageAudio; // 音频

    /**
     * Dimmed to 0.2 and disabled when the cached user does not own the device.
     */
    @BindView(R.id.garage_message)
    ImageView garageMessage; // 告警消息提醒

    @BindView(R.id.garage_capture)
    ImageView garageCapture; // 抓图

    @BindView(R.id.garage_record)
    ImageView garageRecord; // 录像

    @BindView(R.id.video_land_preset_point)
    ImageView videoLandPresetPoint; // 预置点按钮

    @BindView(R.id.garage_scale)
    ImageView garageScale; // 缩放按钮

    @BindView(R.id.video_land_share)
    ImageView videoLandShare; //分享按钮

    /**
     * The four screen-shot views are handed to otherPresenter to show capture and recording
     * thumbnails.
     */
    @BindView(R.id.screen_shot_iv)
    ImageView mScreenShotIv;
    @BindView(R.id.screen_shot_mask)
    ImageView mScreenShotMask;
    @BindView(R.id.screen_video_iv)
    View mScreenVideoV;
    /**
     * Tapping this opens the last capture in the gallery or the last recording, depending on
     * isCapture.
     */
    @BindView(R.id.screen_fl)
    View mScreenV;

    /**
     * Landscape Mode Control
     */
    @BindView(R.id.layout_video_orientation_title)
    RelativeLayout LSTitle;

    /**
     * Shown and hidden together with LSTitle on landscape single taps.
     */
    @BindView(R.id.layout_video_land_bottom)
    RelativeLayout LSBottom;

    /**
     * Landscape door switch; clicking it does the same as garageSwitch and its background mirrors
     * the same state.
     */
    @BindView(R.id.layout_video_land_switch)
    ImageView layoutVideoLandSwitch;

    /**
     * Portrait record timer; shown only while recording.
     */
    @BindView(R.id.layout_video_record_time_layout)
    LinearLayout recordTimerLayoutInclude;

    /**
     * Landscape record timer; INVISIBLE rather than GONE when not recording.
     */
    @BindView(R.id.layout_video_record_time_land)
    LinearLayout LSRecordTimerLayout;

    @BindView(R.id.video_record_time)
    TextView videoRecordTime;

    @BindView(R.id.video_record_time_land)
    TextView videoRecordTimeLand;

    @BindView(R.id.video_land_back)
    ImageView videoLandBack;

    @BindView(R.id.video_land_scale)
    ImageView land_scale;

    @BindView(R.id.video_land_more)
    ImageView videoLandMore;
    /**
     * Key for DeviceCache, the presenters, the warning-message screen and the player's transition
     * name.
     */
    String device_id;
    View rootView;
    IVideoPresenter videoPresenter;
    IActionPresenter actionPresenter;
    IOtherPresenter otherPresenter;
    /**
     * Updated in onConfigurationChanged; the record timer and setOrientation branch on it.
     */
    int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Read from the arguments and passed to VideoPresenter.
     */
    VideoDataType dataType;
    /**
     * True while the landscape bars are hidden by a tap; setOrientation resets it to false because
     * rotation shows them again.
     */
    boolean isLandDisappear;
    Device device; // 当前观看界面的设备
    /**
     * Last state from showRecordState; setOrientation shows a timer only for RUNNING or STARTED.
     */
    MediaState recordState; // 录像状态
    /**
     * RUNNING for STARTED, RUNNING and STARTING reports, IDLE otherwise; it is null until the
     * first report, which the record click treats as not running.
     */
    private MediaState audioState; // 音频状态
    private boolean audioStartByRecord; // 判断当前的音频是否是在录像时打开的
    private boolean isClickRecord; // 判断是否是点击了录像按钮的动作
    private boolean isCapture; // 判断当前情况是否是手动抓图的
    private boolean isRecording;// 判断当前是否正在录像
    private boolean isSilence; // 判断当前的音频是否是处于静音的
    /**
     * Path of the latest capture broadcast; the screen_fl click builds the gallery entry from it.
     */
    private String capturePath;
    /**
     * File path from the latest record report; the screen_fl click opens it when the last action
     * was a recording.
     */
    private String recordPath;
    /**
     * 0 means wait for the shared-element enter transition on Lollipop and later before animating.
     */
    int from;
    /**
     * Created on the first settings click and added to the activity content once.
     */
    private VideoSettingView mVideoSettingView;
    /**
     * Local door state, flipped on each switch click; it is never read from the device.
     */
    private boolean mIsOpen = false;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params come from whatever container
        // the fragment is attached to.
        rootView = inflater.inflate(R.layout.fragment_garage, null);
        // Binding must come before initData and initView because both use the bound views at once.
        ButterKnife.bind(this, rootView);
        // initData must run before initView because initView calls otherPresenter, which initData
        // creates.
        initData();
        initView();
        return rootView;
    }

    /**
     * Set at the end of the first entry animation; until then onResume does nothing because
     * animationEnd starts the player itself after binding it.
     */
    private boolean isEnter;

    @Override
    public void onResume() {
        super.onResume();
        if (isEnter)
            resumePlayer();
    }

    private void initData() {
        // The arguments need device_id, data_type and from_list; getInt gives 0 when from_list is
        // missing, which picks the transition-wait path.
        device_id = getArguments().getString("device_id");
        dataType = (VideoDataType) getArguments().getSerializable("data_type");
        from = getArguments().getInt("from_list");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sPlayer.setTransitionName(device_id);
        }
        // The device must already be in DeviceCache, since its alias and owner are read without a
        // null check.
        device = DeviceCache.getInstance().getDevice(device_id);
        videoLandName.setText(device.getAlias());
        // Only when a user is cached and the device owner differs: for a shared device the message
        // button is dimmed and disabled and the activity's second right image is hidden.
        if (UserCache.getCache() != null &&
                !device.getOwnerAccount().equals(UserCache.getCache().getUser().getAccountName())) {
            setExtraAlpha(0.2f, false);
        }
        otherPresenter = new OtherPresenter(this);
        // VideoPresenter gets this fragment as its view, so the show* callbacks below come back
        // here.
        videoPresenter = new VideoPresenter(this, dataType, sPlayer);
        videoPresenter.setData(device_id);
        actionPresenter = new ActionPresenter(device_id);
        // The first thumbnail URL is shown as the loading image; nothing is shown when the list is
        // null or empty.
        if (device.getThumbUrls() != null && device.getThumbUrls().size() > 0) {
            sPlayer.showLoading(device.getThumbUrls().get(0));
        }
        ((VideoBaseActivity) getActivity()).setOnCaptureBroadcastListener(this);
    }

    private void initView() {
        videoLandPresetPoint.setVisibility(View.GONE);
        videoLandList.setVisibility(View.GONE);
        videoLandShare.setVisibility(View.GONE);
        // Starts the clock feed that arrives in showPhoneTime; onDestroy cancels it.
        otherPresenter.getPhoneTime(getActivity());
        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Width comes from the default display metrics at creation time; setOrientation measures
        // again on each rotation.
        int width1 = dm.widthPixels;

        ViewGroup.LayoutParams params = playerLayout.getLayoutParams();
        params.width = width1;
        params.height = params.width * 9 / 16;
        playerLayout.setLayoutParams(params);

        ViewGroup.LayoutParams params1 = playerZoneLayout.getLayoutParams();
        params1.width = width1;
        // The player zone is square, with its height equal to the screen width.
        params1.height = width1;
        playerZoneLayout.setLayoutParams(params1);
        setTransitionListener();
    }

    void setTransitionListener() {
        // From the list on Lollipop or later, the animation waits for the shared-element
        // transition to end; in every other case it runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && from == 0) {
            getActivity().getWindow().getSharedElementEnterTransition().addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    doAnimation();
                }
            });
        } else {
            doAnimation();
        }
    }

    protected void doAnimation() {
        // The bottom bar and the title bar both slide in, but only the title bar's end callback
        // calls animationEnd, so playback starts once.
        switchVideoMenuByAnimation(videoBottom, true, 1);
        AnimationUtil.switchVideoMenuByAnimation(getContext(), videoTitleLayout, true, 0,
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animationEnd();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
    }

    protected void animationEnd() {
        // initPlayer must bind the aspect ratio and screen before prepare and start; isEnter is
        // set last so later onResume calls restart playback.
        initPlayer();
        resumePlayer();
        isEnter = true;
    }

    private void initPlayer() {
        // Matches the 9/16 height used for playerLayout.
        sPlayer.setAspectRatio(1.7777778f);
        sPlayer.bindScreen(ScreenType.One);
    }

    private void resumePlayer() {
        videoPresenter.prepare();
        videoPresenter.startVideo();
    }

    @Override
    public void showVideoState(String id, MediaState state) {
        // Every state report unlocks sensor-driven rotation, so the scale buttons' forced
        // orientation is released by the next report.
        if (getActivity() != null)
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // STARTED and RUNNING keep the screen on and hide the thumbnail; START_FAIL shows a toast
        // and then falls through to default, which turns keep-screen-on off.
        switch (state) {
            case STARTED:
            case RUNNING:
                playerZoneLayout.setKeepScreenOn(true);
                videoThumbnail.setVisibility(View.GONE);
                break;
            case START_FAIL:
                ToastUtil.showToast(VelravikApplication.get(), R.string.video_start_failure);
            default:
                playerZoneLayout.setKeepScreenOn(false);
                break;
        }
    }

    @Override
    public void showAudioState(MediaState state) {
        // Starts from the off icons, which are kept for every state that is not starting or
        // running.
        int src_id_port = R.drawable.voice_off;
        int src_id_land = R.drawable.voice_off_white;
        switch (state) {
            case STARTED:
            case RUNNING:
            case STARTING:
                // Audio that the record click started is muted as soon as it reports running, so
                // recording does not turn on sound the user did not ask for.
                if (isRecording && audioStartByRecord)
                    setSilence(true);
                audioState = MediaState.RUNNING;
                src_id_port = R.drawable.voice;
                src_id_land = R.drawable.voice_white;
                // While recording and muted the icons stay off even though audio runs; for example
                // a record click starts audio, RUNNING arrives, setSilence(true) runs and the off
                // icons remain.
                if (isSilence && isRecording) {
                    src_id_port = R.drawable.voice_off;
                    src_id_land = R.drawable.voice_off_white;
                }
                break;
            // The toast is followed by a fall-through to default, which marks audio IDLE and keeps
            // the off icons.
            case START_FAIL:
                ToastUtil.showToast(VelravikApplication.get(), R.string.audio_start_failure);
            default:
                audioState = MediaState.IDLE;
                break;
        }
        garageAudio.setImageResource(src_id_port);
        videoLandAudio.setImageResource(src_id_land);
    }

    /**
     * The icons turn on only when not silent and recording; outside recording this always shows
     * the off icons.
     */
    void setSilence(boolean isSilence1) {
        isSilence = isSilence1;
        videoPresenter.setIsSilence(isSilence1);
        int src_id_port = R.drawable.voice_off;
        int src_id_land = R.drawable.voice_off_white;
        if (!isSilence1 && isRecording) {
            src_id_port = R.drawable.voice;
            src_id_land = R.drawable.voice_white;
        }
        garageAudio.setImageResource(src_id_port);
        videoLandAudio.setImageResource(src_id_land);
    }

    @Override
    public void showTalkState(MediaState state) {
        // Starts from the grey background and plain icon; IDLE, START_FAIL and any unlisted state
        // keep them.
        int bg_res_port = R.drawable.video_control_circle;
        int src_res_port = R.drawable.talkback;
        switch (state) {
            case STARTED:
            case RUNNING:
            case STARTING:
                bg_res_port = R.drawable.video_control_circle_green;
                src_res_port = R.drawable.talkback_white;
                break;
            case IDLE:
                break;
            case START_FAIL:
                ToastUtil.showToast(VelravikApplication.get(), R.string.talk_start_failure);
                break;
        }
        garageTalk.setImageResource(src_res_port);
        garageTalk.setBackgroundResource(bg_res_port);
    }

    @Override
    public void showCaptureState(MediaState mediaState, String s) {
    }

    @Override
    public void showRecordState(MediaState state, String time, String filepath) {
        // Both fields are overwritten on every report, so recordPath holds the path from the
        // latest report.
        recordState = state;
        recordPath = filepath;
        int src_res = R.drawable.video;
        int visibility = View.GONE;
        int visible_land = View.INVISIBLE;
        switch (state) {
            case IDLE:
                // On IDLE, audio that the record click started and that is still muted is stopped
                // and unmuted; if the user unmuted it during recording, it keeps playing.
                isRecording = false;
                if (audioStartByRecord && isSilence) {
                    videoPresenter.stopAudio();
                    setSilence(false);
                }
                audioStartByRecord = false;
                // isClickRecord is cleared on STARTED, RUNNING and STARTING, so this runs when a
                // record click is followed by IDLE, such as the click that ends a recording.
                if (isClickRecord) {
                    isClickRecord = false;
                    // The thumbnail path is built from the account name and the recorded file
                    // path.
                    String localPath = FileUtils.getRecordFileThumbPath(UserCache.getCache().getUser().getAccountName(), filepath, ".mp4");
                    localPath.replace(".mp4", ".png");
                    // Because isCapture was cleared by the record click, a tap on this thumbnail
                    // opens the recording.
                    otherPresenter.showThumbnail(localPath, mScreenVideoV, mScreenV, mScreenShotIv, false);
                }
                break;
            case STARTED:
            case RUNNING:
            case STARTING:
                isClickRecord = false;
                src_res = R.drawable.stop;
                visibility = View.VISIBLE;
                visible_land = View.VISIBLE;
                break;
        }
        // Both time texts are set, but only the current orientation's timer layout changes;
        // setOrientation fixes the other one on rotation.
        videoRecordTime.setText(time);
        videoRecordTimeLand.setText(time);
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
            recordTimerLayoutInclude.setVisibility(visibility);
        else
            LSRecordTimerLayout.setVisibility(visible_land);
        garageRecord.setImageResource(src_res);
    }

    @Override
    public void showTimeProgress(long time) {
    }

    @Override
    public void showPhoneTime(String time, String week) {
        videoTime.setText(time);
        videoWeek.setText(week);
    }

    @Override
    public void onCaptureBroadcastBack(String path) {
        // The path is always kept, but a thumbnail appears only when the capture came from the
        // capture button.
        capturePath = path;
        if (isCapture)
            otherPresenter.showThumbnail(path, mScreenVideoV, mScreenV, mScreenShotIv, true);
    }

    @Override
    public void onSingleClick(String id) {
        videoLandList.setVisibility(View.GONE);
        // In landscape each tap toggles all three landscape bars; in portrait a tap only hides the
        // list button.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isLandDisappear) {
                isLandDisappear = false;
                switchVideoMenuByAnimation(LSTitle, true, 0);
                switchVideoMenuByAnimation(LSBottom, true, 1);
                switchVideoMenuByAnimation(layoutVideoLandSwitch, true, 2);
            } else {
                isLandDisappear = true;
                switchVideoMenuByAnimation(LSTitle, false, 0);
                switchVideoMenuByAnimation(LSBottom, false, 1);
                switchVideoMenuByAnimation(layoutVideoLandSwitch, false, 2);
            }
        }
    }

    @Override
    public void onDoubleClick() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation is read from the resources rather than from newConfig.
        orientation = getResources().getConfiguration().orientation;
        setOrientation(orientation);
    }

    private void setOrientation(int orientation) {
        // Exactly one of the two is VISIBLE for portrait or landscape; any other orientation value
        // makes both GONE.
        int portraitVisible = orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE;
        int landVisible = orientation == Configuration.ORIENTATION_LANDSCAPE ? View.VISIBLE : View.GONE;

        // Rotation always shows the landscape bars, so the hidden flag is reset.
        isLandDisappear = false;

        ViewGroup.LayoutParams paramsRight = fillOfScreenRight.getLayoutParams();
        ViewGroup.LayoutParams paramsBottom = fillOfScreenBottom.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Rotating to landscape scales the fill heights by 100/9 and the width by 4, and
            // portrait scales them back by 9/100 (rounded up) and 1/4. For example, a height of 90
            // becomes 1000 and then 90 again. This relies on portrait and landscape calls
            // alternating.
            paramsBottom.height = paramsBottom.height * 100 / 9;
            paramsRight.width = paramsRight.width * 4;
        } else {
            paramsBottom.height = (paramsBottom.height * 9 + 99) / 100;
            paramsRight.width = paramsRight.width / 4;
        }
        fillOfScreenRight.setLayoutParams(paramsRight);
        fillOfScreenBottom.setLayoutParams(paramsBottom);
        LSTitle.setVisibility(landVisible);
        LSBottom.setVisibility(landVisible);
        layoutVideoLandSwitch.setVisibility(landVisible);
        // Only while recording; otherwise the timer layouts are left as they are.
        if (recordState == MediaState.RUNNING || recordState == MediaState.STARTED) {
            recordTimerLayoutInclude.setVisibility(portraitVisible);
            LSRecordTimerLayout.setVisibility(landVisible);
        }
        // landVisible is GONE in portrait, so this hides the list button.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoLandList.setVisibility(landVisible);
        }
        videoTitleLayout.setVisibility(portraitVisible);
        controlTopLayout.setVisibility(portraitVisible);
        controlBottomLayout.setVisibility(portraitVisible);
        divideView.setVisibility(portraitVisible);
        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        ViewGroup.LayoutParams params1 = playerZoneLayout.getLayoutParams();
        ViewGroup.LayoutParams params = playerLayout.getLayoutParams();
        // Portrait repeats the initView sizing with the current metrics; landscape fills the whole
        // display for both layouts.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.width = dm.widthPixels;
            params.height = params.width * 9 / 16;
            params1.width = dm.widthPixels;
            params1.height = dm.widthPixels;
        } else {
            params.width = dm.widthPixels;
            params.height = dm.heightPixels;
            params1.width = dm.widthPixels;
            params1.height = dm.heightPixels;
        }
        playerLayout.setLayoutParams(params);
        playerZoneLayout.setLayoutParams(params1);
    }

    @Override
    public void onGranted(Permission permission) {
        // The grant follows the talk button's permission request and toggles talk through the
        // presenter.
        super.onGranted(permission);
        videoPresenter.clickTalk();
    }

    @OnClick({R.id.video_land_scale, R.id.garage_talk, R.id.garage_scale, R.id.video_land_back,
            R.id.screen_fl,
            R.id.video_land_audio, R.id.garage_audio, R.id.garage_message, R.id.garage_capture,
            R.id.garage_record, R.id.layout_video_land_switch, R.id.garage_switch, R.id.video_land_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.garage_talk:
                // Talk does not start here; it starts in onGranted once RECORD_AUDIO is granted.
                checkPermission(3, Manifest.permission.RECORD_AUDIO);
                break;
            case R.id.garage_switch:
            case R.id.layout_video_land_switch:
                // The local state flips before the command is sent and the icons follow it; the
                // command argument is the same for opening and closing.
                setIsOpen(!isOpen());
                actionPresenter.controlGarageDoor(0);
                syncSwitchState(isOpen());
                break;
            case R.id.garage_message:
                WarningMessageActivity.startActivity(getContext(), device_id);
                break;
            case R.id.garage_audio:
            case R.id.video_land_audio:
                // While recording, the audio buttons only mute and unmute; otherwise the presenter
                // toggles audio itself.
                if (isRecording) {
                    isSilence = !isSilence;
                    setSilence(isSilence);
                } else
                    videoPresenter.clickAudio();
                break;
            case R.id.garage_capture:
                // Marks the action as a capture so the broadcast shows a thumbnail and a tap on it
                // opens the gallery.
                isCapture = true;
                otherPresenter.showMask(mScreenShotMask);
                videoPresenter.capture();
                break;
            case R.id.garage_record:
                // isRecording becomes true on every record click, including the one that stops,
                // until an IDLE report clears it; audio is started if not running and flagged so
                // IDLE can undo it.
                isCapture = false;
                isClickRecord = true;
                videoPresenter.clickRecord();
                isRecording = true;
                if (audioState != MediaState.RUNNING) {
                    videoPresenter.startAudio();
                    audioStartByRecord = true;
                }
                break;
            case R.id.screen_fl:
                if (isCapture) {
                    //进入大图
                    if (VelravikApplication.cachedMedias == null)
                        VelravikApplication.cachedMedias = new LinkedList<>();
                    // capturePath must be set by an earlier broadcast before this tap.
                    Media eachMedia = new Media(Uri.fromFile(new File(capturePath)));
                    eachMedia.setMediaType(MediaType.IMAGE);
                    // The new entry goes to the head of the shared list, so the index passed to
                    // the gallery is 0.
                    VelravikApplication.cachedMedias.addFirst(eachMedia);
                    Intent intent = new Intent(getContext(), GalleryExplore.class);
                    intent.putExtra("currentPlayingIndex", VelravikApplication.cachedMedias.indexOf(eachMedia));
                    getActivity().startActivity(intent);
                } else
                    LocalAlarmRecordActivity.startActivity(getContext(), recordPath, VideoDataType.RECORD, recordPath);
                break;
            case R.id.garage_scale:
                // Forces landscape, then posts a message that orientationHandler handles after
                // 1000 ms.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                startListener();
                orientationHandler.sendEmptyMessageDelayed(0, 1000);
                break;
            case R.id.video_land_back:
            case R.id.video_land_scale:
                // Both back and scale in landscape force portrait the same way.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                startListener();
                orientationHandler.sendEmptyMessageDelayed(0, 1000);
                break;
            case R.id.video_land_more:
                onClickVideoSettings();
                break;
        }
    }

    public void onClickVideoSettings() {
        if (mVideoSettingView == null) {
            mVideoSettingView = new VideoSettingView(getContext());
            getActivity().addContentView(mVideoSettingView, new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // When the device has no quality data, or data of another type, a default
        // VideoQualityExtendData(60) is stored on the device, so the cast below cannot fail.
        if (device.getExtendData() == null
                || !(device.getExtendData() instanceof VideoQualityExtendData)) {
            device.setExtendData(new VideoQualityExtendData(60));
        }
        mVideoSettingView.setVideoQuality(device, ((VideoQualityExtendData) device.getExtendData()).getQuality(), false);
        mVideoSettingView.syncFlips(device);
        mVideoSettingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing isCapture makes a later screen tap open the recording path; the video is
        // released here and restarted by onResume once isEnter is set.
        isCapture = false;
        otherPresenter.dismissThumbnailWithNoAnim();
        videoPresenter.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the clock feed started in initView.
        otherPresenter.cancelPhoneTime();
    }


    /**
     * Dims and enables or disables the five portrait action buttons together; the switch and scale
     * buttons are left alone.
     */
    void setBaseAlpha(float alpha, boolean enable) {
        garageAudio.setAlpha(alpha);
        garageTalk.setAlpha(alpha);
        garageMessage.setAlpha(alpha);
        garageRecord.setAlpha(alpha);
        garageCapture.setAlpha(alpha);

        garageAudio.setEnabled(enable);
        garageTalk.setEnabled(enable);
        garageMessage.setEnabled(enable);
        garageRecord.setEnabled(enable);
        garageCapture.setEnabled(enable);
    }

    void setExtraAlpha(float alpha, boolean enable) {
        garageMessage.setAlpha(alpha);
        ((VideoActivity) getActivity()).imageRightSecond.setVisibility(View.GONE);
        garageMessage.setEnabled(enable);
    }

    /**
     * Green for open and red for closed, applied to the portrait and landscape switches together.
     */
    private void syncSwitchState(boolean turnOn) {
        if (turnOn) {
            garageSwitch.setBackgroundResource(R.drawable.video_control_circle_green);
            layoutVideoLandSwitch.setBackgroundResource(R.drawable.video_control_circle_green_tran);
        } else {
            garageSwitch.setBackgroundResource(R.drawable.video_control_circle_red);
            layoutVideoLandSwitch.setBackgroundResource(R.drawable.video_control_circle_red_tran);
        }

    }

    private boolean isOpen() {
        return mIsOpen;
    }

    private void setIsOpen(boolean open) {
        mIsOpen = open;
    }
}
