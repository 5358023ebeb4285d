/*
 * Routes play, stop, audio, talk and recording requests to a video controller and an audio
 * controller. The path is chosen from the kind of UniqueId and the runtime type of the player
 * object passed in. Items are fetched by index from the DataSource and cast per source: Device for
 * live IPC, SdRecord for SD, CloudRecordPlayInfo for cloud and LocalRecord for MediaPlayer files,
 * while channel, SD and cloud paths use the separately set play device. Cloud video and audio
 * arrive through CloudRecordPlayback receivers and are wrapped as AvData before being handed to
 * the player's own data callbacks. setSource must run before the listener, renderer, audio and
 * video calls, since it creates both controllers that they forward to.
 */
package com.velravik.player.content;

import android.media.MediaPlayer;

import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.sdk.cloud.player.CloudRecordPlayback;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.galvotra.fisheye.render.FishEyeRender;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 多源视频播放器控制类
 */

public class ContentController implements DanaPlayerControl {

    private String TAG = "SPlayer";

    private AudioController mAudioController;

    private VideoController mVideoController;

    /**
     * Must be set before any cloud start, stop or audio call, because those paths call it
     * directly.
     */
    private CloudRecordPlayback mCloudPlayer;

    private DataSource mDataSource;

    /**
     * Device for channel, SD and cloud paths, and the device id attached to cloud stream data;
     * live IPC paths use the Device found at the given index instead.
     */
    private Device mPlayDevice;

    /**
     * Passed unchanged to startCloudPlayer; stays FILE_STORAGE unless setCloudRecordStorageType is
     * called.
     */
    private CloudRecordStorageType mCloudRecordStorageType = CloudRecordStorageType.FILE_STORAGE;

    /**
     * Receives the reports this class sends itself (cloud STARTED, MediaPlayer IDLE,
     * already-playing RUNNING); the same instance is copied into both controllers.
     */
    protected OnMediaStateChangedListener mOnMediaStateChangedListener;

    public ContentController() {
    }

    /**
     * Goes through setSource so that both controllers exist right after construction.
     */
    public ContentController(DataSource iDataExecutor) {
        setSource(iDataExecutor);
    }

    /*
    * 设置云录像播放器
    * */
    public void setCloudPlay(CloudRecordPlayback mCloudPlayer) {
        this.mCloudPlayer = mCloudPlayer;
    }

    /*
    * 设置当前播放的设备
    * */
    public void setPlayDevice(Device mPlayDevice) {
        this.mPlayDevice = mPlayDevice;
    }

    public Device getPlayDevice() {
        return mPlayDevice;
    }

    /*
    * 设置云存储类型
    * */
    public void setCloudRecordStorageType(CloudRecordStorageType cloudRecordStorageType) {
        mCloudRecordStorageType = cloudRecordStorageType;
    }

    /*
    * 设置控件状态回调
    * */
    public void setOnMediaStateChangedListener(OnMediaStateChangedListener onMediaStateChangedListener) {
        // Must come after setSource, because a later setSource builds new controllers and they
        // would not hold this listener.
        this.mOnMediaStateChangedListener = onMediaStateChangedListener;
        mVideoController.setOnMediaStateChangedListener(onMediaStateChangedListener);
        mAudioController.setOnMediaStateChangedListener(onMediaStateChangedListener);
    }

    /*
    * 设置 视频源 IPC SD Cloud LocalFiles 等
    * */
    public void setSource(DataSource iDataExecutor) {
        this.mDataSource = iDataExecutor;
        // Each call replaces both controllers with new instances, so setters that forward to them
        // should be called again afterwards.
        mVideoController = new VideoController();
        mAudioController = new AudioController();
    }

    /*
    * 根据视频唯一的标识查找索引
    * */
    public int findIndexById(UniqueId uniqueId) {
        // The index returned here is what the start, stop and audio methods expect for their index
        // argument.
        return mDataSource.findIndexById(uniqueId);
    }


