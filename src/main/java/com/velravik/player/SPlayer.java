/*
 * Hosts a multi-screen video view built from three collaborators: a WindowController that lays out
 * the screens and reports events on them, a ContentController that drives video, audio, talk,
 * capture and recording, and a DataSource listing what can be played. bindScreen builds the window
 * and one player per screen, or a single MediaPlayer for LocalRecord. setSource builds and types
 * the DataSource and hooks up the media listener, and both calls must run before any playback
 * call. Public calls turn a UniqueId into a data index, pick the player for that index's screen
 * slot and forward the request. Inner listeners catch window and media events, update screen
 * state, then pass them on to the listeners set from outside.
 */
package com.velravik.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.velravik.player.content.ContentController;
import com.velravik.player.content.DAudioRecord;
import com.velravik.player.content.DataSource;
import com.velravik.player.content.DataType;
import com.velravik.player.content.MediaController;
import com.velravik.player.content.UniqueId;
import com.velravik.player.content.VideoController;
import com.velravik.player.entity.Channel;
import com.velravik.player.entity.ChannelDevice;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.MultiChannel;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnConnectListener;
import com.velravik.player.listener.OnDoubleClickListener;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.player.listener.OnScreenSelectListener;
import com.velravik.player.listener.OnScreenTouchListener;
import com.velravik.player.listener.OnSingleClickListener;
import com.velravik.player.window.Attacher;
import com.velravik.player.window.ScreenBit;
import com.velravik.player.window.ScreenType;
import com.velravik.player.window.TouchEventHandler;
import com.velravik.player.window.WindowController;
import com.velravik.sdk.cloud.player.CloudRecordPlayback;
import com.velravik.sdk.device.Command;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.PtzCtrlRequest;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.velravik.video.sdk.player.ShowMode;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;
import com.velravik.video.view.opengl.GlSurfaceCallback;
import com.galvotra.fisheye.render.FishEyeRender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Extends Attacher and uses its inherited loading and retry views and its onLoad, onPlaying and
 * onTimeout hooks for the player-wide overlay.
 */
public class SPlayer extends Attacher {
    /**
     * Created lazily by setPlayDevice the first time the source holds cloud record entries, then
     * handed to the content controller; it stays null for other sources.
     */
    private CloudRecordPlayback mCloudPlayer;
    /**
     * One player per screen slot, sized to the window's screen count in setupDanaPlayer. It is
     * left null in LocalRecord mode, so getDanaPlayer, integrate and setCardPlay(boolean) need a
     * non-LocalRecord layout.
     */
    private List<VelravikPlayer> mVelravikPlayersContainer;
    /**
     * Only created in LocalRecord mode; getPlayer returns it for DataType.Local sources.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Created once by setupContentController on the first setSource and reused by later calls. It
     * also resolves UniqueIds to indices for findIndexById, so most public methods need setSource
     * first.
     */
    private ContentController mContentController;
    /**
     * Rebuilt on each setSource. It carries the data type, the current selected index and the
     * current group index that the paging arithmetic below reads.
     */
    private DataSource mDataSource;
    private String TAG = "SPlayer";
    /**
     * Flip state of the camera, refreshed asynchronously by syncFlips when a video starts.
     * onPTZCtrl uses it to remap the directions from touch gestures.
     */
    private FlipType mCameraOrientation = FlipType.UPRIGHT;

    public SPlayer(Context context) {
        super(context);
    }

    public SPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Also receives syncFlips results; it only affects PTZ commands issued after the call.
     */
    public void setCameraOrientation(FlipType cameraOrientation) {
        mCameraOrientation = cameraOrientation;
    }
//===========================拦截监听回调========================

    /**
     * 对外提供视频状态改变监听器
     */
    private OnMediaStateChangedListener mOnMediaStateChangedListener;

    public OnMediaStateChangedListener getOnMediaStateChangedListener() {
        return mOnMediaStateChangedListener;
    }

    public void setOnMediaStateChangedListener(OnMediaStateChangedListener onMediaStateChangedListener) {
        mOnMediaStateChangedListener = onMediaStateChangedListener;
    }

    /**
     * OnConnectListener监听器
     */
    private OnConnectListener mOnConnectListener;

    public OnConnectListener getOnConnectListener() {
        return mOnConnectListener;
    }

    public void setOnConnectListener(OnConnectListener onConnectListener) {
        mOnConnectListener = onConnectListener;
    }

    /**
     * 对外提供窗口选择回调
     */
    private OnScreenSelectListener mOnScreenSelectListener;

    public OnScreenSelectListener getOnScreenSelectListener() {
        return mOnScreenSelectListener;
    }

    public void setOnScreenSelectListener(OnScreenSelectListener onScreenSelectListener) {
        mOnScreenSelectListener = onScreenSelectListener;
    }

    /**
     * 对外提供窗口单击监听器
     */
    private OnSingleClickListener mOnSingleClickListener;

    public OnSingleClickListener getOnSingleClickListener() {
        return mOnSingleClickListener;
    }

    public void setOnSingleClickListener(OnSingleClickListener onSingleClickListener) {
        mOnSingleClickListener = onSingleClickListener;
    }

    /**
     * 对外提供窗口双击监听器
     */
    private OnDoubleClickListener mOnDoubleClickListener;

    public OnDoubleClickListener getOnDoubleClickListener() {
        return mOnDoubleClickListener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        mOnDoubleClickListener = onDoubleClickListener;
    }

    /**
     * Needs mContentController to exist already, which is why setSource calls it last.
     */
    private void setInnerMediaListener() {
        mContentController.setOnMediaStateChangedListener(mInnerOnMediaStateChangedListener);
    }

    /**
     * Routes every window event through the inner listeners below, so SPlayer updates its own
     * state before outer listeners see the event.
     */
    private void setInnerListeners() {
        mWindowController.setOnSingleClickListener(mInnerOnSingleClickListener);
        mWindowController.setOnDoubleClickListener(mInnerOnDoubleClickListener);
        mWindowController.setOnScreenTouchListener(mInnerOnScreenTouchListener);
        mWindowController.setOnWindowUpdateListener(mInnerOnWindowUpdateListener);
        mWindowController.setOnChangeSourceListener(mOnChangeSourceListener);
        mWindowController.setOnConnectListener(mInnerOnConnectListener);
    }

    /**
     * Passes connect timeouts and retries straight to the outer listener when one is set. It is
     * also handed to the inherited onTimeout, so retries from that overlay are reported here.
     */
    private OnConnectListener mInnerOnConnectListener = new OnConnectListener() {
        @Override
        public void onTimeout(int index) {
            if (mOnConnectListener != null) {
                mOnConnectListener.onTimeout(index);
            }
        }

        @Override
        public void onRetry(int index) {
            if (mOnConnectListener != null) {
                mOnConnectListener.onRetry(index);
            }
        }
    };

