/*
 * Presenter that connects a view to a VideoControlManager: every player command from the view is
 * passed straight to the manager, and the manager's media-state, click and configuration callbacks
 * are routed back to the view interfaces the supplied view implements. The constructor builds the
 * manager and registers this object as its media-state, click and configuration listener, so those
 * callbacks all arrive here. Most state callbacks are reposted to the main looper before touching
 * the view, while onDoubleClick and installOrientation call the view on the caller's thread.
 * Static helpers turn second or millisecond counts into clock-style strings.
 */
package com.velravik.video.player.presenter.impl;

import android.os.Handler;
import android.os.Looper;

import com.velravik.player.SPlayer;
import com.velravik.player.content.DAudioRecord;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.listener.OnConfigurationCallback;
import com.velravik.video.player.listener.OnMediaStateListener;
import com.velravik.video.player.listener.OnPlayerClickListener;
import com.velravik.video.player.model.ControlManager;
import com.velravik.video.player.model.impl.VideoControlManager;
import com.velravik.video.player.presenter.IVideoPresenter;
import com.velravik.video.player.view.IFisherLocationView;
import com.velravik.video.player.view.ILivePlayView;
import com.velravik.video.player.view.IPlayerGestureView;
import com.galvotra.fisheye.render.FishEyeRender;

import java.util.List;

public class VideoPresenter implements IVideoPresenter, OnMediaStateListener, OnPlayerClickListener, OnConfigurationCallback {
    /**
     * Each of these three view references stays null unless the constructor's view implements that
     * interface, which is why every callback checks for null before using it.
     */
    ILivePlayView videoPlayView;
    IPlayerGestureView playerGestureView;
    /**
     * Built once in the constructor and never replaced; it receives every command this presenter
     * forwards.
     */
    ControlManager controlManager;
    IFisherLocationView fisherLocationView;

    public VideoPresenter(IBaseView baseView, VideoDataType type, SPlayer sPlayer, boolean isCardPlay) {
        // The three checks are independent, so a single view object can receive video, gesture and
        // fisheye callbacks all at once.
        if (baseView instanceof ILivePlayView) {
            this.videoPlayView = (ILivePlayView) baseView;
        }
        if (baseView instanceof IPlayerGestureView) {
            this.playerGestureView = (IPlayerGestureView) baseView;
        }
        if (baseView instanceof IFisherLocationView){
            fisherLocationView = (IFisherLocationView) baseView;
        }
        // The presenter is registered as listener right after creation, so state and click events
        // the manager reports from then on reach this object.
        controlManager = new VideoControlManager(type, sPlayer, isCardPlay);
        controlManager.setOnMediaStateListener(this);
        controlManager.setOnPlayerClickListener(this);
        controlManager.setOnConfigurationCallback(this);
    }

    public VideoPresenter(ILivePlayView baseView, VideoDataType type, SPlayer sPlayer) {
        // Delegates to the main constructor with isCardPlay set to false.
        this(baseView, type, sPlayer, false);
    }

    @Override
    public void release() {
        controlManager.release();
    }

    @Override
    public void prepare() {
        controlManager.prepare();
    }

    @Override
    public void startVideo() {
        controlManager.startVideo();
    }