    /**
     * Maps the player's events to state reports for this uniqueId: playing becomes RUNNING, a
     * timeout stops the player and reports TIME_OUT, and size changes are ignored.
     */
    public void setDanaOnVideoPlayerStateChanged(final UniqueId uniqueId, final VelravikPlayer velravikPlayer) {
        velravikPlayer.setOnPlayerStateChangeListener(new VelravikPlayer.OnPlayerStateChangeListener() {
            @Override
            public void onVideoSizeChange(int channel, int videoWidth, int videoHeight) {

            }

            @Override
            public void onVideoPlaying(int channel) {
                // Uses the video controller's listener, which setOnMediaStateChangedListener keeps
                // equal to this class's own listener.
                mVideoController.getOnMediaStateChangedListener().OnVideoStateChanged(uniqueId, MediaState.RUNNING);
            }

            @Override
            public void onVideoTimout() {
                // The player is stopped before TIME_OUT is reported, so the listener sees a player
                // that has already stopped.
                velravikPlayer.stop(true);
                mVideoController.getOnMediaStateChangedListener().OnVideoStateChanged(uniqueId, MediaState.TIME_OUT);
            }
        });
    }

    @Override
    public void startVideo(final UniqueId uniqueId, final int index, final Object player) {
        // Starts with a default Parameter; only the IPC path uses it.
        startVideo(uniqueId, index, player, new VideoController.Parameter());
    }

