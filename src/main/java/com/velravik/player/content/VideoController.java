/*
 * Drives video playback from four kinds of source: live device streams and on-device SD records
 * through the inherited command API, cloud records through CloudRecordPlayback, and local files
 * through Android MediaPlayer. Each step is reported as a MediaState to the inherited state
 * listener, keyed by the caller's UniqueId. Device starts register the player's video data
 * callback with the video dispatcher before sending a start command. Stops unregister it and send
 * a stop or close-connection command, whose reply moves the state to STOPPED and then IDLE.
 * Commands are subscribed on io or new threads, and most replies are observed on the main thread.
 */
package com.velravik.player.content;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.cloud.callback.OnCloudRecordPlaybackStateListener;
import com.velravik.sdk.cloud.player.CloudRecordPlayback;
import com.velravik.sdk.device.callback.OnConnectionStatusCallback;
import com.velravik.sdk.device.constant.ClientType;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.PlayRecordRequest;
import com.velravik.sdk.device.service.request.SetChanADVRequest;
import com.velravik.sdk.device.service.request.SetChanRequest;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.device.service.request.StopPlayRecordRequest;
import com.velravik.sdk.device.service.request.StopVideoRequest;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.galvotra.fisheye.render.FishEyeRender;

import java.io.IOException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoController extends MediaController {

    public static final String TAG = "SPlayer";
    /**
     * Optional render target, set through setFishEyeRender and read only when a MediaPlayer
     * finishes preparing; while it is null, startMediaPlayer does not set a surface on the player.
     */
    private FishEyeRender fishEyeRender;

    /**
     * Reports STARTING, then registers for video data and connection changes before sending
     * startVideo, so frames and status changes from the device reach this player. The first reply
     * reports STARTED. When RetryPlayFunc stops retrying, the player is stopped and START_FAIL is
     * reported. The optional parameter only affects IPC quality, through setupStartVideoRequest.
     */
    public void startDanaIPCPlayer(final UniqueId uniqueId,
            final Device device,
            final VelravikPlayer player,
            Parameter parameter) {
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STARTING);
        getVideoDispatcher().register(device.getDeviceId(), player.getOnVideoDataCallback());
        // Every connection status change, whatever connStatus is, triggers a fresh start through
        // retryToPlay; it replaces any earlier callback only if the dispatcher keys callbacks by
        // device id.
        getConnectionDispatcher().register(device.getDeviceId(), new OnConnectionStatusCallback() {
            @Override
            public int onChanged(String devId, final int connStatus) {
                LogUtil.d("connection", "connection callback: devId = " + devId + ";connStatus = "
                        + connStatus);
                // The callback's thread is not chosen here; posting to the main looper makes
                // retryToPlay always begin on the main thread.
                final Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        retryToPlay(uniqueId, device, player);
                    }
                });
                return -1;
            }
        });
        getCommand().startVideo(setupCmdDeviceInfo(device), setupStartVideoRequest(device, DataType.Device, parameter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryPlayFunc(3, 500, true, player))
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        player.stop(true);
                        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.START_FAIL);
                    }

                    @Override
                    public void onNext(Object o) {
                        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STARTED);
                    }
                });
    }

    /**
     * Re-sends startVideo after a connection change, without the caller's Parameter, so an IPC
     * restarts at the default quality of 45. It reports nothing on success because the stream was
     * already marked STARTED; a final failure stops the player and reports DIS_CONNECTED rather
     * than START_FAIL.
     */
    private void retryToPlay(final UniqueId uniqueId, final Device device, final VelravikPlayer player) {
        getCommand().startVideo(setupCmdDeviceInfo(device), setupStartVideoRequest(device, DataType.Device))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryPlayFunc(4, 1000, true, player))
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        player.stop(true);
                        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.DIS_CONNECTED);
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    /**
     * Same command, retry settings and DIS_CONNECTED handling as retryToPlay, for a device given
     * as an NVR.
     */
    private void retryToPlayNvr(final UniqueId uniqueId, final Device device, final VelravikPlayer player) {
        getCommand().startVideo(setupCmdDeviceInfo(device), setupStartVideoRequest(device, DataType.Device))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryPlayFunc(4, 1000, true, player))
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        player.stop(true);
                        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.DIS_CONNECTED);
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    /**
     * Starts a multi-channel device stream in two ordered steps: changeChannel selects the
     * channels, and only its onNext sends startVideo. STARTED is reported on the startVideo reply.
     * If changeChannel sends nothing, for example when dataType is neither Channel nor
     * MultiChannel, the state stays at STARTING.
     */
    public void startDanaChannelPlayer(final UniqueId uniqueId,
            final Device device,
            final DataType dataType,
            final VelravikPlayer player) {
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STARTING);
        getVideoDispatcher().register(device.getDeviceId(), player.getOnVideoDataCallback());
        changeChannel(uniqueId, device, dataType, player, new DefaultSubscriber() {
            @Override
            public void onNext(Object o) {
                getCommand().startVideo(setupCmdDeviceInfo(device), setupStartVideoRequest(device, dataType)).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread()).
                        subscribe(
                                new DefaultSubscriber() {
                                    @Override
                                    public void onNext(Object o) {
                                        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STARTED);
                                    }
                                }
                        );
            }
        });
    }

    /**
     * Picks the channel-selection command from dataType and subscribes the given subscriber to it.
     * For Channel, uniqueId must be a UniqueId.ChannelNumber holding an int[], because
     * setupSetChanRequest casts it. For MultiChannel it must hold a non-empty int[][] grid. Any
     * other dataType sends nothing, so the subscriber is never called.
     */
    public void changeChannel(UniqueId uniqueId, Device device, DataType dataType, VelravikPlayer player, Subscriber subscriber) {
        LogUtil.d(TAG, "dataType: " + dataType);
        if (dataType == DataType.Channel) {
            getCommand().setChan(setupCmdDeviceInfo(device), setupSetChanRequest(uniqueId))
                    .subscribeOn(Schedulers.io()).subscribe(subscriber);
            return;
        }

        if (dataType == DataType.MultiChannel) {
            int[][] channels = (int[][]) uniqueId.getUniqueId();
            int x = channels.length;
            // Reads the first row's length, so an empty grid throws ArrayIndexOutOfBoundsException
            // here; the grid is taken as rectangular.
            int y = channels[0].length;
            // A 1x1 grid such as {{3}} is flattened and sent as a plain setChan for one channel;
            // any larger grid, for example 2x2, goes through setChanAdv with its dimensions.
            if (x == 1 && y == 1) {
                getCommand().setChan(setupCmdDeviceInfo(device), setupSetChanRequest(new UniqueId.ChannelNumber(ContentController.flatArray(channels, x, y))))
                        .subscribeOn(Schedulers.newThread()).subscribe(subscriber);
            } else {
                getCommand().setChanAdv(setupCmdDeviceInfo(device), setupSetChanADVRequest(uniqueId))
                        .subscribeOn(Schedulers.io()).subscribe(subscriber);
            }
        }
    }

    /**
     * Plays a cloud record straight through CloudRecordPlayback, passing raw video and audio to
     * the given receivers. No STARTING or STARTED is reported here, only END when playback
     * finishes and OTHER_ERROR when the playback listener reports an error.
     */
    public void startCloudPlayer(final UniqueId uniqueId, CloudRecordPlayback cloudPlayer, CloudRecordStorageType cloudType, CloudRecordPlayInfo info,
            CloudRecordPlayback.RawLiveVideoReceiver videoReceiver, CloudRecordPlayback.LiveAudioReceiver audioReceiver) {
        cloudPlayer.playVideoRawByCloudRecordPlayInfo(cloudType, info, videoReceiver, audioReceiver, new OnCloudRecordPlaybackStateListener() {
            @Override
            public void onPlaybackEnd() {
                mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.END);
            }

            @Override
            public void onPlaybackError() {
                mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.OTHER_ERROR);
            }
        });
    }

    /**
     * Starts on-device record playback from the SdRecord's channel and start time. With no
     * observeOn, the STARTED report arrives on the thread the reply is emitted on, not the main
     * thread. Only onNext is overridden, so a failed playRecord leaves the state at STARTING
     * unless DefaultSubscriber reports it.
     */
    public void startSdPlayer(final UniqueId uniqueId,
            final Device device,
            final VelravikPlayer player, SdRecord info) {
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STARTING);
        getVideoDispatcher().register(device.getDeviceId(), player.getOnVideoDataCallback());
        getCommand().playRecord(setupCmdDeviceInfo(device), setupPlayRecordRequest(info))
                .subscribeOn(Schedulers.io()).subscribe(
                new DefaultSubscriber<BaseCmdResponse>() {
                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STARTED);
                    }
                }
        );
    }

    /**
     * Caller-supplied start options; quality is used only when the device is an IPC, and a null
     * Parameter selects the default quality of 45.
     */
    public static class Parameter {

        int quality;

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public int getQuality() {
            return quality;
        }
    }

    public void setFishEyeRender(FishEyeRender fishEyeRender) {
        this.fishEyeRender = fishEyeRender;
    }

    /**
     * Sets the data source, installs the error, completion, info and prepared listeners, and then
     * calls prepareAsync. The listeners must be in place before prepareAsync, or the prepared
     * callback that starts playback could be missed. IOException from setDataSource propagates
     * after STARTING has already been reported.
     */
    public void startMediaPlayer(final UniqueId uniqueId, LocalRecord record, final MediaPlayer player)
            throws IOException {
        setMediaPlayerDataSource(uniqueId, record, player);
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                switch (what) {
                    // What code -110 is reported as TIME_OUT; every other error code becomes
                    // OTHER_ERROR. Returning true tells MediaPlayer the error was handled, so the
                    // completion listener is not also called for it.
                    case -110:
                        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.TIME_OUT);
                        break;
                    default:
                        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.OTHER_ERROR);
                        break;
                }
                return true;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.END);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                boolean listened = false;

                // Only the first rendered video frame is handled, moving the state from STARTED to
                // RUNNING; other info codes return false and are left to MediaPlayer.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        listened = true;
                        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.RUNNING);
                        break;
                }
                return listened;
            }
        });
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The render surface is attached after preparation and just before start, so
                // frames go to the fisheye renderer whenever one was set.
                if (fishEyeRender != null) {
                    mp.setSurface(fishEyeRender.getSurface());
                }
                mp.start();
                mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STARTED);
            }
        });
        player.prepareAsync();
    }

    /**
     * Reports STARTING and then uses the record's URI with its Context when a URI exists;
     * otherwise it falls back to the plain file path.
     */
    public void setMediaPlayerDataSource(UniqueId uniqueId, LocalRecord record, MediaPlayer player)
            throws IOException {
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STARTING);
        if (record.getUri() == null) {
            player.setDataSource(record.getFilePath());
        } else {
            player.setDataSource(record.getContext(), record.getUri());
        }
    }

    public void pauseDanaPlayer(UniqueId uniqueId, VelravikPlayer player) {
        player.pause();
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.PAUSE);
    }

    public void pauseMediaPlayer(UniqueId uniqueId, MediaPlayer player) {
        player.pause();
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.PAUSE);
    }

    public void resumeDanaPlayer(UniqueId uniqueId, VelravikPlayer player) {
        player.resume();
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.RUNNING);
    }

    /**
     * MediaPlayer has no resume call; start() continues a paused player from its current position.
     */
    public void resumeMediaPlayer(UniqueId uniqueId, MediaPlayer player) {
        player.start();
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.RUNNING);
    }

    public void mediaPlayerSeekTo(UniqueId uniqueId, int msec, MediaPlayer player) {
        player.seekTo(msec);
    }

    public int mediaPlayerGetDuration(UniqueId uniqueId, MediaPlayer player) {
        return player.getDuration();
    }

    public int mediaPlayerGetCurrentPosition(UniqueId uniqueId, MediaPlayer player) {
        return player.getCurrentPosition();
    }

    /**
     * Does nothing, and reports nothing, when device is null. Otherwise it hides the fisheye view,
     * stops the player, reports STOPPING and unregisters both dispatchers, so no more frames or
     * reconnect attempts reach this player. closeConn takes precedence over ignoreStopCmd. With
     * closeConn false and ignoreStopCmd true no command is sent, and the state stays at STOPPING.
     */
    public void stopDanaPlayer(final UniqueId uniqueId,
            final Device device,
            final VelravikPlayer player,
            boolean closeConn,
            boolean ignoreStopCmd) {
        LogUtil.d("Texture", "splayer : stopDanaPlayer : time = " + System.currentTimeMillis());
        if (device != null) {
            player.fishEyeHide();
            player.stop(true);
            mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STOPPING);

            getVideoDispatcher().unregister(device.getDeviceId(), player.getOnVideoDataCallback());
            getConnectionDispatcher().unregister(device.getDeviceId());

            if (closeConn) {
                getCommand().closeConn(setupCmdDeviceInfo(device))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseCmdResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            // A failed close still counts as stopped, so the caller always ends at
                            // IDLE whatever the device replied.
                            @Override
                            public void onError(Throwable e) {
                                mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STOPPED);
                                LogUtil.d(TAG, player);
                                mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.IDLE);
                            }

                            @Override
                            public void onNext(BaseCmdResponse baseCmdResponse) {
                                mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STOPPED);
                                LogUtil.d(TAG, player);
                                mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.IDLE);
                            }
                        });
            } else if (!ignoreStopCmd) {
                getCommand().stopVideo(setupCmdDeviceInfo(device), setupStopVideoRequest(device))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            // As with closing, an error on stopVideo still moves the state through
                            // STOPPED to IDLE.
                            @Override
                            public void onError(Throwable e) {
                                mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STOPPED);
                                LogUtil.d(TAG, player);
                                mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.IDLE);
                            }

                            @Override
                            public void onNext(Object o) {
                                mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STOPPED);
                                LogUtil.d(TAG, player);
                                mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.IDLE);
                            }
                        });
            }
        }
    }

    /**
     * Stops the player locally and unregisters video data only. No device command is sent, the
     * connection callback stays registered, and the state remains STOPPING.
     */
    public void stopPlaying(final UniqueId uniqueId,
            final Device device,
            final VelravikPlayer player) {
        player.stop(true);
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STOPPING);
        getVideoDispatcher().unregister(device.getDeviceId(), player.getOnVideoDataCallback());
    }

    /**
     * Sends stopVideo with no state reports at all. The player is stopped only after the command
     * replies, on the io thread since there is no observeOn, and stays running if no reply
     * arrives.
     */
    public void stopDanaPlayerWithoutListener(final UniqueId uniqueId,
            final Device device,
            final VelravikPlayer player) {
        getVideoDispatcher().unregister(device.getDeviceId(), player.getOnVideoDataCallback());
        getCommand().stopVideo(setupCmdDeviceInfo(device), setupStopVideoRequest(device))
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        player.stop(true);
                        LogUtil.d(TAG, player);
                    }
                });
    }

    /**
     * Mirrors stopDanaPlayer for SD record playback. It stops locally, reports STOPPING and
     * unregisters video data, then either closes the connection or sends stopPlayRecord for the
     * record's channel. Unlike stopDanaPlayer, it does not check device for null or unregister the
     * connection callback.
     */
    public void stopSdPlayer(final UniqueId uniqueId,
            final SdRecord sd,
            final Device device,
            final VelravikPlayer player,
            final boolean closeConn) {
        player.fishEyeHide();
        player.stop(true);
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STOPPING);
        getVideoDispatcher().unregister(device.getDeviceId(), player.getOnVideoDataCallback());

        if (closeConn) {
            getCommand().closeConn(setupCmdDeviceInfo(device))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseCmdResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STOPPED);
                            LogUtil.d(TAG, player);
                            mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.IDLE);
                        }

                        @Override
                        public void onNext(BaseCmdResponse baseCmdResponse) {
                            mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STOPPED);
                            LogUtil.d(TAG, player);
                            mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.IDLE);
                        }
                    });
        } else {
            // Only onNext is overridden here, so STOPPED and IDLE are reported on success; a
            // failed stopPlayRecord leaves the state at STOPPING unless DefaultSubscriber reports
            // it.
            getCommand().stopPlayRecord(setupCmdDeviceInfo(device), setupStopPlayRecordRequest(uniqueId, sd))
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultSubscriber<BaseCmdResponse>() {
                        @Override
                        public void onNext(BaseCmdResponse baseCmdResponse) {
                            mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STOPPED);
                            mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.IDLE);
                        }
                    });
        }

    }

    /**
     * Stops the local player and reports STOPPED then IDLE immediately, without STOPPING or any
     * device command; a null device skips everything.
     */
    public void stopCloudPlayer(final UniqueId uniqueId,
            final Device device,
            final VelravikPlayer player) {
        if (device != null) {
            player.fishEyeHide();
            player.stop(true);
            mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STOPPED);
            mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.IDLE);
        }
    }

    /**
     * After release the MediaPlayer cannot be reused, so a new player is needed for the next
     * startMediaPlayer.
     */
    public void stopMediaPlayer(UniqueId uniqueId, MediaPlayer player) {
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STOPPING);
        player.stop();
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STOPPED);
        player.release();
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.IDLE);
    }

    /**
     * Reports STARTED before and IDLE as soon as screenShot returns, on the capture channel of the
     * listener rather than the video one.
     */
    public void capture(UniqueId uniqueId, boolean videoThumb, boolean needNotify, String filePath,
            VelravikPlayer player) {
        mOnMediaStateChangedListener.OnCaptureStateChanged(uniqueId, MediaState.STARTED);
        player.screenShot(filePath, videoThumb, needNotify);
        mOnMediaStateChangedListener.OnCaptureStateChanged(uniqueId, MediaState.IDLE);
    }

    /**
     * Recording states go to the separate record-state callback; STARTED is reported once
     * startRecord returns, without checking any result.
     */
    public void startRecord(UniqueId uniqueId, String filePath, VelravikPlayer player) {
        mOnMediaStateChangedListener.OnVideoRecordStateChanged(uniqueId, MediaState.STARTING);
        player.startRecord(filePath);
        mOnMediaStateChangedListener.OnVideoRecordStateChanged(uniqueId, MediaState.STARTED);
    }

    public void stopRecord(UniqueId uniqueId, VelravikPlayer player) {
        mOnMediaStateChangedListener.OnVideoRecordStateChanged(uniqueId, MediaState.STOPPING);
        player.stopRecord();
        mOnMediaStateChangedListener.OnVideoRecordStateChanged(uniqueId, MediaState.STOPPED);
        mOnMediaStateChangedListener.OnVideoRecordStateChanged(uniqueId, MediaState.IDLE);
    }

    private StartVideoRequest setupStartVideoRequest(Device device, DataType dataType) {
        return setupStartVideoRequest(device, dataType, null);
    }

    /**
     * Builds the start command. An IPC always uses channel 0 and the Parameter's quality, or 45
     * when there is none. Any other device reads a quality stored under its device id in the
     * VIDEO_CONFIG preferences, defaulting to 25 for Channel or MultiChannel and 45 otherwise; for
     * example, a channel stream with nothing stored asks for 25. Client type and vstrm are fixed
     * for every request.
     */
    @NonNull
    private StartVideoRequest setupStartVideoRequest(Device device, DataType dataType, Parameter parameter) {
        StartVideoRequest startVideoRequest = new StartVideoRequest();
        if (device.getDeviceType() == DeviceType.IPC) {
            startVideoRequest.setCh_no(0);
            if (parameter == null) {
                startVideoRequest.setVideo_quality(45);
            } else {
                startVideoRequest.setVideo_quality(parameter.getQuality());
            }
        } else if (dataType == DataType.Channel || dataType == DataType.MultiChannel) {
            startVideoRequest.setVideo_quality(
                    ContextUtil.get().getContext().
                            getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE)
                            .getInt(device.getDeviceId(), 25)
            );
        } else {
            startVideoRequest.setVideo_quality(
                    ContextUtil.get().getContext().
                            getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE)
                            .getInt(device.getDeviceId(), 45)
            );
        }
        startVideoRequest.setClient_type(ClientType.PHONE);
        startVideoRequest.setVstrm(0);
        return startVideoRequest;
    }

    @NonNull
    private StopVideoRequest setupStopVideoRequest(final Device device) {
        StopVideoRequest stopVideoRequest = new StopVideoRequest();
        if (DeviceHelper.isIpc(device)) {
            stopVideoRequest.setCh_no(1);
        }
        return stopVideoRequest;
    }

    private PlayRecordRequest setupPlayRecordRequest(SdRecord info) {
        PlayRecordRequest request = new PlayRecordRequest();
        request.setCh_no(info.getChannelNum());
        request.setTime_stamp(info.getStartTime());
        return request;
    }

    /**
     * Only the SdRecord's channel number is sent; uniqueId is accepted but not read.
     */
    private StopPlayRecordRequest setupStopPlayRecordRequest(UniqueId uniqueId, SdRecord sd) {
        StopPlayRecordRequest request = new StopPlayRecordRequest();
        request.setCh_no(sd.getChannelNum());
        return request;
    }

    /**
     * Casts uniqueId to ChannelNumber, so any other UniqueId type throws ClassCastException. The
     * int[] payload is sent as the channel list, with its length as the count; for {1, 4} the
     * count is 2.
     */
    private SetChanRequest setupSetChanRequest(UniqueId uniqueId) {
        UniqueId.ChannelNumber channelNumber = (UniqueId.ChannelNumber) uniqueId;
        SetChanRequest request = new SetChanRequest();
        request.setCh_no(0);
        request.setChans((int[]) channelNumber.getUniqueId());
        request.setChans_count(((int[]) channelNumber.getUniqueId()).length);
        return request;
    }

    /**
     * Sends the grid's row count as matrix_x and the first row's length as matrix_y, with their
     * product as the channel count; a 2x3 grid gives 2, 3 and 6. The channels go as one array
     * built by ContentController.flatArray.
     */
    private SetChanADVRequest setupSetChanADVRequest(UniqueId uniqueId) {
        int[][] channelNumbers = (int[][]) uniqueId.getUniqueId();
        SetChanADVRequest request = new SetChanADVRequest();
        int matrix_x = channelNumbers.length;
        int matrix_y = channelNumbers[0].length;
        request.setMatrix_x(matrix_x);
        request.setMatrix_y(matrix_y);
        request.setChans_count(matrix_x * matrix_y);
        request.setCh_no(0);
        request.setChans(ContentController.flatArray(channelNumbers, matrix_x, matrix_y));
        return request;
    }
}
