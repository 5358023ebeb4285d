/*
 * Drives one SPlayer for live camera, NVR, SD-card, cloud and local-file playback, turning UI
 * commands into SPlayer calls keyed by the current uniqueId. The constructor picks and sorts
 * devices by VideoDataType and registers itself as the player's media-state, click and connect
 * listener. A setter such as setId, setCloudRecordData, setSDRecordData or setLocalRecordData
 * supplies the source, prepare builds uniqueId and the player source, and startVideo plays with
 * that id. Many commands first call prepareData, which resolves device and currentVideoDevice, and
 * they do nothing when it fails. Player callbacks write video, audio, talk and record states back
 * into currentVideoDevice, and the click toggles later read those states.
 */
package com.velravik.video.player.model.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import app.VelravikApplication;

import com.galnovel.Action;
import com.galnovel.AnalysisService;
import com.galnovel.Category;
import com.velravik.player.SPlayer;
import com.velravik.player.content.DAudioRecord;
import com.velravik.player.content.UniqueId;
import com.velravik.player.entity.ChannelDevice;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnConnectListener;
import com.velravik.player.listener.OnDoubleClickListener;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.player.listener.OnSingleClickListener;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.device.SuspendLevel;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.device.SetSuspendResult;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.localfile.FileUtils;
import com.velravik.video.player.bean.VideoDevice;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.model.ControlManager;
import com.velravik.video.preference.GlobalPrefs;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.velravik.video.util.FileUtil;
import com.galvotra.fisheye.render.FishEyeRender;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements the player listener interfaces, so the same object both issues commands to sPlayer
 * and receives its state and click events; it works on inherited fields such as device,
 * currentVideoDevice, uniqueId, id and channels.
 */