    /**
     * Central hook for media state. Video changes are logged, reported, applied to the screen and
     * retry UI, then forwarded. Audio, capture, talk and record changes are only logged and
     * forwarded.
     */
    private OnMediaStateChangedListener mInnerOnMediaStateChangedListener = new OnMediaStateChangedListener() {

        @Override
        public void OnVideoStateChanged(UniqueId deviceId, MediaState mediaState) {
            LogUtil.e(TAG, deviceId + "\tmediaState: " + mediaState);
            // Reporting comes before handling, so the report gets the raw state even when the
            // handling below stops the stream.
            AnalysisSentter.reportVideoState(getContext(), deviceId, mediaState);
            handleVideoStateChanged(deviceId, mediaState);
            notifyVideoStateChanged(deviceId, mediaState);
        }

        // RUNNING means playback started. TIME_OUT, START_FAIL and DIS_CONNECTED all count as
        // failure and share one path. Any other state causes no UI change here.
        public void handleVideoStateChanged(UniqueId uniqueId, MediaState mediaState) {
            if (mediaState == MediaState.RUNNING) {
                handleOnPlaying(uniqueId);
            } else if (mediaState == MediaState.TIME_OUT || mediaState == MediaState.START_FAIL || mediaState == MediaState.DIS_CONNECTED) {
                handleOnTimeout(uniqueId);
            }
        }

        // Only the Four and One layouts react; for other layouts the state is just forwarded. The
        // stop keeps the connection (closeConn false) and passes ignoreStopCmd true. It then marks
        // the screen timed out and updates the inherited retry UI.
        public void handleOnTimeout(UniqueId uniqueId) {
            LogUtil.d("Timeout", "timeout:" + uniqueId);
            if (mScreenType == ScreenType.Four || mScreenType == ScreenType.One) {
                stop(uniqueId, false, true);
                notifyScreenBitTimeout(uniqueId);
                notifySplayerTimeout(uniqueId);
            }
        }

        // Marks the screen as playing, then hides the inherited loading view if it is showing.
        public void handleOnPlaying(UniqueId uniqueId) {
            notifyScreenBitOnPlaying(uniqueId);
            notifySplayerOnPlaying();
        }

        @Override
        public void OnAudioStateChanged(UniqueId uniqueId, MediaState mediaState) {
            LogUtil.d(TAG, "mediaState: " + mediaState);
            if (mOnMediaStateChangedListener != null) {
                mOnMediaStateChangedListener.OnAudioStateChanged(uniqueId, mediaState);
            }
        }

        @Override
        public void OnCaptureStateChanged(UniqueId uniqueId, MediaState mediaState) {
            LogUtil.d(TAG, "mediaState: " + mediaState);
            if (mOnMediaStateChangedListener != null) {
                mOnMediaStateChangedListener.OnCaptureStateChanged(uniqueId, mediaState);
            }
        }

        @Override
        public void OnTalkStateChanged(UniqueId uniqueId, MediaState mediaState) {
            LogUtil.d(TAG, "mediaState: " + mediaState);
            if (mOnMediaStateChangedListener != null) {
                mOnMediaStateChangedListener.OnTalkStateChanged(uniqueId, mediaState);
            }
        }

        @Override
        public void OnVideoRecordStateChanged(UniqueId uniqueId, MediaState mediaState) {
            LogUtil.d(TAG, "mediaState: " + mediaState);
            if (mOnMediaStateChangedListener != null) {
                mOnMediaStateChangedListener.OnVideoRecordStateChanged(uniqueId, mediaState);
            }
        }
    };

    /**
     * Runs as the last step of OnVideoStateChanged, so outer listeners see the state after the
     * screen UI has been updated.
     */
    public void notifyVideoStateChanged(UniqueId deviceId, MediaState mediaState) {
        if (mOnMediaStateChangedListener != null) {
            mOnMediaStateChangedListener.OnVideoStateChanged(deviceId, mediaState);
        }
    }

    /**
     * Passes the data index for the id, not a screen slot.
     */
    public void notifyScreenBitTimeout(UniqueId deviceId) {
        mWindowController.onTimeout(findIndexById(deviceId));
    }

    public void notifyScreenBitOnPlaying(UniqueId deviceId) {
        mWindowController.notifyScreenBitOnPlaying(findIndexById(deviceId));
    }

    /**
     * Only calls the inherited onTimeout while mRetryButton is visible; otherwise the screen-level
     * timeout is the only UI change.
     */
    public void notifySplayerTimeout(UniqueId deviceId) {
        if (mRetryButton != null && mRetryButton.getVisibility() == View.VISIBLE) {
            onTimeout(findIndexById(deviceId), mInnerOnConnectListener);
        }
    }