    @Override
    public void clickAudio() {
        // Unlike the other commands, this one runs on a new background thread, so the caller
        // returns at once; the outcome reaches the view through onAudioStateChange, which hops
        // back to the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                controlManager.clickAudio();
            }
        }.start();
    }

    @Override
    public void startAudio() {
        controlManager.startAudio();
    }
    @Override
    public void stopAudio() {
        controlManager.stopAudio();
    }

    @Override
    public void startTalk() {
        controlManager.startTalk();
    }

    @Override
    public void stopTalk() {
        controlManager.stopTalk();
    }

    @Override
    public void setIsSilence(boolean isSilence) {
        controlManager.setIsSilence(isSilence);
    }

    @Override
    public void clickTalk() {
        controlManager.clickTalk();
    }

    @Override
    public void clickRecord() {
        controlManager.clickRecord();
    }

    @Override
    public void stopVideo() {
        controlManager.stopVideo();
    }

    @Override
    public void stopVideo(boolean closeConnection) {
        controlManager.stopVideo(closeConnection);
    }

    @Override
    public void stopVideoData() {
        controlManager.stopVideoData();
    }

    @Override
    public void capture() {
        controlManager.capture();
    }

    @Override
    public void stopRecord() {
        controlManager.stopRecord();
    }

    @Override
    public void selectSubScreen(String device_id) {
        controlManager.selectSubScreen(device_id);
    }

    @Override
    public void startVideo(boolean resume) {
        controlManager.startVideo(resume);
    }

    @Override
    public void pause() {
        controlManager.pause();
    }

    @Override
    public void resume() {
        controlManager.resume();
    }

    @Override
    public int getCurrentPosition() {
        return controlManager.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return controlManager.getDuration();
    }

    @Override
    public void seekTo(int msic) {
        controlManager.seekTo(msic);
    }

    @Override
    public void setChannel(int channel) {
        controlManager.setChannel(channel);
    }

    @Override
    public void changeChannels(int[] chnum) {
        controlManager.changeChannel(chnum);
    }

    @Override
    public void setData(String id) {
        // The view-facing name setData maps to the manager's setId.
        controlManager.setId(id);
    }

    @Override
    public void updateData(String id) {
        controlManager.updateData(id);
    }

    @Override
    public void setCloudPlayData(CloudRecordDevice cloudReocrdData) {
        controlManager.setCloudRecordData(cloudReocrdData);
    }

    @Override
    public void setSDRecordData(SdRecordDevice data) {
        controlManager.setSDRecordData(data);
    }

    @Override
    public void setLocalRecordData(String filePath) {
        controlManager.setLocalRecordData(filePath);
    }

    @Override
    public void setMultiChanData(MultiChannelDevice data) {
        controlManager.setMultiChanDevice(data);
    }

    @Override
    public void multiply() {
        // The view-facing name multiply maps to the manager's switchScreenState.
        controlManager.switchScreenState();
    }

    @Override
    public void setRecordCallback(DAudioRecord.RecordCallback callback) {
        controlManager.setRecordCallback(callback);
    }

    @Override
    public void onVideoStateChange(final String id, final MediaState state) {
        // A Handler bound to the main looper is made for each event, so the view is always updated
        // on the UI thread whichever thread the manager reports from; the null check runs when the
        // posted task executes.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView != null) {
                    videoPlayView.showVideoState(id, state);
                }
            }
        });
    }

    @Override
    public void onAudioStateChange(final MediaState state) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView != null) {
                    videoPlayView.showAudioState(state);
                }
            }
        });
    }

    @Override
    public void onTalkStateChange(final MediaState state) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView != null) {
                    videoPlayView.showTalkState(state);
                }
            }
        });
    }

    @Override
    public void onRecordStateChange(final MediaState state, final int videoDuration, final String path) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView != null) {
                    // The duration is formatted with switchTime, so it is treated as whole
                    // seconds, for example 3725 becomes "01:02:05".
                    videoPlayView.showRecordState(state, switchTime(videoDuration), path);
                }
            }
        });
    }

    @Override
    public void onCaptureStateChange(final MediaState state, final String path) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView != null) {
                    videoPlayView.showCaptureState(state, path);
                }
            }
        });
    }

    @Override
    public void onSingleClick(final String deviceId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Posted to the main thread like the state callbacks, while the double-click
                // callback below is not.
                if (playerGestureView != null){
                    playerGestureView.onSingleClick(deviceId);
                }
            }
        });
    }

    @Override
    public void onDoubleClick() {
        // Runs on whatever thread delivered the event, with no repost to the main looper.
        if (playerGestureView != null){
            playerGestureView.onDoubleClick();
        }
    }

    /**
     * Splits whole seconds into hours, minutes and seconds and pads each part below 10 with a
     * leading zero; hours are not wrapped. Trace with 3725: second = 5, time = 62, min = 2, time =
     * 1, hour = 1, result "01:02:05".
     */
    public static String switchTime(int time) {
        int second = time % 60;
        time /= 60;
        int min = time % 60;
        time /= 60;
        int hour = time;
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(hour >= 10 ? "" + hour : "0" + hour).append(":");
        strBuilder.append(min >= 10 ? "" + min : "0" + min).append(":");
        strBuilder.append(second >= 10 ? "" + second : "0" + second);
        return strBuilder.toString();
    }

    /**
     * Takes milliseconds; hours wrap at 24 and are left out entirely when zero. Example: 125000 ms
     * gives "02:05", 3725000 ms gives "01:02:05", and 90000000 ms (25 hours) gives "01:00:00".
     */
    public static String switchRecordTime(int millseconds) {
        int second = millseconds / 1000;
        int min = second / 60;
        int hour = min / 60;
        second %= 60;
        min %= 60;
        hour %= 24;
        StringBuilder strBuilder = new StringBuilder();
        if (hour > 0) {
            strBuilder.append(hour >= 10 ? "" + hour : "0" + hour).append(":");
        }
        strBuilder.append(min >= 10 ? "" + min : "0" + min).append(":");
        strBuilder.append(second >= 10 ? "" + second : "0" + second);
        return strBuilder.toString();
    }

    /**
     * Gives the same HH:MM:SS result as switchTime through division by 3600; appending the int 0
     * prints the same "0" as a string would. Example: 59 gives "00:00:59".
     */
    public static String formatTimerTime(int second) {
        int hour = second / 3600;
        int minute = (second % 3600) / 60;
        second = (second % 3600) % 60;
        StringBuilder strBuilder = new StringBuilder();
        if (hour < 10) {
            strBuilder.append("0");
        }
        strBuilder.append(hour);
        strBuilder.append(":");
        if (minute < 10) {
            strBuilder.append(0);
        }
        strBuilder.append(minute);
        strBuilder.append(":");
        if (second < 10) {
            strBuilder.append(0);
        }
        strBuilder.append(second);
        return strBuilder.toString();
    }

    @Override
    public void getInstallOrientation() {
        // Returns nothing, so any orientation the view shows arrives separately through
        // installOrientation.
        controlManager.getInstallOrientation();
    }

    @Override
    public void setInstallOrientation(FishEyeRender.DisplayScene displayScene) {
        controlManager.setInstallOrientation(displayScene);
    }

    @Override
    public void installOrientation(FishEyeRender.DisplayScene displayScene) {
        // Updates the fisheye view directly on the calling thread, without a main-looper post.
        if (fisherLocationView != null){
            fisherLocationView.showFisherLocation(displayScene);
        }
    }

    @Override
    public String getCurrConfigText() {
        return controlManager.getCurrConfigText();
    }

    @Override
    public void setFishConfigure(FishEyeRender.DataSourceType dataSourceType, FishEyeRender.FishConfigure configure) {
        controlManager.setFishConfigure(dataSourceType, configure);
    }

    @Override
    public void setFishConfigure(FishEyeRender.DataSourceType dataSourceType, String string) {
        controlManager.setFishConfigure(dataSourceType, string);
    }

    @Override
    public void setFishEyeOrientations(List<String> deviceIdList) {
        controlManager.setFishEyeOrientations(deviceIdList);
    }
}