    /*
    * 启动视频
    * */
    @Override
    public void startVideo(final UniqueId uniqueId, final int index, final Object player, final VideoController.Parameter parameter) {
        if (player instanceof VelravikPlayer) {
            final VelravikPlayer velravikPlayer = (VelravikPlayer) player;
            // isPlaying() is evaluated on the calling thread when just() builds the Observable;
            // subscribeOn only affects emission, and the branching below runs on the main thread.
            Observable.just(velravikPlayer.isPlaying())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // Only an idle player is started; an already playing one just gets a
                            // RUNNING report, so calling startVideo twice does not restart the
                            // stream.
                            if (!aBoolean) {
                                // The state listener is attached before the start call so that the
                                // first playing or timeout event is caught.
                                setDanaOnVideoPlayerStateChanged(uniqueId, velravikPlayer);
                                if (uniqueId instanceof UniqueId.DeviceId) {
                                    startIPCVideo(uniqueId, index, velravikPlayer, parameter);
                                } else if (uniqueId instanceof UniqueId.CloudId) {
                                    startCloudVideo(uniqueId, index, velravikPlayer);
                                } else if (uniqueId instanceof UniqueId.SdId) {
                                    startSdVideo(uniqueId, index, velravikPlayer);
                                } else if (uniqueId instanceof UniqueId.ChannelNumber || uniqueId instanceof UniqueId.MultiChannelNumber) {
                                    startChannelVideo(uniqueId, index, velravikPlayer);
                                }
                            } else {
                                mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.RUNNING);
                            }
                        }
                    });
        } else if (player instanceof MediaPlayer) {
            // MediaPlayer starts synchronously on the calling thread, with no isPlaying check.
            MediaPlayer mediaPlayer = (MediaPlayer) player;
            startMediaPlayer(uniqueId, index, mediaPlayer);
        }
    }

    /*
    * 启动 IPC 视频
    * */
    public void startIPCVideo(final UniqueId uniqueId, final int index, final VelravikPlayer velravikPlayer, VideoController.Parameter parameter) {
        LogUtil.d(TAG, "onStart");
        // The index must point at a Device; its own device type is given to preStart, rather than
        // that of mPlayDevice.
        Device device = (Device) mDataSource.get(index);
        velravikPlayer.preStart(true, device.getDeviceType());
        mVideoController.startDanaIPCPlayer(uniqueId, device, velravikPlayer, parameter);
    }

    /*
    * 启动 通道视频
    * */
    public void startChannelVideo(UniqueId uniqueId, int index, VelravikPlayer velravikPlayer) {
        LogUtil.d(TAG, "ChannelPlayer onStarting");
        // Channels are set on the player before preStart; the index argument is not used on this
        // path.
        setChannels(uniqueId, velravikPlayer);
        velravikPlayer.preStart(true, mPlayDevice.getDeviceType());
        mVideoController.startDanaChannelPlayer(uniqueId, mPlayDevice, mDataSource.getDataType(), velravikPlayer);
    }

    /*
    * 启动 SD 视频
    * */
    public void startSdVideo(UniqueId uniqueId, int index, VelravikPlayer velravikPlayer) {
        SdRecord sdRecord = (SdRecord) mDataSource.get(index);
        // The channel comes from the SD record itself rather than from the uniqueId.
        velravikPlayer.setChannels(sdRecord.getChannelNum());
        velravikPlayer.preStart(true, mPlayDevice.getDeviceType());
        mVideoController.startSdPlayer(uniqueId, mPlayDevice, velravikPlayer, sdRecord);
    }

    /*
    * 启动 Cloud 视频
    * */
    public void startCloudVideo(UniqueId uniqueId, int index, VelravikPlayer velravikPlayer) {
        velravikPlayer.preStart(true, mPlayDevice.getDeviceType());
        CloudRecordPlayInfo cloudRecordPlayInfo = (CloudRecordPlayInfo) mDataSource.get(index);

        final VelravikPlayer player = velravikPlayer;
        // STARTED is reported from this class before the cloud player is started; RUNNING or
        // TIME_OUT come later through the player's listener.
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STARTED);
        mVideoController.startCloudPlayer(uniqueId, mCloudPlayer, mCloudRecordStorageType, cloudRecordPlayInfo,
                new CloudRecordPlayback.RawLiveVideoReceiver() {
                    @Override
                    public void onReceive(int channel, int format, long timeStamp, boolean isKeyFrame, byte[] bytes) {
                        LogUtil.d("cloud-test-time", "onReceive : " + System.currentTimeMillis() + "; " + "timeStamp:"
                                + timeStamp + ";" + "isKeyFrame :" + isKeyFrame + ";" + "len : " + bytes.length);
                        AvData avData = new AvData();
                        avData.setCh_no(channel);
                        avData.setData(bytes);
                        avData.setData_type(com.velravik.sdk.device.constant.DataType.VIDEO_DATA);
                        // The boolean key-frame flag becomes 1 or 0.
                        avData.setKey_frame(isKeyFrame ? 1 : 0);
                        avData.setSize(bytes.length);
                        // The cast narrows the long timestamp to its low 32 bits.
                        avData.setTime_stamp((int) timeStamp);
                        // The receiver's numeric format is translated through DataCode into the
                        // data code the player expects.
                        avData.setData_code(DataCode.getDataCode(format));
                        // The device id comes from mPlayDevice, so setPlayDevice must have been
                        // called before cloud playback.
                        player.getOnVideoDataCallback().onRecieve(mPlayDevice.getDeviceId(), MsgType.video_stream, avData);
                    }
                }, null);
    }

    /*
    * 启动 MediaPlayer 播放本地录像
    * */
    public void startMediaPlayer(UniqueId uniqueId, int index, MediaPlayer Player) {
        LogUtil.e("MediaPlayer", "onStarting");
        LocalRecord item = (LocalRecord) mDataSource.get(index);
        // An IOException is only logged; nothing is rethrown and no state is reported from here.
        try {
            mVideoController.startMediaPlayer(uniqueId, item, Player);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e("MediaPlayer", e.getMessage());
        }
    }

    /*
    * 设置鱼眼渲染器
    * */
    public void setFishEyeRender(FishEyeRender fishEyeRender) {
        mVideoController.setFishEyeRender(fishEyeRender);
    }

    /**
     * Stops playback and, depending on closeConn, the connection. MediaPlayer stops are reported
     * as IDLE here. For VelravikPlayer sources, reporting is left to the controller.
     */
    @Override
    public void stopVideo(UniqueId uniqueId, int index, Object player, boolean closeConn, final boolean ignoreStopCmd) {
        LogUtil.d(TAG, "onStop");
        if (player instanceof VelravikPlayer) {
            final VelravikPlayer velravikPlayer = (VelravikPlayer) player;
            if (uniqueId instanceof UniqueId.DeviceId) {
                stopIPCVideo(uniqueId, index, velravikPlayer, closeConn, ignoreStopCmd);
            } else {
                // Every source except live IPC stops with mPlayDevice rather than an item from the
                // DataSource.
                Device device = mPlayDevice;
                if (uniqueId instanceof UniqueId.CloudId) {
                    // The cloud stop path does not use closeConn or ignoreStopCmd.
                    stopCloudVideo(uniqueId, velravikPlayer, device);
                } else if (uniqueId instanceof UniqueId.SdId) {
                    stopSdVideo(uniqueId, index, velravikPlayer, closeConn);
                } else {
                    // Channel ids, and any id not matched above, stop through stopDanaPlayer with
                    // mPlayDevice.
                    mVideoController.stopDanaPlayer(uniqueId, device, velravikPlayer, closeConn, ignoreStopCmd);
                }
            }
        } else if (player instanceof MediaPlayer) {
            MediaPlayer mediaPlayer = (MediaPlayer) player;
            mVideoController.stopMediaPlayer(uniqueId, mediaPlayer);
            mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.IDLE);
        }
    }

    /**
     * Same dispatch as stopVideo, except that live IPC ids go to stopIPCPlaying, which takes
     * neither closeConn nor ignoreStopCmd.
     */
    @Override
    public void stopPlaying(UniqueId uniqueId, int index, Object player, boolean closeConn, final boolean ignoreStopCmd) {
        if (player instanceof VelravikPlayer) {
            final VelravikPlayer velravikPlayer = (VelravikPlayer) player;
            if (uniqueId instanceof UniqueId.DeviceId) {
                stopIPCPlaying(uniqueId, index, velravikPlayer);
            } else {
                Device device = mPlayDevice;
                if (uniqueId instanceof UniqueId.CloudId) {
                    stopCloudVideo(uniqueId, velravikPlayer, device);
                } else if (uniqueId instanceof UniqueId.SdId) {
                    stopSdVideo(uniqueId, index, velravikPlayer, closeConn);
                } else {
                    mVideoController.stopDanaPlayer(uniqueId, device, velravikPlayer, closeConn, ignoreStopCmd);
                }
            }
        } else if (player instanceof MediaPlayer) {
            MediaPlayer mediaPlayer = (MediaPlayer) player;
            mVideoController.stopMediaPlayer(uniqueId, mediaPlayer);
            mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.IDLE);
        }
    }

    /*
    * 停止 SD 视频播放
    * */
    public void stopSdVideo(UniqueId uniqueId, int index, VelravikPlayer velravikPlayer, boolean closeConn) {
        // The SD record at the index is passed along with mPlayDevice, so the index must still
        // point at the record being played.
        SdRecord item = (SdRecord) mDataSource.get(index);
        mVideoController.stopSdPlayer(uniqueId, item, mPlayDevice, velravikPlayer, closeConn);
    }

    /*
    * 停止 Cloud 视频播放
    * */
    public void stopCloudVideo(UniqueId uniqueId, VelravikPlayer velravikPlayer, Device device) {
        // The cloud feed is stopped before the controller tears down the player that its receiver
        // writes into.
        mCloudPlayer.stop();
        mVideoController.stopCloudPlayer(uniqueId, device, velravikPlayer);
    }

    /*
    * 停止 IPC 视频播放
    * */
    public void stopIPCVideo(UniqueId uniqueId, int index, VelravikPlayer velravikPlayer, boolean closeConn,
                             final boolean ignoreStopCmd) {
        Device device = (Device) mDataSource.get(index);
        mVideoController.stopDanaPlayer(uniqueId, device, velravikPlayer, closeConn, ignoreStopCmd);
    }

    /*
     * 停止IPC请求数据.
     * 不停止SDK的实时回调通知
    * */
    public void stopIPCPlaying(UniqueId uniqueId, int index, VelravikPlayer velravikPlayer) {
        Device item = (Device) mDataSource.get(index);
        mVideoController.stopPlaying(uniqueId, item, velravikPlayer);
    }

    /*
    * 音频播放入口
    * */
    public void startAudio(UniqueId uniqueId, int index, Object Player) {
        // IPC语音
        if (uniqueId instanceof UniqueId.DeviceId) {
            LogUtil.d(TAG, "onAudioStart");
            // The index must point at a Device, as in startIPCVideo.
            mAudioController.startDanaAudio(uniqueId, (Device) mDataSource.get(index), (VelravikPlayer) Player);
        }
        // 通道语音
        else if (uniqueId instanceof UniqueId.ChannelNumber || uniqueId instanceof UniqueId.MultiChannelNumber) {
            mAudioController.startDanaAudio(uniqueId, mPlayDevice, (VelravikPlayer) Player);
        }
        // 云服务语音
        else if (uniqueId instanceof UniqueId.CloudId) {
            // STARTED is reported before the cloud audio receiver is attached.
            mOnMediaStateChangedListener.OnAudioStateChanged(uniqueId, MediaState.STARTED);
            startCloudAudio((VelravikPlayer) Player);
        }
        // SD卡语音
        else if (uniqueId instanceof UniqueId.SdId) {
            mOnMediaStateChangedListener.OnAudioStateChanged(uniqueId, MediaState.STARTED);
            // Sets up the same AudioTrack with the same arguments as the cloud path.
            mAudioController.initAudiaTrack(mAudioController.getDAudioTrack(), 0, 1, 16);
            // The player's audio callback is registered with the SDK dispatcher under the play
            // device id. stopAudio unregisters the same pair, so the same player instance must be
            // passed to both calls.
            SdkManager.get().cbDispatcher().audioDispatcher().register(mPlayDevice.getDeviceId(),
                    ((VelravikPlayer) Player).getOnAudioDataCallback());
            mAudioController.setDanaAudioPlayerCallback((VelravikPlayer) Player);
        }
    }

    /**
     * The order is: the audio track is initialised and the player's audio callback is set before
     * the receiver is attached, so the first bytes already find playback ready.
     */
    public void startCloudAudio(final VelravikPlayer Player) {
        mAudioController.initAudiaTrack(mAudioController.getDAudioTrack(), 0, 1, 16);
        mAudioController.setDanaAudioPlayerCallback(Player);
        CloudRecordPlayback.LiveAudioReceiver liveAudioReceiver = new CloudRecordPlayback
                .LiveAudioReceiver() {
            @Override
            public void onReceiveAudio(byte[] bytes) {
                // Cloud audio packets carry only data, size and type; no channel, timestamp or
                // key-frame flag is set.
                AvData avData = new AvData();
                avData.setData(bytes);
                avData.setSize(bytes.length);
                avData.setData_type(com.velravik.sdk.device.constant.DataType.AUDIO_DATA);
                Player.getOnAudioDataCallback().onRecieve(mPlayDevice.getDeviceId(), MsgType.audio_stream, avData);
            }
        };
        mCloudPlayer.setAudioReceiver(liveAudioReceiver);
    }

    public void stopAudio(UniqueId uniqueId, int index, Object Player, boolean ignoreStopCmd) {
        // IPC 关闭
        if (uniqueId instanceof UniqueId.DeviceId) {
            LogUtil.d(TAG, "onAudioStop");
            mAudioController.stopDanaAudio(uniqueId, (Device) mDataSource.get(index), (VelravikPlayer) Player, ignoreStopCmd);
        }
        // 通道 语音 关闭
        else if (uniqueId instanceof UniqueId.ChannelNumber || uniqueId instanceof UniqueId.MultiChannelNumber) {
            mAudioController.stopDanaAudio(uniqueId, mPlayDevice, (VelravikPlayer) Player, ignoreStopCmd);
        }
        // 云服务语音
        else if (uniqueId instanceof UniqueId.CloudId) {
            // The receiver is cleared before the audio is released, so no more cloud audio is
            // pushed into the player being released.
            mCloudPlayer.setAudioReceiver(null);
            mAudioController.releaseAudio(uniqueId, (VelravikPlayer) Player);
        }
        // SD卡语音
        else if (uniqueId instanceof UniqueId.SdId) {
            // Must pass the same player as startAudio so that the same callback is unregistered.
            SdkManager.get().cbDispatcher().audioDispatcher().unregister(mPlayDevice.getDeviceId(), ((VelravikPlayer) Player).getOnAudioDataCallback());
            mAudioController.releaseAudio(uniqueId, (VelravikPlayer) Player);
        }
    }

    /*
    * 对讲
    * */
    public void talk(UniqueId uniqueId, int index, Object Player) {
        // Talk applies only to live IPC and channel ids; other ids do nothing.
        if (uniqueId instanceof UniqueId.DeviceId) {
            Device item = (Device) mDataSource.get(index);
            mAudioController.talk(uniqueId, item, (VelravikPlayer) Player);
        } else if (uniqueId instanceof UniqueId.ChannelNumber || uniqueId instanceof UniqueId.MultiChannelNumber) {
            mAudioController.talk(uniqueId, mPlayDevice, (VelravikPlayer) Player);
        }
    }

    /*
    * 停止对讲
    * */
    public void stopTalk(UniqueId uniqueId, int index) {
        // Uses the same id branches as talk, so only the device that talk used is stopped.
        if (uniqueId instanceof UniqueId.DeviceId) {
            Device item = (Device) mDataSource.get(index);
            mAudioController.stopTalk(uniqueId, item);
        } else if (uniqueId instanceof UniqueId.ChannelNumber || uniqueId instanceof UniqueId.MultiChannelNumber) {
            mAudioController.stopTalk(uniqueId, mPlayDevice);
        }
    }

    /*
    * 截图
    * */
    public void capture(UniqueId uniqueId, boolean videoThumb, boolean needNotify, String filePath, VelravikPlayer velravikPlayer) {
        // Passes straight through to the video controller with every flag unchanged.
        mVideoController.capture(uniqueId, videoThumb, needNotify, filePath, velravikPlayer);
    }

    /*
    * 保存录像
    * */
    public void videoRecord(UniqueId uniqueId, String filePath, VelravikPlayer velravikPlayer) {
        // Recording is started on the given player instance; stopVideoRecord needs that same
        // instance.
        mVideoController.startRecord(uniqueId, filePath, velravikPlayer);
    }

    /*
    * 停止保存录像
    * */
    public void stopVideoRecord(UniqueId uniqueId, VelravikPlayer velravikPlayer) {
        mVideoController.stopRecord(uniqueId, velravikPlayer);
    }

    /*
    * 通道切换
    * */
    public void changeChannel(UniqueId uniqueId, final VelravikPlayer velravikPlayer) {
        // The stop and black redraw happen while holding this object's monitor, which no other
        // method of this class takes.
        synchronized (this) {
            velravikPlayer.stop(true);
            velravikPlayer.drawBlack();
        }
        // Re-applies channels and preStart the same way startChannelVideo does, then asks the
        // controller to switch.
        setChannels(uniqueId, velravikPlayer);
        velravikPlayer.preStart(true, mPlayDevice.getDeviceType());
        mVideoController.changeChannel(uniqueId, mPlayDevice, mDataSource.getDataType(), velravikPlayer,
                new MediaController.DefaultSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        LogUtil.d("changeChannel", "onSuccess");
                    }
                });
    }

    /*
    * 配置通道
    * */
    public void setChannels(UniqueId uniqueId, VelravikPlayer velravikPlayer) {
        // A multi-channel id holds an int[][], and channels[0] requires at least one row. Only a
        // 1x1 grid is flattened and applied; for example {{3}} becomes {3}, while {{1,2}} or
        // {{1},{2}} falls back to channel 0.
        if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            Object chans;
            chans = uniqueId.getUniqueId();
            int[][] channels = (int[][]) chans;
            int row = channels.length;
            int column = channels[0].length;

            if (row == 1 && column == 1) {
                velravikPlayer.setChannels(flatArray(channels, row, column));
            } else {
                velravikPlayer.setChannels(0);
            }
        } else {
            // Any other id is expected to hold an int[] that is applied as given.
            Object chans;
            chans = uniqueId.getUniqueId();
            int[] channels = (int[]) chans;
            velravikPlayer.setChannels(channels);
        }
    }

    /**
     * Copies a row-by-column grid into one array in row-major order; row and column must not
     * exceed the array's real size.
     */
    public static int[] flatArray(int arr[][], int row, int column) {
        int newarr[] = new int[row * column];
        for (int i = 0; i < row * column; i++) {
            // For example, with {{1,2},{3,4}}, row 2 and column 2, i=3 gives x=1 and y=1, so the
            // value is 4 and the result is {1,2,3,4}.
            int x = i / column;
            int y = i % column;
            int value = arr[x][y];
            newarr[i] = value;
        }
        return newarr;
    }

    public void pause(UniqueId uniqueId, Object player) {
        LogUtil.d(TAG, "onPause");
        // Players that are neither type are ignored, here and in resume.
        if (player instanceof VelravikPlayer) {
            VelravikPlayer velravikPlayer = (VelravikPlayer) player;
            mVideoController.pauseDanaPlayer(uniqueId, velravikPlayer);
        } else if (player instanceof MediaPlayer) {
            MediaPlayer mediaPlayer = (MediaPlayer) player;
            mVideoController.pauseMediaPlayer(uniqueId, mediaPlayer);
        }
    }

    public void resume(UniqueId uniqueId, Object player) {
        LogUtil.d(TAG, "onResume");
        if (player instanceof VelravikPlayer) {
            VelravikPlayer velravikPlayer = (VelravikPlayer) player;
            mVideoController.resumeDanaPlayer(uniqueId, velravikPlayer);
        } else if (player instanceof MediaPlayer) {
            MediaPlayer mediaPlayer = (MediaPlayer) player;
            mVideoController.resumeMediaPlayer(uniqueId, mediaPlayer);
        }
    }

    /**
     * Seeking only applies to MediaPlayer; a VelravikPlayer is left unchanged.
     */
    public void seekTo(UniqueId uniqueId, int msec, Object player) {
        if (player instanceof VelravikPlayer) {
            VelravikPlayer velravikPlayer = (VelravikPlayer) player;
        } else if (player instanceof MediaPlayer) {
            MediaPlayer mediaPlayer = (MediaPlayer) player;
            // The position is in milliseconds, as msec is passed to the controller's seek.
            mVideoController.mediaPlayerSeekTo(uniqueId, msec, mediaPlayer);
        }
    }

    public int getDuration(UniqueId uniqueId, Object player) {
        // Stays 0 for a VelravikPlayer or any other type; only MediaPlayer reports a duration.
        int duration = 0;
        if (player instanceof VelravikPlayer) {
            VelravikPlayer velravikPlayer = (VelravikPlayer) player;
        } else if (player instanceof MediaPlayer) {
            MediaPlayer mediaPlayer = (MediaPlayer) player;
            duration = mVideoController.mediaPlayerGetDuration(uniqueId, mediaPlayer);
        }
        return duration;
    }

    public int getCurrentPosition(UniqueId uniqueId, Object player) {
        // Stays 0 unless the player is a MediaPlayer.
        int position = 0;
        if (player instanceof VelravikPlayer) {
            VelravikPlayer velravikPlayer = (VelravikPlayer) player;
        } else if (player instanceof MediaPlayer) {
            MediaPlayer mediaPlayer = (MediaPlayer) player;
            position = mVideoController.mediaPlayerGetCurrentPosition(uniqueId, mediaPlayer);
        }
        return position;
    }

    @Override
    public void release() {

    }

    public void setSilence(boolean isSilence) {
        // Forwarded to the current audio controller; it is reset if setSource later replaces that
        // controller.
        mAudioController.setSilence(isSilence);
    }

    public void setRecordCallback(DAudioRecord.RecordCallback recordCallback) {
        // The recording callback lives on the audio controller, so it must be set again after each
        // setSource.
        mAudioController.setRecordCallback(recordCallback);
    }

}
