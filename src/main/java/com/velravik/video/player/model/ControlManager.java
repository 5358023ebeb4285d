/*
 * Gathers the state that a player page's manager shares: the player, page type, device, the ids
 * and records of each source, and the five listener slots the presenter sets. Every operation here
 * has an empty body, and the getters return 0 or null. A subclass that leaves a method alone
 * therefore gives no effect and no callback for that call. The one working part is the recording
 * timer: startTimer replaces any running timer and reports elapsed seconds to onMediaStateListener
 * on the main thread, and stopTimer cancels it.
 */
package com.velravik.video.player.model;

import android.os.Handler;
import android.os.Looper;

import com.velravik.player.SPlayer;
import com.velravik.player.content.DAudioRecord;
import com.velravik.player.content.UniqueId;
import com.velravik.player.entity.ChannelDevice;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.player.bean.VideoDevice;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.listener.OnCallbackListener;
import com.velravik.video.player.listener.OnConfigurationCallback;
import com.velravik.video.player.listener.OnDeviceCallback;
import com.velravik.video.player.listener.OnMediaStateListener;
import com.velravik.video.player.listener.OnPlayerClickListener;
import com.velravik.video.player.model.impl.VideoPlayerModel;
import com.galvotra.fisheye.render.FishEyeRender;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * What the player presenters ask of a device page: playing and its streams (VideoControlManager),
 * a DVR/NVR's layout (DvrNvrControlManager), recordings on the SD card and in the cloud
 * (CloudSDControlManager). Each subclass answers its part; the rest does nothing here.
 */
public abstract class ControlManager {

    /**
     * Nothing in this class assigns it; subclasses set it.
     */
    protected SPlayer sPlayer;
    protected boolean isCardPlayer;
    protected VideoDataType videoDataType;
    protected VideoPlayerModel videoPlayModel;
    /**
     * The device of the page and its state on it.
     */
    protected String id;
    protected Device device;
    protected VideoDevice currentVideoDevice;
    protected UniqueId uniqueId;
    /**
     * What each kind of source plays.
     */
    protected int[] channels;
    protected ChannelDevice channelDevice;
    protected MultiChannelDevice multiChannelDevice;
    protected String sd_id;
    protected SdRecordDevice sdRecordDevice;
    protected String cloud_id;
    protected CloudRecordDevice cloudRecordDevice;
    protected String local_id;
    protected LocalRecord localRecord;

    /**
     * Any of these may be null; the timer checks onMediaStateListener before each report.
     */
    protected OnMediaStateListener onMediaStateListener;
    protected OnPlayerClickListener onPlayerClickListener;
    protected OnConfigurationCallback onConfigurationCallback;
    protected OnDeviceCallback onDeviceCallback;
    protected OnCallbackListener onCallbackListener;

    /**
     * Each posted tick reads this on the main thread to check that the timer that produced it is
     * still the current one. It is volatile so that a start or stop on another thread is seen
     * there.
     */
    private volatile Timer recordTimer;

    public void setOnMediaStateListener(OnMediaStateListener onMediaStateListener) {
        this.onMediaStateListener = onMediaStateListener;
    }

    public void setOnPlayerClickListener(OnPlayerClickListener onPlayerClickListener) {
        this.onPlayerClickListener = onPlayerClickListener;
    }

    public void setOnConfigurationCallback(OnConfigurationCallback onConfigurationCallback) {
        this.onConfigurationCallback = onConfigurationCallback;
    }

    public void setOnDeviceCallback(OnDeviceCallback onDeviceCallback) {
        this.onDeviceCallback = onDeviceCallback;
    }

    public void setOnCallbackListener(OnCallbackListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }

