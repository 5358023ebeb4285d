/*
 * Plays live video for one camera, hub or recorder channel, and wires the player's portrait and
 * landscape controls to the video and helper presenters. onCreateView binds views, reads the
 * fragment arguments into the device and presenters, sizes the player, then runs the entry
 * animation. Only when that animation ends are the player layout chosen and playback started. The
 * presenters report back through the show*State callbacks, which update icons and enable or dim
 * the controls. The current device and device_id are shared state: a double tap or a pick from the
 * landscape list replaces them. onPause releases playback, and onResume restarts it once the entry
 * has finished.
 */
package com.velravik.video.player.category.ipc;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.view.DirectionalViewPager;
import android.support.v4.view.ViewPager;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.player.SPlayer;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.velravik.video.localfile.FileUtils;
import com.velravik.video.localfile.GalleryExplore;
import com.velravik.video.message.WarningMessageActivity;
import com.velravik.video.player.adapter.IpcInnerAdapter;
import com.velravik.video.player.bean.VideoQualityExtendData;
import com.velravik.video.player.category.VideoBaseActivity;
import com.velravik.video.player.category.VideoBaseFragment;
import com.velravik.video.player.category.cloud_sd.CloudAndSdActivity;
import com.velravik.video.player.category.ipc.tool.FisherInstallTool;
import com.velravik.video.player.category.ipc.tool.TalkTool;
import com.velravik.video.player.category.local_alarm.LocalAlarmRecordActivity;
import com.velravik.video.player.category.nvr_dvr.ChannelItem;
import com.velravik.video.player.constant.ListContentType;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.half_talk.VoiceTab;
import com.velravik.video.player.listener.OnCaptureBroadcastListener;
import com.velravik.video.player.presenter.IOtherPresenter;
import com.velravik.video.player.presenter.IVideoPresenter;
import com.velravik.video.player.presenter.impl.OtherPresenter;
import com.velravik.video.player.presenter.impl.VideoPresenter;
import com.velravik.video.player.util.AnimationUtil;
import com.velravik.video.player.util.TransitionListenerAdapter;
import com.velravik.video.player.view.IFisherLocationView;
import com.velravik.video.player.view.ILivePlayView;
import com.velravik.video.player.view.IOtherView;
import com.velravik.video.player.view.IPlayerGestureView;
import com.velravik.video.util.DensityConverter;
import com.velravik.video.util.ToastUtil;
import com.velravik.video.view.VideoSettingView;
import com.momentum.video.R;
import com.tbruyelle.rxpermissions.Permission;
import com.galvotra.fisheye.render.FishEyeRender;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as the view for the live and helper presenters, takes player gestures and capture
 * broadcasts, and gets fisheye mounting results through the IFisherLocationView callback.
 */
