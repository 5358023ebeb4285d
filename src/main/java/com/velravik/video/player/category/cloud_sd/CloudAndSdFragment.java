/*
 * Plays recorded video in one fragment, choosing the source from the "data_type" argument: cloud
 * storage (CLOUD), a device SD card (DISK), a single cloud clip named by a push message
 * (CLOUD_SINGLE) or a local recorded file (RECORD). initData reads the arguments and builds three
 * presenters. onResume binds the player screen and starts the data path for the current type.
 * Presenter callbacks then drive the UI: showCloudInfo or showSDState rebuild the timeline,
 * showTimelineValue fills it, and handleCloudStartVideo or handleSDStartVideo feed the player. For
 * CLOUD and DISK the timeline and date picker pick the day and time, and scrolling calls
 * onPlayVideo and onStopVideo. Shared flags such as isPause, isRecording, isSilence and audioState
 * keep the portrait, landscape and doorbell buttons in step.
 */
package com.velravik.video.player.category.cloud_sd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.DirectionalViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.player.SPlayer;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.velravik.video.cloud.CloudHelper;
import com.velravik.video.cloud.constant.AchieveType;
import com.velravik.video.cloud.constant.CloudDetailState;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.localfile.FileUtils;
import com.velravik.video.localfile.GalleryExplore;
import com.velravik.video.player.adapter.ChannelAdapter;
import com.velravik.video.player.bean.CloudRecordInfo;
import com.velravik.video.player.category.VideoBaseActivity;
import com.velravik.video.player.category.VideoBaseFragment;
import com.velravik.video.player.category.cloud_sd.view.FloatView;
import com.velravik.video.player.category.ipc.VideoActivity;
import com.velravik.video.player.category.local_alarm.LocalAlarmRecordActivity;
import com.velravik.video.player.category.nvr_dvr.ChannelItem;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.listener.OnCaptureBroadcastListener;
import com.velravik.video.player.listener.OnItemCheckedListener;
import com.velravik.video.player.presenter.ICloudAndSDPresenter;
import com.velravik.video.player.presenter.IOtherPresenter;
import com.velravik.video.player.presenter.IVideoPresenter;
import com.velravik.video.player.presenter.impl.CloudAndSdPresenter;
import com.velravik.video.player.presenter.impl.OtherPresenter;
import com.velravik.video.player.presenter.impl.VideoPresenter;
import com.velravik.video.player.view.ICloudAndSdView;
import com.velravik.video.player.view.ILivePlayView;
import com.velravik.video.player.view.IOtherView;
import com.velravik.video.player.view.IPlayerGestureView;
import com.velravik.video.preference.GlobalPrefs;
import com.velravik.video.sdinfo_needchange.NewDeviceSdInfoActivity;
import com.velravik.video.tip.CloudDialog;
import com.velravik.video.tip.InfoDialog;
import com.velravik.video.util.ClassCodeUtil;
import com.velravik.video.util.DateTimeUtils;
import com.velravik.video.util.DateUtil;
import com.velravik.video.util.DensityConverter;
import com.velravik.video.util.ToastUtil;
import com.velravik.video.view.CalenderTextView;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;
import com.velravik.video.widget.timeline.TimeLineView;
import com.velravik.video.widget.timeline.callback.OnControllListener;
import com.momentum.video.R;
import com.squareup.timessquare.CalendarPickerView;
import com.galvotra.fisheye.render.FishEyeRender;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as the view for the video, cloud/SD and other presenters, as the timeline's control
 * listener, as the channel pager's checked listener and as the host activity's capture-broadcast
 * listener, so most public methods here are callbacks driven from outside this class.
 */
public class CloudAndSdFragment extends VideoBaseFragment implements ILivePlayView, ICloudAndSdView, IOtherView, IPlayerGestureView, OnControllListener, OnItemCheckedListener, OnCaptureBroadcastListener {
    /**
     * Width-to-height ratio of the player zone; at 1f the zone is square, so a 1080 px wide screen
     * gives a 1080 px tall zone.
     */
    private final float COEFFICIENT_PLAYER_ZONE = 1f;
    @BindView(R.id.video_player)
    SPlayer sPlayer;
    @BindView(R.id.fill_of_screen_right)
    View fillOfScreenRight;
    /**
     * The portrait, landscape, doorbell and timeline audio buttons always get their icons
     * together, from showAudioState and setSilence, so they never disagree.
     */
    @BindView(R.id.video_audio)
    ImageView videoAudio;
    @BindView(R.id.video_land_audio)
    ImageView LSAudio;
    @BindView(R.id.bell_audio)
    ImageView bellAudio;
    @BindView(R.id.video_talk)
    ImageView videoTalk;
    @BindView(R.id.video_land_talk)
    ImageView LSTalk;
    @BindView(R.id.video_capture)
    ImageView videoCapture;
    @BindView(R.id.bell_capture)
    ImageView bellCapture;
    @BindView(R.id.video_land_capture)
    ImageView LSCapture;
    @BindView(R.id.video_record)
    ImageView videoRecord;
    @BindView(R.id.bell_record)
    ImageView bellRecord;
    @BindView(R.id.video_land_record)
    ImageView LSRecord;
    @BindView(R.id.video_record_time)
    TextView record_time;
    @BindView(R.id.video_record_time_land)
    TextView record_time_land;
    @BindView(R.id.video_type)
    ImageView video_type;
    @BindView(R.id.video_week)
    TextView videoWeek;
    @BindView(R.id.video_time)
    TextView videoTime;
    @BindView(R.id.video_switch)
    ImageView videoSwitch;
    @BindView(R.id.video_land_switch)
    ImageView LSSwitch;
    @BindView(R.id.video_thumbnail)
    ImageView videoThumbnail;
    @BindView(R.id.video_land_flag)
    TextView LSFlag;
    @BindView(R.id.video_history)
    ImageView videoHistory;
    @BindView(R.id.video_message)
    ImageView videoMessage;
    @BindView(R.id.video_preset_point)
    ImageView videoPreset;
    @BindView(R.id.video_land_preset_point)
    ImageView LSVideoPreset;
    @BindView(R.id.video_scale)
    ImageView videoScale;
    @BindView(R.id.video_land_back)
    ImageView LSBack;
    @BindView(R.id.video_land_name)
    TextView LSName;
    @BindView(R.id.video_land_share)
    ImageView LSShare;
    @BindView(R.id.video_land_list)
    ImageView LSDeviceList;
    @BindView(R.id.video_land_more)
    ImageView LSMore;
    @BindView(R.id.sd_not_exist_stub)
    RelativeLayout noSdStub;
    @BindView(R.id.cloud_not_open_stub)
    RelativeLayout noCloudStub;
    @BindView(R.id.video_channel_page_land)
    protected DirectionalViewPager channelPageLand;
    @BindView(R.id.video_channel_tip)
    protected TextView channelTip;
    @BindView(R.id.video_land_listview)
    ListView videoLandList;
    @BindView(R.id.video_player_layout)
    RelativeLayout playerLayout;
    @BindView(R.id.layout_video_orientation_controller)
    LinearLayout LSController;
    @BindView(R.id.layout_video_record_time_layout)
    LinearLayout recordTimerLayoutInclude;
    @BindView(R.id.layout_video_record_time_land)
    LinearLayout LSRecordTimerLayout;
    @BindView(R.id.video_divider_1)
    View divideView;
    @BindView(R.id.fill_of_screen_below)
    View fillOfScreenBottom;
    @BindView(R.id.layout_video_player_title_layout)
    RelativeLayout videoTitleLayout;
    @BindView(R.id.layout_video_orientation_title)
    RelativeLayout LSTitle;
    @BindView(R.id.video_player_plugin)
    RelativeLayout videoPlayerPluginLayout;
    @BindView(R.id.bell_talk_layout)
    RelativeLayout bellTalk;
    @BindView(R.id.sd_no_record)
    TextView noRecordTip;
    @BindView(R.id.layout_door_bell_controller)
    LinearLayout bellController;
    @BindView(R.id.layout_video_play_layout)
    RelativeLayout playerZoneLayout;
    @BindView(R.id.layout_bottom)
    RelativeLayout videoBottom;
    @BindView(R.id.layout_video_orientation_bottom)
    RelativeLayout LSBottom;
    @BindView(R.id.screen_fl)
    View mScreenV;
    @BindView(R.id.screen_video_iv)
    View mScreenVideoV;
    @BindView(R.id.screen_shot_iv)
    ImageView mScreenShotIv;
    @BindView(R.id.screen_shot_mask)
    ImageView mScreenShotMask;
    @BindView(R.id.layout_video_controller_bottom_layout)
    LinearLayout controlBottomLayout;
    @BindView(R.id.layout_video_controller_top_layout)
    LinearLayout controlTopLayout;
    /**
     * Pager adapter for the landscape channel list; built only by initLandChannelList, so it stays
     * null for single-channel devices.
     */
    protected ChannelAdapter channelAdapter;
    /**
     * Created in initData with dataType and the bound player; it owns playback, audio, recording
     * and capture.
     */
    IVideoPresenter videoPresenter;
    ICloudAndSDPresenter cloudAndSDPresenter;
    IOtherPresenter otherPresenter;
    /**
     * Built lazily on the first showDatePickerDialog call and reused afterwards.
     */
    private AlertDialog calendarDialog;
    /**
     * The audio button, date label and timeline are inflated by addTimelineView, so they stay null
     * until a cloud or SD timeline has been built; several methods null-check them for that
     * reason.
     */
    private ImageView mAudioImageView;
    private CalenderTextView mDataTextView;
    View rootView;
    /**
     * Currently shown day; mMonth is 1-based (Calendar.MONTH + 1), and showDatePickerDialog
     * subtracts 1 again before handing it back to Calendar.
     */
    private int mYear, mMonth, mDay;
    private final static int UPDATE_TIME = 8;
    /**
     * Set in onPause and cleared in onResume; presenter callbacks return early while it is true,
     * so late results do not restart playback in the background.
     */
    private boolean isPause;
    /**
     * Set only in onDestroy; the once-a-second progress runnable checks it and stops rescheduling
     * itself.
     */
    private boolean isDestroy;
    private TextView cloudTip;
    TextView buyCloud;
    private TextView goToOpenTv;
    /**
     * While recording, the audio buttons toggle this mute flag instead of stopping audio, because
     * recording may have started the audio stream itself.
     */
    private boolean isSilence;
    private boolean isCapture;
    private boolean isRecording;
    private boolean isClickRecord;
    /**
     * True while the landscape channel pager is open; onSingleClick closes the pager and clears
     * it.
     */
    private boolean isLandListAppear;
    String device_id;
    VelravikGlSurfaceView glSurfaceView;
    FishEyeRender fisheyeRenderer;
    /**
     * Starts at 1, which is Configuration.ORIENTATION_PORTRAIT; onConfigurationChanged keeps it
     * current, and showRecordState uses it to pick which record timer to update.
     */
    int orientation = 1;
    /**
     * One-based channel number, read from the arguments and replaced by onCheckedChanged;
     * channelItems uses channel - 1 as its index.
     */
    int channel = 1;
    Device device;
    CloudDetailState cloudDetailState;
    /**
     * Filled only for CLOUD_SINGLE from the push message's creation time; it seeds the playback
     * timer and decides whether the floating live window appears. It stays 0 for every other type.
     */
    long timestamp;
    PushMsg pushMsg;
    VideoDataType dataType;
    String file_path;
    /**
     * Becomes true once a cloud or SD clip has been handed to the player; onStopVideo does nothing
     * until then.
     */
    boolean hasRecordPlaying;
    private boolean isBindScreen;
    private int marginTopHeight;
    /**
     * Time picked on the timeline or calendar; while it equals SRC_NO_START_TIME (0), setTime()
     * resets the date to today.
     */
    private long mStartTime;
    private MediaState audioState;
    /**
     * Last state from showRecordState; setOrientation swaps the portrait and landscape record
     * timers only while this is RUNNING or STARTED.
     */
    MediaState recordState;

