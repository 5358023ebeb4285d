/*
 * Drives two audio paths for one device: talk-back, where a recorder captures audio and sends it
 * to the device, and playback of the device's audio through a DAudioTrack. Talk-back sends a start
 * command on an io thread and starts the recorder only when the device answers. The recorder is
 * started with this controller, and sendAudioRecordData forwards frames. Playback registers the
 * player's callback with the audio dispatcher and sends a start command, then configures the track
 * from the response and installs a callback that writes each frame into it. Each step is reported
 * to mOnMediaStateChangedListener.
 */
package com.velravik.player.content;

import android.media.AudioFormat;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SendMediaDataRequest;
import com.velravik.sdk.device.service.request.StartAudioRequest;
import com.velravik.sdk.device.service.request.StartTalkBackRequest;
import com.velravik.sdk.device.service.request.StopAudioRequest;
import com.velravik.sdk.device.service.request.StopTalkBackRequest;
import com.velravik.sdk.device.service.response.StartAudioResponse;
import com.velravik.sdk.device.service.response.StartTalkBackResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.sdk.player.VelravikPlayer;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class AudioController extends MediaController {
    /**
     * The single playback track: initAudiaTrack configures it from each start-audio response,
     * setSilence mutes it and releaseAudio releases it.
     */
    private DAudioTrack mDAudioTrack = new DAudioTrack();
    /**
     * Talk-back recorder. It also serves as the lock for mTalkSession, so checking or bumping the
     * session and starting or releasing the recorder happen together.
     */
    private final DAudioRecord mTalkRecord = new DAudioRecord();
    // Current talk-back session, guarded by mTalkRecord.
    private int mTalkSession;

    //------------------------------------获取DAudioTrack-------------------------------------------
    public final DAudioTrack getDAudioTrack() {
        return mDAudioTrack;
    }

    //--------------------------------------对讲-----------------------------------------
    public void talk(final UniqueId uniqueId, final Device device, final VelravikPlayer Player) {
        if (device == null)
            return;
        mOnMediaStateChangedListener.OnTalkStateChanged(uniqueId, MediaState.STARTING);
        final int session;
        synchronized (mTalkRecord) {
            session = ++mTalkSession;
        }

        getCommand().startTalkBack(
                setupCmdDeviceInfo(device, true),
                setupStartRequest(device, uniqueId)).subscribeOn(Schedulers.io()).subscribe(
                new Subscriber<StartTalkBackResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mOnMediaStateChangedListener.OnTalkStateChanged(uniqueId, MediaState.START_FAIL);
                        mTalkRecord.release();
                    }

                    @Override
                    public void onNext(StartTalkBackResponse startTalkBackResponse) {
                        // STARTED is reported, and the recorder set up and started, only after the
                        // device accepts talk-back and only if this talk session has not been
                        // stopped meanwhile.
                        synchronized (mTalkRecord) {
                            if (session != mTalkSession) {
                                return;
                            }
                            mOnMediaStateChangedListener.OnTalkStateChanged(uniqueId, MediaState.STARTED);
                            mTalkRecord.init(8000, 16, 2);
                            mTalkRecord.startRecord(AudioController.this, device);
                        }
                    }
                });
    }

    /**
     * Sends one recorded frame on the calling thread, since Schedulers.immediate does not switch
     * threads. The response is ignored, and a null device sends nothing.
     */
    public void sendAudioRecordData(Device device, AvData avData) {
        if (device != null) {
            getCommand().sendMediaData(setupCmdDeviceInfo(device, true), setupAudioDataRequest(avData))
                    .subscribeOn(Schedulers.immediate())
                    .subscribe(new DefaultSubscriber<BaseCmdResponse>() {
                        @Override
                        public void onNext(BaseCmdResponse baseCmdResponse) {

                        }
                    });
        }
    }

    public SendMediaDataRequest setupAudioDataRequest(AvData avData) {
        SendMediaDataRequest request = new SendMediaDataRequest();
        request.setData(avData);
        return request;
    }

    /**
     * The session is bumped under the lock before the recorder is released, so any still-pending
     * start response from talk returns without restarting the recorder. The stop command goes out
     * on an io thread, and delay holds its response back 500 ms before STOPPED is reported.
     */
    public void stopTalk(final UniqueId uniqueId, final Device device) {
        mOnMediaStateChangedListener.OnTalkStateChanged(uniqueId, MediaState.STOPPING);
        synchronized (mTalkRecord) {
            mTalkSession++;
            mTalkRecord.release();
        }
        getCommand().stopTalkBack(setupCmdDeviceInfo(device, true), setupStopTalkBackRequest(device, uniqueId)).subscribeOn(Schedulers.io())
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribe(new DefaultSubscriber<BaseCmdResponse>() {
                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        mOnMediaStateChangedListener.OnTalkStateChanged(uniqueId, MediaState.STOPPED);
                    }
                });
    }

    //----------------------------------音频播放----------------------------------------
    public void startDanaAudio(final UniqueId uniqueId, final Device device, final VelravikPlayer Player) {
        mOnMediaStateChangedListener.OnAudioStateChanged(uniqueId, MediaState.STARTING);
        // The player's callback is registered with the dispatcher before the start command is
        // sent, and it stays registered if the start fails.
        registerAudioCallback(device,Player);
        getCommand().startAudio(
                setupCmdDeviceInfo(device, true),
                setupStartAudioRequest(uniqueId, device)).subscribeOn(Schedulers.io()).subscribe(
                new Subscriber<StartAudioResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mOnMediaStateChangedListener.OnAudioStateChanged(uniqueId, MediaState.START_FAIL);
                    }

                    @Override
                    public void onNext(StartAudioResponse startAudioResponse) {
                        // The track is configured from the device-reported format before the frame
                        // callback is installed, so frames reach the track only after it is
                        // initialized.
                        initAudiaTrack(mDAudioTrack,startAudioResponse.getSample_rate(),
                                startAudioResponse.getTrack(), startAudioResponse.getSample_bit());
                        setDanaAudioPlayerCallback(Player);
                        mOnMediaStateChangedListener.OnAudioStateChanged(uniqueId, MediaState.STARTED);
                    }
                });
    }

    public void registerAudioCallback(Device device, VelravikPlayer velravikPlayer) {
        if (device != null) {
            getAudioDispatcher().register(device.getDeviceId(),
                    velravikPlayer.getOnAudioDataCallback());
        }
    }

    /**
     * A null device does nothing, not even STOPPING. With isDestroy set, only the dispatcher
     * registration is removed. No stop command is sent and releaseAudio is not called here.
     * Otherwise releaseAudio runs once the device answers the stop command.
     */
    public void stopDanaAudio(final UniqueId uniqueId, final Device device, final VelravikPlayer Player, boolean isDestroy) {
        if (device != null) {
            mOnMediaStateChangedListener.OnAudioStateChanged(uniqueId, MediaState.STOPPING);
            getAudioDispatcher().unregister(device.getDeviceId(), Player.getOnAudioDataCallback());
            if (!isDestroy) {
                getCommand().stopAudio(setupCmdDeviceInfo(device, true),
                        setupStopAudioRequest(uniqueId, device)).subscribeOn(Schedulers.io()).subscribe(
                        new DefaultSubscriber<BaseCmdResponse>() {
                            @Override
                            public void onNext(BaseCmdResponse BaseCmdResponse) {
                                releaseAudio(uniqueId, Player);
                            }
                        });
            }
        }
    }

    /**
     * Clearing the player's callback before releasing the track stops new frames from being routed
     * into it. STOPPED and IDLE are both reported, in that order.
     */
    public void releaseAudio(final UniqueId uniqueId, final VelravikPlayer Player) {
        mOnMediaStateChangedListener.OnAudioStateChanged(uniqueId, MediaState.STOPPED);
        Player.setAudioDataCallback(null);
        mDAudioTrack.release();
        mOnMediaStateChangedListener.OnAudioStateChanged(uniqueId, MediaState.IDLE);
    }

    /**
     * Each received frame is played whole, from offset 0 to its length. The callback's data field
     * keeps only the most recent frame.
     */
    public void setDanaAudioPlayerCallback(VelravikPlayer Player) {
        Player.setAudioDataCallback(new OnAudioDataCallback() {
            byte[] data;
            @Override
            public void onRecieve(String deviceId, MsgType msgType, AvData data) {
                this.data = data.getData();
                mDAudioTrack.playAudioTrack(this.data, 0, this.data.length);
            }
        });
    }

    /**
     * Maps the device-reported format to Android AudioFormat values. A rate of zero or less falls
     * back to 8000. A track of 2 gives stereo and any other value mono, and 8 bits gives 8-bit PCM
     * and any other value 16-bit. For example, rate 0, track 1 and bits 16 become init(8000,
     * CHANNEL_OUT_MONO, ENCODING_PCM_16BIT).
     */
    public void initAudiaTrack(DAudioTrack track, int sampleRate, int Track, int sampleBit) {
        sampleRate = sampleRate <= 0 ? 8000 : sampleRate;
        Track = Track == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        sampleBit = sampleBit == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
        track.init(sampleRate, Track, sampleBit);
    }

    /**
     * Channel choice: an IPC uses channel 1, a ChannelNumber its first entry and a
     * MultiChannelNumber the first entry of its first row. Any other UniqueId leaves the channel
     * unset.
     */
    public StopAudioRequest setupStopAudioRequest(UniqueId uniqueId, Device device) {
        StopAudioRequest request = new StopAudioRequest();
        if (DeviceHelper.isIpc(device)) {
            request.setCh_no(1);
        } else if (uniqueId instanceof UniqueId.ChannelNumber) {
            int[] numbers = (int[]) uniqueId.getUniqueId();
            request.setCh_no(numbers[0]);
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            int[][] numbers = (int[][]) uniqueId.getUniqueId();
            request.setCh_no(numbers[0][0]);
        }
        return request;
    }

    /**
     * Chooses the channel by the same rules as setupStopAudioRequest.
     */
    public StartAudioRequest setupStartAudioRequest(UniqueId uniqueId, Device device) {
        StartAudioRequest request = new StartAudioRequest();
        if (DeviceHelper.isIpc(device)) {
            request.setCh_no(1);
        } else if (uniqueId instanceof UniqueId.ChannelNumber) {
            int[] numbers = (int[]) uniqueId.getUniqueId();
            request.setCh_no(numbers[0]);
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            int[][] numbers = (int[][]) uniqueId.getUniqueId();
            request.setCh_no(numbers[0][0]);
        }
        return request;
    }

    /**
     * Chooses the channel by the same rules as setupStopAudioRequest.
     */
    public StopTalkBackRequest setupStopTalkBackRequest(Device device, UniqueId uniqueId) {
        StopTalkBackRequest request = new StopTalkBackRequest();
        if (DeviceHelper.isIpc(device)) {
            request.setCh_no(1);
        } else if (uniqueId instanceof UniqueId.ChannelNumber) {
            int[] numbers = (int[]) uniqueId.getUniqueId();
            request.setCh_no(numbers[0]);
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            int[][] numbers = (int[][]) uniqueId.getUniqueId();
            request.setCh_no(numbers[0][0]);
        }
        return request;
    }

    /**
     * Unlike the other builders, a ChannelNumber or MultiChannelNumber sets the channel only when
     * it holds exactly one entry or row. With two channels, for example, the request is sent
     * without a channel number.
     */
    public StartTalkBackRequest setupStartRequest(Device device, UniqueId uniqueId) {
        StartTalkBackRequest request = new StartTalkBackRequest();
        if (DeviceHelper.isIpc(device)) {
            request.setCh_no(1);
        } else if (uniqueId instanceof UniqueId.ChannelNumber) {
            int[] numbers = (int[]) uniqueId.getUniqueId();
            if (numbers.length == 1) {
                request.setCh_no(numbers[0]);
            }
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            int[][] numbers = (int[][]) uniqueId.getUniqueId();
            if (numbers.length == 1) {
                request.setCh_no(numbers[0][0]);
            }
        }
        return request;
    }


    /**
     * Mutes or unmutes only the playback track. The talk-back recorder is not affected.
     */
    public void setSilence(boolean silence) {
        if (mDAudioTrack != null){
            mDAudioTrack.setSilence(silence);
        }
    }

    /**
     * The callback goes to the talk-back recorder, not to the playback track.
     */
    public void setRecordCallback(DAudioRecord.RecordCallback callback){
        if(mTalkRecord != null){
            mTalkRecord.setRecordCallback(callback);
        }
    }
}
