/*
 * Plays a live doorbell video stream under a control bar for capture, record, talk, audio mute,
 * hang-up and full-screen. The fragment arguments pick the device and the entry mode, and initData
 * builds the two presenters from them. The video presenter then reports back through the
 * show*State callbacks, which copy media state into flags (talkState, audioState, isRecording,
 * isSilence) that onClick reads when choosing an action. onResume prepares and starts the video
 * and onPause releases it, so the stream lives only while the fragment is resumed. Capture results
 * come back from the host activity through onCaptureBroadcastBack.
 */
package com.velravik.video.player.category.doorbell;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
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
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.velravik.video.localfile.FileUtils;
import com.velravik.video.localfile.GalleryExplore;
import com.velravik.video.player.category.VideoBaseActivity;
import com.velravik.video.player.category.VideoBaseFragment;
import com.velravik.video.player.category.local_alarm.LocalAlarmRecordActivity;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.listener.OnCaptureBroadcastListener;
import com.velravik.video.player.presenter.IOtherPresenter;
import com.velravik.video.player.presenter.IVideoPresenter;
import com.velravik.video.player.presenter.impl.OtherPresenter;
import com.velravik.video.player.presenter.impl.VideoPresenter;
import com.velravik.video.player.util.AnimationUtil;
import com.velravik.video.player.util.TransitionListenerAdapter;
import com.velravik.video.player.view.ILivePlayView;
import com.velravik.video.util.ToastUtil;
import com.momentum.video.R;
import com.tbruyelle.rxpermissions.Permission;

import java.io.File;
import java.util.LinkedList;

/**
 * Acts as the presenter's view (ILivePlayView) and as the host activity's capture listener, both
 * registered in initData.
 */
public class DoorBellFragment extends VideoBaseFragment implements ILivePlayView, OnCaptureBroadcastListener {
    View rootView;

    VideoDataType dataType;
    /**
     * When this is 0 on API 21 and above, the control-bar animation waits for the shared-element
     * enter transition; a missing argument reads as 0.
     */
    int fromList;
    /**
     * Equal to FROM_VISITOR in visitor mode: the hang-up button is shown, the talk button is
     * green, and the talk layout is hidden once talk starts.
     */
    int from;
    String device_id;
    /**
     * isPortraitBell(device) picks between the full-screen layout with white icons and the 16:9
     * layout with dark icons throughout this class.
     */
    Device device;


    @BindView(R.id.video_player)
    SPlayer sPlayer;
    @BindView(R.id.video_thumbnail)
    ImageView videoThumbnail;

    @BindView(R.id.video_player_layout)
    RelativeLayout videoPlayerLayout;
    @BindView(R.id.layout_video_record_time_layout)
    LinearLayout videoRecordTimeLayout;
    @BindView(R.id.video_record_time)
    TextView videoRecordTime;

    @BindView(R.id.bell_capture)
    ImageView videoCapture;
    @BindView(R.id.video_talk)
    ImageView videoTalk;
    @BindView(R.id.bell_record)
    ImageView videoRecord;
    @BindView(R.id.video_audio)
    ImageView videoAudio;
    @BindView(R.id.video_hand)
    ImageView videoHandle;
    @BindView(R.id.video_scale)
    ImageView videoScale;

    @BindView(R.id.bell_hand_layout)
    RelativeLayout videoHandleLayout;
    @BindView(R.id.bell_talk_layout)
    RelativeLayout videoTalkLayout;
    @BindView(R.id.screen_shot_mask)
    ImageView mScreenShotMask;
    @BindView(R.id.layout_door_bell_controller)
    LinearLayout videoBottom;

    @BindView(R.id.screen_fl)
    View mScreenV;
    @BindView(R.id.screen_video_iv)
    View mScreenVideoV;
    @BindView(R.id.screen_shot_iv)
    ImageView mScreenShotIv;

    IVideoPresenter videoPresenter;
    IOtherPresenter otherPresenter;

    MediaState recordState;
    /**
     * Path from the latest record callback; tapping the thumbnail opens it when the last action
     * was not a capture.
     */
    private String recordPath;
    private String capturePath;
    private MediaState talkState;
    private MediaState audioState;
    /**
     * Read only while recording, when the audio button flips this mute flag instead of starting or
     * stopping audio.
     */
    private boolean isSilence;
    public static final int FROM_VISITOR = 2000;