    private final int SRC_NO_START_TIME = 0;
    private Crouton notifyCloudView;
    private boolean isLandDisappear;
    private RelativeLayout.LayoutParams mTimeLineLayoutLandscapeParams;
    private FrameLayout.LayoutParams mTimeLineLayoutPortraitParams;
    private TimeLineView mTimeLineView;
    private View mTimeLineLayout;
    private FloatView floatView;
    private boolean needToStart;
    /**
     * sdState takes NO_SD or HAS_SD after showSDState; onCheckedChanged reloads SD records only
     * for HAS_SD.
     */
    private final int NO_SD = 1001;
    private final int HAS_SD = 1002;
    int sdState;
    boolean isDraging;
    RelativeLayout reStartLayout;
    TextView restart;
    SeekBar seekBar;
    /**
     * currentPosition counts milliseconds of local-file playback, while total holds the clip
     * length in whole seconds and is also the seek bar maximum.
     */
    int currentPosition, total;
    TextView currentTime, totalTime;
    /**
     * SD card sizes taken from the last showSDState response; they stay 0 until it arrives, and
     * onClickSdInfo passes them on as they are.
     */
    private long mTotalSdSize;
    private long mFreeSdSize;
    /**
     * Gates the clock loop in mHandler; showTimelineValue and setTime() turn it on, selectDateTime
     * and onDestroy turn it off.
     */
    private boolean updateTime;
    private String fish_configure;
    private String capturePath, recordPath;
    /**
     * Marks audio that the record button started muted, so the record IDLE state can stop it
     * again.
     */
    private boolean audioStartByRecord;