    /**
     * Likewise only touches the inherited overlay while mLoadingView is visible.
     */
    public void notifySplayerOnPlaying() {
        if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
            onPlaying();
        }
    }

    /**
     * In the Four layout a tap selects the tapped screen and passes !isIntegrate as the divide
     * flag, so the window is asked to split only when it is not already maximised. The outer
     * listener is called in every layout.
     */
    private OnSingleClickListener mInnerOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (mScreenType == ScreenType.Four) {
                notifySelectedChanged((ScreenBit) v, !mWindowController.isIntegrate());
            } else if (mScreenType == ScreenType.MultiChannel) {

            }
            if (mOnSingleClickListener != null) {
                mOnSingleClickListener.onSingleClick(v);
            }
        }
    };


    /**
     * Selection is tracked by data index, not screen slot. A view that is not a ScreenBit falls
     * back to slot 0, and getCurrentSelectIndex converts the slot before the data source is told.
     */
    private void notifySelectedChanged(View v, boolean isNeedToDivide) {
        int index = 0;
        if (v instanceof ScreenBit) {
            ScreenBit screenBit = (ScreenBit) v;
            mWindowController.setScreenSelected(screenBit, isNeedToDivide);
            index = screenBit.getScreenBitIndex();
        }
        index = getCurrentSelectIndex(index);
        mDataSource.onIndexChanged(index);
    }

    /**
     * Turns a screen slot into a data index. In a normal group, slot s maps to group*screenNum+s.
     * The last partial group is shown shifted back so every screen is filled, so its trailing
     * slots hold items from the group before it. Example: 4 screens, 6 items, group 1 gives
     * size%4-1 = 1. Slot 2 then gives (1-1)*4+2 = 2 and slot 0 gives 1*4+0 = 4, matching the range
     * 2..5 that startGroup plays.
     */
    public int getCurrentSelectIndex(int selectedScreenIndex) {
        int screenNum = mScreenType.getScreenNum();
        int currentIndex = mDataSource.getCurrentGroupIndex();
        int size = mDataSource.getCount();

        if ((currentIndex + 1) * screenNum > size) {
            // The size > screenNum test keeps a lone short group unshifted, e.g. 3 items on 4
            // screens map slot s to index s.
            if (size > screenNum && (size % screenNum - 1) < selectedScreenIndex) {
                return (currentIndex - 1) * screenNum + selectedScreenIndex;
            }
            return currentIndex * screenNum + selectedScreenIndex;
        } else {
            return currentIndex * screenNum + selectedScreenIndex;
        }
    }

    /**
     * Sets both the selection and the page from one id; e.g. index 5 with 4 screens selects 5 and
     * moves to group 1.
     */
    public void initSelectIndex(UniqueId initId) {
        int index = findIndexById(initId);
        mDataSource.onIndexChanged(index);
        mDataSource.onGroupIndexChanged(calculateGroupIndex(index));
    }

    /**
     * 多路播放和录像播放用
     */
    public void setPlayDevice(Device device) {
        mContentController.setPlayDevice(device);

        // The cloud player is created at most once, and only when the source's element class is
        // CloudRecordPlayInfo or a supertype of it. That test reads mDataSource, so
        // buildDataSource calls this after setupListSource.
        if (Utils.getContentClass(mDataSource.getSource()).isAssignableFrom(CloudRecordPlayInfo.class) && mCloudPlayer == null) {
            mCloudPlayer = new CloudRecordPlayback();
            mContentController.setCloudPlay(mCloudPlayer);
        }
    }

    /**
     * Defaults to FILE_STORAGE. The setter stores the value and forwards it, so mContentController
     * must already exist.
     */
    private CloudRecordStorageType mCloudRecordStorageType = CloudRecordStorageType.FILE_STORAGE;

    public void setCloudRecordStorageType(CloudRecordStorageType cloudRecordStorageType) {
        mCloudRecordStorageType = cloudRecordStorageType;
        mContentController.setCloudRecordStorageType(cloudRecordStorageType);
    }
    //============================Lifecycle Controller===========

    public void startVideo(UniqueId uniqueId) {
        startVideo(uniqueId, true);
    }

    /**
     * Finds the data index and its thumbnail path for the loading overlay, then delegates to the
     * private overload.
     */
    public void startVideo(UniqueId uniqueId, boolean isNeedToShowLoading) {
        UniqueId uid = uniqueId;
        final int index = findIndexById(uid);
        String path = getThumbPath(index);
        LogUtil.d("thumbPath", path);
        startVideo(uniqueId, index, path, isNeedToShowLoading);
    }

    /**
     * Only Device sources give a thumbnail, the first of their thumb URLs. Every other type, and a
     * device with no URLs, yields null.
     */
    public String getThumbPath(int index) {
        String path = null;
        if (mDataSource.getDataType() == DataType.Device) {
            Device d = (Device) mDataSource.get(index);
            if (d.getThumbUrls() != null && d.getThumbUrls().size() != 0) {
                path = (String) d.getThumbUrls().get(0);
            }
        } else if (mDataSource.getDataType() == DataType.Channel) {

        }

        return path;
    }

    /**
     * Last multi-channel layout id: an int[] for Channel data, an int[][] for MultiChannel. It is
     * restored when leaving the maximised view and stays null until a channel source starts or
     * changes.
     */
    private Object cachedChannels;

    /**
     * The order matters: the id is cached, the player is switched between fisheye and normal
     * rendering, and the page moves to contain the index. Only then do the loading UI and flip
     * query run and the stream start on the prepared player.
     */
    private void startVideo(UniqueId uniqueId, final int index, String path, boolean isNeedToShowLoading) {
        LogUtil.d(TAG, "startVideo");
        cacheIfChannels(uniqueId);
        Object player = fishHack(index);
        changeCurrentGroupIndex(calculateGroupIndex(index));
        onStartVideoUI(uniqueId, path, isNeedToShowLoading, index, player);
        VideoController.Parameter parameter = new VideoController.Parameter();
        if (uniqueId instanceof UniqueId.DeviceId) {
            String deviceId = ((String) uniqueId.getUniqueId());
            // A split four-screen view always asks for quality 25. A maximised or single view
            // reads the value stored under the device id in the VIDEO_CONFIG preferences, or 45
            // when none is stored. Ids that are not DeviceIds keep the default Parameter.
            if (mScreenType == ScreenType.Four && !isIntegrate()) {
                parameter.setQuality(25);
            } else {
                parameter.setQuality(ContextUtil.get()
                        .getContext()
                        .getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE)
                        .getInt(deviceId, 45));
            }
        }
        mContentController.startVideo(uniqueId, index, player, parameter);
    }

    /**
     * Returns the player for the index after setting fisheye mode for the device behind it: the
     * listed device for Device sources, the play device for Cloud and Sd. Other types return the
     * player untouched, so the MediaPlayer of a Local source never reaches the cast below.
     */
    public Object fishHack(int index) {
        Object player = getPlayer(index);
        if (mDataSource.getDataType() == DataType.Device) {
            Device device = (Device) mDataSource.get(index);
            handleFishPlayer(index, (VelravikPlayer) player, device);
        } else if (mDataSource.getDataType() == DataType.Cloud || mDataSource.getDataType() == DataType.Sd) {
            Device device = mContentController.getPlayDevice();
            handleFishPlayer(index, (VelravikPlayer) player, device);
        }
        return player;
    }

    /**
     * A fisheye device gets a fisheye view attached for its slot, card play off and FISHEYE_MODE1.
     * Any other device hides and removes the slot's fisheye view and returns to card play with
     * NORMAL mode, so a slot reused for a different device is reset.
     */
    public void handleFishPlayer(int index, VelravikPlayer player, Device device) {
        if (DeviceHelper.isFishDevice(device)) {
            player.addFisheyeView(mWindowController.addFishView(index));
            player.setCardPlay(false);
            player.setShowMode(ShowMode.FISHEYE_MODE1);
        } else {
            player.fishEyeHide();
            mWindowController.removeFishView(index);
            player.setCardPlay(true);
            player.setShowMode(ShowMode.NORMAL);
        }
    }

    /**
     * Records the channel layout being started so the split view can be restored after a maximise.
     * Other data types leave the cache as it is.
     */
    public void cacheIfChannels(UniqueId uid) {
        if (mDataSource.getDataType() == DataType.Channel || mDataSource.getDataType() == DataType.MultiChannel) {
            cachedChannels = uid.getUniqueId();
        }
    }

    /**
     * Besides the loading UI, this starts a flip query so PTZ directions follow the camera's
     * orientation. Device sources query channel 1. Channel and MultiChannel sources query only
     * when the id names exactly one channel, a one-element array or a 1x1 matrix.
     */
    public void onStartVideoUI(UniqueId uniqueId, String path, boolean isNeedToShowLoading, int index, Object player) {
        showLoading(path, isNeedToShowLoading, index, player);
        if (mDataSource.getDataType() == DataType.Device) {
            Device device = ((Device) mDataSource.get(index));
            syncFlips(device, 1);
        } else if (mDataSource.getDataType() == DataType.Channel) {
            int[] multi = (int[]) uniqueId.getUniqueId();
            if (multi.length == 1) {
                Device device = mContentController.getPlayDevice();
                syncFlips(device, multi[0]);
            }
        } else if (mDataSource.getDataType() == DataType.MultiChannel) {
            int[][] multi = (int[][]) uniqueId.getUniqueId();
            int rowCount = multi.length;
            int columnCount = multi[0].length;
            if (rowCount == 1 && columnCount == 1) {
                Device device = mContentController.getPlayDevice();
                syncFlips(device, multi[0][0]);
            }
        }
    }

    /**
     * Shows loading on the id's screen without starting anything.
     */
    public void onStartVideoUI(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        String path = getThumbPath(index);
        VelravikPlayer player = getDanaPlayer(index);
        showLoading(path, true, index, player);
    }

    /**
     * Loading is shown only for per-screen players, so the MediaPlayer of a Local source gets no
     * screen overlay.
     */
    public void showLoading(String path, boolean isNeedToShowLoading, int index, Object player) {
        if (isNeedToShowLoading && player instanceof VelravikPlayer) {
            mWindowController.notifyScreenBitOnLoading(index, path);
        }
    }

    /**
     * Uses the inherited player-wide overlay rather than a screen slot.
     */
    public void showLoading(String path) {
        onLoad(path, true);
    }

    /**
     * Local sources play through the MediaPlayer; all others through the VelravikPlayer for the
     * index's slot.
     */
    public Object getPlayer(int index) {
        return mDataSource.getDataType() == DataType.Local ? mMediaPlayer : getDanaPlayer(index);
    }

    /**
     * Uses the same index-to-player mapping as video, so audio goes to the player on that screen.
     */
    public void startAudio(UniqueId deviceId) {
        UniqueId uid = deviceId;
        final int index = findIndexById(uid);
        mContentController.startAudio(deviceId, index, getPlayer(index));
    }

    /**
     * Only the Four and One layouts page here. The range is [screenNum*group,
     * screenNum*(group+1)), except that the last partial group is shifted back to end at the last
     * item. Example: 10 items, 4 screens, group 2 gives start 8. Since 12 > 10, the end is 10, mod
     * is 2 and decrease is 2, so start becomes 6 and items 6..9 play.
     */
    public void startGroup(int groupIndex) {
        if (mScreenType == ScreenType.Four || mScreenType == ScreenType.One) {
            changeCurrentGroupIndex(groupIndex);
            int size = mDataSource.getCount();
            int screenNum = mScreenType.getScreenNum();
            int startIndex = screenNum * mDataSource.getCurrentGroupIndex();
            int endIndex;
            if ((mDataSource.getCurrentGroupIndex() + 1) * screenNum > size) {
                endIndex = size;
                int mod = size % screenNum;
                int decrease = screenNum - mod;
                // Clamped at 0 so a list shorter than one page starts at its first item, e.g. 3
                // items on 4 screens play 0..2.
                if (startIndex - decrease > 0) {
                    startIndex -= decrease;
                } else {
                    startIndex = 0;
                }
            } else {
                endIndex = screenNum * (mDataSource.getCurrentGroupIndex() + 1);
            }

            // Only Device sources are started here; Channel and MultiChannel groups start nothing.
            if (mDataSource.getDataType() == DataType.Device) {
                for (int i = startIndex; i < endIndex; i++) {
                    Device device = (Device) mDataSource.get(i);
                    startVideo(new UniqueId.DeviceId((device.getDeviceId())));
                }
            } else if (mDataSource.getDataType() == DataType.Channel) {

            } else if (mDataSource.getDataType() == DataType.MultiChannel) {

            }
        }
    }

    /**
     * Uses the same range arithmetic as startGroup, so calling it before the group changes stops
     * exactly what startGroup played.
     */
    public void stopGroup(boolean closeConn) {
        if (mScreenType == ScreenType.Four || mScreenType == ScreenType.One) {
            int size = mDataSource.getCount();
            int screenNum = mScreenType.getScreenNum();
            int startIndex = screenNum * mDataSource.getCurrentGroupIndex();
            int endIndex;
            if ((mDataSource.getCurrentGroupIndex() + 1) * screenNum > size) {
                endIndex = size;
                int mod = size % screenNum;
                int decrease = screenNum - mod;
                if (startIndex - decrease > 0) {
                    startIndex -= decrease;
                } else {
                    startIndex = 0;
                }
            } else {
                endIndex = screenNum * (mDataSource.getCurrentGroupIndex() + 1);
            }

            if (mDataSource.getDataType() == DataType.Device) {
                for (int i = startIndex; i < endIndex; i++) {
                    Device device = (Device) mDataSource.get(i);
                    stopVideo(new UniqueId.DeviceId((device.getDeviceId())), closeConn);
                }
            }

        }
    }

    /**
     * Only updates the data source; it does not start or stop any player.
     */
    public void changeCurrentGroupIndex(int groupIndex) {
        mDataSource.onGroupIndexChanged(groupIndex);
    }

    public int getCurrentGroupIndex() {
        return mDataSource.getCurrentGroupIndex();
    }

    public int calculateGroupIndex(UniqueId uid) {
        return calculateGroupIndex(findIndexById(uid));
    }

    /**
     * Four and One page by screen count, e.g. index 9 with 4 screens is group 2. All other layouts
     * keep everything in group 0.
     */
    public int calculateGroupIndex(int index) {
        int handledIndex;
        if (mScreenType == ScreenType.Four || mScreenType == ScreenType.One) {
            handledIndex = index / mScreenType.getScreenNum();
        } else {
            handledIndex = 0;
        }
        return handledIndex;
    }

    /**
     * Starts video first, then audio on the same player.
     */
    public void start(UniqueId deviceId) {
        startVideo(deviceId);
        startAudio(deviceId);
    }

    /**
     * ignoreStopCmd goes to both the video and the audio stop; handleOnTimeout calls this with
     * closeConn false and ignoreStopCmd true.
     */
    public void stop(UniqueId deviceId, boolean closeConn, boolean ignoreStopCmd) {
        stopVideo(deviceId, closeConn, ignoreStopCmd);
        stopAudio(deviceId, ignoreStopCmd);
    }

    public void stop(UniqueId deviceId, boolean closeConn) {
        stopVideo(deviceId, closeConn, false);
        stopAudio(deviceId, false);
    }

    /**
     * Stops video, audio, talk and recording for each id, then releases the window and content
     * controllers once after the loop.
     */
    public void release(List<UniqueId> devicesId) {
        for (UniqueId uniqueId : devicesId) {
            stopVideo(uniqueId, false);
            stopAudio(uniqueId);
            stopTalk(uniqueId);
            stopVideoRecord(uniqueId);
        }
        mWindowController.release();
        mContentController.release();
    }

    /**
     * This single-id form still releases the whole window and content controllers, not just this
     * id's resources.
     */
    public void release(UniqueId uniqueId, boolean closeConn) {
        stopVideo(uniqueId, closeConn);
        stopAudio(uniqueId);
        stopTalk(uniqueId);
        stopVideoRecord(uniqueId);
        mWindowController.release();
        mContentController.release();
    }

    /**
     * pause, resume, seekTo, getDuration and getCurrentPosition all resolve the player the same
     * way, so for Local sources they act on the MediaPlayer.
     */
    public void pause(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        mContentController.pause(uniqueId, getPlayer(index));
    }

    public void resume(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        mContentController.resume(uniqueId, getPlayer(index));
    }

    /**
     * mesc is passed unchanged to the content controller.
     */
    public void seekTo(UniqueId uniqueId, int mesc) {
        int index = findIndexById(uniqueId);
        mContentController.seekTo(uniqueId, mesc, getPlayer(index));
    }

    public int getDuration(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        return mContentController.getDuration(uniqueId, getPlayer(index));
    }

    public int getCurrentPosition(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        return mContentController.getCurrentPosition(uniqueId, getPlayer(index));
    }

    /**
     * Stops the stream, then resets the screen state for that index; ignoreStopCmd is false here.
     */
    public void stopVideo(UniqueId deviceId, boolean closeConn) {
        final int index = findIndexById(deviceId);
        mContentController.stopVideo(deviceId, index, getPlayer(index), closeConn, false);
        mWindowController.onStop(index);
    }

    public void stopVideo(UniqueId deviceId, boolean closeConn, boolean ignoreStopCmd) {
        final int index = findIndexById(deviceId);
        mContentController.stopVideo(deviceId, index, getPlayer(index), closeConn, ignoreStopCmd);
        mWindowController.onStop(index);
    }

    /**
     * Unlike stopVideo, this leaves the screen state untouched.
     */
    public void stopVideoPlaying(UniqueId deviceId) {
        final int index = findIndexById(deviceId);
        mContentController.stopPlaying(deviceId, index, getPlayer(index), false, false);
    }

    public void stopAudio(UniqueId deviceId) {
        final int index = findIndexById(deviceId);
        mContentController.stopAudio(deviceId, index, getPlayer(index), false);
    }

    public void stopAudio(UniqueId deviceId, boolean ignoreStopCmd) {
        final int index = findIndexById(deviceId);
        mContentController.stopAudio(deviceId, index, getPlayer(index), ignoreStopCmd);
    }

    public void talk(UniqueId deviceId) {
        final int index = findIndexById(deviceId);
        mContentController.talk(deviceId, index, getPlayer(index));
    }

    public void stopTalk(UniqueId deviceId) {
        mContentController.stopTalk(deviceId, findIndexById(deviceId));
    }


    /**
     * Capture and recording always target the per-screen player, never the MediaPlayer.
     */
    public void capture(UniqueId deviceId, String filePath, boolean videoThumb, boolean needNotify) {
        mContentController.capture(deviceId, videoThumb, needNotify, filePath, findDanaPlayerById(deviceId));
    }

    public void videoRecord(UniqueId deviceId, String filePath) {
        mContentController.videoRecord(deviceId, filePath, findDanaPlayerById(deviceId));
    }

    public void stopVideoRecord(UniqueId deviceId) {
        mContentController.stopVideoRecord(deviceId, findDanaPlayerById(deviceId));
    }