    /**
     * Chooses what a thumbnail tap opens: true after a capture tap, false after a record tap or a
     * pause.
     */
    private boolean isCapture;
    /**
     * Set by every record tap and cleared when recording reports a start, so it is still true at
     * IDLE only if that IDLE followed a tap.
     */
    private boolean isClickRecord;
    /**
     * Set on every record tap, including the tap that stops, and cleared when the record state
     * reaches IDLE.
     */
    private boolean isRecording;
    /**
     * Marks audio that a record tap started, so that IDLE can stop it again.
     */
    private boolean audioStartByRecord;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_door_bell_player, null);
        // Binding has to come before initData and initView because both use the bound views.
        ButterKnife.bind(this, rootView);
        initData();
        initView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The video is prepared again before each start because onPause releases the presenter.
        videoPresenter.prepare();
        videoPresenter.startVideo();
        // talkState keeps its last value across onPause, so a talk that was running before the
        // pause is started again here.
        if (talkState == MediaState.RUNNING) {
            if (from == FROM_VISITOR) {
                videoTalkLayout.setVisibility(View.GONE);
            }
            videoPresenter.startTalk();
        }
    }

    private void initData() {
        device_id = getArguments().getString("device_id");
        dataType = (VideoDataType) getArguments().getSerializable("data_type");
        fromList = getArguments().getInt("from_list");
        if (Build.VERSION.SDK_INT >= 21) {
            // The device id becomes the player's shared-element transition name.
            sPlayer.setTransitionName(device_id);
        }
        from = getArguments().getInt("from");
        device = DeviceCache.getInstance().getDevice(device_id);
        otherPresenter = new OtherPresenter(null);
        // The presenter gets this fragment as its view and draws into the bound player.
        videoPresenter = new VideoPresenter(this, dataType, sPlayer);
        videoPresenter.setData(device_id);
        if (from == FROM_VISITOR) {
            videoHandleLayout.setVisibility(View.VISIBLE);
            videoHandle.setBackgroundResource(R.drawable.video_control_circle_red);
            videoTalk.setBackgroundResource(R.drawable.video_control_circle_green);
        }
        ((VideoBaseActivity) getActivity()).setOnCaptureBroadcastListener(this);
    }

    private void initView() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Screen size in pixels at creation time, used to size the player box.
        int height = dm.heightPixels;
        ViewGroup.LayoutParams params = videoPlayerLayout.getLayoutParams();


        // For a non-portrait bell the box is screen-wide at 16:9; with a width of 1080 the height
        // is 1080*9/16 = 607, because integer division drops the .5. A portrait bell fills the
        // whole screen instead, so 1080x1920 gives an aspect of 0.5625.
        if (!DeviceHelper.isPortraitBell(device)) {
            videoBottom.setBackgroundColor(Color.WHITE);
            videoCapture.setImageResource(R.drawable.camera);
            videoRecord.setImageResource(R.drawable.video);
            videoTalk.setImageResource(R.drawable.talkback);
            videoTalk.setBackgroundResource(from == FROM_VISITOR ? R.drawable.video_control_circle_green : R.drawable.video_control_circle);
            videoScale.setVisibility(View.VISIBLE);
            sPlayer.setAspectRatio(16f / 9);
            params.width = width;
            params.height = width * 9 / 16;
        } else {

            params.width = width;
            params.height = height;
            sPlayer.setAspectRatio((float) width / height);
        }

        videoPlayerLayout.setLayoutParams(params);
        sPlayer.bindScreen(ScreenType.One);
        setTransitionListener();
    }

    void setTransitionListener() {
        // When entering from the list on API 21+, the bar animation starts only after the
        // shared-element transition ends; in every other case it starts at once.
        if (Build.VERSION.SDK_INT >= 21 && fromList == 0) {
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
        // Animates the control bar and then calls animationEnd.
        AnimationUtil.switchVideoMenuByAnimation(getContext(), videoBottom, true, 1, new Animation.AnimationListener() {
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

    /**
     * Empty here; it runs after the control-bar animation and is protected so a subclass can
     * override it.
     */
    protected void animationEnd() {

    }

    @Override
    public void showVideoState(String sn, MediaState state) {
        switch (state) {
            case RUNNING:
            case STARTED:
                // Keeps the screen on and hides the thumbnail while video plays; non-portrait
                // bells unlock sensor rotation only from this point.
                videoPlayerLayout.setKeepScreenOn(true);
                videoThumbnail.setVisibility(View.GONE);
                if (!DeviceHelper.isPortraitBell(device)) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
                break;
            // Falls through after the toast, so a failed start also clears keep-screen-on.
            case START_FAIL:
                ToastUtil.showToast(VelravikApplication.get(), R.string.video_start_failure);
            default:
                videoPlayerLayout.setKeepScreenOn(false);
                break;
        }

    }

    @Override
    public void showAudioState(MediaState state) {
        // The muted icon is the default and stays for any inactive state.
        int src = R.drawable.voice_off_white;
        switch (state) {

            case STARTING:
            case STARTED:
            case RUNNING:
                audioState = MediaState.RUNNING;
                // Audio that a record tap started is muted at once, so with isRecording and
                // isSilence both true the icon below stays muted.
                if (isRecording && audioStartByRecord) {
                    setSilence(true);
                }
                audioState = MediaState.RUNNING;
                src = R.drawable.voice_white;
                if (isSilence && isRecording) {

                    src = R.drawable.voice_off_white;
                }
                break;
            // Falls through after the toast so that audioState is set to IDLE.
            case START_FAIL:
                ToastUtil.showToast(VelravikApplication.get(), R.string.audio_start_failure);
            default:
                audioState = MediaState.IDLE;
        }

        videoAudio.setImageResource(src);
    }

    void setSilence(boolean silence) {
        isSilence = silence;
        videoPresenter.setIsSilence(silence);
        // The voice icon shows only when unmuted during a recording; calling with false outside a
        // recording still shows the muted icon.
        int src = R.drawable.voice_off_white;
        if (!silence && isRecording) {
            src = R.drawable.voice_white;
        }
        videoAudio.setImageResource(src);
    }

    @Override
    public void showTalkState(MediaState state) {

        // The idle look depends on the bell's orientation, and visitor mode turns the idle
        // background green; any active state then becomes a white icon on green.
        int src = R.drawable.talkback;
        int bg = R.drawable.video_control_circle;
        if (DeviceHelper.isPortraitBell(device)) {
            bg = R.drawable.video_control_circle_white;
            src = R.drawable.talkback_white;
        }

        if (from == FROM_VISITOR) {
            bg = R.drawable.video_control_circle_green;
        }
        switch (state) {

            case STARTING:
            case STARTED:
            case RUNNING:
                src = R.drawable.talkback_white;
                bg = R.drawable.video_control_circle_green;
                talkState = MediaState.RUNNING;
                break;
            case START_FAIL:
                ToastUtil.showToast(VelravikApplication.get(), R.string.talk_start_failure);
            default:
                talkState = MediaState.IDLE;
        }
        videoTalk.setImageResource(src);
        videoTalk.setBackgroundResource(bg);
    }


    @Override
    public void showRecordState(MediaState state, String recordTime, String mfilePath) {
        // Stores state and path on every call, including calls for states not handled below.
        recordState = state;
        this.recordPath = mfilePath;
        int src = R.drawable.video;
        // States not handled here keep the idle icon and leave the record time hidden.
        int visibility = View.GONE;
        if (!DeviceHelper.isPortraitBell(device)) {
            src = R.drawable.video;
        } else {
            src = R.drawable.video_white;
        }
        switch (state) {
            case STARTING:
            case STARTED:
            case RUNNING:
                isClickRecord = false;
                src = R.drawable.stop;
                visibility = View.VISIBLE;
                break;
            case IDLE:
                isRecording = false;
                // If the audio was started only for recording and is still muted, it is stopped
                // and unmuted so audio returns to off. If the user unmuted during the recording,
                // the audio keeps running.
                if (audioStartByRecord && isSilence) {
                    videoPresenter.stopAudio();
                    setSilence(false);
                }
                audioStartByRecord = false;
                if (isClickRecord) {
                    isClickRecord = false;
                    // The thumbnail path comes from the account name and the recording's file
                    // path; false asks showThumbnail for the video form.
                    String localPath = FileUtils.getRecordFileThumbPath(UserCache.getCache().getUser().getAccountName(), mfilePath, ".mp4");
                    String thumbPath = localPath.replace(".mp4", ".png");
                    otherPresenter.showThumbnail(localPath, mScreenVideoV, mScreenV, mScreenShotIv, false);
                }
                break;
        }

        videoRecordTime.setText(recordTime);
        videoRecordTimeLayout.setVisibility(visibility);
        videoRecord.setImageResource(src);
    }

    /**
     * Left empty; capture thumbnails are shown from onCaptureBroadcastBack instead.
     */
    @Override
    public void showCaptureState(MediaState state, String info) {

    }


    @Override
    public void onCaptureBroadcastBack(String localPath) {
        // The path is always stored for a later thumbnail tap, but the thumbnail is shown only
        // when this fragment's capture button set isCapture.
        capturePath = localPath;
        if (isCapture) {
            otherPresenter.showThumbnail(capturePath, mScreenVideoV, mScreenV, mScreenShotIv, true);
        }
    }

    @Override
    public void onGranted(Permission permission) {
        // Runs after RECORD_AUDIO is granted through the talk button's permission check.
        super.onGranted(permission);
        if (from == FROM_VISITOR) {
            videoTalkLayout.setVisibility(View.GONE);
        }
        videoPresenter.clickTalk();
    }

    @OnClick({R.id.video_audio, R.id.bell_capture, R.id.bell_record, R.id.video_hand, R.id.video_talk, R.id.screen_fl, R.id.video_scale})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_audio:
                // While recording, the audio button only flips the mute flag and the audio keeps
                // running; otherwise the presenter handles the audio tap.
                if (isRecording) {
                    isSilence = !isSilence;
                    setSilence(isSilence);
                } else {
                    videoPresenter.clickAudio();
                }
                break;
            case R.id.video_scale:
                // Forces landscape; onConfigurationChanged hands rotation back to the sensor 300
                // ms later.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.bell_capture:
                // isCapture is set before capture() so the broadcast that follows shows the image
                // thumbnail.
                isCapture = true;
                otherPresenter.showMask(mScreenShotMask);
                videoPresenter.capture();
                break;
            case R.id.video_hand:
                getActivity().finish();
                break;
            case R.id.video_talk:
                // Talk starts only in onGranted, once the microphone permission is held.
                checkPermission(3, Manifest.permission.RECORD_AUDIO);
                break;
            case R.id.bell_record:
                // The same tap starts and stops recording. isRecording is set true even on the
                // stopping tap, and the IDLE state clears it. Audio is started and flagged only if
                // it is not already running.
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
                // For a capture, the image goes at the front of the shared cachedMedias list,
                // which is created on first use, and the gallery opens at the index indexOf
                // returns for it. Otherwise the last recording opens.
                if (isCapture) {
                    if (VelravikApplication.cachedMedias == null) {
                        VelravikApplication.cachedMedias = new LinkedList();
                    }
                    Media tempMedia = new Media(Uri.fromFile(new File(capturePath)));
                    tempMedia.setMediaType(MediaType.IMAGE);
                    VelravikApplication.cachedMedias.addFirst(tempMedia);
                    Intent intent = new Intent(getContext(), GalleryExplore.class);
                    intent.putExtra("currentPlayingIndex", VelravikApplication.cachedMedias.indexOf(tempMedia));
                    getActivity().startActivity(intent);
                } else {
                    LocalAlarmRecordActivity.startActivity(getContext(), recordPath, VideoDataType.RECORD, recordPath);
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Puts rotation back to the sensor 300 ms after each change, so a landscape forced by the
        // scale button can later turn back to portrait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }, 300);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        ViewGroup.LayoutParams params = videoPlayerLayout.getLayoutParams();
        params.width = width;
        // Landscape hides the controls and fills the screen; portrait restores the 16:9 box. With
        // a width of 1080 the height is 607 and the aspect 1080/607 is about 1.78.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoBottom.setVisibility(View.INVISIBLE);
            videoScale.setVisibility(View.INVISIBLE);
            params.height = height;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoBottom.setVisibility(View.VISIBLE);
            videoScale.setVisibility(View.VISIBLE);
            height = width * 9 / 16;
            params.height = height;
        }
        videoPlayerLayout.setLayoutParams(params);
        sPlayer.setAspectRatio((float) width / height);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Clearing isCapture keeps a late capture broadcast from showing a thumbnail after the
        // pause.
        isCapture = false;
        otherPresenter.dismissThumbnailWithNoAnim();
        videoPresenter.release();
    }

}