public class VideoControlManager extends ControlManager implements
        OnMediaStateChangedListener, OnSingleClickListener,
        OnDoubleClickListener, OnConnectListener {

    /**
     * Path of the .mp4 chosen by startRecord. The record thumbnail path is derived from it, and it
     * is passed to the listener when recording reaches IDLE, STOPPED or START_FAIL.
     */
    private String recordFilePath;

    /**
     * Last path handed to capture(String, boolean, boolean), reported with every capture state
     * change. Thumbnail captures made in saveDevThumbnail go straight to sPlayer and leave it
     * unchanged.
     */
    private String capturePath;

    public VideoControlManager(VideoDataType type, SPlayer player,
                               boolean isCardPlayer) {
        this.sPlayer = player;
        this.isCardPlayer = isCardPlayer;
        List<Device> devices = null;
        // DOORBELL, ONLINE_IPC, IPC_HUB and GARAGE all run as ONLINE_IPC. Any other type keeps its
        // own value but still loads IPC devices. Every branch except IPC_HUB passes through
        // filterDevice, which drops offline and unsupported devices; IPC_HUB takes the cache's
        // list as returned.
        switch (type) {
            case DOORBELL:
                devices = filterDevice(DeviceCache.getInstance().getDeviceByProductType(
                        ProductType.DOORBELL, false));
                videoDataType = VideoDataType.ONLINE_IPC;
                break;

            case ONLINE_IPC:
                devices = filterDevice(DeviceCache.getInstance().getDeviceByProductType(
                        ProductType.IPC, false));
                // ONLINE_IPC merges the filtered IPC and DV lists before sorting, so both product
                // types share one selection order.
                devices.addAll(filterDevice(DeviceCache.getInstance().getDeviceByProductType(
                        ProductType.DV, false)));

                videoDataType = VideoDataType.ONLINE_IPC;
                break;
            case IPC_HUB:
                devices = DeviceCache.getInstance().getDeviceByDeviceType(
                        DeviceType.IPC_HUB, false, true);

                videoDataType = VideoDataType.ONLINE_IPC;
                break;
            case GARAGE:
                devices = filterDevice(DeviceCache.getInstance().getDeviceByProductType(
                        ProductType.VISUAL_GARAGE_DOOR, false));
                videoDataType = VideoDataType.ONLINE_IPC;
                break;
            default:
                devices = filterDevice(DeviceCache.getInstance().getDeviceByProductType(
                        ProductType.IPC, false));
                videoDataType = type;
                break;
        }

        // The model is built with the requested type, not with the mapped videoDataType.
        videoPlayModel = new VideoPlayerModel(type);
        // With no devices, neither the model's devices nor the player source are set here, and
        // nothing is selected until a setter supplies data.
        if (devices != null && devices.size() > 0) {
            // 排序
            DeviceHelper.sortVideoDevice(devices, new DeviceHelper.DeviceComparator());
            videoPlayModel.setDevices(devices);
            // NVR selects screen 0 because its player source is the channel device given in
            // prepare. Other types give the whole sorted list to the player and mirror its
            // selected slot in the model.
            if (type == VideoDataType.ONLINE_NVR) {
                videoPlayModel.setCurSelectScreen(0);

            } else {
                sPlayer.setSource(devices);
                videoPlayModel.setCurSelectScreen(sPlayer.getCurrentSelectedIndex());
            }
        }
        setListener();
    }

    public void setListener() {
        sPlayer.setOnMediaStateChangedListener(this);
        sPlayer.setOnSingleClickListener(this);
        sPlayer.setOnDoubleClickListener(this);
        sPlayer.setOnConnectListener(this);
    }

    @Override
    public void release() {
        if (uniqueId != null) {
            stopRecord();
            stopTalk();
            stopAudio();
            stopVideo(false);
        }
    }

    /**
     * 准备数据，建立与ui绑定关系
     * 在数据不同步时完成与ui数据的绑定
     *
     * @return boolean 数据准备是否完成
     */
    private boolean prepareData() {
        // For ONLINE_IPC, device is taken from the player's selected slot only when none is set,
        // then looked up by id in the model's map. The index guard skips this when the selection
        // lies past the model's list, and a currentVideoDevice from an earlier call then stays.
        // Other types use the model's first entry, with a blank Device when none is set. Example:
        // two devices, selected index 1 and device null gives device = slot 1 and
        // currentVideoDevice = its map entry.
        LinkedList<VideoDevice> devices = videoPlayModel.getDevices();
        if (devices != null && devices.size() > 0) {
            switch (videoDataType) {
                case ONLINE_IPC:
                    if (sPlayer.getCurrentSelectedIndex() < devices.size()) {
                        if (device == null) {
                            int index = sPlayer.getCurrentSelectedIndex();
                            device = (Device) sPlayer.get(index);
                        }
                        setCurrentVideoDevice(videoPlayModel.getDeviceMap()
                                .get(device.getDeviceId()));
                    }

                    break;

                default:
                    if (device == null) {
                        device = new Device();
                    }
                    setCurrentVideoDevice(devices.get(0));
                    break;
            }
        }

        // Both must be non-null; callers skip their player call otherwise.
        return currentVideoDevice != null && device != null;
    }


    @Override
    public void prepare() {
        if (prepareData()) {
            // Card play is switched on for every type except local RECORD.
            if (videoDataType != VideoDataType.RECORD) {
                sPlayer.setCardPlay(true);

            }
            switch (videoDataType) {
                // Split NVR/DVR devices address the whole matrix of the device given to
                // setMultiChanDevice. A plain NVR uses the channels array, which setId fills with
                // {1,2,3,4}.
                case ONLINE_NVR:
                    DeviceType deviceType = device.getDeviceType();

                    switch (deviceType) {
                        case NVR_SPLIT:
                        case DVR_SPLIT:
                            uniqueId = new UniqueId.MultiChannelNumber(multiChannelDevice.getMatrix());
                            sPlayer.setSource(multiChannelDevice);
                            break;
                        case NVR:
                        default:
                            uniqueId = new UniqueId.ChannelNumber(channels);
                            sPlayer.setSource(channelDevice);
                            break;

                    }


                    break;
                case ONLINE_IPC:
                case GARAGE:
                case DOORBELL:
                    sPlayer.setCardPlay(true);
                    // Live types are keyed by the device id held in id.
                    uniqueId = new UniqueId.DeviceId(id);
                    if (currentVideoDevice.getOnlineType() == OnlineType.OFFLINE) {

                    }
                    break;
                case DISK:
                    uniqueId = new UniqueId.SdId(sd_id);

                    sPlayer.setSource(sdRecordDevice);
                    break;
                case CLOUD:
                case CLOUD_SINGLE:
                    uniqueId = new UniqueId.CloudId(cloud_id);
                    sPlayer.setSource(cloudRecordDevice);
                    // Cloud playback is fixed to file storage.
                    sPlayer.setCloudRecordStorageType(CloudRecordStorageType.FILE_STORAGE);

                    break;

                case RECORD:
                    // The local id was built by setLocalRecordData from the file path and the
                    // current time.
                    uniqueId = new UniqueId.LocalRecordId(local_id);
                    sPlayer.setSource(localRecord);
                    break;

            }
        }
    }

    @Override
    public void startVideo(boolean isPrepare) {
        super.startVideo(isPrepare);
        if (prepareData()) {
            if (videoDataType != VideoDataType.RECORD && videoDataType != VideoDataType.CLOUD
                    && videoDataType != VideoDataType.CLOUD_SINGLE) {
                // For live sources whose device has both SUPPORT_SUSPEND and SINGLE_CONN, a
                // CANCEL_SUSPEND request is sent. Its result and its errors are both ignored.
                if (device.getFeatures().contains(Feature.SUPPORT_SUSPEND) && device.getFeatures()
                        .contains(Feature.SINGLE_CONN)) {
                    Velravik.get().getSuspendService().setSuspend(1,
                            device.getDeviceId(), SuspendLevel.CANCEL_SUSPEND)
                            .subscribe(new Action1<SetSuspendResult>() {
                                @Override
                                public void call(SetSuspendResult setSuspendResult) {
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                }
                            });
                }
            }
            switch (videoDataType) {


                case ONLINE_NVR:
                    // NVR starts only when the current device is not offline. It then caches a
                    // channel id built the same way as in prepare: the matrix for split types, the
                    // channels array otherwise.
                    if (currentVideoDevice.getOnlineType() != OnlineType.OFFLINE) {
                        sPlayer.startVideo(uniqueId, isPrepare);
                        DeviceType deviceType = device.getDeviceType();
                        UniqueId mUniqId;
                        switch (deviceType) {
                            case NVR_SPLIT:
                            case DVR_SPLIT:
                                mUniqId = new UniqueId.MultiChannelNumber(multiChannelDevice.getMatrix());
                                break;
                            case NVR:
                            default:
                                mUniqId = new UniqueId.ChannelNumber(channels);
                                break;
                        }
                        sPlayer.cacheIfChannels(mUniqId);
                    }

                    break;
                case RECORD:
                    sPlayer.startVideo(uniqueId, isPrepare);
                    break;

                default:
                    // 非预览状态下会重新开启视频
                    MediaState state = currentVideoDevice.getVideoState(currentVideoDevice.getChan_num());
                    // A restart happens when id differs from the current device's id, or when its
                    // stored video state is STOPPING, STOPPED, IDLE, TIME_OUT or START_FAIL. A
                    // RUNNING, STARTED or STARTING stream of the same device is left as is.
                    if (!id.equals(currentVideoDevice.getDevice_id())
                            || state == MediaState.STOPPING || state == MediaState.STOPPED
                            || state == MediaState.IDLE || state == MediaState.TIME_OUT ||
                            state == MediaState.START_FAIL) {
                        sPlayer.startVideo(uniqueId, isPrepare);
                    }

                    break;
            }

            // WATCHING is logged whenever prepareData succeeds, even when no start call was made.
            AnalysisService.collectEventInfo(getAnalysisCategory(videoDataType), Action.WATCHING);
        }
    }


    /**
     * 播放
     */
    @Override
    public void startVideo() {
        startVideo(true);
    }

    @Override
    public void clickAudio() {
        // Toggles on the stored audio state of the current channel. STARTING and any state not
        // listed do nothing. prepareData is not called first, so currentVideoDevice must already
        // be set.
        switch (currentVideoDevice.getAudioState(currentVideoDevice.getChan_num())) {
            case RUNNING:
            case STARTED:
                stopAudio();
                break;

            case OTHER_ERROR:
            case START_FAIL:
            case STOPPING:
            case STOPPED:
            case IDLE:
                startAudio();
                break;
        }
    }

    /**
     * 对讲
     */
    @Override
    public void clickTalk() {
        if (prepareData()) {
            // Only STOPPED and IDLE start talk. Failed or in-between talk states do nothing here.
            switch (currentVideoDevice.getTalkState(currentVideoDevice
                    .getChan_num())) {
                case RUNNING:
                case STARTED:

                    stopTalk();
                    break;
                case STOPPED:
                case IDLE:

                    startTalk();
                    break;
            }
        }
    }

    @Override
    public void startTalk() {
        if (prepareData()) {
            sPlayer.talk(uniqueId);
            AnalysisService.collectEventInfo(getAnalysisCategory(videoDataType), Action.TALKING);
        }
    }

    @Override
    public void stopTalk() {
        if (prepareData()) {
            sPlayer.stopTalk(uniqueId);
        }
    }

    @Override
    public void clickRecord() {
        // The timer starts only when a recording is started. stopRecord stops it, and so
        // does a record state change to IDLE, STOPPED or START_FAIL.
        if (prepareData()) {
            // Only STOPPED and IDLE start a recording. START_FAIL or STARTING leave the toggle
            // without effect.
            switch (currentVideoDevice.getRecordState(currentVideoDevice
                    .getChan_num())) {
                case RUNNING:
                case STARTED:
                    stopRecord();
                    break;
                case STOPPED:
                case IDLE:
                    startTimer();
                    startRecord();
                    break;
            }
        }
    }

    private void startRecord() {
        String account = UserCache.getCache().getUser().getAccountName();

        // RING devices name the file by alias. Fisheye devices use the device id plus the player's
        // current fisheye config text. Others use the alias. All of them add the channel number
        // and .mp4.
        if(device.getDeviceType() == DeviceType.RING){

            recordFilePath = FileUtils.getRecordFilePathPortraitBell(account,
                    device.getAlias(), device.getChannelNum(), ".mp4");
        }else if(DeviceHelper.isFishDevice(device)){
            recordFilePath = FileUtils.getRecordFilePathPortraitFisher(account,
                    device.getDeviceId(), device.getChannelNum(), sPlayer.getCurrConfigText(uniqueId),".mp4");
        }else {
            recordFilePath = FileUtils.getRecordFilePath(account,
                    device.getAlias(), device.getChannelNum(), ".mp4");
        }
        sPlayer.videoRecord(uniqueId, recordFilePath);
        // A still frame is captured to the thumbnail path derived from recordFilePath, with both
        // flags false; this also overwrites capturePath.
        capture(getRecordThumbPath(), false,false);

        AnalysisService.collectEventInfo(getAnalysisCategory(videoDataType), Action.RECORDING);
    }

    private String getRecordThumbPath() {
        String account = UserCache.getCache().getUser().getAccountName();
        return FileUtils.getRecordFileThumbPath(account, recordFilePath, ".mp4");
    }

    @Override
    public void stopVideo() {
        stopVideo(false);
    }

    @Override
    public void stopVideo(boolean isStop) {
        super.stopVideo(isStop);
        // With no currentVideoDevice nothing is stopped.
        if (currentVideoDevice != null) {

            if (videoDataType == VideoDataType.ONLINE_NVR) {
                if (currentVideoDevice.getOnlineType() != OnlineType.OFFLINE) {
                    // NVR stops only when the device is not offline.
                    sPlayer.stopVideo(uniqueId, isStop);

                }

            } else {
                MediaState state = currentVideoDevice.getVideoState(currentVideoDevice.getChan_num());
                if (id.equals(currentVideoDevice.getDevice_id())
                        && state != MediaState.RUNNING && state != MediaState.STARTED && state == MediaState.STARTING) {
                }
                // In four-screen split mode the whole visible group is stopped. Otherwise only the
                // stream of the current uniqueId stops.
                if (sPlayer.getScreenType() == ScreenType.Four && !sPlayer.isIntegrate()) {
                    sPlayer.stopGroup(isStop);
                } else {
                    sPlayer.stopVideo(uniqueId, isStop);
                }
            }
        }
    }

    @Override
    public void stopVideoData() {
        super.stopVideoData();
        // Only the playing data of the current uniqueId is stopped; the rest of the session is
        // left to the player.
        sPlayer.stopVideoPlaying(uniqueId);
    }

    @Override
    public void startAudio() {
        if (prepareData()) {
            sPlayer.startAudio(uniqueId);
            AnalysisService.collectEventInfo(getAnalysisCategory(videoDataType), Action.LISTENING);
        }
    }


    @Override
    public void stopAudio() {
        if (prepareData()) {
            sPlayer.stopAudio(uniqueId);
        }
    }


    @Override
    public void setIsSilence(boolean isMute) {
        // Local file playback mutes its own stream by id. Other types use player-wide silence.
        if (videoDataType == VideoDataType.RECORD) {
            sPlayer.setSilence(uniqueId, isMute);
        } else {
            sPlayer.setSilence(isMute);
        }
    }

    @Override
    public void setRecordCallback(DAudioRecord.RecordCallback recordCallback) {
        super.setRecordCallback(recordCallback);
        sPlayer.setAudioDataCallback(recordCallback);
    }

    @Override
    public void getInstallOrientation() {
        super.getInstallOrientation();
        FishEyeRender.DisplayScene displayScene = sPlayer.getFishEyeOrientation(uniqueId);
        if (onConfigurationCallback != null) {
            // The orientation is read from the player whether or not a callback is set; it is
            // passed on only when one is registered.
            onConfigurationCallback.installOrientation(displayScene);

        }
    }

    @Override
    public void setInstallOrientation(FishEyeRender.DisplayScene scene) {
        super.setInstallOrientation(scene);
        sPlayer.setFishEyeOrientation(uniqueId, scene);

    }

    @Override
    public void closeConn() {
        super.closeConn();
        // The close command runs on an io thread and delivers on the main thread. Both success and
        // error are ignored.
        Velravik.get().getDeviceSdk().command().closeConn(device.getCmdDeviceInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public String getCurrConfigText() {
        return sPlayer.getCurrConfigText(uniqueId);
    }

    @Override
    public void setFishConfigure(FishEyeRender.DataSourceType dataSourceType, FishEyeRender.FishConfigure configure) {
        super.setFishConfigure(dataSourceType, configure);
        sPlayer.setFishConfigure(uniqueId, dataSourceType, configure);
    }

    @Override
    public void setFishConfigure(FishEyeRender.DataSourceType dataSourceType, String configType) {
        super.setFishConfigure(dataSourceType, configType);
        sPlayer.setFishConfigure(uniqueId, dataSourceType, configType);
    }

    @Override
    public void stopRecord() {
        stopTimer();
        sPlayer.stopVideoRecord(uniqueId);
    }

    @Override
    public void changeChannel(int[] channels) {
        super.changeChannel(channels);
        DeviceType deviceType = device.getDeviceType();

        // Split devices keep only channels[0] as a 1x1 matrix, so the array needs at least one
        // element; for example {3,5} gives [[3]]. A plain NVR uses the whole array.
        switch (deviceType) {
            case DVR_SPLIT:
            case NVR_SPLIT:
                int[][] chans = new int[1][1];
                chans[0][0] = channels[0];
                uniqueId = new UniqueId.MultiChannelNumber(chans);
                break;
            case NVR:
            default:
                uniqueId = new UniqueId.ChannelNumber(channels);
                break;
        }
        sPlayer.changeChannel(uniqueId);

    }

    @Override
    public void setChannel(int channel) {
        // Same id building as changeChannel but for a single channel; only uniqueId is rebuilt and
        // sPlayer is not told.
        DeviceType deviceType = device.getDeviceType();

        switch (deviceType) {
            case DVR_SPLIT:
            case NVR_SPLIT:
                int[][] chans = new int[1][1];
                chans[0][0] = channel;
                uniqueId = new UniqueId.MultiChannelNumber(chans);
                break;
            case NVR:
            default:
                int[] channels = new int[1];
                channels[0] = channel;
                uniqueId = new UniqueId.ChannelNumber(channels);
                break;
        }
    }

    @Override
    public void pause() {
        super.pause();
        sPlayer.pause(uniqueId);
    }

    @Override
    public void resume() {
        super.resume();
        sPlayer.resume(uniqueId);
    }

    @Override
    public void capture() {

        // The snapshot goes to the account's snapshot directory under a name derived from device,
        // with notify set to true, unlike the record thumbnail.
        File file = FileUtils.getSnapshotDir(UserCache.getCache().getUser().getAccountName());

        capture(FileUtils.getSavedScreenShotPath(file,device),false,true);

        AnalysisService.collectEventInfo(getAnalysisCategory(videoDataType), Action.SNAPSHOT);
    }

    void capture(String thumbpath, boolean isVideoMusic, boolean isNotify) {
        // capturePath is stored even when the capture is skipped because of an empty path or a
        // failed prepareData, so the next capture state callback reports that path.
        capturePath = thumbpath;
        if (prepareData() && !TextUtils.isEmpty(thumbpath)) {
            sPlayer.capture(uniqueId, thumbpath, isVideoMusic, isNotify);

        }
    }

    @Override
    public int getCurrentPosition() {
        return sPlayer.getCurrentPosition(uniqueId);
    }

    @Override
    public int getDuration() {
        return sPlayer.getDuration(uniqueId);
    }

    @Override
    public void seekTo(int progress) {
        super.seekTo(progress);
        sPlayer.seekTo(uniqueId, progress);
    }


    @Override
    public void selectSubScreen(String id) {
        // Builds the old id from the player's selected slot, or null when that slot is empty. When
        // the requested device is already on screen, its player is released before the exchange.
        // uniqueId, id and device then all point to the new device.
        Device mDev = (Device) sPlayer.get(sPlayer.getCurrentSelectedIndex());
        UniqueId old_uniqueId = null;
        if (mDev != null) {
            old_uniqueId = new UniqueId.DeviceId(mDev.getDeviceId());
        }
        this.id = id;
        device = DeviceCache.getInstance().getDevice(id);
        uniqueId = new UniqueId.DeviceId(this.id);
        if(sPlayer.isInScreen(uniqueId,true)){
            sPlayer.release(uniqueId,false);
        }
        sPlayer.exchange(old_uniqueId, uniqueId);

    }

    @Override
    public void switchScreenState() {
        if (sPlayer.isIntegrate()) {
            sPlayer.split();
        } else {
            sPlayer.integrate();
        }
        // After integrate or split is toggled, onDoubleClick(null) runs the same stream
        // rearrangement as a user double-click, against the new screen state.
        onDoubleClick(null);

    }

    @Override
    public void setId(String id) {
        super.setId(id);
        device = DeviceCache.getInstance().getDevice(id);
        // For NVR the model is rebuilt with only this device. channels becomes {1,2,3,4} and is
        // wrapped in a ChannelDevice, which prepare hands to the player.
        if (videoDataType == VideoDataType.ONLINE_NVR) {
            List<Device> devices = new ArrayList<>();
            devices.add(device);
            videoPlayModel = new VideoPlayerModel(videoDataType);
            videoPlayModel.setDevices(devices);
            channels = new int[4];
            for(int i=0;i<channels.length && i<4;i++){
                channels[i] = i+1;
            }
            channelDevice = new ChannelDevice(device, channels);
        }
    }

    @Override
    public void updateData(String deviceId) {
        super.updateData(deviceId);
        // Re-targets device, uniqueId and currentVideoDevice to one device id. currentVideoDevice
        // becomes null when the id is not in the model's map.
        device = DeviceCache.getInstance().getDevice(deviceId);
        uniqueId = new UniqueId.DeviceId(deviceId);
        setCurrentVideoDevice(videoPlayModel.getDeviceMap().get(deviceId));

    }

    @Override
    public void setCloudRecordData(CloudRecordDevice cloudDevice) {
        cloudRecordDevice = cloudDevice;
        // Plays the first cloud record info, so the list must not be empty. The model then holds
        // only the record's device, and currentVideoDevice is set to it directly.
        cloud_id = ((CloudRecordPlayInfo) cloudRecordDevice.getCloudRecordPlayInfos().get(0)).getId();
        Device mDevice = cloudDevice.getDevice();
        List<Device> devices = new ArrayList<>();
        devices.add(mDevice);
        videoPlayModel.setDevices(devices);
        currentVideoDevice = videoPlayModel.getDevices().get(0);
    }

    @Override
    public void setSDRecordData(SdRecordDevice sdDevice) {
        super.setSDRecordData(sdDevice);
        sdRecordDevice = sdDevice;
        Device mDevice = sdDevice.getDevice();
        List<Device> devices = new ArrayList<>();
        devices.add(mDevice);
        videoPlayModel.setDevices(devices);
        // The first SD record is the one played, so the record list must not be empty.
        sd_id = ((SdRecord) sdDevice.getSdRecords().get(0)).getId();
        currentVideoDevice = videoPlayModel.getDevices().get(0);
    }

    @Override
    public void setLocalRecordData(String filePath) {
        super.setLocalRecordData(filePath);
        // Uses the first cached IPC device, or a blank Device tagged as IPC when there is none, so
        // prepareData finds a device. id and local_id get the file path plus the current millis;
        // '/a.mp4' at time 42 gives '/a.mp442'.
        List<Device> devices = DeviceCache.getInstance().getDeviceByProductType(
                ProductType.IPC, false);

        if (devices == null || devices.size() == 0) {
            device = new Device();
            List<ProductType> productTypes = new ArrayList<ProductType>();
            productTypes.add(ProductType.IPC);
            device.setProductTypes(productTypes);
            devices = new ArrayList<Device>();
            devices.add(device);

        } else {
            device = devices.get(0);
        }

        videoPlayModel.setDevices(devices);
        id = local_id = filePath
                + System.currentTimeMillis();
        localRecord = new LocalRecord();
        localRecord.setContext(VelravikApplication.get());
        localRecord.setFilePath(filePath);
        localRecord.setId(local_id);
    }

    @Override
    public void setMultiChanDevice(MultiChannelDevice device) {
        super.setMultiChanDevice(device);
        multiChannelDevice = device;
    }


    @Override
    public void OnVideoStateChanged(UniqueId id, MediaState state) {
        // The state is stored under the current device's current channel, whichever id reported
        // it. RUNNING also triggers a thumbnail save for that id.
        if (currentVideoDevice != null) {
            currentVideoDevice.setVideoState(currentVideoDevice
                    .getChan_num(), state);
        }
        if(state== MediaState.RUNNING){
            saveDevThumbnail(id);
        }
        if (onMediaStateListener != null) {
            onMediaStateListener.onVideoStateChange(String.valueOf(id.getUniqueId()), state);

        }
    }

    private void saveDevThumbnail(UniqueId id) {
        String deviceId = null;
        int chan = 0;

        // Only device-id and channel ids are handled; local, SD and cloud ids save no thumbnail.
        // Device ids use channel 0. Channel ids use the current device and the selected screen's
        // channel.
        if(id instanceof UniqueId.DeviceId ||id instanceof UniqueId.ChannelNumber
                || id instanceof UniqueId.MultiChannelNumber){

            if(id instanceof UniqueId.DeviceId){
                deviceId = (String) id.getUniqueId();
            }else {
                deviceId = device.getDeviceId();
                chan = sPlayer.getSelectedScreenChannel();
            }

            // The default image is saved first. Then a live frame is captured to the thumbnail
            // path for the same account, device and channel, with both capture flags true.
            Bitmap defaultBitmap = BitmapFactory.decodeResource(VelravikApplication.mContext.getResources(),
                    com.momentum.video.R.drawable.video_default_diagram);

            String account = UserCache.getCache().getUser().getAccountName();
            FileUtil.saveDeviceThumb(account, deviceId, chan, defaultBitmap, true);
            String savePath = FileUtil.getDeviceThumbAbsolutePath(account, deviceId, chan, true);
            if (!TextUtils.isEmpty(savePath)) {
                sPlayer.capture(id, savePath, true, true);
            }
        }


    }

    @Override
    public void OnAudioStateChanged(UniqueId id, MediaState state) {
        // Same pattern as the video callback: store the state under the current channel, then
        // forward only the state.
        if (currentVideoDevice != null) {
            currentVideoDevice.setAudioState(currentVideoDevice
                    .getChan_num(), state);
        }
        if (onMediaStateListener != null) {
            onMediaStateListener.onAudioStateChange(state);

        }
    }

    @Override
    public void OnCaptureStateChanged(UniqueId id, MediaState state) {

            // Reports the path from the most recent capture(String, ...) call, even for captures
            // started elsewhere.
            if (onMediaStateListener != null) {
                onMediaStateListener.onCaptureStateChange(state, capturePath);

            }
    }

    @Override
    public void OnTalkStateChanged(UniqueId id, MediaState state) {
        // Stores the talk state that clickTalk later reads.
        if (currentVideoDevice != null) {
            currentVideoDevice.setTalkState(currentVideoDevice
                    .getChan_num(), state);
        }
        if (onMediaStateListener != null) {
            onMediaStateListener.onTalkStateChange(state);

        }
    }

    @Override
    public void OnVideoRecordStateChanged(UniqueId id, MediaState state) {
        if (currentVideoDevice != null) {
            currentVideoDevice.setRecordState(currentVideoDevice
                    .getChan_num(), state);
        }
        // Only IDLE, STOPPED and START_FAIL notify the listener, with 0 and recordFilePath, and
        // stop the timer, so a failed start also stops the timer that clickRecord started. Falling
        // into default only breaks.
        switch (state) {
            case IDLE:
            case STOPPED:
            case START_FAIL:
                if (onMediaStateListener != null) {
                    onMediaStateListener.onRecordStateChange(state, 0, recordFilePath);
                }
                stopTimer();
            default:
                break;

        }

    }

    @Override
    protected void startTimer() {
        super.startTimer();
    }

    @Override
    public void setFishEyeOrientations(List<String> devIds) {
        for (String devId : devIds) {
            // Each device id is mapped to its player slot, and that slot's player object is
            // fetched.
            int index = sPlayer.findIndexById(new UniqueId.DeviceId(devId));
            Object obj = sPlayer.getPlayer(index);
            if (obj instanceof VelravikPlayer) {
                VelravikPlayer player = (VelravikPlayer) obj;
                // The key is account name + device id + "InstallOrientation", with default 1. 0
                // maps to DOME_HORIZONTAL and 1 to DOME_VERTICAL; any other stored value leaves
                // the orientation unchanged. Slots whose player is not a VelravikPlayer are skipped.
                int orientationIndex = GlobalPrefs.getPreferences(VelravikApplication.get())
                        .getInt(UserCache.getCache().getUser().getAccountName() + devId + "InstallOrientation"
                                , 1);
                switch (orientationIndex) {
                    case 0:
                        player.setFishEyeOrientation(FishEyeRender.DisplayScene.DOME_HORIZONTAL);
                        break;
                    case 1:
                        player.setFishEyeOrientation(FishEyeRender.DisplayScene.DOME_VERTICAL);
                        break;
                }
            }
        }
    }

    @Override
    public void onDoubleClick(View view) {
        if (onPlayerClickListener != null) {
            onPlayerClickListener.onDoubleClick();
        }
        // In single-screen mode only the listener runs. The device type decides how the ids are
        // rebuilt; the branch depends on whether the screen is currently integrated.
        if(sPlayer.getScreenType()!= ScreenType.One) {
            List<Object> group;
            Device sel;
            DeviceType deviceType = device.getDeviceType();
            // Not integrated: split devices go back to the whole matrix and a plain NVR to the
            // full channels array. Camera types start a player group instead, and uniqueId is left
            // unchanged.
            if (!sPlayer.isIntegrate()) {
                switch (deviceType) {
                    case NVR_SPLIT:
                    case DVR_SPLIT:
                        uniqueId = new UniqueId.MultiChannelNumber(multiChannelDevice.getMatrix());
                        break;
                    case GARAGE_DOOR_OPENER_WITH_CAMERA:
                    case RING:
                    case FISH_EYE_IPC:
                    case IPC_HUB:
                    case IPC:
                        // When the current group index is 0, the group is computed from uniqueId;
                        // otherwise the current group is started again.
                        if(sPlayer.getCurrentGroupIndex()==0){
                            sPlayer.startGroup(sPlayer.calculateGroupIndex(uniqueId));
                        }else {
                            sPlayer.startGroup(sPlayer.getCurrentGroupIndex());
                        }
                        break;
                    case NVR:
                    default:
                        uniqueId = new UniqueId.ChannelNumber(channels);
                        break;
                }

                // Record, talk and audio are stopped after uniqueId has been reset, so these calls
                // use the new id.
                stopRecord();
                stopTalk();
                stopAudio();
            } else {
                switch (deviceType) {
                    case NVR_SPLIT:
                    case DVR_SPLIT:
                        int[][] chans = new int[1][1];
                        chans[0][0] = sPlayer.getSelectedScreenChannel();
                        uniqueId = new UniqueId.MultiChannelNumber(chans);
                        // uniqueId and the current device's channel both follow the selected
                        // screen, so later state callbacks store under that channel.
                        currentVideoDevice.setChan_num(sPlayer.getSelectedScreenChannel());
                        break;
                    case GARAGE_DOOR_OPENER_WITH_CAMERA:
                    case RING:
                    case FISH_EYE_IPC:
                    case IPC_HUB:
                    case IPC:

                        group = sPlayer.getGroup(sPlayer.getCurrentGroupIndex());

                        sel = (Device) sPlayer.get(sPlayer.getCurrentSelectedIndex());
                        // Every other device in the current group is stopped with isStop true,
                        // leaving only the selected device streaming.
                        for (Object obj : group) {
                            Device mDev = (Device) obj;
                            if (!mDev.getDeviceId().equals(sel.getDeviceId())) {
                                sPlayer.stopVideo(new UniqueId.DeviceId(mDev.getDeviceId()), true);
                            }
                        }

                        break;
                    case NVR:
                    default:
                        int[] channels = new int[1];
                        channels[0] = sPlayer.getSelectedScreenChannel();
                        uniqueId = new UniqueId.ChannelNumber(channels);
                        currentVideoDevice.setChan_num(sPlayer.getSelectedScreenChannel());
                        break;
                }
            }
        }
    }



    @Override
    public void onSingleClick(View view) {

        if (onPlayerClickListener != null) {
            // The listener gets the current id, not the view.
            onPlayerClickListener.onSingleClick(id);
        }
    }

    List<Device> filterDevice(List<Device> devices) {
        final List<Device> mlist = new ArrayList<Device>();
        // The list is filled as a side effect inside the mapping function; the observables it
        // returns are not used. Offline devices are never added. RING, FISH_EYE_IPC, IPC, DV and
        // GARAGE_DOOR_OPENER_WITH_CAMERA are added, and IPC_HUB is added only for a card player.
        Observable.from(devices).flatMap(new Func1<Device, Observable<?>>() {
            @Override
            public Observable<?> call(Device device) {
                DeviceType deviceType = device.getDeviceType();

                switch (device.getOnlineType()) {
                    case OFFLINE:
                        return null;

                    default:
                        switch (deviceType){
                            case RING:
                            case FISH_EYE_IPC:
                            case IPC:
                            case DV:
                            case GARAGE_DOOR_OPENER_WITH_CAMERA:
                                mlist.add(device);
                                break;
                            case IPC_HUB:
                                if(isCardPlayer){
                                    mlist.add(device);
                                }else {
                                    return null;
                                }
                                break;
                            default:
                                return null;
                        }
                        break;
                }


                return null;
            }
        }).subscribe();
        return mlist;
    }


    @Override
    public void onTimeout(int channel) {

    }

    @Override
    public void onRetry(int channel) {
        // For ONLINE_IPC the channel argument is used as a player slot index, and that slot's
        // device is restarted by id. Other types restart the current source through
        // startVideo(true), which runs prepareData again.
        switch (videoDataType){
            case ONLINE_IPC:
                Device device = (Device) sPlayer.get(channel);
                sPlayer.startVideo(new UniqueId.DeviceId(device.getDeviceId()));
                break;
            default:
                startVideo();
                break;

        }
    }

    private Category getAnalysisCategory(VideoDataType videoDataType) {

        // All live types map to LIVE_VIDEO, cloud types to CLOUD_VIDEO, DISK to SD_CARD_VIDEO and
        // RECORD to LOCAL_VIDEO. Any other type yields null, which is passed to collectEventInfo
        // as is.
        if(videoDataType == VideoDataType.ONLINE_NVR ||
                videoDataType == VideoDataType.DOORBELL ||
                videoDataType == VideoDataType.GARAGE ||
                videoDataType == VideoDataType.IPC_HUB ||
                videoDataType == VideoDataType.ONLINE_IPC
                ){
            return Category.LIVE_VIDEO;

        }else if(videoDataType == VideoDataType.CLOUD ||
                videoDataType == VideoDataType.CLOUD_SINGLE){

            return Category.CLOUD_VIDEO;

        }else if(videoDataType == VideoDataType.DISK){
            return Category.SD_CARD_VIDEO;

        }else if(videoDataType == VideoDataType.RECORD){
            return Category.LOCAL_VIDEO;
        }

        return null;
    }


}