//===========================View Controller===================

    public void bindScreen(ScreenType screenType) {
        // Builds a fresh window controller on every call from the aspect ratio and proportions set
        // so far, so values set before this apply at construction. mScreenType is stored before
        // the players are created because getDanaPlayer and the setup code read it.
        mWindowController = new WindowController(getContext(), mAspectRatio, mWidthProportion, mHeightProportion);
        initWindow();
        addView(mWindowController);
        mScreenType = screenType;
        mWindowController.bindScreenType(screenType);
        // LocalRecord plays through one MediaPlayer; every other layout gets one VelravikPlayer per
        // screen.
        if (mScreenType == ScreenType.LocalRecord) {
            setupMediaPlayer();
        } else {
            setupDanaPlayer();
        }
    }

    public ScreenType getScreenType() {
        return mScreenType;
    }

    /**
     * Fills the parent, centred, with the stored proportions.
     */
    private void initWindow() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        mWindowController.setLayoutParams(lp);
        mWindowController.setProportion(mWidthProportion, mHeightProportion);
    }

    public void updateWindow() {
        mWindowController.update();
    }

    /**
     * Pairs each screen's TextureView and GL surface view by position into one player with
     * buffering off. List order equals slot order, which getDanaPlayer relies on.
     */
    private void setupDanaPlayer() {
        int container_size = mWindowController.getScreensContainer().size();
        mVelravikPlayersContainer = new ArrayList<>(container_size);
        for (int i = 0; i < container_size; i++) {
            VelravikPlayer player = new VelravikPlayer(getContext(),
                    ((TextureView) mWindowController.getSurfaceViewContainer().get(i)),
                    ((VelravikGlSurfaceView) mWindowController.getGlSurfaceViewsContainer().get(i)));
            player.useBuffer(false);
            mVelravikPlayersContainer.add(player);
            setInnerListeners();
        }
    }


    /**
     * Forwarded to the content controller, so setSource must have run.
     */
    public void setFishEyeRender(FishEyeRender render) {
        mContentController.setFishEyeRender(render);
    }

    /**
     * Must be set before bindScreen(LocalRecord) for local records to play through this fisheye
     * view.
     */
    public void setFishView(VelravikGlSurfaceView gl_fishEyeView) {
        mFGlSurfaceView = gl_fishEyeView;
    }

    private VelravikGlSurfaceView mFGlSurfaceView;

    /**
     * Both paths hide the first GL view. Without a fisheye view, the MediaPlayer draws to slot 0's
     * TextureView through a Surface made when its texture becomes available. With one, the fisheye
     * view is added at slot 0 and the MediaPlayer gets its holder once the GL surface exists.
     */
    private void setupMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        if (mFGlSurfaceView == null) {
            ((GLSurfaceView) mWindowController.getGlSurfaceViewsContainer().get(0)).setVisibility(View.GONE);
            TextureView textureView = ((TextureView) mWindowController.getSurfaceViewContainer().get(0));
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                // Kept so it can be released when the texture goes away.
                private Surface mSurface;

                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    mSurface = new Surface(surface);
                    mMediaPlayer.setSurface(mSurface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Releasing the Surface and returning true lets the TextureView release its
                    // SurfaceTexture; a later onSurfaceTextureAvailable makes a new Surface.
                    if (mSurface != null) {
                        mSurface.release();
                        mSurface = null;
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
        } else {
            ((GLSurfaceView) mWindowController.getGlSurfaceViewsContainer().get(0)).setVisibility(View.GONE);
            mWindowController.addFishView(0, mFGlSurfaceView);
            mFGlSurfaceView.setSurfaceCallBack(new GlSurfaceCallback() {
                @Override
                public void surfaceCreated() {
                    // The display is set only on creation; surface changes and destruction are
                    // ignored.
                    mMediaPlayer.setDisplay(mFGlSurfaceView.getHolder());
                }

                @Override
                public void surfaceChanged(int width, int height) {

                }

                @Override
                public void surfaceDestroyed() {

                }
            });
        }
    }

    /**
     * 朝向
     *
     * @param displayScene FishEyeRender.DisplayScene.CAMERA_POS
     *                     FishEyeRender.DisplayScene.TOP_PLANE
     */
    public void setFishEyeOrientation(UniqueId currIndex, FishEyeRender.DisplayScene displayScene) {
        // Fisheye settings go to the player that getDanaPlayer picks for the id's data index.
        VelravikPlayer player = getDanaPlayer(findIndexById(currIndex));
        player.setFishEyeOrientation(displayScene);
    }

    public FishEyeRender.DisplayScene getFishEyeOrientation(UniqueId currIndex) {
        VelravikPlayer player = getDanaPlayer(findIndexById(currIndex));
        return player.getFishEyeOrientation();
    }

    public String getCurrConfigText(UniqueId currIndex) {
        VelravikPlayer player = getDanaPlayer(findIndexById(currIndex));
        return player.getCurrConfigText();
    }

    /**
     * 设置鱼眼参数
     */
    public void setFishConfigure(UniqueId currIndex, FishEyeRender.DataSourceType dest, FishEyeRender.FishConfigure configure) {
        VelravikPlayer player = getDanaPlayer(findIndexById(currIndex));
        player.setFishConfigure(dest, configure);
    }

    /**
     * 以文本设置鱼眼参数
     */
    public void setFishConfigure(UniqueId currIndex, FishEyeRender.DataSourceType dest, String text) {
        VelravikPlayer player = getDanaPlayer(findIndexById(currIndex));
        player.setFishConfigure(dest, text);
    }


    public float getWindowWidth() {
        return mWindowController.getWindowWidth();
    }

    public float getWindowHeight() {
        return mWindowController.getWindowHeight();
    }

    /**
     * 双击复原或者还原列表
     */
    public void split() {
        // After returning to four screens, slots past the data count are marked empty; e.g. 2
        // items leave slots 2 and 3 showing no data.
        mWindowController.split();
        if (mScreenType == ScreenType.Four) {
            int count = mDataSource.getCount();
            if (count < mScreenType.getScreenNum()) {
                for (int i = count; i < mScreenType.getScreenNum(); i++) {
                    notifyScreenNoData(i);
                }
            }
        }
    }

    public void notifyScreenNoData(int index) {
        mWindowController.notifyScreenNoData(index);
    }

    /**
     * 双击最大化
     */
    public void integrate() {
        // Does nothing when the selected index is past the data count. Otherwise it hides fisheye
        // output on every player except the selected item's screen, then maximises that screen.
        if (mDataSource.getCount() > mDataSource.getCurrentSelectedIndex()) {
            int index = mWindowController.getScreenIndex(mDataSource.getCurrentSelectedIndex());
            int size = mVelravikPlayersContainer.size();
            for (int i = 0; i < size; i++) {
                if (index != i) {
                    mVelravikPlayersContainer.get(i).fishEyeHide();
                }
            }
            mWindowController.integrate(index);
        }
    }

    /**
     * 双击最大化
     */
    public void integrate(UniqueId id) {
        // Same as integrate(), but for the given id, whether or not it is selected.
        int i = findIndexById(id);
        if (mDataSource.getCount() > i) {
            int index = mWindowController.getScreenIndex(i);
            int size = mVelravikPlayersContainer.size();
            for (int i1 = 0; i1 < size; i1++) {
                if (index != i1) {
                    mVelravikPlayersContainer.get(i1).fishEyeHide();
                }
            }
            mWindowController.integrate(index);
        }
    }

    /**
     * The order matters: the controller comes first because buildDataSource may call
     * setPlayDevice, which uses it. Then come the source, its type, and finally the media
     * listener.
     */
    public void setSource(Object source) {
        LogUtil.d(TAG, "setSource");
        setupContentController();
        buildDataSource(source);
        discDataType();
        setInnerMediaListener();
    }

    public void setCardPlay(UniqueId id, boolean isCardPlay) {
        findDanaPlayerById(id).setCardPlay(isCardPlay);
    }

    public void setCardPlay(boolean isCardPlay) {
        for (VelravikPlayer player : mVelravikPlayersContainer) {
            player.setCardPlay(isCardPlay);
        }
    }

    /**
     * Accepts a List, an IPC Device, the cloud, SD, multi-channel and channel wrappers (which also
     * set the play device), and a LocalRecord wrapped in a one-item list. Other inputs leave
     * mDataSource as it was before it is passed on.
     */
    private void buildDataSource(Object content) {
        if (content instanceof List<?>) {
            setupListSource((List) content);
        } else if (content instanceof Device) {
            setupDeviceSource(content);
        } else if (content instanceof CloudRecordDevice) {
            setupListSource(((CloudRecordDevice) content).getCloudRecordPlayInfos());
            setPlayDevice(((CloudRecordDevice) content).getDevice());
        } else if (content instanceof SdRecordDevice) {
            setupListSource(((SdRecordDevice) content).getSdRecords());
            setPlayDevice(((SdRecordDevice) content).getDevice());
        } else if (content instanceof MultiChannelDevice) {
            // Grouped with zero width and height at first; notifyMultiLayout regroups with the
            // real window size after layout.
            List<MultiChannel> multis = Utils.multiGroup(((MultiChannelDevice) content).getMatrix(), 0f, 0f);
            setupListSource(multis);
            setPlayDevice(((MultiChannelDevice) content).getDevice());
            notifyMultiLayout(((MultiChannelDevice) content).getMatrix());
        } else if (content instanceof ChannelDevice) {
            List<Channel> channels = ((ChannelDevice) content).getChannels();
            setupListSource(channels);
            setPlayDevice(((ChannelDevice) content).getDevice());
            layoutChannel(channels);
        } else if (content instanceof LocalRecord) {
            setupListSource(Arrays.asList(content));
        }
        mContentController.setSource(mDataSource);
    }

    /**
     * Only lists of more than one channel get a 2x2 matrix, filled row by row (row i/2, column
     * i%2). Missing positions get i + 100, so channels a, b, c give {{a,b},{c,103}}.
     */
    private void layoutChannel(List<Channel> channels) {
        if (channels.size() > 1) {
            int[][] multi = new int[2][2];
            for (int i = 0; i < 4; i++) {
                if (i >= channels.size()) {
                    multi[i / 2][i % 2] = i + 100;
                } else {
                    multi[i / 2][i % 2] = channels.get(i).getChannel();
                }
            }
            notifyMultiLayout(multi);
        }
    }

    /**
     * The listener removes itself from window 2's tree observer on its first call, so the regroup
     * runs once with measured sizes; requestLayout forces that pass.
     */
    private void notifyMultiLayout(final int[][] origin) {
        mWindowController.addOnWindowLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mWindowController.getWindow_2()
                        .getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
                notifyMultiChannelChanged(origin);
            }
        });
        mWindowController.requestLayout();
    }

    /**
     * Regroups the matrix using window 2's current size, replaces the source only for MultiChannel
     * data, redraws the layout and shows loading on screen 0.
     */
    private void notifyMultiChannelChanged(final int[][] origin) {
        List<MultiChannel> src = Utils.multiGroup(
                origin,
                mWindowController.getWindow_2()
                        .getWidth(),
                mWindowController.getWindow_2()
                        .getHeight());
        if (mDataSource.getDataType() == DataType.MultiChannel) {
            mDataSource.updateSource(src);
        }
        mWindowController.multiDraw(src);
        mWindowController.notifyScreenBitOnLoading(0, null);
    }

    private void setupListSource(List list) {
        mDataSource = new DataSource<>(list);
    }

    /**
     * Only IPC devices become a source; for any other device type mDataSource keeps its previous
     * value.
     */
    private void setupDeviceSource(Object content) {
        Device device = (Device) content;
        if (device.getDeviceType() == DeviceType.IPC) {
            setupAsListSource(content);
        }
    }

    private void setupAsListSource(Object content) {
        mDataSource = new DataSource<Object>(Arrays.asList(content));
    }

    /**
     * Tests the element class in this order and the first match wins; if none match, no type is
     * set here.
     */
    private void discDataType() {
        Class contentClass = Utils.getContentClass(mDataSource.getSource());
        if (contentClass.isAssignableFrom(Device.class)) {
            mDataSource.setDataType(DataType.Device);
        } else if (contentClass.isAssignableFrom(Channel.class)) {
            mDataSource.setDataType(DataType.Channel);
        } else if (contentClass.isAssignableFrom(CloudRecordPlayInfo.class)) {
            mDataSource.setDataType(DataType.Cloud);
        } else if (contentClass.isAssignableFrom(SdRecord.class)) {
            mDataSource.setDataType(DataType.Sd);
        } else if (contentClass.isAssignableFrom(MultiChannel.class)) {
            mDataSource.setDataType(DataType.MultiChannel);
        } else if (contentClass.isAssignableFrom(LocalRecord.class)) {
            mDataSource.setDataType(DataType.Local);
        }
        LogUtil.e(TAG, mDataSource.getDataType());
    }

    /**
     * Reuses the existing controller across setSource calls instead of making a new one.
     */
    private void setupContentController() {
        if (mContentController == null) {
            mContentController = new ContentController();
        }
    }

    public DataSource getSource() {
        return mDataSource;
    }


    /**
     * The lookup runs in the content controller against the source it was given, so it depends on
     * setSource.
     */
    public int findIndexById(UniqueId id) {
        return mContentController.findIndexById(id);
    }

    public Object get(int index) {
        return mDataSource.get(index);
    }

    private VelravikPlayer findDanaPlayerById(UniqueId id) {
        return getDanaPlayer(findIndexById(id));
    }

    /**
     * One, Channel and MultiChannel always render through player 0. Other layouts reuse players by
     * slot: with 4 screens, index 5 uses player 1. mVelravikPlayersContainer is only built outside
     * LocalRecord mode.
     */
    private VelravikPlayer getDanaPlayer(int index) {
        return mScreenType == ScreenType.One
                || mScreenType == ScreenType.Channel
                || mScreenType == ScreenType.MultiChannel
                ? mVelravikPlayersContainer.get(0)
                : mVelravikPlayersContainer.get(index % mScreenType.getScreenNum());
    }


    /**
     * 是否是一分屏状态
     */
    public boolean isIntegrate() {
        return mWindowController.isIntegrate();
    }

    /**
     * 当前选中的屏幕
     */
    public int getCurrentSelectedIndex() {
        return mDataSource.getCurrentSelectedIndex();
    }

    /**
     * Returns 0 when no multi-divider cover exists.
     */
    public int getSelectedScreenChannel() {
        return mWindowController.getMultiDividerCover() == null
                ? 0 : mWindowController.getMultiDividerCover().getSelectedChannel();
    }

    /**
     * Holds an int[] for Channel data or an int[][] for MultiChannel data; null before any channel
     * start.
     */
    public Object getCachedChannels() {
        return cachedChannels;
    }

    /**
     * Switches the stream on the id's player, then updates the layout. Channel ids are cached only
     * when they hold several channels, and MultiChannel ids only when the matrix has more than one
     * row. A single-channel maximise therefore never overwrites the cached split layout.
     */
    public void changeChannel(UniqueId uniqueId) {
        LogUtil.d("changeChannel", uniqueId.getUniqueId());
        mContentController.changeChannel(uniqueId, getDanaPlayer(findIndexById(uniqueId)));
        if (mDataSource.getDataType() == DataType.MultiChannel) {
            if (((int[][]) uniqueId.getUniqueId()).length > 1) {
                cachedChannels = uniqueId.getUniqueId();
            }
            notifyMultiChannelChanged(((int[][]) uniqueId.getUniqueId()));
        } else if (mDataSource.getDataType() == DataType.Channel) {
            if (((int[]) uniqueId.getUniqueId()).length > 1) {
                cachedChannels = uniqueId.getUniqueId();
            }
            // The current list is cleared and passed with the new channel numbers to
            // makeChannelList, whose result drives the 2x2 layout.
            mDataSource.getSource().clear();
            layoutChannel(ChannelDevice.makeChannelList(mDataSource.getSource(), ((int[]) uniqueId.getUniqueId())));
        }
    }

    public List<Object> nextGroup() {
        return nextGroup(mDataSource.getCurrentGroupIndex());
    }

    /**
     * The page size is the number of screens in the window.
     */
    public List<Object> nextGroup(int groupIndex) {
        return mDataSource.nextGroup(
                groupIndex,
                mWindowController.getSurfaceViewContainer().size());
    }

    public List<Object> getGroup(int groupIndex) {
        return mDataSource.getGroupByIndex(
                groupIndex,
                mWindowController.getSurfaceViewContainer().size());
    }

    public Object next() {
        return next(mDataSource.getCurrentSelectedIndex());
    }

    public Object next(int currSelectedIndex) {
        return mDataSource.next(currSelectedIndex);
    }

    private UniqueId mExchangeLeft;
    private UniqueId mExchangeRight;

    /**
     * The ids are kept in fields for the private exchange(). The right index is found before any
     * swap. With no left id, the selected index is swapped with it. Otherwise the left screen
     * shows loading and is released, including both controllers, before the entries swap. Either
     * way the right id's video starts after the swap.
     */
    public void exchange(UniqueId left, UniqueId right) {
        mExchangeLeft = left;
        mExchangeRight = right;
        int rightIndex = findIndexById(mExchangeRight);
        if (left == null) {
            int leftIndex = getCurrentSelectedIndex();
            mDataSource.exchange(leftIndex, rightIndex);
            exchange();
        } else {
            int leftIndex = findIndexById(mExchangeLeft);
            showLoading("", true, leftIndex, getPlayer(leftIndex));
            release(left, false);
            mDataSource.exchange(leftIndex, rightIndex);
            exchange();
        }
    }

    private void exchange() {
        startVideo(mExchangeRight);
        mExchangeLeft = null;
        mExchangeRight = null;
    }

    /**
     * When maximised and isOut is false, only the selected index counts. Otherwise it uses
     * startGroup's range; e.g. 6 items on 4 screens in group 1 covers 2..5, so index 1 is out.
     */
    public boolean isInScreen(int index, boolean isOut) {
        int count = mWindowController.getSurfaceViewContainer().size();
        int startIndex;
        int endIndex;
        boolean bool = true;
        if (mWindowController.isIntegrate() && !isOut) {
            bool = mDataSource.getCurrentSelectedIndex() == index;
        } else {
            int size = mDataSource.getCount();
            int screenNum = mScreenType.getScreenNum();
            startIndex = screenNum * mDataSource.getCurrentGroupIndex();
            if ((mDataSource.getCurrentGroupIndex() + 1) * screenNum > size) {
                endIndex = size;
                int mod = size % screenNum;
                int decrease = screenNum - mod;
                if (startIndex - decrease > 0) {
                    startIndex -= decrease;
                } else {
                    startIndex = 0;
                }
            } else {
                endIndex = screenNum * (mDataSource.getCurrentGroupIndex() + 1);
            }

            bool = index >= startIndex && index < endIndex;
        }
        return bool;
    }

    public boolean isInScreen(UniqueId id) {
        return isInScreen(findIndexById(id), false);
    }

    public boolean isInScreen(UniqueId id, boolean isOut) {
        return isInScreen(findIndexById(id), isOut);
    }

    //============================Controller View Listener============================

    /**
     * OnScreenTouchListener 内部使用
     */
    private OnScreenTouchListener mInnerOnScreenTouchListener = new OnScreenTouchListener() {

        // PTZ is only sent in the One and Four layouts, after the direction is remapped for the
        // camera's flip state.
        @Override
        public void onPTZCtrl(PTZ ptz) {
            LogUtil.e("OnTouch", "onPTZCtrl");
            if (mScreenType == ScreenType.One || mScreenType == ScreenType.Four) {
                ptz = TouchEventHandler.transformPTZ_AB(ptz, mCameraOrientation);
                ptzCtrl(ptz);
            }
        }

        // Pans and zooms the maximised screen's player.
        @Override
        public void onDragAndScale(MotionEvent motionEvent, TouchEventHandler handler) {
            LogUtil.e("OnTouch", "onScale");
            PointF midPoint = handler.getMidPoint();
            PointF dragPoint = handler.getDragPoint();
            dragAndScale(dragPoint, midPoint, handler.getUpdateScale());
        }

        // The pinch midpoint of the event is returned as the scale pivot.
        @Override
        public PointF preScale(MotionEvent event, TouchEventHandler handler) {
            return handler.getMidPoint(event);
        }
    };
    /**
     * Width-to-height ratio handed to each new WindowController; it is 1.5 unless setAspectRatio
     * is called.
     */
    private float mAspectRatio = 1.5f;

    /**
     * OnChangeSourceListener 内部使用
     */
    private OnChangeSourceListener mOnChangeSourceListener = new OnChangeSourceListener() {
        // Called when the window toggles maximise. For Channel data, maximising plays only the
        // cover's selected channel and splitting restores the cached layout. For MultiChannel
        // data, the window's own integrate state is read instead of the argument, and a 1x1 matrix
        // is used when maximised.
        @Override
        public void onChange(boolean isIntegrate) {
            if (mScreenType == ScreenType.Channel) {
                LogUtil.d("changeChannel", "isIntegrate: " + isIntegrate);
                if (isIntegrate) {
                    changeChannel(new UniqueId.ChannelNumber(new int[]{mWindowController
                            .getMultiDividerCover()
                            .getSelectedChannel()}));
                } else {
                    changeChannel(new UniqueId.ChannelNumber(((int[]) cachedChannels)));
                }
            } else if (mScreenType == ScreenType.MultiChannel) {
                if (mWindowController.isIntegrate()) {
                    if (mWindowController.getMultiDividerCover() != null) {
                        changeChannel(new UniqueId.MultiChannelNumber(new int[][]{{mWindowController.getMultiDividerCover()
                                .getSelectedChannel()}}));
                    }
                } else {
                    changeChannel(new UniqueId.MultiChannelNumber((int[][]) cachedChannels));
                }
            }
        }
    };

    /**
     * OnDoubleClickListener 内部使用
     */
    private OnDoubleClickListener mInnerOnDoubleClickListener = new OnDoubleClickListener() {
        @Override
        public void onDoubleClick(View v) {
            // Four, Channel and MultiChannel toggle between split and maximised. Four selects the
            // tapped screen first, so integrate() maximises that screen. The outer listener is
            // told only when the selection is within the data count.
            if (mScreenType == ScreenType.Four || mScreenType == ScreenType.Channel || mScreenType == ScreenType.MultiChannel) {
                if (mScreenType == ScreenType.Four) {
                    notifySelectedChanged((ScreenBit) v, true);
                }
                //判断是否需要处理分屏
                if (mWindowController.isIntegrate()) {
                    split();
                } else {
                    integrate();
                }
            }
            if (mOnDoubleClickListener != null) {
                if (mDataSource != null && mDataSource.getCount() > mDataSource.getCurrentSelectedIndex()) {
                    mOnDoubleClickListener.onDoubleClick(v);
                }
            }
        }
    };

    /**
     * Protected hook that returns the SDK command interface used to send PTZ commands.
     */
    protected Command getCommand() {
        return SdkManager.get().command();
    }

    /**
     * OnWindowUpdateListener 内部使用
     */
    private WindowController.OnWindowUpdateListener mInnerOnWindowUpdateListener = new WindowController.OnWindowUpdateListener() {
        // After the window rebuilds, channel layouts are redrawn: Channel from the current list,
        // MultiChannel from the cached matrix.
        @Override
        public void onWindowUpdate() {
            if (mDataSource.getDataType() == DataType.Channel) {
                layoutChannel(mDataSource.getSource());
            } else if (mDataSource.getDataType() == DataType.MultiChannel) {
                notifyMultiLayout(((int[][]) cachedChannels));
            }
        }
    };

    /**
     * 宽高比例
     */
    private float mWidthProportion = 1f, mHeightProportion = 1f;

    /**
     * Stored for the next bindScreen and applied now when a window already exists.
     */
    public void setAspectRatio(float aspectRatio) {
        Log.d("aspectRatio", "aspectRatio : " + aspectRatio);
        mAspectRatio = aspectRatio;
        if (mWindowController != null) {
            mWindowController.setAspectRatio(aspectRatio);
        }
    }

    /**
     * 设置选中时候的边框宽度
     */
    public void setSelectedBorderWidth(int borderWidth) {
        // Ignored before bindScreen creates the window controller.
        if (mWindowController != null) {
            mWindowController.setSelectedBorderWidth(borderWidth);
        }
    }

    /**
     * 设置选中时候的边框颜色
     */
    public void setSelectedBorderColor(int color) {
        if (mWindowController != null) {
            mWindowController.setSelectedBorderColor(color);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    //============================Field==============================================
    /**
     * 窗口控制器
     */
    private WindowController mWindowController;

    /**
     * 控制方式
     */
    private ScreenType mScreenType;

    //===============================PTZ CMD========================================

    @NonNull
    protected CmdDeviceInfo setupCmdDeviceInfo(Device device) {
        // Command target for PTZ, built with a fixed device type, live type and login fields; only
        // the device id varies.
        CmdDeviceInfo deviceInfo = new CmdDeviceInfo();
        deviceInfo.setDevice_id(device.getDeviceId());
        deviceInfo.setDevice_type(DeviceType.NVR_NO_MIX_MULTI_CHANNEL);
        deviceInfo.setLive_type(LiveType.NORMAL);
        deviceInfo.setDevice_name("admin");
        deviceInfo.setDevice_pass("admin");
        return deviceInfo;
    }

    /**
     * Targets the given channel number with the PTZ code.
     */
    protected PtzCtrlRequest setupPTZCtrlRequest(int channel, PTZ ptz) {
        PtzCtrlRequest request = new PtzCtrlRequest();
        request.setCh_no(channel);
        request.setCode(ptz);
        return request;
    }

    /**
     * Picks the target from the selected entry: Device sources use channel 1 of that device, while
     * Channel and MultiChannel use the play device and the entry's channel. A selection past the
     * data count, or any other data type, sends nothing. The command runs on the io scheduler and
     * its result is only logged.
     */
    private void ptzCtrl(PTZ ptz) {
        if (mDataSource != null) {

            Device device;
            PtzCtrlRequest request;

            if (mDataSource.getDataType() == DataType.Device) {
                if (mDataSource.getCurrentSelectedIndex() >= mDataSource.getCount()) {
                    return;
                }
                device = ((Device) mDataSource.get(mDataSource.getCurrentSelectedIndex()));
                request = setupPTZCtrlRequest(1, ptz);
            } else if (mDataSource.getDataType() == DataType.Channel) {
                if (mDataSource.getCurrentSelectedIndex() >= mDataSource.getCount()) {
                    return;
                }
                device = mContentController.getPlayDevice();
                Channel channel = ((Channel) mDataSource.get(mDataSource.getCurrentSelectedIndex()));
                request = setupPTZCtrlRequest(channel.getChannel(), ptz);
            } else if (mDataSource.getDataType() == DataType.MultiChannel) {
                if (mDataSource.getCurrentSelectedIndex() >= mDataSource.getCount()) {
                    return;
                }
                device = mContentController.getPlayDevice();
                MultiChannel channel = ((MultiChannel) mDataSource.get(mDataSource.getCurrentSelectedIndex()));
                request = setupPTZCtrlRequest(channel.getChannel(), ptz);
            } else {
                return;
            }

            LogUtil.e("OnTouch", "ptzCtrlRequest: " + request + "device:" + device);

            getCommand().ptzCtrl(setupCmdDeviceInfo(device), request)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<BaseCmdResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.e("OnTouch", e);
                        }

                        @Override
                        public void onNext(BaseCmdResponse baseCmdResponse) {
                            LogUtil.e("OnTouch", "ptzCtrl onSuccess");
                        }
                    });
        }
    }

    public void dragAndScale(PointF dragPoint, PointF midPoint, float mScaleFactor) {
        // Always uses the maximised screen's player, whatever index is selected.
        VelravikPlayer player = getDanaPlayer(mWindowController.getIntegrateIndex());
        player.setDragAndScaleBound(dragPoint, midPoint, mScaleFactor);
    }

    /**
     * Queries on a new thread and applies the flip type on the main thread; error handling is left
     * to MediaController.DefaultSubscriber.
     */
    public void syncFlips(Device device, int ch) {
        SdkManager.get()
                .command()
                .getFlip(MediaController.setupCmdDeviceInfo(device), setupGetFlipRequest(device, ch))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MediaController.DefaultSubscriber<GetFlipResponse>() {
                    @Override
                    public void onNext(GetFlipResponse getFlipResponse) {
                        FlipType flipType = getFlipResponse.getFlip_type();
                        setCameraOrientation(flipType);
                    }
                });
    }

    /**
     * Only the channel number is set on the request.
     */
    private GetFlipRequest setupGetFlipRequest(Device device, int ch) {
        GetFlipRequest flipRequest = new GetFlipRequest();
        flipRequest.setCh_no(ch);
        return flipRequest;
    }

    /**
     * Forwards the loading state for the id's screen to the window controller.
     */
    public void setOnLoading(UniqueId id, String path, boolean isNeedToShowLoading) {
        int index = findIndexById(id);
        mWindowController.setOnLoading(index, path, isNeedToShowLoading);
    }

    /**
     * Stored for the next bindScreen and applied now when a window already exists.
     */
    public void setProportion(float widthProportion, float heightProportion) {
        mWidthProportion = widthProportion;
        mHeightProportion = heightProportion;
        if (mWindowController != null) {
            mWindowController.setProportion(widthProportion, heightProportion);
        }
    }

    /**
     * 全局静音
     */
    public void setSilence(boolean isSilence) {
        // Global mute handled by the content controller.
        mContentController.setSilence(isSilence);
    }

    /**
     * Fired by the window controller with the new maximise state; mOnChangeSourceListener
     * implements it.
     */
    public interface OnChangeSourceListener {
        void onChange(boolean isIntegrate);
    }

    /**
     * 本地录像静音
     */
    public void setSilence(UniqueId id, boolean isSilence) {
        // Only Local sources with a MediaPlayer respond; unmuting sets both channels to 0.5, not
        // full volume.
        if (id != null && mDataSource.getDataType() == DataType.Local && mMediaPlayer != null) {
            if (isSilence) {
                mMediaPlayer.setVolume(0, 0);
            } else {
                mMediaPlayer.setVolume(0.5f, 0.5f);
            }
        }
    }

    /**
     * Forwards the audio data callback to the content controller, so setSource must have run.
     */
    public void setAudioDataCallback(DAudioRecord.RecordCallback recordCallback) {
        mContentController.setRecordCallback(recordCallback);
    }
}