    /**
     * Runs a one-second clock loop: each UPDATE_TIME message reads the timeline's current time
     * into the header, and setTime(String) posts the next message after 1000 ms. The loop ends
     * once updateTime is false, because then setTime is not called, or when onDestroy removes the
     * pending message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_TIME:
                    if (updateTime) {
                        setTime(mTimeLineView.getTime().toString());
                    }
                    break;
            }
        }
    };

    /**
     * Drives the local-file progress bar. Message 1 reads the duration and sets the maximum in
     * seconds; for example 65,400 ms gives total 65. Message 2 schedules a tick one second later.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int duration = videoPresenter.getDuration();
                    totalTime.setText(VideoPresenter.switchRecordTime(duration));
                    total = duration / 1000;
                    seekBar.setMax(total);
                    timeHandler.sendEmptyMessage(2);
                    break;
                case 2:
                    // Each tick adds 1000 ms and, while the second count is at most total, updates
                    // the labels and schedules the next tick. With total 65 it ticks through 65 s;
                    // at 66 s currentPosition resets to 0 and the loop stops until the restart
                    // button sends message 2 again.
                    timeHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroy) {
                                currentPosition += 1000;
                                int i = currentPosition / 1000;
                                if (i <= total) {
                                    timeHandler.sendEmptyMessage(2);
                                    currentTime.setText(VideoPresenter.switchRecordTime(currentPosition));
                                    seekBar.setProgress(i);
                                } else {
                                    currentPosition = 0;
                                }
                            }
                        }
                    }, 1000L);
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No parent is passed here, so the layout's root params are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.fragment_video, null);
        ButterKnife.bind(this, rootView);
        // initData must run first, because initView and initRecord both read dataType, device and
        // the presenters that it sets up.
        initData();
        initView();
        if (dataType == VideoDataType.RECORD) {
            initRecord();
        }
        return rootView;
    }

    /**
     * Sets up playback of a local file. The player is bound to the LocalRecord screen here, which
     * is why resumePlayer skips RECORD. isBindScreen is already true by the first onResume, so
     * resumeData calls videoPresenter.resume() on every resume, including the first.
     */
    private void initRecord() {
        isBindScreen = true;
        // For a fisheye file the GL surface goes to the player before the screen is bound, and its
        // renderer only after prepare; keep this order when changing the setup.
        if (isFisherRecord()) {//鱼眼
            sPlayer.setFishView(glSurfaceView);
        }
        videoWeek.setVisibility(View.GONE);
        sPlayer.bindScreen(ScreenType.LocalRecord);
        initProgressBar();
        videoPresenter.setLocalRecordData(file_path);
        videoPresenter.prepare();
        if (isFisherRecord()) {
            sPlayer.setFishEyeRender(fisheyeRenderer);
        }
        // The first startVideo is delayed 300 ms on a Handler for the calling thread's looper
        // instead of running right after prepare.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                videoPresenter.startVideo();
            }
        }, 300);
        if (!TextUtils.isEmpty(file_path)) {
            // Takes the part after the last '/', for example "dir/cam_ch1.mp4" gives
            // "cam_ch1.mp4"; a path without '/' gives lastIndexOf -1, so the whole string is used.
            // The cast assumes the host is a LocalAlarmRecordActivity.
            String name = file_path.substring(file_path.lastIndexOf("/") + 1, file_path.length());
            LSName.setText(name);
            ((LocalAlarmRecordActivity) getActivity()).title.setText(name);
        }
        // Full-size transparent overlay holding a "restart" label; it stays hidden until the video
        // reaches END.
        reStartLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        reStartLayout.setLayoutParams(layoutParams);
        reStartLayout.setBackgroundResource(R.color.trans);
        reStartLayout.setVisibility(View.GONE);

        restart = new TextView(getContext());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        restart.setLayoutParams(layoutParams);
        restart.setText(R.string.cloud_sd_restart);
        restart.setTextColor(Color.WHITE);
        restart.setGravity(Gravity.CENTER);
        reStartLayout.addView(restart);

        playerLayout.addView(reStartLayout);

        // Restart rewinds to 0 and resets the seek bar. It calls start() directly only when the
        // underlying player is an android MediaPlayer, then restarts the tick loop;
        // currentPosition is already 0 because the loop reset it after passing total.
        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reStartLayout.setVisibility(View.GONE);
                videoPresenter.seekTo(0);
                seekBar.setProgress(0);

                if (sPlayer.getPlayer(0) instanceof MediaPlayer) {
                    MediaPlayer player = (MediaPlayer) sPlayer.getPlayer(0);
                    player.start();
                }
                timeHandler.sendEmptyMessage(2);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        resumePlayer();
        resumeData();
    }

    /**
     * CLOUD, DISK and CLOUD_SINGLE take the same path and rebind the single-view screen on every
     * resume, since onPause released the player. RECORD is skipped because initRecord already
     * bound the LocalRecord screen.
     */
    private void resumePlayer() {
        if (dataType == VideoDataType.CLOUD_SINGLE) {
            videoPresenter.setData(device_id);
            cloudAndSDPresenter.setData(device_id);
            sPlayer.bindScreen(ScreenType.One);
        } else if (dataType != VideoDataType.RECORD) {
            videoPresenter.setData(device_id);
            cloudAndSDPresenter.setData(device_id);
            sPlayer.bindScreen(ScreenType.One);
        }
    }

    /**
     * Starts the data request for the current type on each resume; its answers arrive later
     * through showCloudInfo or showSDState.
     */
    private void resumeData() {
        switch (dataType) {
            case CLOUD:
                cloudAndSDPresenter.getCloudState();
                LSAudio.setVisibility(View.GONE);
                loading();
                LSName.setText(device.getAlias());
                break;
            case DISK:
                // An offline device gets only a toast, with no loading indicator and no SD query.
                if (device.getOnlineType() == OnlineType.OFFLINE) {
                    ToastUtil.showToast(VelravikApplication.mContext, R.string.offline_tip);
                } else {
                    loading();
                    LSAudio.setVisibility(View.GONE);
                    // Closes the device connection on a new thread; success and error both go on
                    // to getSDState, so the SD query runs whatever happens to the close.
                    Velravik.get().getDeviceSdk().command().closeConn(device.getCmdDeviceInfo())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new Action1<BaseCmdResponse>() {
                                @Override
                                public void call(BaseCmdResponse baseCmdResponse) {
                                    cloudAndSDPresenter.getSDState();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    cloudAndSDPresenter.getSDState();
                                }
                            });
                    LSName.setText(device.getAlias());
                }
                break;
            case CLOUD_SINGLE:
                // A CLOUD_SINGLE push already implies cloud playback, so an OPENED_NORMAL info is
                // built locally and showCloudInfo goes straight to getCloudPlayerInfoByPushMsg
                // without asking for the cloud state.
                DeviceCloudInfo deviceCloudInfo = new DeviceCloudInfo();
                deviceCloudInfo.setCloudState(CloudDetailState.OPENED_NORMAL);
                showCloudInfo(deviceCloudInfo);
                ((LocalAlarmRecordActivity) getActivity()).title.setText(device.getAlias());
                LSName.setText(device.getAlias());
                break;
            case RECORD:
                LSCapture.setVisibility(View.GONE);
                LSRecord.setVisibility(View.GONE);
                LSAudio.setVisibility(View.GONE);
                videoAudio.setVisibility(View.GONE);
                bellAudio.setVisibility(View.GONE);
                // Resumes the paused local file; onPause paused RECORD instead of releasing it.
                if (isBindScreen) {
                    videoPresenter.resume();
                } else {
                    isBindScreen = true;
                }
                break;
        }
    }

    /**
     * Reads every argument, derives the device id (for fisheye files, from the file name), looks
     * the device up in DeviceCache and builds the presenters. device can be null when the cache
     * has no entry, and several later paths check for that.
     */
    void initData() {
        //获取传递进来的设备id，设备通道号，设备类型
        device_id = getArguments().getString("device_id");
        channel = getArguments().getInt("channel");

        dataType = (VideoDataType) getArguments().getSerializable("data_type");
        pushMsg = (PushMsg) getArguments().getSerializable("push_msg");
        file_path = getArguments().getString("file_path");
        marginTopHeight = getArguments().getInt("height");

        // CLOUD_SINGLE requires a "push_msg" argument; its creation time becomes the playback
        // timestamp.
        if (dataType == VideoDataType.CLOUD_SINGLE) {
            timestamp = pushMsg.getCreateTime();
        }

        // For a path such as "dir/cam_ch1_fish_1_1_2_0.mp4", fish_configure becomes "1_1_2_0"
        // (between the last "fish_" and the last '.'), and device_id becomes "cam" (between the
        // last '/' and the first "_ch"). An already set fish_configure is kept.
        if (!TextUtils.isEmpty(file_path) && file_path.contains("fish")) {
            //抽取鱼眼配置
            fish_configure = (fish_configure == null ?
                    file_path.substring(file_path.lastIndexOf("fish_") + "fish_".length(), file_path.lastIndexOf("."))
                    : fish_configure);
            device_id = file_path.substring(file_path.lastIndexOf("/") + 1, file_path.indexOf("_ch"));
        }
        device = DeviceCache.getInstance().getDevice(device_id);

        videoPresenter = new VideoPresenter(this, dataType, sPlayer);
        cloudAndSDPresenter = new CloudAndSdPresenter(this, dataType);
        otherPresenter = new OtherPresenter(this);

        ((VideoBaseActivity) getActivity()).setOnCaptureBroadcastListener(this);
    }

    private void initView() {
        startListener();
        orientationHandler.sendEmptyMessageDelayed(0, 1000L);
        layoutPlay();
        video_type.setImageResource(R.drawable.vcr);
        videoWeek.setVisibility(View.GONE);
        LSFlag.setText("VCR");
        // 8 is View.GONE, so the talk, history, message, preset, switch, share, list and more
        // buttons start hidden.
        setBaseAlpha(8);
        // Capture, record and audio start dimmed to 0.2 and disabled; showCloudInfo, showSDState
        // or a RUNNING video state enable them.
        setExtraAlpha(0.2f, false);
        if (dataType == VideoDataType.CLOUD) {
            if (device != null) {
                DeviceType deviceType = device.getDeviceType();
                // Cloud devices of the listed single-stream types get no channel list; any other
                // type shows the channel tip and the landscape list button, filled by
                // initLandChannelList.
                switch (deviceType) {
                    case IPC:
                    case IPC_HUB:
                    case RING:
                    case DV:
                    case FISH_EYE_IPC:
                    case GARAGE_DOOR_OPENER_WITH_CAMERA:
                    case DVR_SPLIT:
                    case NVR_SPLIT:
                        break;
                    default:
                        channelTip.setVisibility(View.VISIBLE);
                        LSDeviceList.setVisibility(View.VISIBLE);
                        LSDeviceList.setEnabled(true);
                        initLandChannelList();
                        break;
                }
            }
        } else if (dataType == VideoDataType.DISK) {
            // On SD the choice is made by product type: a device that is none of IPC, DV, doorbell
            // or visual garage door gets the channel list. device must not be null here.
            if (!device.getProductTypes().contains(ProductType.IPC) && !device.getProductTypes().contains(ProductType.DV) && !device.getProductTypes().contains(ProductType.DOORBELL) && !device.getProductTypes().contains(ProductType.VISUAL_GARAGE_DOOR)) {
                channelTip.setVisibility(View.VISIBLE);
                LSDeviceList.setVisibility(View.VISIBLE);
                LSDeviceList.setEnabled(true);
                initLandChannelList();
            }
        } else if (dataType == VideoDataType.CLOUD_SINGLE) {
            // The floating window is built only for CLOUD_SINGLE; a single click closes it and
            // opens live video for the same device, while delete only closes it.
            floatView = FloatView.create(getActivity()).setOnClickListener(new FloatView.OnClickListener() {
                @Override
                public void onDelete() {
                    floatView.closeView();
                }

                @Override
                public void onSingleClick() {
                    floatView.closeView();
                    if (getActivity() != null) {
                        VideoActivity.startPlayingActivity(getActivity(), device_id, false);
                    }
                }

                @Override
                public void onDoubleClick() {

                }
            });
        } else if (dataType == VideoDataType.RECORD) {
            if (isFisherRecord()) {
                addFisherView();
            }
        }

        switchVideoMenuByAnimation(videoBottom, true, 1);
        switchVideoMenuByAnimation(videoTitleLayout, true, 0);
    }

    /**
     * True only when the path contains "fish" and its configuration parses; the order of the
     * checks keeps parseConfigureText from running when fish_configure was never extracted.
     */
    private boolean isFisherRecord() {
        return !TextUtils.isEmpty(file_path) && file_path.contains("fish") ? parseConfigureText(fish_configure) : false;
    }

    /**
     * Needs at least four "_"-separated digit fields. The third maps to a camera type and the
     * fourth to an install orientation, and both lookups must return a value. "1_1_2_0" passes the
     * shape check, while "1_1_2" has only three parts and returns false.
     */
    private boolean parseConfigureText(String configText) {
        String[] split = configText.split("_");
        if (split == null || split.length <= 3
                || !TextUtils.isDigitsOnly(split[0])
                || !TextUtils.isDigitsOnly(split[1])
                || !TextUtils.isDigitsOnly(split[2])
                || !TextUtils.isDigitsOnly(split[3])) {
            return false;
        }

        int mainHeightRatio = parseInt(split[0]);
        int mainWidthRatio = parseInt(split[1]);
        int type = parseInt(split[2]);
        int orientation = parseInt(split[3]);

        FishEyeRender.CameraType cameraType = FishEyeRender.CameraType.getCameraType(type);
        FishEyeRender.DisplayScene orientationType = FishEyeRender.DisplayScene.getInstallOrientation(orientation);
        return cameraType != null && orientationType != null;
    }

    /**
     * Throws a RuntimeException for non-digit text; parseConfigureText checks the fields first, so
     * it never reaches this for those.
     */
    private int parseInt(String s) {
        if (!TextUtils.isDigitsOnly(s)) {
            throw new RuntimeException("parse fisheye configure text failed , illegal configure string format at text:" + s + " !");
        }
        return Integer.parseInt(s);
    }

    /**
     * 根据等比例放大缩小算法计算
     *
     * @param width(宽度)
     */
    void initPlayerZone(int width) {
        ViewGroup.LayoutParams layoutParams = playerZoneLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) (width / COEFFICIENT_PLAYER_ZONE);
        playerZoneLayout.setLayoutParams(layoutParams);
    }


    /**
     * params[宽度
     * 高度
     * 状态栏]
     */
    private void layoutPlay() {
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        initPlayerZone(widthPixels);
        // Removes the "height" argument and the title height from the screen height; in
        // onCreateView the title has not been laid out yet, so its getHeight() adds 0 here.
        heightPixels = heightPixels - marginTopHeight - videoTitleLayout.getHeight();
        ViewGroup.LayoutParams layoutParams = playerLayout.getLayoutParams();
        ViewGroup.LayoutParams layoutParamsZone = playerZoneLayout.getLayoutParams();
        layoutParams.width = widthPixels;
        // Doorbell case: the aspect ratio is width over the remaining height, for example 1080 /
        // 1960, and the normal control rows are hidden. The doorbell controller is shown only for
        // live pushes, not for doorbell recordings.
        if ((dataType == VideoDataType.CLOUD_SINGLE && device != null && device.getProductTypes().contains(ProductType.DOORBELL) ||
                isBellPortraitRecord())) {
            sPlayer.setAspectRatio((float) widthPixels / (float) heightPixels);
            controlTopLayout.setVisibility(View.GONE);
            controlBottomLayout.setVisibility(View.GONE);

            bellTalk.setVisibility(View.GONE);
            if (!isBellPortraitRecord()) {
                bellController.setVisibility(View.VISIBLE);
            }
            bellAudio.setVisibility(View.VISIBLE);
            bellRecord.setVisibility(View.GONE);

            layoutParams.height = heightPixels;
            layoutParamsZone.height = heightPixels;
        } else {
            // Standard case: a 1080 px width gives 1080 * 9 / 16 = 607 px, with integer division
            // dropping the .5.
            sPlayer.setAspectRatio(16f / 9);

            layoutParams.height = layoutParams.width * 9 / 16;
        }
        playerLayout.setLayoutParams(layoutParams);
        playerZoneLayout.setLayoutParams(layoutParamsZone);
    }

    /**
     * Builds the GL surface for a fisheye file, passes every touch to the renderer for panning,
     * and loads the configuration parsed from the file name.
     */
    private void addFisherView() {
        glSurfaceView = new VelravikGlSurfaceView(getContext());
        fisheyeRenderer = FishEyeRender.createRender(glSurfaceView);
        glSurfaceView.setRenderer(fisheyeRenderer);

        glSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return fisheyeRenderer.onTouch(event);
            }
        });

        fisheyeRenderer.setConfigureWithText(FishEyeRender.DataSourceType.FILE, fish_configure);
        // The per-user, per-device install orientation defaults to 1 (DOME_VERTICAL); any value
        // other than 0 or 1 leaves the renderer's scene unchanged. initFishLocation reads the same
        // key.
        int installOrientation = GlobalPrefs.getPreferences(getContext()).getInt(UserCache.getCache().getUser().getAccountName() + device_id + "InstallOrientation", 1);
        switch (installOrientation) {
            case 0:
                fisheyeRenderer.setDisplayScene(FishEyeRender.DisplayScene.DOME_HORIZONTAL);
                break;
            case 1:
                fisheyeRenderer.setDisplayScene(FishEyeRender.DisplayScene.DOME_VERTICAL);
                break;
        }
    }

    /**
     * Checks the four characters before the last '.', so "x_bell.mp4" is a doorbell recording;
     * paths of five characters or fewer, and null, return false.
     */
    boolean isBellPortraitRecord() {
        if (file_path != null && file_path.length() > 5) {
            int start = file_path.lastIndexOf(".");
            return file_path.substring(start - 4, start).equals("bell");
        }
        return false;
    }

    /**
     * Builds one item per channel, numbered 1 to channelNum, with only channel 1 selected; a
     * channel count of 0 gives an empty pager.
     */
    void initLandChannelList() {
        channelItems = new ArrayList<>();
        int channelNum = device.getChannelNum();
        for (int i = 1; i <= channelNum; i++) {
            ChannelItem channelItem = new ChannelItem();
            channelItem.channel = i;
            if (i == 1) {
                channelItem.isSelect = true;
            } else {
                channelItem.isSelect = false;
            }
            channelItems.add(channelItem);
        }
        Log.d("initLandChannelList", "channelItems.size = " + channelItems.size());
        channelAdapter = new ChannelAdapter(getContext(), channelItems, 2);
        channelAdapter.setOnItemSelectedListener(this);
        channelPageLand.setAdapter(channelAdapter);
        channelPageLand.setOrientation(DirectionalViewPager.VERTICAL);
    }

    /**
     * Index i holds channel i + 1; it is null unless initLandChannelList has run, and
     * setChannelSelected depends on it.
     */
    List<ChannelItem> channelItems;

    /**
     * Each call inflates a new timeline and rebinds mTimeLineView, mDataTextView and
     * mAudioImageView, so callers call removeTimelineView first to keep only one attached. The
     * layout params are created once and then reused.
     */
    void addTimelineView() {
        if (mTimeLineLayoutLandscapeParams == null) {
            mTimeLineLayoutLandscapeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityConverter.dp2px(getContext(), 90));
            mTimeLineLayoutLandscapeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        if (mTimeLineLayoutPortraitParams == null) {
            mTimeLineLayoutPortraitParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityConverter.dp2px(getContext(), 90));
            mTimeLineLayoutPortraitParams.gravity = Gravity.BOTTOM;
        }
        mTimeLineLayout = View.inflate(getContext(), R.layout.velravik_timeline_ide, null);
        mTimeLineView = (TimeLineView) mTimeLineLayout.findViewById(R.id.time_line);
        mDataTextView = (CalenderTextView) mTimeLineLayout.findViewById(R.id.btn_date_pick);
        mAudioImageView = (ImageView) mTimeLineLayout.findViewById(R.id.video_land_audio_time);
        mAudioImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same audio rule as onClick: while recording, only the mute flag flips; otherwise
                // silence is cleared and the presenter toggles audio on or off.
                if (isRecording) {
                    setSilence(!isSilence);
                } else {
                    isSilence = false;
                    videoPresenter.clickAudio();
                }
            }
        });
        mDataTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog();
            }
        });
        mTimeLineView.setOnControllListener(this);

        // The timeline runs horizontally in landscape and vertically in portrait, and its audio
        // button shows only in landscape; setOrientation keeps both in step after rotation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mTimeLineView.horizontal();
        } else {
            mTimeLineView.vertical();
        }
        videoPlayerPluginLayout.addView(mTimeLineLayout, mTimeLineLayoutPortraitParams);
        if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) && (mAudioImageView != null)) {
            mAudioImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing before the first addTimelineView or once the layout is detached.
     */
    void removeTimelineView() {
        if (mTimeLineLayout != null && mTimeLineLayout.getParent() != null) {
            videoPlayerPluginLayout.removeView(mTimeLineLayout);
        }
    }

    /**
     * Ignored while paused. Each state change re-enables sensor rotation before the state-specific
     * handling.
     */
    @Override
    public void showVideoState(String tag, MediaState state) {
        if (isPause) {
            return;
        }

        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        switch (state) {
            case STARTED:
                // RECORD also starts the progress loop here, by reading the duration through
                // message 1.
                playerZoneLayout.setKeepScreenOn(true);
                if (dataType == VideoDataType.RECORD) {
                    timeHandler.sendEmptyMessage(1);
                }
                break;
            case RUNNING:
                switch (dataType) {
                    case CLOUD:
                    case DISK:
                        // needToStart is set by onStopVideo when audio was running, so audio comes
                        // back with the next clip.
                        if (needToStart) {
                            videoPresenter.startAudio();
                            needToStart = false;
                        }
                        // Cloud/SD playback: controls are enabled, and the timeline starts
                        // scrolling and accepts drags again after onPlayVideo locked it.
                        mTimeLineView.hideTimeTv();
                        setExtraAlpha(1f, true);
                        mTimeLineView.videoPlayOk();
                        mTimeLineView.startScroll();
                        mTimeLineView.setCanScroll(true);
                        break;
                    case CLOUD_SINGLE:
                        cancelLoading();
                        setExtraAlpha(1f, true);
                        // The timer starts from the push creation time for CLOUD_SINGLE and from 0
                        // for RECORD, which never sets timestamp.
                        otherPresenter.startTimer(timestamp);
                        break;
                    case RECORD:
                        otherPresenter.startTimer(timestamp);
                        break;
                }
                videoThumbnail.setVisibility(View.GONE);

                break;
            case IDLE:
                switch (dataType) {
                    case CLOUD:
                    case DISK:
                        mTimeLineView.showTimeTv();
                        mTimeLineView.videoStopOk();
                        mTimeLineView.setCanScroll(true);
                        break;
                }
                playerZoneLayout.setKeepScreenOn(false);
                break;
            // END stops the timer and dims the controls; for a local file it shows the restart
            // overlay and then finishes the host activity.
            case END:
                otherPresenter.stopTimer();
                setExtraAlpha(0.2f, false);
                if (mTimeLineView != null) {
                    mTimeLineView.setCanScroll(true);
                }
                if (dataType == VideoDataType.RECORD) {
                    reStartLayout.setVisibility(View.VISIBLE);
                    if (getActivity() != null)
                        getActivity().finish();
                }
                playerZoneLayout.setKeepScreenOn(false);
                break;
            // START_FAIL shows a toast and then falls through to the TIME_OUT cleanup, which turns
            // off keep-screen-on and unlocks the timeline.
            case START_FAIL:
                ToastUtil.showToast(VelravikApplication.get(), R.string.video_start_failure);
            case TIME_OUT:
                playerZoneLayout.setKeepScreenOn(false);
                if (mTimeLineView != null) {
                    mTimeLineView.setCanScroll(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * STARTED, STARTING and RUNNING all count as RUNNING. setSilence is applied again so the
     * player's mute matches isSilence, and a muted stream still shows the "off" icon. START_FAIL
     * shows a toast and then, like every other state, sets audioState to IDLE with "off" icons.
     */
    @Override
    public void showAudioState(MediaState state) {
        int src_id_portrait = R.drawable.voice_off;
        int src_id_land = R.drawable.voice_off_white;
        switch (state) {
            case STARTED:
            case STARTING:
            case RUNNING:
                audioState = MediaState.RUNNING;
                src_id_portrait = R.drawable.voice;
                src_id_land = R.drawable.voice_white;
                setSilence(isSilence);
                if (isSilence) {
                    src_id_portrait = R.drawable.voice_off;
                    src_id_land = R.drawable.voice_off_white;
                }
                break;
            case START_FAIL:
                ToastUtil.showToast(VelravikApplication.get(), R.string.audio_start_failure);
            default:
                audioState = MediaState.IDLE;
                break;
        }
        if (mAudioImageView != null) {
            mAudioImageView.setImageResource(src_id_land);
        }
        bellAudio.setImageResource(src_id_land);
        videoAudio.setImageResource(src_id_portrait);
        LSAudio.setImageResource(src_id_land);
    }

    /**
     * Stores the flag, passes it to the presenter and repaints the audio buttons; the "on" icon
     * appears only when not silenced and audio is RUNNING.
     */
    void setSilence(boolean isSilence) {
        this.isSilence = isSilence;
        videoPresenter.setIsSilence(isSilence);
        int src_id_portrait = R.drawable.voice_off;
        int src_id_land = R.drawable.voice_off_white;
        if (!isSilence && audioState == MediaState.RUNNING) {
            src_id_portrait = R.drawable.voice;
            src_id_land = R.drawable.voice_white;
        }
        if (mAudioImageView != null)
            mAudioImageView.setImageResource(src_id_land);
        videoAudio.setImageResource(src_id_portrait);
        LSAudio.setImageResource(src_id_land);
        bellAudio.setImageResource(src_id_land);
    }

    @Override
    public void showTalkState(MediaState state) {
    }

    /**
     * Keeps the state and file path, then sets icons and timers. Starting states show the stop
     * icon and the timer. IDLE ends recording, stops audio that recording started muted, and shows
     * the thumbnail if the user pressed record. Any other state keeps the default icon with the
     * timer hidden.
     */
    @Override
    public void showRecordState(MediaState state, String time, String filepath) {
        recordState = state;
        recordPath = filepath;
        int id_portrait = R.drawable.video;
        int id_land = R.drawable.video_white;
        int visibleRecord_Portrait = View.GONE;
        int visibleRecord_Land = View.GONE;
        switch (state) {
            case STARTED:
            case STARTING:
            case RUNNING:
                isClickRecord = false;
                id_portrait = R.drawable.stop;
                id_land = R.drawable.stop;
                visibleRecord_Portrait = View.VISIBLE;
                visibleRecord_Land = View.VISIBLE;
                break;
            case IDLE:
                isRecording = false;
                if (audioStartByRecord) {
                    if (isSilence) {
                        videoPresenter.stopAudio();
                    }
                }
                audioStartByRecord = false;
                // isClickRecord is set by the record button and cleared once recording starts, so
                // the thumbnail appears only when this record cycle began from a click.
                if (isClickRecord) {
                    isClickRecord = false;
                    // Every ".mp4" in the returned thumbnail path is replaced with ".png" before
                    // the preview is shown.
                    String pngFile = FileUtils.getRecordFileThumbPath(UserCache.getCache().getUser().getAccountName(), filepath, ".mp4");
                    pngFile = pngFile.replace(".mp4", ".png");
                    otherPresenter.showThumbnail(pngFile, mScreenVideoV, mScreenV, mScreenShotIv, false);
                }
                break;
        }
        record_time.setText(time);
        record_time_land.setText(time);
        // Only the timer for the current orientation is changed; setOrientation moves its
        // visibility to the other layout on rotation.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            recordTimerLayoutInclude.setVisibility(visibleRecord_Portrait);
        } else {
            LSRecordTimerLayout.setVisibility(visibleRecord_Land);
        }
        bellRecord.setImageResource(id_portrait);
        videoRecord.setImageResource(id_portrait);

        LSRecord.setImageResource(id_land);
    }

    @Override
    public void showCaptureState(MediaState state, String filepath) {

    }

    /**
     * The path is always kept for the preview click, but the thumbnail shows only when the last
     * button pressed was capture rather than record.
     */
    @Override
    public void onCaptureBroadcastBack(String filepath) {
        capturePath = filepath;
        if (isCapture) {
            otherPresenter.showThumbnail(filepath, mScreenVideoV, mScreenV, mScreenShotIv, true);
        }
    }

    /**
     * Despite its name, this sets visibility, applying the given View constant to every secondary
     * button; the landscape "more" button is always disabled.
     */
    void setBaseAlpha(int visible) {
        videoSwitch.setVisibility(visible);
        videoTalk.setVisibility(visible);
        videoHistory.setVisibility(visible);
        videoMessage.setVisibility(visible);
        videoPreset.setVisibility(visible);
        LSTalk.setVisibility(visible);
        LSVideoPreset.setVisibility(visible);
        LSSwitch.setVisibility(visible);
        LSShare.setVisibility(visible);
        LSDeviceList.setVisibility(visible);
        LSMore.setVisibility(visible);

        LSMore.setEnabled(false);
    }

    /**
     * Sets alpha and enabled together on capture, record and audio in both orientations; the pairs
     * used are (0.2f, false) and (1f, true).
     */
    void setExtraAlpha(float alpha, boolean b) {
        videoCapture.setAlpha(alpha);
        videoRecord.setAlpha(alpha);
        LSCapture.setAlpha(alpha);
        LSRecord.setAlpha(alpha);
        videoAudio.setAlpha(alpha);
        LSAudio.setAlpha(alpha);
        videoCapture.setEnabled(b);
        videoRecord.setEnabled(b);
        LSCapture.setEnabled(b);
        LSRecord.setEnabled(b);
        videoAudio.setEnabled(b);
        LSAudio.setEnabled(b);
    }

    /**
     * A tap always hides the landscape device list. In portrait, or while the channel pager is
     * open, the landscape bars are hidden outright; otherwise they toggle with animation, tracked
     * by isLandDisappear. An open channel pager is then closed.
     */
    @Override
    public void onSingleClick(String tag) {
        videoLandList.setVisibility(View.GONE);
        if (orientation != Configuration.ORIENTATION_LANDSCAPE || isLandListAppear) {
            LSController.setVisibility(View.GONE);
            LSTitle.setVisibility(View.GONE);
            LSBottom.setVisibility(View.GONE);
        } else {
            if (isLandDisappear) {
                isLandDisappear = false;
                switchVideoMenuByAnimation(LSTitle, true, 0);
                switchVideoMenuByAnimation(LSBottom, true, 1);
                switchVideoMenuByAnimation(LSController, true, 2);
                switchVideoMenuByAnimation(mTimeLineLayout, true, 1);

            } else {
                isLandDisappear = true;
                switchVideoMenuByAnimation(LSTitle, false, 0);
                switchVideoMenuByAnimation(LSBottom, false, 1);
                switchVideoMenuByAnimation(LSController, false, 2);
                switchVideoMenuByAnimation(mTimeLineLayout, false, 1);
            }
        }
        if (isLandListAppear) {
            switchVideoMenuByAnimation(channelPageLand, false);
            isLandListAppear = false;
        }
    }

    @Override
    public void onDoubleClick() {
    }

    // 播放时间，dataType为Record时隐藏
    @Override
    public void showTimeProgress(long timestamp) {
        // RECORD shows an empty time; every other type shows the timestamp with a "GMT " prefix.
        String time = "";
        switch (dataType) {
            case RECORD:
                time = "";
                break;
            default:
                time = "GMT " + DateTimeUtils.getDateTime(timestamp, "yyyy-MM-dd HH:mm:ss", null);
                break;
        }

        videoTime.setText(time);
    }

    @Override
    public void showPhoneTime(String time, String week) {
        // Ignores the phone time and week.
        return;
    }

    // 是否有Sd卡，无则显示无sd卡界面
    @Override
    public void showSDState(GetBaseInfoResponse response) {
        // Callers rely on sdc_size 0 meaning no card: that shows the no-SD stub. Any other size
        // stores the sizes, rebuilds the timeline for the current day and asks for that day's
        // records; a plain IPC is queried without a channel. A null response is reported as a load
        // failure.
        if (isPause) {
            return;
        }
        if (response != null) {
            mTotalSdSize = response.getSdc_size();
            mFreeSdSize = response.getSdc_free();

            if (response.getSdc_size() == 0) {
                sdState = NO_SD;
                cancelLoading();
                showNoSD();
            } else {
                sdState = HAS_SD;
                setExtraAlpha(1f, true);
                removeTimelineView();
                addTimelineView();
                setTime();
                formatCalender();
                if (device != null) {
                    switch (device.getDeviceType()) {
                        case IPC:
                            cloudAndSDPresenter.getSDRecordList(mYear, mMonth, mDay);
                            break;
                        default:
                            cloudAndSDPresenter.getSDRecordList(mYear, mMonth, mDay, channel);
                            break;
                    }
                }

            }
        } else {
            cancelLoading();
            ToastUtil.showToast(VelravikApplication.get(), R.string.get_sd_information_fail);
        }
    }

    // 云存储状态，未开通、已过期或不支持时显示对应提示，否则加载录像
    @Override
    public void showCloudInfo(DeviceCloudInfo cloudInfo) {
        // On top of the state rules in the comment above: NEAR_EXPIRE also schedules an expiry
        // banner for CLOUD and then loads as usual, NOT_SUPPORT hides the cloud tab of the host,
        // which must be a CloudAndSdActivity, and any unlisted state returns without further
        // action.
        if (isPause) {
            return;
        }
        if (cloudInfo == null) {
            cancelLoading();
            ToastUtil.showToast(VelravikApplication.get(), R.string.cloud_state_load_fail);
            return;
        }
        cloudDetailState = cloudInfo.getCloudState();
        switch (cloudDetailState) {
            case NOT_OPEN:
                cancelLoading();
                showNoCloud();
                return;
            case HAS_EXPIRED:
                cancelLoading();
                showCloudExpire();
                return;
            case OPENED_NORMAL:
                break;
            case NOT_SUPPORT:
                cancelLoading();
                showNotSupportCloud();
                ((CloudAndSdActivity) getActivity()).cloudSdCloud.setVisibility(View.GONE);
                return;
            case NEAR_EXPIRE:
                switch (dataType) {
                    case CLOUD:
                        showAlertCloudView(cloudInfo);
                        break;
                }
                break;
            default:
                return;
        }
        // From here on the cloud is usable: the stub is hidden, the controls are enabled, and
        // CLOUD rebuilds the timeline for the current day while CLOUD_SINGLE asks for the clip by
        // push message.
        if (noCloudStub != null) {
            noCloudStub.setVisibility(View.GONE);
        }
        setExtraAlpha(1f, true);
        switch (dataType) {
            case CLOUD:
                removeTimelineView();
                addTimelineView();
                setTime();
                formatCalender();
                cloudAndSDPresenter.getCloudRecordList(mYear, mMonth, mDay, channel);
                break;
            case CLOUD_SINGLE:
                cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(pushMsg);
                break;
        }
    }

    @Override
    public void showTimelineValue(ArrayList<CloudRecordInfo> recordInfoList) {
        if (recordInfoList == null) {
            cancelLoading();
            ToastUtil.showToast(VelravikApplication.get(), R.string.get_sd_information_fail);
        } else {
            if (recordInfoList.size() == 0) {
                cancelLoading();
                setExtraAlpha(0.2f, false);
                mAudioImageView.setAlpha(0.2f);
                mAudioImageView.setEnabled(false);
                switch (dataType) {
                    case CLOUD:
                        noRecordTip.setVisibility(View.VISIBLE);
                        break;
                    case DISK:
                        noRecordTip.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                mAudioImageView.setAlpha(1f);
                mAudioImageView.setEnabled(true);
                noRecordTip.setVisibility(View.GONE);
            }
            updateTime = true;
            mHandler.sendEmptyMessage(UPDATE_TIME);
            mTimeLineView.setDate(mYear, mMonth, mDay);
            mTimeLineView.setRecordInfoList(recordInfoList);
            mTimeLineView.setCanScroll(true);
            mTimeLineView.scrollToTime(1);
        }

        formatCalender();
    }

    @Override
    public void handleCloudStartVideo(CloudRecordDevice device, int code) {
        if (isPause) {
            return;
        }

        cancelLoading();
        if (code == 0) {
            hasRecordPlaying = true;
            videoPresenter.setCloudPlayData(device);
            videoPresenter.prepare();
            videoPresenter.startVideo();
            if (dataType == VideoDataType.CLOUD_SINGLE && this.device.getDeviceType() == DeviceType.IPC) {
                // A CLOUD_SINGLE IPC event shows the floating live window only if the push is less
                // than 5 * 60 * 1000 = 300,000 ms old; a push made 4 minutes ago (240,000 ms)
                // qualifies.
                if (System.currentTimeMillis() - timestamp < 5 * 60 * 1000) {
                    floatView.show();
                    floatView.startVideo(device_id);
                }
            }
            if (DeviceHelper.isFishDevice(device.getDevice())) {
                initFishLocation();
            }
        } else {
            if (dataType == VideoDataType.CLOUD_SINGLE) {
                InfoDialog infoDialog = InfoDialog.create(getContext());
                infoDialog.setCanceledOnTouchOutside(false);
                infoDialog.setInfoMessage(R.string.record_prepare)
                        .hasTitleView(false)
                        .hasButtonCancel(false)
                        .onDialogClick(new InfoDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(InfoDialog dialog, View btn, InfoDialog.BUTTON which) {
                                getActivity().finish();
                            }
                        }).show();
            } else {
                ToastUtil.showToast(VelravikApplication.mContext, R.string.cloud_play_failure);
                mTimeLineView.setCanScroll(true);
            }
        }
    }

    @Override
    public void handleSDStartVideo(SdRecordDevice device) {
        if (isPause) {
            return;
        }
        cancelLoading();
        hasRecordPlaying = true;
        videoPresenter.setSDRecordData(device);
        videoPresenter.prepare();
        videoPresenter.startVideo();
        if (DeviceHelper.isFishDevice(device.getDevice())) {
            initFishLocation();
        }
    }

    /**
     * Reads the same per-user, per-device install orientation key as addFisherView (default 1,
     * vertical) and applies it to the live player; other values leave it as it is.
     */
    private void initFishLocation() {
        int installOrientation = GlobalPrefs.getPreferences(getContext()).getInt(UserCache.getCache().getUser().getAccountName() + device_id + "InstallOrientation", 1);
        switch (installOrientation) {
            case 0:
                videoPresenter.setInstallOrientation(FishEyeRender.DisplayScene.DOME_HORIZONTAL);
                break;
            case 1:
                videoPresenter.setInstallOrientation(FishEyeRender.DisplayScene.DOME_VERTICAL);
                break;
        }
    }

    void showNoSD() {
        noSdStub.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the not-opened stub. Auto-pay users get the tip and button hidden plus a CloudDialog
     * instead. Both the dialog and the button open the add-service page with the service type of
     * the first product type, so the device must have at least one.
     */
    void showNoCloud() {
        noCloudStub.setVisibility(View.VISIBLE);
        buyCloud = (TextView) noCloudStub.findViewById(R.id.cloud_go_to_open);
        cloudTip = (TextView) noCloudStub.findViewById(R.id.cloud_not_open);

        CloudDialog dialog = new CloudDialog(getActivity());
        dialog.setOnBindClickListener(new CloudDialog.OnBindClickListener() {
            @Override
            public void onBindClick() {
                OrderDetailWebViewActivity.startActivityForAddService(getActivity(),
                        device_id, DeviceHelper.getServiceType(device.getProductTypes().get(0)), device.getAlias(),
                        ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
            }
        });
        if (UserCache.getCache().isAutoPay()) {
            cloudTip.setVisibility(View.GONE);
            buyCloud.setVisibility(View.GONE);
            dialog.show();
        } else {
            cloudTip.setText(R.string.dev_not_yet_open_cloud);
            buyCloud.setText(R.string.purchase);
        }
        buyCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailWebViewActivity.startActivityForAddService(getActivity(),
                        device_id, DeviceHelper.getServiceType(device.getProductTypes().get(0)), device.getAlias(),
                        ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
            }
        });
    }

    /**
     * The renew button fetches the cloud info cache-first and opens the update page on the main
     * thread; a failed fetch is ignored.
     */
    void showCloudExpire() {
        noCloudStub.setVisibility(View.VISIBLE);
        buyCloud = (TextView) noCloudStub.findViewById(R.id.cloud_go_to_open);
        cloudTip = (TextView) noCloudStub.findViewById(R.id.cloud_not_open);
        cloudTip.setText(R.string.cloud_expire_tip);
        buyCloud.setText(R.string.cloud);
        buyCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloudHelper.getCloudInfoByDevice(device, AchieveType.CACHE_FIRST)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<DeviceCloudInfo>() {
                            @Override
                            public void call(DeviceCloudInfo deviceCloudInfo) {
                                OrderDetailWebViewActivity.startActivityForUpdateService(getActivity(),
                                        deviceCloudInfo.getCloudInfo(), device.getAlias(),
                                        ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
            }
        });
    }

    void showNotSupportCloud() {
        noCloudStub.setVisibility(View.VISIBLE);
        View noCloud = noCloudStub;
        buyCloud = (TextView) noCloud.findViewById(R.id.cloud_go_to_open);
        goToOpenTv = (TextView) noCloud.findViewById(R.id.cloud_not_open);
        goToOpenTv.setText(R.string.dev_not_support_open_cloud);
        // INVISIBLE rather than GONE keeps the button's space in the stub layout.
        buyCloud.setVisibility(View.INVISIBLE);
    }

    void showAlertCloudView(final DeviceCloudInfo info) {
        // Shows the near-expiry banner after 2000 ms, at most once per fragment because
        // notifyCloudView is checked, and only while the fragment is still attached to an
        // activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (notifyCloudView == null && getActivity() != null) {
                    notifyCloudView = CloudHelper.getAlertCrouton(getActivity(), info, device, R.id.layout_video_player_title_layout, false);
                    notifyCloudView.show();
                }
            }
        }, 2000);
    }

    /**
     * Routes by cloud state: NOT_SUPPORT does nothing; OPENED_NORMAL, HAS_EXPIRED and NEAR_EXPIRE
     * open the update page; any other state opens the add page with the IPCAM service type.
     */
    public void onClickCloud() {
        CloudHelper.getCloudInfoByDevice(device, AchieveType.CACHE_FIRST)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceCloudInfo>() {
                    @Override
                    public void call(DeviceCloudInfo deviceCloudInfo) {
                        CloudDetailState cloudState = deviceCloudInfo.getCloudState();
                        if (cloudState != CloudDetailState.NOT_SUPPORT) {
                            if (cloudState == CloudDetailState.OPENED_NORMAL
                                    || cloudState == CloudDetailState.HAS_EXPIRED
                                    || cloudState == CloudDetailState.NEAR_EXPIRE) {
                                OrderDetailWebViewActivity.startActivityForUpdateService(getActivity(),
                                        deviceCloudInfo.getCloudInfo(), device.getAlias(),
                                        ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
                            } else {
                                OrderDetailWebViewActivity.startActivityForAddService(getActivity(),
                                        device_id, ServiceType.IPCAM, device.getAlias(),
                                        ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    public void onClickSdInfo() {
        NewDeviceSdInfoActivity.startActivity(getActivity(), device_id, mTotalSdSize, mFreeSdSize);
    }

    /**
     * 云空间和SD卡时间轴移动后的处理
     */
    @Override
    public void onPlayVideo(long startTime) {
        if (isPause) {
            return;
        }
        switch (dataType) {
            case CLOUD:
                mStartTime = startTime;
                cloudAndSDPresenter.getCloudPlayerInfo(DateTimeUtils.formatDate(mYear, mMonth, mDay) + startTime, channel);
                break;
            case DISK:
                Log.d("sdplayer", "onPlayVideo");
                cloudAndSDPresenter.getSDPlayerInfo(DateTimeUtils.formatDate(mYear, mMonth, mDay) + startTime, channel);
                break;
            case CLOUD_SINGLE:
                break;
        }
        mTimeLineView.setCanScroll(false);
    }

    /**
     * Posted to the main looper. Once something has played, it stops recording and video first;
     * running audio is stopped too, with needToStart set so the next RUNNING state restarts it.
     */
    @Override
    public void onStopVideo() {
        if (isPause) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (hasRecordPlaying) {
                    videoPresenter.stopRecord();
                    videoPresenter.stopVideo();
                    if (audioState == MediaState.RUNNING) {
                        needToStart = true;
                        videoPresenter.stopAudio();
                    }
                }
            }
        });
    }

    /**
     * Turns on the clock loop. With no picked time it moves the day to today and shows the current
     * time; in every case the timeline gets the current day.
     */
    private void setTime() {
        updateTime = true;
        if (mStartTime == SRC_NO_START_TIME) {
            Calendar calendar = Calendar.getInstance();
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH) + 1;
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
            setTime(System.currentTimeMillis());
        }
        mTimeLineView.setDate(mYear, mMonth, mDay);
    }

    /**
     * Shows the time with a "GMT  " prefix and its weekday, then posts UPDATE_TIME so the loop
     * continues from the timeline's time.
     */
    private void setTime(long time) {
        String dateTime = DateUtil.getDateTime(time, "yyyy-MM-dd  HH:mm:ss");
        videoTime.setText("GMT  " + dateTime);
        String w = DateUtil.getWeekDate(Velravik.get().getBuilder().getContext(), time);
        videoWeek.setText(w);
        mHandler.sendEmptyMessageDelayed(UPDATE_TIME, 1000L);
    }

    /**
     * Parses the timeline's time, which must match "yyyy-MM-dd HH:mm:ss", to get the weekday. On a
     * parse error only the weekday is left stale, and the next tick is still scheduled.
     */
    private void setTime(String time) {
        videoTime.setText("GMT  " + time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long mTime = sdf.parse(time).getTime();
            String w = DateUtil.getWeekDate(Velravik.get().getBuilder().getContext(), mTime);
            videoWeek.setText(w);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mHandler.sendEmptyMessageDelayed(UPDATE_TIME, 1000L);
    }

    /**
     * Pads day and month to two digits, so day 5 and month 3 show as "05/" and "03"; it does
     * nothing until the timeline's date label exists.
     */
    private void formatCalender() {
        String day = String.valueOf(mDay) + "/";
        if (mDay < 10) {
            day = "0" + day;
        }
        String month = String.valueOf(mMonth);
        if (mMonth < 10) {
            month = "0" + month;
        }
        if (mDataTextView != null) {
            mDataTextView.setLeft_text(day);
            mDataTextView.setRight_text(month);
        }
    }

    @OnClick({R.id.video_audio, R.id.video_scale, R.id.video_land_audio, R.id.video_land_capture, R.id.video_land_back,
            R.id.video_capture, R.id.video_record, R.id.bell_record, R.id.video_land_record, R.id.video_land_list,
            R.id.screen_fl, R.id.bell_capture, R.id.bell_audio})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_scale:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                startListener();
                orientationHandler.sendEmptyMessageDelayed(0, 1000L);
                break;
            case R.id.video_audio:
            case R.id.video_land_audio:
            case R.id.bell_audio:
                if (isRecording) {
                    setSilence(!isSilence);
                } else {
                    isSilence = false;
                    videoPresenter.clickAudio();
                }
                break;
            case R.id.video_capture:
            case R.id.video_land_capture:
            case R.id.bell_capture:
                mScreenV.setVisibility(View.GONE);
                otherPresenter.dismissThumbnailWithNoAnim();
                isCapture = true;
                otherPresenter.showMask(mScreenShotMask);
                videoPresenter.capture();
                break;
            case R.id.video_record:
            case R.id.bell_record:
            case R.id.video_land_record:
                mScreenV.setVisibility(View.GONE);
                otherPresenter.dismissThumbnailWithNoAnim();
                isCapture = false;
                isClickRecord = true;
                videoPresenter.clickRecord();
                // isRecording flips before the presenter reports a state. If audio is off, it is
                // started muted and marked audioStartByRecord so that the record IDLE state stops
                // it again.
                isRecording = !isRecording;
                if (audioState != MediaState.RUNNING) {
                    videoPresenter.startAudio();
                    isSilence = true;
                    audioStartByRecord = true;
                }
                break;
            case R.id.screen_fl:
                // The new capture goes to the front of the shared media list, so indexOf returns 0
                // and the gallery opens on it; otherwise the last recording is opened as a RECORD
                // file.
                if (isCapture) {
                    if (VelravikApplication.cachedMedias == null) {
                        VelravikApplication.cachedMedias = new LinkedList<>();
                    }
                    Media media = new Media(Uri.fromFile(new File(capturePath)));
                    media.setMediaType(MediaType.IMAGE);
                    VelravikApplication.cachedMedias.addFirst(media);
                    Intent intent = new Intent(getContext(), GalleryExplore.class);
                    intent.putExtra("currentPlayingIndex", VelravikApplication.cachedMedias.indexOf(media));
                    getActivity().startActivity(intent);

                } else {
                    LocalAlarmRecordActivity.startActivity(getContext(), recordPath, VideoDataType.RECORD, recordPath);
                }
                break;
            case R.id.video_land_back:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                startListener();
                orientationHandler.sendEmptyMessageDelayed(0, 1000L);
                break;
            case R.id.video_land_list:
                // Opening the channel pager hides and animates away every landscape bar; the next
                // single tap closes the pager.
                isLandListAppear = true;
                isLandDisappear = true;
                LSController.setVisibility(View.GONE);
                LSBottom.setVisibility(View.GONE);
                LSTitle.setVisibility(View.GONE);
                switchVideoMenuByAnimation(channelPageLand, true, 2);
                switchVideoMenuByAnimation(LSTitle, false, 0);
                switchVideoMenuByAnimation(LSController, false, 2);
                switchVideoMenuByAnimation(mTimeLineLayout, false, 1);
                switchVideoMenuByAnimation(LSBottom, false, 1);
                break;
        }
    }

    @Override
    public void selectDateTime(long time) {
        updateTime = false;
        mStartTime = time;
        formatCalender();
        setTime(mStartTime);

        if (mTimeLineView != null) {
            mTimeLineView.setRecordInfoList(new ArrayList<CloudRecordInfo>());
            mTimeLineView.scrollToTime(0);
            mTimeLineView.setDate(mYear, mMonth, mDay);
        }
        otherPresenter.stopTimer();
        switch (dataType) {
            case CLOUD:
                cloudAndSDPresenter.getCloudRecordList(mYear, mMonth, mDay, channel);
                break;
            case DISK:
                cloudAndSDPresenter.getSDRecordList(mYear, mMonth, mDay, channel);
                break;
        }
    }

    /**
     * Built once, with a range from two years ago to tomorrow and the day shown at creation
     * preselected. Choosing another day releases the player and lets the presenter load it, while
     * choosing the same day only closes the dialog.
     */
    private void showDatePickerDialog() {
        if (calendarDialog == null) {
            View view = View.inflate(getActivity(), R.layout.calendar_group, null);
            CalendarPickerView calendarView = (CalendarPickerView) view.findViewById(com.velravik.cloud.R.id.calendar_view);
            Calendar max = Calendar.getInstance();
            max.add(Calendar.DATE, 1);
            Calendar min = Calendar.getInstance();
            min.add(Calendar.YEAR, -2);
            Calendar select = Calendar.getInstance();
            select.set(mYear, mMonth - 1, mDay);
            calendarView.init(min.getTime(), max.getTime())
                    .withSelectedDate(select.getTime())
                    .inMode(CalendarPickerView.SelectionMode.SINGLE);
            calendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
                @Override
                public void onDateUnselected(Date date) {

                }

                @Override
                public void onDateSelected(Date date) {
                    if (calendarDialog != null && calendarDialog.isShowing()) {
                        calendarDialog.dismiss();
                    }

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    if (mYear != cal.get(Calendar.YEAR) || mMonth != cal.get(Calendar.MONTH) + 1 || mDay != cal.get(Calendar.DAY_OF_MONTH)) {
                        mYear = cal.get(Calendar.YEAR);
                        mMonth = cal.get(Calendar.MONTH) + 1;
                        mDay = cal.get(Calendar.DAY_OF_MONTH);
                        videoPresenter.release();
                        cloudAndSDPresenter.handleSelectDate(mYear, mMonth, mDay);
                        loading();
                    }
                }
            });
            calendarDialog = new AlertDialog.Builder(getActivity())
                    .setView(view)
                    .setCancelable(true)
                    .create();
            calendarDialog.setCanceledOnTouchOutside(true);
        }
        if (!calendarDialog.isShowing()) {
            calendarDialog.show();
        }
        // The 340 dp height is applied after show() on every call.
        int h = 340;
        calendarDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, DensityConverter.dp2px(calendarDialog.getContext(), h));
    }

    /**
     * 根据当前横竖和是否集成设备显示相关的布局
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The new orientation is kept in the field before the layout switch, because
        // showRecordState reads it later.
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
        setOrientation(orientation);
    }

    /**
     * portraitGone holds VISIBLE in portrait and portraitVisual holds VISIBLE in landscape; each
     * view takes the one for its own layout. The landscape controller is shown only for integrated
     * players.
     */
    private void setOrientation(int newOrientation) {
        isLandDisappear = false;
        int portraitGone = (newOrientation == Configuration.ORIENTATION_PORTRAIT) ? View.VISIBLE : View.GONE;
        int portraitVisual = (newOrientation == Configuration.ORIENTATION_LANDSCAPE) ? View.VISIBLE : View.GONE;
        setPreviewLocation(newOrientation);
        channelPageLand.setVisibility(View.GONE);
        if (sPlayer.isIntegrate()) {
            LSController.setVisibility(portraitVisual);
        }
        LSTitle.setVisibility(portraitVisual);
        LSBottom.setVisibility(portraitVisual);
        if (recordState == MediaState.RUNNING || recordState == MediaState.STARTED) {
            recordTimerLayoutInclude.setVisibility(portraitGone);
            LSRecordTimerLayout.setVisibility(portraitVisual);
        }
        //判断是否显示视频集成设备列表
        if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
            videoLandList.setVisibility(portraitVisual);
        }

        if (mAudioImageView != null) {
            mTimeLineLayout.setVisibility(View.VISIBLE);
            mAudioImageView.setVisibility(portraitVisual);
            if (portraitVisual == View.VISIBLE) {
                mTimeLineView.horizontal();
            } else {
                mTimeLineView.vertical();
            }
        }
        videoTitleLayout.setVisibility(portraitGone);
        controlTopLayout.setVisibility(portraitGone);
        controlBottomLayout.setVisibility(portraitGone);

        divideView.setVisibility(portraitGone);

        updatePSByOrientation(newOrientation);
    }

    /**
     * Portrait: square zone and 16:9 player at screen width. Landscape: both fill the screen. The
     * doorbell sizing from layoutPlay is not applied again here.
     */
    private void updatePSByOrientation(int orientation) {
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        ViewGroup.LayoutParams layoutParams = playerLayout.getLayoutParams();
        ViewGroup.LayoutParams layoutParamsZone = playerZoneLayout.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParamsZone.width = layoutParams.width = displayMetrics.widthPixels;
            layoutParamsZone.height = (int) (layoutParamsZone.width / COEFFICIENT_PLAYER_ZONE);

            layoutParams.height = layoutParams.width * 9 / 16;
        } else {
            layoutParamsZone.width = layoutParams.width = displayMetrics.widthPixels;
            layoutParamsZone.height = layoutParams.height = displayMetrics.heightPixels;
        }
        playerLayout.setLayoutParams(layoutParams);
        playerZoneLayout.setLayoutParams(layoutParamsZone);
    }

    /**
     * Landscape scales the bottom filler by 100/9 and the right filler by 4, and portrait undoes
     * it rounding up: a bottom of 17 becomes 1700 / 9 = 188, then (1692 + 99) / 100 = 17, and a
     * right of 10 becomes 40 and then 10 again.
     */
    private void setPreviewLocation(int orientation) {
        ViewGroup.LayoutParams paramsRight = fillOfScreenRight.getLayoutParams();
        ViewGroup.LayoutParams paramsBottom = fillOfScreenBottom.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            paramsBottom.height = paramsBottom.height * 100 / 9;
            paramsRight.width = paramsRight.width * 4;

        } else {
            paramsBottom.height = (paramsBottom.height * 9 + 99) / 100;
            paramsRight.width = paramsRight.width / 4;

        }
        fillOfScreenRight.setLayoutParams(paramsRight);
        fillOfScreenBottom.setLayoutParams(paramsBottom);
    }

    @Override
    public void onCheckedChanged(boolean isChecked, int channel) {
        channelTip.setText(String.valueOf(channel));
        if (sPlayer.isIntegrate()) {
            if (this.channel == channel) {
                ToastUtil.showToast(VelravikApplication.mContext, getString(R.string.channel_playing, channel));
            } else {
                setChannelSelected(channel - 1);
                channelPageLand.dataSetChanged();
                videoPresenter.release();
                switch (dataType) {
                    case CLOUD:
                        if (cloudDetailState != CloudDetailState.NOT_SUPPORT
                                && cloudDetailState != CloudDetailState.HAS_EXPIRED
                                && cloudDetailState != CloudDetailState.NOT_OPEN) {
                            cloudAndSDPresenter.getCloudRecordList(mYear, mMonth, mDay, channel);
                            loading();
                        }
                        break;
                    case DISK:
                        if (sdState == HAS_SD) {
                            loading();
                            cloudAndSDPresenter.getSDRecordList(mYear, mMonth, mDay, channel);
                        }
                        break;
                }
            }
        }
        this.channel = channel;
    }

    /**
     * Leaves exactly one item selected; an out-of-range position leaves none selected.
     */
    public void setChannelSelected(int itemPosition) {
        for (int i = 0; i < channelItems.size(); i++) {
            if (i == itemPosition) {
                channelItems.get(i).isSelect = true;
            } else {
                channelItems.get(i).isSelect = false;
            }
        }
    }

    /**
     * Adds a 30 dp seek bar 15 dp above the zone's bottom edge. Dragging to progress 42 seeks to
     * 42,000 ms and moves currentPosition, so the tick loop continues from there.
     */
    void initProgressBar() {
        LinearLayout view = (LinearLayout) View.inflate(getContext(), R.layout.layout_seekbar, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityConverter.dp2px(getContext(), 30));
        layoutParams.bottomMargin = DensityConverter.dp2px(getContext(), 15);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(layoutParams);
        seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        currentTime = (TextView) view.findViewById(R.id.current_time);
        totalTime = (TextView) view.findViewById(R.id.total_time);
        playerZoneLayout.addView(view);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    currentPosition = progress * 1000;
                    videoPresenter.seekTo(currentPosition);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isDraging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isDraging = false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        if (mTimeLineView != null) {
            mTimeLineView.destory();
        }
        if (dataType == VideoDataType.CLOUD_SINGLE) {
            floatView.closeView();
        }
        otherPresenter.dismissThumbnailWithNoAnim();
        if (dataType == VideoDataType.RECORD) {
            videoPresenter.pause();
        } else {
            videoPresenter.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        updateTime = false;
        mHandler.removeMessages(UPDATE_TIME);
        if (dataType == VideoDataType.RECORD) {
            videoPresenter.stopVideo();
        }
    }
}