    protected void setCurrentVideoDevice(VideoDevice videoDevice) {
        currentVideoDevice = videoDevice;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The page now shows the device deviceId.
     */
    public void updateData(String deviceId) {
        // Here it only replaces id, just as setId does.
        this.id = deviceId;
    }

    /**
     * Tells the listener the recording time, RUNNING with 0, 1, 2... seconds, once a second until
     * stopTimer.
     */
    protected void startTimer() {
        // Stopping first means two starts in a row leave one timer running, counting from 0 again.
        stopTimer();
        final Timer timer = new Timer();
        recordTimer = timer;
        // Delay 0 and period 1000 ms: the first tick runs at once and reports 0, then 1, 2...
        // about one per second. Timer's fixed-delay schedule lets a late tick push the later ones
        // back.
        timer.schedule(new TimerTask() {
            // Each task keeps its own count, touched only on that Timer's single thread.
            int seconds = 0;

            @Override
            public void run() {
                // Copied to a final local before posting, because the field keeps counting while
                // the post waits in the queue.
                final int time = seconds++;
                // decided on the main thread, so a tick that a stop click there has overtaken says nothing
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Comparing with this very timer, not just with null, also silences the
                        // ticks of an old timer after startTimer has replaced it.
                        if (recordTimer == timer && onMediaStateListener != null) {
                            onMediaStateListener.onRecordStateChange(MediaState.RUNNING, time, null);
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    protected void stopTimer() {
        if (recordTimer != null) {
            // cancel stops future ticks, but a tick already posted still runs; it then finds the
            // field null and reports nothing.
            recordTimer.cancel();
            recordTimer = null;
        }
    }

    // ---- playing

    public void release() {
    }

    public void prepare() {
    }

    public void startVideo() {
    }

    public void startVideo(boolean isPrepare) {
    }

    public void stopVideo() {
    }

    public void stopVideo(boolean isStop) {
    }

    public void stopVideoData() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void seekTo(int progress) {
    }

    /**
     * Returns 0 unless overridden, so a manager without seeking reports both position and duration
     * as 0.
     */
    public int getCurrentPosition() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    public void clickAudio() {
    }

    public void startAudio() {
    }

    public void stopAudio() {
    }

    public void setIsSilence(boolean isMute) {
    }

    public void clickTalk() {
    }

    public void startTalk() {
    }

    public void stopTalk() {
    }

    public void setRecordCallback(DAudioRecord.RecordCallback recordCallback) {
    }

    public void clickRecord() {
    }

    public void stopRecord() {
    }

    public void capture() {
    }

    public void closeConn() {
    }

    public void selectSubScreen(String id) {
    }

    public void switchScreenState() {
    }

    public void setChannel(int channel) {
    }

    public void changeChannel(int[] channels) {
    }

    public void setMultiChanDevice(MultiChannelDevice device) {
    }

    public void setCloudRecordData(CloudRecordDevice cloudDevice) {
    }

    public void setSDRecordData(SdRecordDevice sdDevice) {
    }

    public void setLocalRecordData(String filePath) {
    }

    // ---- fisheye

    public void getInstallOrientation() {
    }

    public void setInstallOrientation(FishEyeRender.DisplayScene scene) {
    }

    /**
     * null unless a subclass has a fisheye configuration to describe, so callers must handle null.
     */
    public String getCurrConfigText() {
        return null;
    }

    public void setFishConfigure(FishEyeRender.DataSourceType dataSourceType, FishEyeRender.FishConfigure configure) {
    }

    public void setFishConfigure(FishEyeRender.DataSourceType dataSourceType, String configType) {
    }

    public void setFishEyeOrientations(List<String> devIds) {
    }

    // ---- DVR/NVR layout

    public void getLayout() {
    }

    // ---- recordings; each answer goes to the OnCallbackListener

    public void getSdState() {
    }

    /**
     * @param dayStart the day's first moment, in milliseconds
     */
    public void getSDRecordList(long dayStart) {
    }

    /**
     * The channel overloads take the same day-start or moment argument plus the channel to query;
     * both forms are empty here.
     */
    public void getSDRecordList(long dayStart, int channel) {
    }

    /**
     * @param time the moment to play from, in milliseconds
     */
    public void getSDRecordPlayInfo(long time) {
    }

    public void getSDRecordPlayInfo(long time, int channel) {
    }

    public void getCloudState() {
    }

    public void getCloudStateByList(List<Device> devices) {
    }

    public void getCloudRecordList(long dayStart) {
    }

    public void getCloudRecordList(long dayStart, int channel) {
    }

    public void getCloudRecordPlayInfo(long time) {
    }

    public void getCloudRecordPlayInfo(long time, int channel) {
    }

    /**
     * Empty like the other recording requests, so a manager that does not override it sends
     * nothing to onCallbackListener.
     */
    public void getCloudRecordPlayInfoByPushMsg(PushMsg pushMsg) {
    }
}