public class VideoFragment extends VideoBaseFragment implements ILivePlayView,
    IOtherView, IPlayerGestureView, OnCaptureBroadcastListener,
    IFisherLocationView {

  /**
   * Visualizer containers for talk in portrait and in landscape; both are passed to TalkTool in
   * initHalfTalkView.
   */
  @BindView(R.id.visualizer_layout) LinearLayout mPortraitVisualizerLayout;
  @BindView(R.id.landscape_visualizer_layout) LinearLayout mLandscapeVisualizerLayout;
  /**
   * Player view; its transition name is set to the current device id on Lollipop and later, and
   * again whenever the shown device changes.
   */
  @BindView(R.id.video_player) protected SPlayer sPlayer;
  @BindView(R.id.video_record_time_land) TextView record_time_land;
  @BindView(R.id.video_record_time) TextView record_time;
  @BindView(R.id.video_player_layout) RelativeLayout playerLayout;
  @BindView(R.id.layout_video_play_layout) RelativeLayout playerZoneLayout;
  @BindView(R.id.layout_bottom) RelativeLayout videoBottom;
  @BindView(R.id.layout_video_controller_top_layout) LinearLayout controlTopLayout;
  @BindView(R.id.layout_video_controller_bottom_layout) LinearLayout controlBottomLayout;
  @BindView(R.id.video_audio) ImageView videoAudio;
  @BindView(R.id.video_switch) protected ImageView videoSwitch;
  @BindView(R.id.video_preset_point) ImageView videoPreset;
  @BindView(R.id.video_talk) VoiceTab videoTalk;
  @BindView(R.id.video_thumbnail) protected ImageView videoThumbnail;//截图或影片截图
  @BindView(R.id.video_capture) ImageView videoCapture;
  @BindView(R.id.video_record) ImageView videoRecord;
  @BindView(R.id.video_time) TextView videoTime;
  @BindView(R.id.video_week) TextView videoWeek;
  @BindView(R.id.video_channel_tip) protected TextView channelTip;
  /**
   * Record timer in portrait; it is visible only while a recording runs, and setOrientation moves
   * it between orientations.
   */
  @BindView(R.id.layout_video_record_time_layout) LinearLayout recordTimerLayoutInclude;
  @BindView(R.id.layout_video_player_title_layout) RelativeLayout videoTitleLayout;
  @BindView(R.id.video_history) ImageView videoHistory;
  @BindView(R.id.video_message) ImageView videoMessage;
  @BindView(R.id.video_scale) ImageView videoScale;
  /**
   * Landscape title and bottom bars; onSingleClick and displayList hide or show them by animation,
   * and isLandDisappear tracks their state.
   */
  @BindView(R.id.layout_video_orientation_title) RelativeLayout LSTitle;
  @BindView(R.id.layout_video_orientation_bottom) RelativeLayout LSBottom;
  @BindView(R.id.video_land_audio) protected ImageView LSAudio;
  @BindView(R.id.video_land_talk) VoiceTab LSTalk;
  @BindView(R.id.video_land_preset_point) ImageView LSVideoPreset;
  @BindView(R.id.video_land_record) ImageView LSRecord;
  @BindView(R.id.video_land_capture) ImageView LSCapture;
  /**
   * Landscape list shared by the device list and the preset list; displayList sets its adapter and
   * its click handlers.
   */
  @BindView(R.id.video_land_listview) ListView videoLandList;
  @BindView(R.id.layout_video_orientation_controller) protected LinearLayout LSController;
  @BindView(R.id.video_land_back) ImageView LSBack;
  @BindView(R.id.video_land_more) ImageView LSMore;
  @BindView(R.id.video_land_flag) TextView LSFlag;
  @BindView(R.id.video_land_name) TextView LSName;
  @BindView(R.id.video_channel_page) protected ViewPager channelPage;
  /**
   * Channel pager for landscape; it opens for the CHANNEL list type and closes on the next single
   * tap.
   */
  @BindView(R.id.video_channel_page_land) protected DirectionalViewPager channelPageLand;
  @BindView(R.id.video_land_list) protected ImageView LSDeviceList;
  @BindView(R.id.video_type) ImageView video_type;
  @BindView(R.id.layout_video_record_time_land) LinearLayout LSRecordTimerLayout;
  @BindView(R.id.video_land_share) ImageView LSShare;
  @BindView(R.id.video_land_switch) protected ImageView LSSwitch;
  /**
   * Cloud badge; it is hidden when the history screen opens or when the player is in split view.
   */
  @BindView(R.id.video_cloud_dot) ImageView cloudDot;
  @BindView(R.id.video_message_dot) ImageView messageDot;
  /************************************下为鱼眼相关****************************/
  @BindView(R.id.fill_of_screen_below) View fillOfScreenBottom;
  @BindView(R.id.fill_of_screen_right) View fillOfScreenRight;
  @BindView(R.id.fisher_right) View fisherRight;
  @BindView(R.id.fisher_location) ImageView fisherLocation;
  /**
   * Views for capture and record thumbnails; otherPresenter.showThumbnail animates them, and a tap
   * on mScreenV opens the media.
   */
  @BindView(R.id.screen_shot_iv) ImageView mScreenShotIv;
  @BindView(R.id.screen_shot_mask) ImageView mScreenShotMask;
  @BindView(R.id.screen_fl) View mScreenV;
  @BindView(R.id.screen_video_iv) View mScreenVideoV;
  @BindView(R.id.video_divider_1) View divideView;
  /**
   * Created in initHalfTalkView during onCreateView, so it exists before any talk callback.
   */
  TalkTool talkTool;
  /**
   * Stays null until initFisherLocation runs at the end of the entry animation; setPreviewLocation
   * checks for null for this reason.
   */
  FisherInstallTool fisherInstallTool;
  MediaState talkState;
  /**
   * Set only in showAudioState, to RUNNING or IDLE; it stays null until the first audio callback
   * arrives.
   */
  private MediaState audioState;
  /**
   * Last record state from the presenter; setOrientation reads it to decide whether to show a
   * record timer.
   */
  MediaState recordState;
  protected IVideoPresenter videoPresenter;
  private IOtherPresenter otherPresenter;
  /**
   * Width-to-height ratio for normal video. For example, a width of 1080 px gives a height of
   * (int)(1080 / 1.777…) = 607 px.
   */
  private final float COEFFICIENT_NORMAL = 16.0f / 9.0f;
  /**
   * Fisheye video is square, so its height equals its width.
   */
  private final float COEFFICIENT_FISHER = 1.0f;
  /**
   * With a factor of 1, the outer player zone is a square as wide as the screen.
   */
  private final float COEFFICIENT_PLAYER_ZONE = 1;//播放层的缩放系数
  /**
   * Set to true only in animationEnd, so onResume restarts playback only after the entry animation
   * has already started it once.
   */
  protected boolean isEnter;
  /**
   * 横屏菜单是否已隐藏
   */
  boolean isLandDisappear;
  /**
   * Height of the portrait bottom bar plus 15dp, from initFisherLocation; it is used again as the
   * popup bottom offset on return to portrait.
   */
  int bottom_height;
  /**
   * Offsets that showFisherPopup passes to fisherInstallTool.showLocation; they are recomputed for
   * each orientation.
   */
  int popup_bottom;
  int popup_right;
  protected List<ChannelItem> channelItems;
  /**
   * Read from the "data_type" argument; initPlayer rewrites IPC_HUB to ONLINE_IPC, so later checks
   * only need to test ONLINE_IPC.
   */
  VideoDataType dataType;
  /**
   * Follows the selected device; updateData and the landscape list click change it after the
   * fragment starts.
   */
  protected String device_id;
  /**
   * Filled on each displayList call; the list click handler indexes it by position, so it must
   * match the adapter contents.
   */
  List<Device> deviceList;
  /**
   * Starts as portrait and is updated only in onConfigurationChanged.
   */
  protected int orientation = Configuration.ORIENTATION_PORTRAIT;
  protected boolean isLandListAppear;
  View rootView;
  WindowManager windowManager;
  DisplayMetrics displayMetrics;
  /**
   * Value of the "from_list" argument; 0 makes entry wait for the shared-element transition.
   */
  int from;
  /**
   * Tells whether the last capture-or-record tap was a capture; this decides what a thumbnail tap
   * opens and whether a capture broadcast shows a thumbnail.
   */
  private boolean isCapture;
  /**
   * Flipped on each record tap and cleared when the record state becomes IDLE; while it is true,
   * the audio button only mutes and keeps audio running.
   */
  private boolean isRecording;
  /**
   * 恢复播放前需先与设备断开连接
   */
  private boolean needCloseConn;
  private Subscription closeConnSubscription;
  /**
   * Cleared before a talk starts and set by showTalkState; the 5-second check in onGranted reads
   * it.
   */
  private boolean isTalkBack;
  /**
   * audio by record
   */
  private boolean audioStartByRecord;
  private boolean isSilence;
  private String capturePath;
  private String recordPath;
  /**
   * Set by onPause and cleared by onResume; animationEnd does nothing while it is set.
   */
  private boolean isPause;
  /**
   * Set by a record tap and cleared once recording runs, so only the IDLE that follows a stop tap
   * shows the recording thumbnail.
   */
  private boolean isClickRecord;
  /**
   * Ids of devices now on screen, filled by updateDevList or displayList; the landscape list uses
   * it to mark selected devices and to ignore taps on them.
   */
  @Nullable private List<String> mSelectedDevIds;
  /**
   * True when the player shows several screens; setBaseAlpha and setExtraAlpha keep the extra
   * controls dimmed while it is set.
   */
  private boolean isSpilt;
  /**
   * 设备的更多设置
   */
  protected VideoSettingView mVideoSettingView;

  /**
   * Attached to only one talk tab at a time, the one for the current orientation;
   * synchronizeTalkState and setTalkState move it.
   */
  private VoiceTab.OnTalkListener mOnTalkListener = new VoiceTab.OnTalkListener() {
    @Override
    public void onTalk() {
      // Talk itself starts in onGranted, after the microphone permission is granted.
      checkPermission(3, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void onKeep() {
      // Locks the orientation while talk is held, so a rotation cannot swap tabs in the middle of
      // a talk.
      getActivity().setRequestedOrientation(
          ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    @Override
    public void onStop() {
      // The activity can be gone by the time talk stops, so it is checked before the sensor
      // orientation is restored.
      if (getActivity() != null) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
      }
      // Undoes the mute that onGranted applied to half-duplex devices.
      if (DeviceHelper.isHalfDuplex(device)) {
        setSilence(false);
      }
      talkTool.stopTalk();
    }
  };
  protected Device device;

  /**
   * Binding must happen before initData, because initData already writes to LSName and sPlayer.
   */
  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_video, null);
    ButterKnife.bind(this, rootView);
    initData();
    initView();
    return rootView;
  }

  /**
   * Before the entry animation ends, isEnter is false and playback is left to animationEnd.
   */
  @Override public void onResume() {
    super.onResume();
    isPause = false;
    switch (dataType) {
      case ONLINE_IPC:
        if (isEnter) {
          resumePlayer();
        }
        break;
    }
  }

  /**
   * Points the player at device_id in single view. It then either closes the device connection
   * first or starts video at once, and reattaches the talk listener. The video starts after the
   * close whether the close succeeds or fails.
   */
  protected void resumePlayer() {
    if (dataType == VideoDataType.ONLINE_IPC) {
      sPlayer.initSelectIndex(new UniqueId.DeviceId(device_id));
      sPlayer.integrate(new UniqueId.DeviceId(device_id));
      if (needCloseConn) {
        // Cleared before the async close, so a second resume does not close the connection again
        // unless onPause sets the flag back.
        needCloseConn = false;
        closeConnSubscription = Velravik.get()
            .getDeviceSdk()
            .command()
            .closeConn(device.getCmdDeviceInfo())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<BaseCmdResponse>() {
              @Override public void call(BaseCmdResponse baseCmdResponse) {
                startVideo();
              }
            }, new Action1<Throwable>() {
              @Override public void call(Throwable throwable) {
                startVideo();
              }
            });
      } else {
        startVideo();
      }
      setTalkState(false);
    }
  }

  /**
   * The presenter needs the device id set and prepare called before startVideo.
   */
  private void startVideo() {
    videoPresenter.setData(device_id);
    videoPresenter.prepare();
    videoPresenter.startVideo();
  }

  /**
   * Reads the fragment arguments and looks up the device in DeviceCache. The device must be
   * cached, because its alias and type are read at once.
   */
  private void initData() {
    device_id = getArguments().getString("device_id");
    from = getArguments().getInt("from_list");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      sPlayer.setTransitionName(device_id);
    }
    dataType = (VideoDataType) getArguments().getSerializable("data_type");
    device = DeviceCache.getInstance().getDevice(device_id);
    LSName.setText(device.getAlias());
    otherPresenter = new OtherPresenter(this);
    // Only IPC_HUB devices use the card-player mode of the presenter.
    boolean isCardPlayer;
    switch (device.getDeviceType()) {
      case IPC_HUB:
        isCardPlayer = true;
        break;
      default:
        isCardPlayer = false;
        break;
    }
    videoPresenter = new VideoPresenter(this, dataType, sPlayer, isCardPlayer);
    UserCache userCache = UserCache.getCache();
    if (userCache != null) {
      // On a shared device, the owner account differs from the user, so history and messages start
      // dimmed and disabled.
      if (!device.getOwnerAccount().equals(userCache.getUser().getAccountName())) {
        setExtraAlpha(0.2f, false);
      }
    }
    // Shows the first cached thumbnail as the loading image, but only for online cameras.
    if (device.getThumbUrls() != null
        && device.getThumbUrls().size() > 0
        && dataType == VideoDataType.ONLINE_IPC) {
      sPlayer.showLoading(device.getThumbUrls().get(0));
    }
    ((VideoBaseActivity) getActivity()).setOnCaptureBroadcastListener(this);
  }

  /**
   * Picks the aspect ratio and screen layout for the data type. Hubs get one screen and no switch
   * or list buttons. Fisheye devices get a square ratio, and recorders get a split-channel or
   * single-channel layout by device type.
   */
  private void initPlayer() {
    switch (dataType) {
      case ONLINE_IPC:
      case IPC_HUB:
        // Merges the hub type into ONLINE_IPC, so resumePlayer and later checks treat hubs as
        // online cameras.
        dataType = VideoDataType.ONLINE_IPC;
        sPlayer.setAspectRatio(COEFFICIENT_NORMAL);
        if (device.getDeviceType() == DeviceType.IPC_HUB) {
          sPlayer.bindScreen(ScreenType.One);
          LSSwitch.setVisibility(View.GONE);
          videoSwitch.setVisibility(View.GONE);
          LSDeviceList.setVisibility(View.GONE);
        } else {
          if (DeviceHelper.isFishDevice(device)) {
            sPlayer.setAspectRatio(COEFFICIENT_FISHER);
            sPlayer.bindScreen(ScreenType.Four);
          } else {
            sPlayer.bindScreen(ScreenType.Four);
          }
        }
        break;
      case ONLINE_NVR:
        sPlayer.setAspectRatio(COEFFICIENT_NORMAL);
        switch (device.getDeviceType()) {
          case DVR_SPLIT:
          case NVR_SPLIT:
            sPlayer.bindScreen(ScreenType.MultiChannel);
            break;
          default:
            sPlayer.bindScreen(ScreenType.Channel);
            break;
        }
        break;
    }
  }

  /**
   * Sets the player to full screen width. Its height is width / 16:9 (for example 1080 → 607 px),
   * or equal to the width for fisheye.
   */
  private void initView() {
    windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
    displayMetrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    int width = displayMetrics.widthPixels;
    ViewGroup.LayoutParams params = playerLayout.getLayoutParams();
    params.width = width;
    if (DeviceHelper.isFishDevice(device)) {
      params.height = (int) (params.width / COEFFICIENT_FISHER);
    } else {
      params.height = (int) (params.width / COEFFICIENT_NORMAL);
    }
    playerLayout.setLayoutParams(params);
    // Starts the clock shown on the player; onDestroy cancels it.
    otherPresenter.getPhoneTime(getActivity());
    initPlayerZone(width);
    // Controls start dimmed and disabled, and showVideoState enables them once video is running.
    setBaseAlpha(0.2f, false);
    initHalfTalkView();
    setTransitionListener();
    if (DeviceHelper.isFishDevice(device)) {
      fisherLocation.setVisibility(View.VISIBLE);
    }
  }

  /**
   * On Lollipop and later, when from is 0 and the device is not fisheye, the menus wait for the
   * shared-element transition to end. Otherwise they animate at once.
   */
  void setTransitionListener() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        && from == 0
        && !DeviceHelper.isFishDevice(device)) {
      getActivity().getWindow()
          .getSharedElementEnterTransition()
          .addListener(new TransitionListenerAdapter() {
            @Override public void onTransitionEnd(Transition transition) {
              doAnimation();
            }
          });
    } else {
      doAnimation();
    }
  }

  /**
   * Slides in the bottom bar and the title; the end of the title animation starts playback through
   * animationEnd.
   */
  protected void doAnimation() {
    switchVideoMenuByAnimation(videoBottom, true, 1);
    AnimationUtil.switchVideoMenuByAnimation(getContext(), videoTitleLayout, true, 0, new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
      }

      @Override public void onAnimationEnd(Animation animation) {
        animationEnd();
      }

      @Override public void onAnimationRepeat(Animation animation) {
      }
    });
  }

  /**
   * Runs after the entry animation, when the views are laid out. It picks the layout, starts
   * video, sets isEnter and prepares the fisheye tool. While paused it does nothing, and isEnter
   * stays false.
   */
  protected void animationEnd() {
    if (!isPause) {
      initPlayer();
      if (dataType == VideoDataType.ONLINE_IPC) {
        resumePlayer();
      }
      isEnter = true;
      // Needs the laid-out height of videoBottom, which is why it runs only after the animation.
      initFisherLocation();
      if (DeviceHelper.isFishDevice(device)) {
        videoPresenter.getInstallOrientation();
      }
    }
  }

  /**
   * 旋转要做变化的view
   */
  void initHalfTalkView() {
    // TalkTool owns both talk tabs and both visualizers, and it needs the presenter to send talk
    // commands.
    talkTool = new TalkTool(getContext(), videoPresenter);
    talkTool.prepareData(mPortraitVisualizerLayout, mLandscapeVisualizerLayout,
        videoTalk, LSTalk, mOnTalkListener);
    talkTool.setHalfDuplex(DeviceHelper.isHalfDuplex(device));
    talkTool.initView();
  }

  /**
   * Starts talk only when TalkTool reports it is talking, that is, when a tab press asked for the
   * permission.
   */
  @Override public void onGranted(Permission permission) {
    super.onGranted(permission);
    if (talkTool != null
        && talkTool.isTalking()) {
      //半双工设备对讲时先关闭声音
      if (DeviceHelper.isHalfDuplex(device)) {
        setSilence(true);
      }
      //5秒内无对讲回应则提示失败
      isTalkBack = false;
      // If showTalkState has not fired within 5000 ms, a talk-failure toast appears. The check
      // reads isTalkBack when the delay ends.
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        @Override public void run() {
          if (!isTalkBack) {
            ToastUtil.showToast(VelravikApplication.mContext, R.string.talk_failure);
          }
        }
      }, 5000);
      talkTool.doTalk();
    }
  }

  @Override public void onDenied(Context context, Permission permission, int tipsStyle) {
    super.onDenied(context, permission, tipsStyle);
  }

  /**
   * Sets the outer zone to a square of the given width; for example, 1080 gives 1080 × 1080.
   */
  void initPlayerZone(int width) {
    ViewGroup.LayoutParams paramsZone = playerZoneLayout.getLayoutParams();
    paramsZone.width = width;
    paramsZone.height = (int) (width / COEFFICIENT_PLAYER_ZONE);
    playerZoneLayout.setLayoutParams(paramsZone);
  }

  /**
   * Returns the player view itself, despite the method name.
   */
  public SPlayer getVideoThumbnail() {
    return sPlayer;
  }

  /**
   * RUNNING keeps the screen on, hides the thumbnail and unlocks sensor rotation. Controls turn on
   * only when an online camera is in single view. START_FAIL shows a toast and falls through to
   * turn keep-screen-on off, as every other state does.
   */
  @Override public void showVideoState(String id, MediaState state) {
    switch (state) {
      case RUNNING:
        playerZoneLayout.setKeepScreenOn(true);
        switch (dataType) {
          case ONLINE_IPC:
            if (sPlayer.isIntegrate()) {
              setBaseAlpha(1, true);
            }
            break;
        }
        videoThumbnail.setVisibility(View.GONE);
        if (getActivity() != null) {
          getActivity().setRequestedOrientation(
              ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        break;
      case START_FAIL:
        ToastUtil.showToast(VelravikApplication.get(), R.string.video_start_failure);
      default:
        playerZoneLayout.setKeepScreenOn(false);
        break;
    }
  }

  /**
   * STARTING, STARTED and RUNNING all count as running. setSilence is applied again so that a mute
   * chosen during recording survives the audio callbacks. START_FAIL shows a toast and falls
   * through to IDLE.
   */
  @Override public void showAudioState(MediaState state) {
    int src_id_portrait = R.drawable.voice_off;
    int src_id_land = R.drawable.voice_off_white;
    switch (state) {
      case STARTING:
      case STARTED:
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
    videoAudio.setImageResource(src_id_portrait);
    LSAudio.setImageResource(src_id_land);
  }

  /**
   * Stores the mute flag and passes it to the presenter. The icon shows audio on only when the
   * device is not muted and audio is running.
   */
  void setSilence(boolean isSilence) {
    this.isSilence = isSilence;
    videoPresenter.setIsSilence(isSilence);
    int src_id_portrait = R.drawable.voice_off;
    int src_id_land = R.drawable.voice_off_white;
    if (!isSilence) {
      if (audioState == MediaState.RUNNING) {
        src_id_portrait = R.drawable.voice;
        src_id_land = R.drawable.voice_white;
      }
    }
    videoAudio.setImageResource(src_id_portrait);
    LSAudio.setImageResource(src_id_land);
  }

  /**
   * Any callback proves the device answered, which stops the 5-second failure toast. On a stop or
   * a failure, both tabs are unchecked, except on half-duplex devices, where they are left as they
   * are.
   */
  @Override public void showTalkState(MediaState state) {
    isTalkBack = true;
    talkState = state;
    switch (state) {
      case STARTING:
      case STARTED:
      case RUNNING:
        break;
      case START_FAIL:
        ToastUtil.showToast(VelravikApplication.get(), R.string.talk_start_failure);
      default:
        if (!DeviceHelper.isHalfDuplex(device)) {
          videoTalk.setChecked(false);
          LSTalk.setChecked(false);
        }
        break;
    }
  }

  /**
   * Running states show the stop icon and the timer. IDLE ends recording, stops audio that
   * recording started while still muted, and shows a thumbnail if a record tap caused the stop.
   */
  @Override public void showRecordState(MediaState state, String time, String filepath) {
    recordState = state;
    recordPath = filepath;
    int id = R.drawable.video, id_land = R.drawable.video_white;
    int visible = View.GONE, visible_land = View.GONE;
    switch (state) {
      case STARTING:
      case STARTED:
      case RUNNING:
        isClickRecord = false;
        id = R.drawable.stop;
        id_land = id;
        visible = View.VISIBLE;
        visible_land = View.VISIBLE;
        break;
      case IDLE:
        isRecording = false;
        if (audioStartByRecord && isSilence) {
          videoPresenter.stopAudio();
        }
        audioStartByRecord = false;
        if (isClickRecord) {
          isClickRecord = false;
          // The thumbnail path is built from the account name and the record file path through
          // FileUtils.
          String userId = UserCache.getCache().getUser().getAccountName();
          String path = FileUtils.getRecordFileThumbPath(userId, recordPath, ".mp4");
          path.replace(".mp4", ".png");
          otherPresenter.showThumbnail(path, mScreenVideoV, mScreenV, mScreenShotIv, false);
        }
        break;
      default:
        break;
    }
    record_time.setText(time);
    record_time_land.setText(time);
    videoRecord.setImageResource(id);
    LSRecord.setImageResource(id_land);
    // Only the timer of the current orientation changes; setOrientation shows the other one after
    // a rotation.
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      recordTimerLayoutInclude.setVisibility(visible);
    } else {
      LSRecordTimerLayout.setVisibility(visible_land);
    }
  }

  /**
   * Capture results arrive through onCaptureBroadcastBack instead.
   */
  @Override public void showCaptureState(MediaState state, String path) {
  }

  /**
   * Always stores the path, but shows a thumbnail only if the last capture-or-record tap was a
   * capture.
   */
  @Override public void onCaptureBroadcastBack(String capturePath) {
    this.capturePath = capturePath;
    if (isCapture) {
      otherPresenter.showThumbnail(capturePath, mScreenVideoV, mScreenV, mScreenShotIv, true);
    }
  }

  /**
   * In landscape, with no list open, a tap shows or hides the title and bottom bars. The
   * controller and the fisheye button are included only in single view. Any tap while a list is
   * open closes the list and the channel pager, in either orientation.
   */
  @Override public void onSingleClick(String id) {
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      if (!isLandListAppear) {
        if (isLandDisappear) {
          isLandDisappear = false;
          switchVideoMenuByAnimation(LSTitle, true, 0);
          switchVideoMenuByAnimation(LSBottom, true, 1);
          if (sPlayer.isIntegrate()) {
            switchVideoMenuByAnimation(LSController, true, 2);
            if (DeviceHelper.isFishDevice(device)) {
              switchVideoMenuByAnimation(fisherLocation, true, 1);
            }
          }
        } else {
          isLandDisappear = true;
          switchVideoMenuByAnimation(LSTitle, false, 0);
          switchVideoMenuByAnimation(LSBottom, false, 1);
          if (sPlayer.isIntegrate()) {
            switchVideoMenuByAnimation(LSController, false, 2);
            if (DeviceHelper.isFishDevice(device)) {
              switchVideoMenuByAnimation(fisherLocation, false, 1);
            }
          }
        }
      }
    }
    if (isLandListAppear) {
      switchVideoMenuByAnimation(videoLandList, false,2);
      channelPageLand.setVisibility(View.GONE);
      isLandListAppear = false;
    }
  }

  /**
   * Runs in order: the selected ids first, then the current device, then the sizes, then the
   * icons. The size step reads the device that updateData may have just changed.
   */
  @Override public void onDoubleClick() {
    updateDevList();
    updateData();
    updatePSByScreen();
    updateView();
  }

  /**
   * Sets the switch icons and the landscape menus for single or split view. In landscape, the
   * menus are hidden on every change of layout, and LSMore and LSAudio show only in single view.
   */
  private void updateView() {
    int src_id = R.drawable.screen, src_id_land = R.drawable.screen_white;
    if (!sPlayer.isIntegrate()) {
      // In split view, the first right icon of the activity is hidden for cameras but kept for
      // recorders.
      if (dataType == VideoDataType.ONLINE_IPC) {
        ((VideoActivity) getActivity()).imageRightFirst.setVisibility(View.GONE);
      } else {
        ((VideoActivity) getActivity()).imageRightFirst.setVisibility(View.VISIBLE);
      }
      src_id = R.drawable.voice_single;
      src_id_land = R.drawable.voice_single_white;
      //多屏时隐藏横屏菜单
      if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        LSMore.setVisibility(View.GONE);
        if (!isLandDisappear) {
          isLandDisappear = true;
          switchVideoMenuByAnimation(LSController, false, 2);
          switchVideoMenuByAnimation(LSTitle, false, 0);
          switchVideoMenuByAnimation(LSBottom, false, 1);
        }
      }
      LSAudio.setVisibility(View.GONE);
    } else {
      ((VideoActivity) getActivity()).imageRightFirst.setVisibility(View.VISIBLE);
      if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        LSMore.setVisibility(View.VISIBLE);
        if (!isLandDisappear) {
          isLandDisappear = true;
          switchVideoMenuByAnimation(LSController, false, 2);
          switchVideoMenuByAnimation(LSTitle, false, 0);
          switchVideoMenuByAnimation(LSBottom, false, 1);
        }
      }
      LSAudio.setVisibility(View.VISIBLE);
    }
    videoSwitch.setImageResource(src_id);
    LSSwitch.setImageResource(src_id_land);
  }

  /**
   * Reads the selected screen's device from the player. In single view, the fragment takes that
   * device over: fisheye state, talk mode, activity id, presenter data and enabled controls. Split
   * view or an empty screen dims the controls and clears the name, and split view also stops talk.
   */
  private void updateData() {
    if (dataType == VideoDataType.ONLINE_IPC) {
      String name = "";
      int index = sPlayer.getCurrentSelectedIndex();
      device = (Device) sPlayer.get(index);
      if (sPlayer.isIntegrate()) {
        isSpilt = false;
      } else {
        isSpilt = true;
      }
      if (device != null) {
        device_id = device.getDeviceId();
        if (!isSpilt) {
          if (DeviceHelper.isFishDevice(device)) {
            fisherLocation.setVisibility(View.VISIBLE);
            fisherInstallTool.setDevice_id(device_id);
            videoPresenter.getInstallOrientation();
          }
          if (talkTool != null) {
            talkTool.setHalfDuplex(DeviceHelper.isHalfDuplex(device));
          }
          if (getActivity() instanceof VideoActivity) {
            ((VideoActivity) getActivity()).device_id = device_id;
          }
          name = device.getAlias();
          videoPresenter.updateData(device_id);
          setBaseAlpha(1, true);

          if (android.os.Build.VERSION.SDK_INT >= 21) {
            sPlayer.setTransitionName(device_id);
          }
        } else {
          fisherLocation.setVisibility(View.GONE);
          videoPresenter.stopTalk();
          setBaseAlpha(0.2f, false);
          name = "";
          cloudDot.setVisibility(View.GONE);
        }
      } else {
        setBaseAlpha(0.2f, false);
        name = "";
      }
      // Called with the ids now on screen, whether the view is single or split.
      videoPresenter.setFishEyeOrientations(mSelectedDevIds);
      if (getActivity() instanceof VideoActivity) {
        ((VideoActivity) getActivity()).title.setText(name);
      }
      LSName.setText(name);
    }
  }

  /**
   * Refreshes the on-screen ids and marks them in the landscape list adapter, if one is set.
   */
  private void updateDevList() {
    if (dataType == VideoDataType.ONLINE_IPC) {
      if (videoLandList == null) {
        return;
      }
      IpcInnerAdapter adapter = (IpcInnerAdapter) videoLandList.getAdapter();
      mSelectedDevIds = getDeviceIdsInScreen();
      if (adapter != null) {
        adapter.setSelectedDevices(mSelectedDevIds);
        adapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Sizes the player after a change of layout. Landscape uses the full display height. In
   * portrait, single view uses 16:9, or a square for fisheye. Split view always uses 16:9.
   */
  private void updatePSByScreen() {
    if (dataType == VideoDataType.ONLINE_IPC) {
      windowManager.getDefaultDisplay().getMetrics(displayMetrics);
      ViewGroup.LayoutParams paramsBottom = playerLayout.getLayoutParams();
      if (sPlayer.isIntegrate()) {
        paramsBottom.width = displayMetrics.widthPixels;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
          paramsBottom.height = displayMetrics.heightPixels;
        } else {
          if (DeviceHelper.isFishDevice(device)) {
            paramsBottom.height = (int) (paramsBottom.width / COEFFICIENT_FISHER);
          } else {
            paramsBottom.height = (int) (paramsBottom.width / COEFFICIENT_NORMAL);
          }
        }
        if (DeviceHelper.isFishDevice(device)) {
          sPlayer.setAspectRatio(COEFFICIENT_FISHER);
        } else {
          sPlayer.setAspectRatio(COEFFICIENT_NORMAL);
        }
      } else {
        paramsBottom.width = displayMetrics.widthPixels;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
          paramsBottom.height = displayMetrics.heightPixels;
        } else {
          paramsBottom.height = (int) (paramsBottom.width / COEFFICIENT_NORMAL);
        }
        sPlayer.setAspectRatio(COEFFICIENT_NORMAL);
      }
      sPlayer.updateWindow();
      playerLayout.setLayoutParams(paramsBottom);
    }
  }

  /**
   * Sets both opacity and clickability on the main controls of both orientations. History and
   * messages follow the same value only for the user's own device in single view. On recorders,
   * history and messages stay fully on for the owner, whatever alpha is passed.
   */
  protected void setBaseAlpha(float alpha, boolean isClick) {
    videoAudio.setAlpha(alpha);
    videoTalk.setAlpha(alpha);
    videoPreset.setAlpha(alpha);
    LSAudio.setAlpha(alpha);
    LSTalk.setAlpha(alpha);
    LSVideoPreset.setAlpha(alpha);
    videoRecord.setAlpha(alpha);
    videoCapture.setAlpha(alpha);
    LSCapture.setAlpha(alpha);
    LSRecord.setAlpha(alpha);
    LSMore.setAlpha((alpha));
    videoAudio.setEnabled(isClick);
    videoTalk.setEnabled(isClick);
    videoPreset.setEnabled(isClick);
    LSAudio.setEnabled(isClick);
    LSTalk.setEnabled(isClick);
    LSVideoPreset.setEnabled(isClick);
    videoRecord.setEnabled(isClick);
    videoCapture.setEnabled(isClick);
    LSCapture.setEnabled(isClick);
    LSRecord.setEnabled(isClick);
    LSMore.setEnabled(isClick);
    if (dataType != VideoDataType.ONLINE_NVR) {
      if (DeviceHelper.isMyDevice(device) && !isSpilt) {
        setExtraAlpha(alpha, isClick);
      } else {
        setExtraAlpha(0.2f, false);
      }
    } else {
      if (DeviceHelper.isMyDevice(device)) {
        setExtraAlpha(1, true);
      } else {
        setExtraAlpha(0.2f, false);
      }
    }
  }

  /**
   * Also shows or hides the activity's right icons: both show for the owner in single view, the
   * second shows for a recorder's owner, and otherwise the second is hidden.
   */
  void setExtraAlpha(float alpha, boolean isClick) {
    videoMessage.setAlpha(alpha);
    videoHistory.setAlpha(alpha);
    if (getActivity() instanceof VideoActivity) {
      if (DeviceHelper.isMyDevice(device) && !isSpilt) {
        ((VideoActivity) getActivity()).imageRightSecond.setVisibility(View.VISIBLE);
        ((VideoActivity) getActivity()).imageRightFirst.setVisibility(View.VISIBLE);
      } else if (dataType == VideoDataType.ONLINE_NVR) {
        if (DeviceHelper.isMyDevice(device)) {
          ((VideoActivity) getActivity()).imageRightSecond.setVisibility(View.VISIBLE);
        } else {
          ((VideoActivity) getActivity()).imageRightSecond.setVisibility(View.GONE);
        }
      } else {
        ((VideoActivity) getActivity()).imageRightSecond.setVisibility(View.GONE);
      }
    }
    videoHistory.setEnabled(isClick);
    videoMessage.setEnabled(isClick);
  }

  /**
   * Live playback has no timeline, so the progress callback is ignored.
   */
  @Override public void showTimeProgress(long timestamp) {
  }

  @Override public void showPhoneTime(String time, String week) {
    videoTime.setText(time);
    videoWeek.setText(week);
  }

  /**
   * Reads the new orientation from resources, stores it and lays the screen out again.
   */
  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    orientation = getResources().getConfiguration().orientation;
    setOrientation(orientation);
  }

  /**
   * Rebuilds the layout for an orientation. It shows the landscape menus again, closes the list
   * and carries the record timer and talk state across. It toggles the portrait and landscape
   * bars, then resizes the fisheye previews and the player.
   */
  private void setOrientation(int orientation) {
    isLandDisappear = false;
    int portraitVisible = orientation == Configuration.ORIENTATION_PORTRAIT
        ? View.VISIBLE : View.GONE;
    int landscapeVisible = orientation == Configuration.ORIENTATION_LANDSCAPE
        ? View.VISIBLE : View.GONE;

    // Closes an open landscape list so it is not left in the wrong layout after rotation.
    if (isLandListAppear) {
      switchVideoMenuByAnimation(videoLandList, false);
      isLandListAppear = false;
    }

    if (sPlayer.isIntegrate()) {
      LSController.setVisibility(landscapeVisible);
      LSMore.setVisibility(landscapeVisible);
      LSAudio.setVisibility(View.VISIBLE);
    } else {
      LSAudio.setVisibility(View.GONE);
      LSMore.setVisibility(View.GONE);
    }

    if (recordState == MediaState.RUNNING || recordState == MediaState.STARTED) {
      recordTimerLayoutInclude.setVisibility(portraitVisible);
      LSRecordTimerLayout.setVisibility(landscapeVisible);
    }

    synchronizeTalkState(orientation, landscapeVisible);
    LSTitle.setVisibility(landscapeVisible);
    LSBottom.setVisibility(landscapeVisible);

    videoTitleLayout.setVisibility(portraitVisible);
    controlTopLayout.setVisibility(portraitVisible);
    controlBottomLayout.setVisibility(portraitVisible);

    divideView.setVisibility(portraitVisible);

    setPreviewLocation(orientation);
    updatePSByOrientation(orientation);
  }

  /**
   * Copies the checked state from the tab being hidden to the tab being shown, then moves the
   * single talk listener to the visible tab. In portrait this also hides the landscape list.
   */
  private void synchronizeTalkState(int orientation, int landscapeVisible) {
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      videoLandList.setVisibility(landscapeVisible);
      LSTalk.setOnTalkListener(null);
      if (LSTalk.isTalking()) {
        videoTalk.setChecked(true);
      } else {
        videoTalk.setChecked(false);
      }
      videoTalk.setOnTalkListener(mOnTalkListener);
    } else {
      videoTalk.setOnTalkListener(null);
      if (videoTalk.isTalking()) {
        LSTalk.setChecked(true);
      } else {
        LSTalk.setChecked(false);
      }
      LSTalk.setOnTalkListener(mOnTalkListener);
    }
  }

  /**
   * Portrait makes the zone a square and the player 16:9, or a square for fisheye in single view,
   * and refreshes the player window for cameras. Landscape gives both the full display; for
   * example, 2160 × 1080 fills 2160 × 1080.
   */
  private void updatePSByOrientation(int orientation) {
    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    ViewGroup.LayoutParams paramsBottom = playerLayout.getLayoutParams();
    ViewGroup.LayoutParams paramsZone = playerZoneLayout.getLayoutParams();
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      paramsZone.width = paramsBottom.width = displayMetrics.widthPixels;
      paramsZone.height = (int) (paramsZone.width / COEFFICIENT_PLAYER_ZONE);
      if (sPlayer.isIntegrate() && DeviceHelper.isFishDevice(device)) {
        paramsBottom.height = paramsBottom.width;
        sPlayer.setAspectRatio(COEFFICIENT_FISHER);
      } else {
        sPlayer.setAspectRatio(COEFFICIENT_NORMAL);
        paramsBottom.height = (int) (paramsBottom.width / COEFFICIENT_NORMAL);
      }
      if (dataType == VideoDataType.ONLINE_IPC) {
        sPlayer.updateWindow();
      }
    } else {
      paramsZone.width = paramsBottom.width = displayMetrics.widthPixels;
      paramsZone.height = paramsBottom.height = displayMetrics.heightPixels;
    }
    playerLayout.setLayoutParams(paramsBottom);
    playerZoneLayout.setLayoutParams(paramsZone);
  }

  /**
   * Scales the spacer views between orientations. Landscape uses height × 100 / 9 and width × 4.
   * Portrait uses (height × 9 + 99) / 100, rounded up, and width / 4. For example, 10 → 111 → (999
   * + 99) / 100 = 10, so a round trip keeps the size.
   */
  private void setPreviewLocation(int orientation) {
    ViewGroup.LayoutParams paramsRight = fillOfScreenRight.getLayoutParams();
    ViewGroup.LayoutParams paramsBottom = fillOfScreenBottom.getLayoutParams();
    ViewGroup.LayoutParams paramsFisherInstall = fisherRight.getLayoutParams();
    int h = paramsBottom.height;
    int w = paramsRight.width;
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      paramsBottom.height = h * 100 / 9;
      paramsRight.width = w * 4;
      // Landscape gives the fisheye panel 80dp, and the popup sits 15dp from the bottom and 95dp
      // from the right.
      paramsFisherInstall.width = DensityConverter.dp2px(getContext(), 80);
      popup_bottom = DensityConverter.dp2px(getContext(), 15);
      popup_right = DensityConverter.dp2px(getContext(), 80) + popup_bottom;
    } else {
      paramsBottom.height = (h * 9 + 99) / 100;
      paramsRight.width = w / 4;
      paramsFisherInstall.width = DensityConverter.dp2px(getContext(), 1);
      popup_bottom = bottom_height;
      popup_right = DensityConverter.dp2px(getContext(), 15);
    }
    fillOfScreenRight.setLayoutParams(paramsRight);
    fillOfScreenBottom.setLayoutParams(paramsBottom);
    fisherRight.setLayoutParams(paramsFisherInstall);
    // Rotation closes any fisheye popup, and the location button shows only in single view.
    if (fisherInstallTool != null) {
      fisherInstallTool.dismissPopup();
      if (DeviceHelper.isFishDevice(device)) {
        if (sPlayer.isIntegrate()) {
          fisherLocation.setVisibility(View.VISIBLE);
        } else {
          fisherLocation.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * Dispatches every bound button by view id.
   */
  @OnClick({R.id.video_audio, R.id.video_record, R.id.video_switch, R.id.video_capture,
      R.id.video_land_back, R.id.video_land_preset_point, R.id.video_land_list,
      R.id.video_scale, R.id.video_land_audio, R.id.video_land_capture, R.id.video_land_record,
      R.id.video_land_switch, R.id.video_land_more, R.id.video_history, R.id.video_message,
      R.id.fisher_location, R.id.screen_fl}) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.video_history:
        // Marks the connection to be closed, so returning from the history screen restarts video
        // on a fresh connection.
        needCloseConn = true;
        cloudDot.setVisibility(View.GONE);
        CloudAndSdActivity.startActivity(getActivity(), device_id);
        break;
      case R.id.video_message:
        WarningMessageActivity.startActivity(getContext(), device_id);
        break;
      case R.id.video_scale:
        // Requests landscape, starts listener and posts an empty message to orientationHandler
        // after 1000 ms.
        getActivity().setRequestedOrientation(
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        startListener();
        orientationHandler.sendEmptyMessageDelayed(0, 1000);
        break;
      case R.id.video_audio:
      case R.id.video_land_audio:
        // While recording, the button only toggles mute, because the audio stream has to stay
        // running for the recording. Otherwise it clears mute and lets the presenter toggle audio.
        if (isRecording) {
          setSilence(!isSilence);
        } else {
          isSilence = false;
          videoPresenter.clickAudio();
        }
        break;
      case R.id.video_capture:
      case R.id.video_land_capture:
        // Hides any earlier thumbnail, marks a capture, flashes the mask and captures. The file
        // path arrives later through onCaptureBroadcastBack.
        mScreenV.setVisibility(View.GONE);
        otherPresenter.dismissThumbnailWithNoAnim();
        isCapture = true;
        otherPresenter.showMask(mScreenShotMask);
        videoPresenter.capture();
        break;
      case R.id.video_record:
      case R.id.video_land_record:
        mScreenV.setVisibility(View.GONE);
        otherPresenter.dismissThumbnailWithNoAnim();
        isCapture = false;
        isClickRecord = true;
        videoPresenter.clickRecord();
        // The flag is flipped on every tap. If audio is off, it is started muted and marked as
        // started by recording, so showRecordState can stop it afterwards.
        isRecording = !isRecording;
        if (audioState != MediaState.RUNNING) {
          videoPresenter.startAudio();
          isSilence = true;
          audioStartByRecord = true;
        }
        break;
      case R.id.video_switch:
      case R.id.video_land_switch:
        videoPresenter.multiply();
        break;
      case R.id.video_land_back:
        getActivity().setRequestedOrientation(
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        startListener();
        orientationHandler.sendEmptyMessageDelayed(0, 1000);
        break;
      case R.id.video_land_preset_point:
        displayList(ListContentType.PRESET_POINT);
        break;
      case R.id.video_land_list:
        // Cameras open the device list; recorders open the channel pager.
        switch (dataType) {
          case ONLINE_IPC:
            displayList(ListContentType.DEVICE_LIST);
            break;
          case ONLINE_NVR:
            displayList(ListContentType.CHANNEL);
            break;
        }
        break;
      case R.id.video_land_more:
        onClickVideoSettings();
        break;
      case R.id.fisher_location:
        showFisherPopup();
        break;
      case R.id.screen_fl:
        // After a capture, the image goes to the front of the shared media list and opens in the
        // gallery. Being first, indexOf returns 0. Otherwise the last recording opens in the
        // record viewer.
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
    }
  }

  /**
   * Shows the settings overlay for the current device. When no VideoQualityExtendData is attached,
   * one with quality 60 is created first, so the cast below holds.
   */
  public void onClickVideoSettings() {
    if (mVideoSettingView == null) {
      mVideoSettingView = new VideoSettingView(getContext());
      getActivity().addContentView(mVideoSettingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    if (device.getExtendData() == null
        || !(device.getExtendData() instanceof VideoQualityExtendData)) {
      device.setExtendData(new VideoQualityExtendData(60));
    }
    mVideoSettingView.setVideoQuality(device, ((VideoQualityExtendData)device.getExtendData()).getQuality(), false);
    mVideoSettingView.syncFlips(device);
    mVideoSettingView.setVisibility(View.VISIBLE);
  }

  /**
   * Loads the cached camera devices in sorted order and fills the landscape list. The device list
   * hides the menus and marks the on-screen devices. The preset list uses a blank selector. The
   * channel type only opens the pager and returns before any adapter is set.
   */
  void displayList(final ListContentType type) {
    isLandListAppear = true;
    deviceList = DeviceCache.getInstance()
        .getDeviceByProductType(ProductType.IPC, false, true,true);
    DeviceHelper.sortVideoDevice(deviceList, new DeviceHelper.DeviceComparator());
    IpcInnerAdapter innerAdapter = null;
    if (type == ListContentType.DEVICE_LIST) {
      isLandDisappear = true;
      mSelectedDevIds = getDeviceIdsInScreen();
      innerAdapter = new IpcInnerAdapter(getActivity(), deviceList, type);
      videoLandList.setDividerHeight(20);
      innerAdapter.setSelectedDevices(mSelectedDevIds);
      switchVideoMenuByAnimation(videoLandList,true);
      switchVideoMenuByAnimation(LSController, false, 2);
      switchVideoMenuByAnimation(LSBottom, false, 1);
      switchVideoMenuByAnimation(LSTitle, false, 0);
    } else if (type == ListContentType.PRESET_POINT) {
      innerAdapter = new IpcInnerAdapter(getActivity(), deviceList, type);
      videoLandList.setDividerHeight(30);
      videoLandList.setSelector(R.drawable.video_list_null);
      switchVideoMenuByAnimation(videoLandList,true);
    } else if (type == ListContentType.CHANNEL) {
      isLandDisappear = true;
      switchVideoMenuByAnimation(channelPageLand,true, 2);
      switchVideoMenuByAnimation(LSController, false, 2);
      switchVideoMenuByAnimation(LSBottom, false, 1);
      switchVideoMenuByAnimation(LSTitle, false, 0);
      return;
    }
    videoLandList.setAdapter(innerAdapter);
    videoLandList.setVerticalScrollBarEnabled(false);
    videoLandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on a device already on screen is ignored, so one device never fills two screens.
        if (mSelectedDevIds != null && mSelectedDevIds.contains(deviceList.get(position).getDeviceId())) {
          return;
        }
        device = deviceList.get(position);
        device_id = device.getDeviceId();
        int currentIndex = sPlayer.getCurrentSelectedIndex();
        Device preDev = (Device) sPlayer.get(currentIndex);
        // Swaps the id of the selected screen's old device for the new one, so the list markers
        // match what selectSubScreen is about to show.
        if (mSelectedDevIds != null) {
          if (preDev != null) {
            mSelectedDevIds.remove(preDev.getDeviceId());
          }
          mSelectedDevIds.add(device_id);
          IpcInnerAdapter adapter = (IpcInnerAdapter) ((ListView) parent).getAdapter();
          adapter.setSelectedDevices(mSelectedDevIds);
          adapter.notifyDataSetChanged();
        }
        // The header, talk mode and fisheye button follow the new device only in single view.
        if (sPlayer.isIntegrate()) {
          if (DeviceHelper.isFishDevice(device)) {
            fisherLocation.setVisibility(View.VISIBLE);
            videoPresenter.getInstallOrientation();
          } else {
            fisherLocation.setVisibility(View.GONE);
          }
          if (talkTool != null) {
            talkTool.setHalfDuplex(DeviceHelper.isHalfDuplex(device));
          }
          LSName.setText(device.getAlias());
          if (getActivity() instanceof VideoActivity) {
            ((VideoActivity) getActivity()).device_id = device_id;
            ((VideoActivity) getActivity()).title.setText(device.getAlias());
          }
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sPlayer.setTransitionName(device_id);
          }
        }
        // A fisheye device is shown in the dome-vertical scene, once the tool exists.
        if (DeviceHelper.isFishDevice(device) && fisherInstallTool != null) {
          fisherInstallTool.setDevice_id(device_id);
          fisherInstallTool.showFisherLocation(FishEyeRender.DisplayScene.DOME_VERTICAL);
        }
        videoPresenter.selectSubScreen(device_id);
      }
    });
    // A long press on a preset shows that row's delete button. Returning false leaves the event
    // unconsumed.
    videoLandList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
          long id) {
        if (type == ListContentType.PRESET_POINT) {
          IpcInnerAdapter.ViewHolder holder = (IpcInnerAdapter.ViewHolder) view.getTag();
          ((IpcInnerAdapter.PresetHolder) holder).preset_delete.setVisibility(View.VISIBLE);
        }
        return false;
      }
    });
  }

  /**
   * 返回屏中所有设备
   *
   * @return 屏中所有设备
   */
  private List<String> getDeviceIdsInScreen() {
    List<String> ids = new ArrayList<>();
    List<Device> deviceList = sPlayer.getSource().getSource();
    for (Device dev : deviceList) {
      UniqueId.DeviceId id = new UniqueId.DeviceId(dev.getDeviceId());
      if (sPlayer.isInScreen(id)) {
        ids.add(dev.getDeviceId());
      }
    }
    return ids;
  }

  /**
   * Cancels a close that is still pending and sets needCloseConn again, so the next resume retries
   * the close. It then releases playback, dims the controls and detaches talk.
   */
  @Override public void onPause() {
    super.onPause();
    isPause = true;
    if (closeConnSubscription != null && !closeConnSubscription.isUnsubscribed()) {
      closeConnSubscription.unsubscribe();
      needCloseConn = true;
    }
    isCapture = false;
    otherPresenter.dismissThumbnailWithNoAnim();
    videoPresenter.release();
    setBaseAlpha(0.2f, false);
    setTalkState(true);
  }

  /**
   * Stops the clock that initView started.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    otherPresenter.cancelPhoneTime();
  }

  /**
   * Release unchecks both tabs and removes the listener from both. Otherwise the listener goes to
   * the tab of the current orientation only.
   */
  private void setTalkState(boolean isRelease) {
    if (isRelease) {
      LSTalk.setOnTalkListener(null);
      videoTalk.setOnTalkListener(null);
      LSTalk.setChecked(false);
      videoTalk.setChecked(false);
    } else {
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        LSTalk.setOnTalkListener(mOnTalkListener);
      } else {
        videoTalk.setOnTalkListener(mOnTalkListener);
      }
    }
  }

  /**
   * The portrait popup sits 15dp above the bottom bar and 15dp from the right. The tool is created
   * once and reused, but its device id is refreshed on each call.
   */
  void initFisherLocation() {
    popup_bottom = bottom_height = videoBottom.getHeight() + DensityConverter.dp2px(getContext(), 15);
    popup_right = DensityConverter.dp2px(getContext(), 15);
    if (fisherInstallTool == null) {
      fisherInstallTool = new FisherInstallTool(getContext(), videoPresenter);
      fisherInstallTool.prepareData(fisherLocation, playerZoneLayout, popup_bottom);
    }
    fisherInstallTool.setDevice_id(device_id);
    fisherInstallTool.initFisherLocation();
  }

  /**
   * Opens the mounting popup at the offsets set for the current orientation.
   */
  private void showFisherPopup() {
    fisherInstallTool.showLocation(popup_right, popup_bottom);
  }

  /**
   * Passes the mounting orientation that the presenter reports on to the fisheye tool.
   */
  @Override public void showFisherLocation(FishEyeRender.DisplayScene orientation) {
    fisherInstallTool.showFisherLocation(orientation);
  }

}
