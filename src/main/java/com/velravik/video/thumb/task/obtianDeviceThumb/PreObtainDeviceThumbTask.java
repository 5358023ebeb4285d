/*
 * Produces a still thumbnail for one device by starting its live video, decoding incoming frames
 * into bitmaps, saving the picture to the device's thumbnail file and broadcasting that it
 * changed. run() checks that the application and the cached device exist and that the stored
 * thumbnail is stale or a save is forced. It then creates one decoder, or four per-channel
 * decoders for the multi-channel no-mix types, starts a timeout handler thread and sends the start
 * commands for the device type. After that it blocks on a latch. Frames reach onRecieve and
 * handlerData, which fill mCacheBitmap and call saveDeviceThumb. A successful save, a non-video
 * packet, too many undecodable packets, the timeout or a failed start each call release() and
 * count the latch down, which lets run() return. handlerData, saveDeviceThumb and the timeout
 * handler synchronize on the task instance.
 */
package com.velravik.video.thumb.task.obtianDeviceThumb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import app.VelravikApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.ClientType;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetLayoutRequest;
import com.velravik.sdk.device.service.request.SetChanADVRequest;
import com.velravik.sdk.device.service.request.SetChanRequest;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.device.service.request.StopVideoRequest;
import com.velravik.sdk.device.service.response.GetLayoutResponse;
import com.velravik.sdk.device.service.response.StartVideoResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.NVRExtendData;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.jni.Decoder;
import com.velravik.video.thumb.task.AbstractObtainFrameTask;
import com.velravik.video.util.FileUtil;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class PreObtainDeviceThumbTask extends AbstractObtainFrameTask<PreObtainDeviceThumbTask> implements OnVideoDataCallback {
    public static final String TAG = PreObtainDeviceThumbTask.class.getSimpleName();

    /**
     * 当设备快照时间距离当前时间超过 10min 时，重新获取快照覆盖原快照
     */
    private static final long NEED_REPLACE_THUMB_THRESHOLD_TIME = 1000 * 60 * 10;

    /**
     * Single decoder for every one-picture device type; each frame it decodes is stored under key
     * 1 in mCacheBitmap, whatever its channel.
     */
    private Decoder mDecoder;
    /**
     * Per-channel decoders for the multi-channel no-mix types; handlerData routes channels 1, 2
     * and 3 to the first three, and any other channel number to the fourth.
     */
    private Decoder mDNDecoder1;
    private Decoder mDNDecoder2;
    private Decoder mDNDecoder3;
    private Decoder mDNDecoder4;

    /**
     * When true, checkWhetherSaveDeviceThumb skips the file-age check and always asks for a new
     * thumbnail.
     */
    private boolean mNeedForceToSaveThumb = false;

    private String mAccount;
    private String mDeviceId;
    /**
     * Used only to build the thumbnail file path for the age check and the save; the start
     * requests choose their own channel numbers.
     */
    private int channel;
    private Device mDevice;
    /**
     * Created in run() with a count of one; run() waits on it until some ending path counts it
     * down, and extra countDown calls after zero have no effect.
     */
    private CountDownLatch mLatch;

    /**
     * Counts packets handled without producing a saved thumbnail. decordBitmap resets it whenever
     * a frame is ready, and release resets it too, so the limit applies to packets in a row
     * without a decoded frame.
     */
    private int mTrashDataTimes = 0;
    private int[] mChannels;

    /**
     * Decoded bitmaps keyed by channel number; saveDeviceThumb reads from it, and release clears
     * it.
     */
    private Map<Integer, Bitmap> mCacheBitmap = new HashMap<>();

    /**
     * Set true when run() starts; set false on every early exit, after a save and in release.
     */
    private boolean mIsRunning = false;

    /**
     * Created together with the task and started once in run(); the timeout message is processed
     * on this thread.
     */
    private HandlerThread mTimeOutHandlerThread = new HandlerThread("timeOut");
    private Handler mTimeOutHandler = null;

    private static final int MSG_TOLERATE_TRASH_DATA_TIME = 1;
    /**
     * Timeout in ms, counted from the moment a start-video response with code 0 arrives, not from
     * when the request is sent.
     */
    private static final int MAX_TOLERATE_TRASH_DATA_TIME = 6 * 1000;
    /**
     * Example: the 201st packet in a row that yields no ready frame makes the count 201, which is
     * above 200, so the task ends.
     */
    private static final int MAX_TOLERATE_TRASH_DATA_NUM = 200;

    /**
     * Broadcast sent after a thumbnail is written; the extra carries the device id.
     */
    public static final String ACTION_UPDATE_DEVICE_THUMB = "com.velravik.video.ACTION_UPDATE_DEVICE_THUMB";
    public static final String EXTRA_DEVICE_ID = "device_id";

    /**
     * The tag is set to the device id, and getTag also returns mDeviceId, so the task manager
     * identifies tasks by device.
     */
    public PreObtainDeviceThumbTask(String accountName, String deviceId, int channel, boolean needForceToSaveThumb) {
        mAccount = accountName;
        mDeviceId = deviceId;
        this.channel = channel;
        setTag(deviceId);
        mNeedForceToSaveThumb = needForceToSaveThumb;
        mTrashDataTimes = 0;
    }

    @Override
    public void setTag(String tag) {
        super.setTag(tag);
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    /**
     * Set by notifyToUpdate after a write. saveDeviceThumb checks it inside the same monitor, so
     * once it is true later calls return true without writing the file again.
     */
    boolean isSuccess = false;
    @Override
    public void notifyToUpdate(String deviceId) {
        isSuccess = true;

        VelravikApplication velravikApplication = VelravikApplication.get();
        if (velravikApplication != null) {
            Intent intent = new Intent(ACTION_UPDATE_DEVICE_THUMB);
            intent.putExtra(EXTRA_DEVICE_ID, deviceId);
            velravikApplication.sendBroadcast(intent);
        }
    }

    @Override
    public String getTag() {
        return mDeviceId;
    }

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }

    @Override
    public void run() {
        // Lowers the thread's priority so decoding does not compete with foreground work.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        mIsRunning = true;
        LogUtil.d(TAG, "device:" + mDeviceId + ";task run");
        VelravikApplication velravikApplication = VelravikApplication.get();
        if (velravikApplication == null) {
            LogUtil.d(TAG, "device:" + mDeviceId + "; exit cause:velravik == null");
            // Nothing has been started or registered yet, so these early exits only report to the
            // task manager instead of calling release.
            boolean removeTask = getTaskManager().taskExecuteOver(PreObtainDeviceThumbTask.this);
            LogUtil.d(TAG, "device:" + mDeviceId + "; removeTask = " + removeTask);
            mIsRunning = false;
            return;
        }

        mDevice = DeviceCache.getInstance().getDevice(mDeviceId);
        if (mDevice == null) {//无该设备
            LogUtil.d(TAG, "device:" + mDeviceId + "; exit cause:device == null");
            boolean removeTask = getTaskManager().taskExecuteOver(PreObtainDeviceThumbTask.this);
            LogUtil.d(TAG, "device:" + mDeviceId + "; removeTask = " + removeTask);
            mIsRunning = false;
            return;
        }

        // Returns true when a save is forced, the path is null, the file is missing, or the file
        // is at least ten minutes old.
        boolean needReplace = checkWhetherSaveDeviceThumb(mAccount, mDeviceId, mNeedForceToSaveThumb);
        LogUtil.d(TAG, "device:" + mDeviceId + "; needReplace = " + needReplace + "/alias=" + mDevice.getAlias());
        if (!needReplace) {//不需要换快照
            LogUtil.d(TAG, "device:" + mDeviceId + "; exit cause:no need replace");
            boolean removeTask = getTaskManager().taskExecuteOver(PreObtainDeviceThumbTask.this);
            LogUtil.d(TAG, "device:" + mDeviceId + "; removeTask = " + removeTask);
            mIsRunning = false;
            return;
        }

        DeviceType deviceType = mDevice.getDeviceType();
        // The multi-channel no-mix types get one decoder for each of channels 1 to 4. The other
        // listed types share a single decoder.
        if (DeviceType.NVR_NO_MIX_MULTI_CHANNEL.equals(deviceType) || DeviceType.DVR_NO_MIX_MULTI_CHANNEL.equals(deviceType)) {
            mDNDecoder1 = new Decoder(VelravikApplication.get(), 1);//解码器1，用于花屏多通道的1通道
            mDNDecoder1.setFormat(2);
            mDNDecoder2 = new Decoder(VelravikApplication.get(), 1);
            mDNDecoder2.setFormat(2);
            mDNDecoder3 = new Decoder(VelravikApplication.get(), 1);
            mDNDecoder3.setFormat(2);
            mDNDecoder4 = new Decoder(VelravikApplication.get(), 1);
            mDNDecoder4.setFormat(2);
        } else if (DeviceType.IPC.equals(deviceType) || DeviceType.DVR.equals(deviceType) || DeviceType.NVR.equals(deviceType)
                || DeviceType.FISH_EYE_IPC == deviceType || DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL.equals(deviceType) || DeviceType.NVR_NO_MIX_NO_MULTI_CHANNEL.equals(deviceType)
                || DeviceType.IPC_HUB == deviceType || DeviceType.DVR_SPLIT.equals(deviceType) || DeviceType.NVR_SPLIT.equals(deviceType)
                || DeviceType.RING == deviceType
                || DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA == deviceType) {
            mDecoder = new Decoder(VelravikApplication.get(), 1);
            mDecoder.setFormat(2);
        }

        // Continues only if the single decoder exists or all four channel decoders exist. Device
        // types that are not listed get neither, and release() then also reports the task as
        // finished.
        if (mDecoder == null && (mDNDecoder1 == null || mDNDecoder2 == null || mDNDecoder3 == null || mDNDecoder4 == null)) {
            LogUtil.d(TAG, "device:" + mDeviceId + "; exit cause:decoder == null");
            release();
            LogUtil.d(TAG, "device:" + mDeviceId + "; removeTask = removeTask");
            mIsRunning = false;
            return;
        }

        // A HandlerThread can be started only once, so a task instance cannot be run a second
        // time. The handler exists before any start request is sent: an answer may come at once.
        mTimeOutHandlerThread.start();
        // When the timeout fires, the multi-channel types save whatever quadrants have been
        // decoded so far; single-picture types end without saving. The lock keeps this from
        // running while handlerData is busy.
        mTimeOutHandler = new Handler(mTimeOutHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_TOLERATE_TRASH_DATA_TIME:
                        synchronized (PreObtainDeviceThumbTask.this) {
                            if (mDevice.getDeviceType() == DeviceType.DVR_NO_MIX_MULTI_CHANNEL || mDevice.getDeviceType() == DeviceType.NVR_NO_MIX_MULTI_CHANNEL) {
                                saveDeviceThumb();
                            }
                            release();
                            if (mLatch != null)
                                mLatch.countDown();

                            LogUtil.d(TAG, "device:" + mDeviceId + "; ~~~~~~~~~~~`trash time out *******:removeTask ~~~~~~~~~~~~~~~~~~~");
                        }
                        break;
                }
            }
        };

        mLatch = new CountDownLatch(1);
        boolean ret = false;
        // DVR, NVR and the NO_MIX_NO_MULTI_CHANNEL types get a decoder but match none of these
        // branches, so ret stays false and the task ends below.
        if (DeviceType.IPC.equals(deviceType) || DeviceType.RING == deviceType || DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA == deviceType
                || DeviceType.FISH_EYE_IPC == deviceType || DeviceType.IPC_HUB == deviceType) {//Ipc或鱼眼快照
            ret = startIpcLiveVideo(1);
        } else if (DeviceType.DVR_SPLIT.equals(deviceType) || DeviceType.NVR_SPLIT.equals(deviceType)) {//多通道分割快照
            ret = startDvrNvrSplitVideo();
        } else if (DeviceType.NVR_NO_MIX_MULTI_CHANNEL.equals(deviceType) || DeviceType.DVR_NO_MIX_MULTI_CHANNEL.equals(deviceType)) {//花屏多通道快照
            ret = startDvrNvrVideo();
        }

        // Only the split and no-mix paths return false, and only when the device is missing from
        // the cache; the latch is released so the await below returns at once.
        if (!ret) {
            mLatch.countDown();
            release();
            boolean removeTask = getTaskManager().taskExecuteOver(PreObtainDeviceThumbTask.this);
            LogUtil.d(TAG, "device:" + mDeviceId + "; removeTask = " + removeTask);
        }

        try {
            // Holds the worker thread until an ending path counts the latch down. On interruption
            // the trace is printed and run() returns.
            mLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /*
     * @return true:start success
     */
    private boolean startIpcLiveVideo(int chanle) {
        final CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(mDeviceId);
        cmdDeviceInfo.setDevice_name("admin");
        cmdDeviceInfo.setDevice_pass("admin");
        cmdDeviceInfo.setDevice_type(mDevice.getDeviceType());
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);

        StartVideoRequest startVideoRequest = new StartVideoRequest();
        startVideoRequest.setCh_no(chanle);
        startVideoRequest.setClient_type(ClientType.PHONE);
        startVideoRequest.setVideo_quality(60);
        startVideoRequest.setVstrm(0);

        // Registering before the start command means frames that arrive right after the device
        // answers already reach onRecieve.
        Velravik.get().getDeviceSdk().cbDispatcher().videoDispatcher().register(mDeviceId, this);
        // Response code 0 arms the timeout. Any other code, or an error, releases the task and
        // frees run().
        Velravik.get().getDeviceSdk().command().startVideo(cmdDeviceInfo, startVideoRequest).subscribe(
                new Action1<StartVideoResponse>() {
                    @Override
                    public void call(StartVideoResponse startVideoResponse) {
                        int code = startVideoResponse.getCode();
                        if (0 == code) {
                            LogUtil.d(TAG, "device:" + mDeviceId + "=======start video success============/alias=" + mDevice.getAlias());
                            mTimeOutHandler.sendEmptyMessageDelayed(MSG_TOLERATE_TRASH_DATA_TIME, MAX_TOLERATE_TRASH_DATA_TIME);
                        } else {
                            LogUtil.d(TAG, "device:" + mDeviceId + "========start video error :" + mDeviceId + "==================/alias=" + mDevice.getAlias());
                            release();
                            mLatch.countDown();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.d(TAG, "device:" + mDeviceId + "========start video error :" + mDeviceId + "==================/alias=" + mDevice.getAlias());
                        release();
                        mLatch.countDown();
                    }
                }
        );
        return true;
    }

    /**
     * Gets the channel layout, applies it with setChanAdv and then starts video. The cached NVR
     * matrix is tried first; takeFirst keeps the first non-null matrix and then unsubscribes.
     * Because concat subscribes to the device query only after the cached source completes, the
     * device is queried only when no matrix is cached. Returns false only when the device is not
     * in the cache.
     */
    private boolean startDvrNvrSplitVideo() {
        boolean videoStarted = false;
        final Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        Velravik.get().getDeviceSdk().cbDispatcher().videoDispatcher().register(mDeviceId, this);
        if (device != null) {
            GetLayoutRequest getLayoutRequest = new GetLayoutRequest();
            getLayoutRequest.setCh_no(0);

            // The cached source emits null when the device has no NVRExtendData, and the takeFirst
            // filter drops that value.
            Observable.concat(Observable.just(device).map(new Func1<Device, int[][]>() {
                @Override
                public int[][] call(Device device) {
                    int[][] chans = null;
                    DeviceExtendData deviceExtendData = device.getExtendData();
                    if (deviceExtendData != null && deviceExtendData instanceof NVRExtendData) {
                        NVRExtendData nvrExtendData = (NVRExtendData) deviceExtendData;
                        chans = nvrExtendData.getMatrix();
                        LogUtil.d(TAG, "cache matrix : " + Arrays.toString(chans));
                    }
                    return chans;
                }
            }),
                    Velravik.get().getDeviceSdk().command().getLayout(device.getCmdDeviceInfo(), getLayoutRequest).map(new Func1<GetLayoutResponse, int[][]>() {
                        @Override
                        public int[][] call(GetLayoutResponse getLayoutResponse) {
                            int[][] layoutMatrix;
                            int responseCode = getLayoutResponse.getCode();
                            if (responseCode == 0) {
                                // Rebuilds the flat channel list row by row, with matrix_x as the
                                // row count and matrix_y as the column count. Example: x=2, y=2,
                                // chans [5,6,7,8] gives [[5,6],[7,8]].
                                int[] chans = getLayoutResponse.getChans();
                                int row = getLayoutResponse.getMatrix_x();
                                int col = getLayoutResponse.getMatrix_y();
                                layoutMatrix = new int[row][col];
                                for (int i = 0; i < row; i++) {
                                    for (int j = 0; j < col; j++) {
                                        layoutMatrix[i][j] = chans[i * col + j];
                                    }
                                }
                                NVRExtendData nvrExtendData = new NVRExtendData();
                                nvrExtendData.setMatrix(layoutMatrix);
                                // Stores the matrix on the cached device, so the next task for
                                // this device skips the layout query.
                                device.setExtendData(nvrExtendData);
                                LogUtil.d(TAG, "device matrix : " + Arrays.toString(layoutMatrix));
                            } else {
                                layoutMatrix = new int[0][];
                                Observable.error(new Throwable());
                            }
                            return layoutMatrix;
                        }
                    })
            ).takeFirst(new Func1<int[][], Boolean>() {
                @Override
                public Boolean call(int[][] ints) {
                    return (ints != null);
                }
            })
                    .flatMap(new Func1<int[][], Observable<BaseCmdResponse>>() {
                        @Override
                        public Observable<BaseCmdResponse> call(int[][] ints) {
                            // Flattens the matrix back in row-major order. Example: [[5,6],[7,8]]
                            // becomes [5,6,7,8], with a count of 4 and a 2x2 matrix.
                            int row = ints.length;
                            int col = ints[0].length;
                            int[] chans = new int[row * col];
                            for (int index = 0; index < row * col; index++) {
                                int rowIndex = index / col;
                                int colIndex = index % col;
                                chans[index] = ints[rowIndex][colIndex];
                            }
                            final SetChanADVRequest setChanADVRequest = new SetChanADVRequest();
                            setChanADVRequest.setCh_no(0);
                            setChanADVRequest.setChans_count(row * col);
                            setChanADVRequest.setMatrix_x(row);
                            setChanADVRequest.setMatrix_y(col);
                            setChanADVRequest.setChans(chans);
                            return Velravik.get().getDeviceSdk().command().setChanAdv(device.getCmdDeviceInfo(), setChanADVRequest);
                        }
                    }).flatMap(new Func1<BaseCmdResponse, Observable<StartVideoResponse>>() {
                @Override
                public Observable<StartVideoResponse> call(BaseCmdResponse baseCmdResponse) {
                    Observable<StartVideoResponse> startVideoResponseObservable;
                    // Video is started only after the layout command returns code 0. Otherwise an
                    // error is emitted, and the error callback releases the task.
                    if (baseCmdResponse.getCode() == 0) {
                        StartVideoRequest startVideoRequest = new StartVideoRequest();
                        startVideoRequest.setClient_type(ClientType.PHONE);
                        startVideoRequest.setVideo_quality(30);
                        startVideoRequest.setVstrm(0);
                        LogUtil.d(TAG, "setChannle success");
                        startVideoResponseObservable = Velravik.get().getDeviceSdk().command().startVideo(device.getCmdDeviceInfo(), startVideoRequest);
                    } else {
                        LogUtil.d(TAG, "setChannle failed");
                        startVideoResponseObservable = Observable.error(new Throwable());
                    }
                    return startVideoResponseObservable;
                }
            }).subscribe(new Action1<StartVideoResponse>() {
                @Override
                public void call(StartVideoResponse startVideoResponse) {
                    if (startVideoResponse.getCode() == 0) {
                        LogUtil.d(TAG, "startVideo success");
                        mTimeOutHandler.sendEmptyMessageDelayed(MSG_TOLERATE_TRASH_DATA_TIME, MAX_TOLERATE_TRASH_DATA_TIME);
                    } else {
                        LogUtil.d(TAG, "startVideo failed");
                        release();
                        mLatch.countDown();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    release();
                    mLatch.countDown();
                }
            });
            videoStarted = true;
        }
        return videoStarted;
    }

    /**
     * Selects channels 1 to 4 for one mixed stream and then starts video. These four channel
     * numbers are the ones handlerData routes to the four per-channel decoders. Returns false only
     * when the device is missing from the cache.
     */
    private boolean startDvrNvrVideo() {
        boolean videoStarted = false;
        final Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        Velravik.get().getDeviceSdk().cbDispatcher().videoDispatcher().register(mDeviceId, this);
        if (device != null) {
            SetChanRequest setChanRequest = new SetChanRequest();
            setChanRequest.setCh_no(0);
            setChanRequest.setChans_count(4);
            setChanRequest.setChans(new int[]{1, 2, 3, 4});
            Velravik.get().getDeviceSdk().command().setChan(device.getCmdDeviceInfo(), setChanRequest).flatMap(new Func1<BaseCmdResponse, Observable<StartVideoResponse>>() {
                @Override
                public Observable<StartVideoResponse> call(BaseCmdResponse baseCmdResponse) {
                    Observable<StartVideoResponse> startVideoResponseObservable;
                    // A failed channel selection is turned into an error, so it reaches the error
                    // callback below, which releases the task.
                    if (baseCmdResponse.getCode() == 0) {
                        StartVideoRequest startVideoRequest = new StartVideoRequest();
                        startVideoRequest.setClient_type(ClientType.PHONE);
                        startVideoRequest.setVideo_quality(30);
                        startVideoRequest.setVstrm(0);
                        LogUtil.d(TAG, "setChannle success");
                        startVideoResponseObservable = Velravik.get().getDeviceSdk().command().startVideo(device.getCmdDeviceInfo(), startVideoRequest);
                    } else {
                        startVideoResponseObservable =  Observable.error(new Throwable());
                    }
                    return startVideoResponseObservable;
                }
            }).subscribe(new Action1<StartVideoResponse>() {
                @Override
                public void call(StartVideoResponse startVideoResponse) {
                    if (startVideoResponse.getCode() == 0) {
                        LogUtil.d(TAG, "startVideo success");
                        mTimeOutHandler.sendEmptyMessageDelayed(MSG_TOLERATE_TRASH_DATA_TIME, MAX_TOLERATE_TRASH_DATA_TIME);
                    } else {
                        LogUtil.d(TAG, "startVideo failed");
                        release();
                        mLatch.countDown();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    release();
                    mLatch.countDown();
                }
            });
            videoStarted = true;
        }
        return videoStarted;
    }

    /**
     * The count includes this task's own registration. Above one, another consumer still needs the
     * stream, so the task only unregisters. Otherwise it also sends a stop request and ignores the
     * result. The method always returns true.
     */
    private boolean stopLiveVideo(int channle) {
        //如果回调列表中还存在其他回调，则不停止
        if (Velravik.get().getDeviceSdk().cbDispatcher().videoDispatcher().getCallbacksCount(mDeviceId) > 1) {
            Velravik.get().getDeviceSdk().cbDispatcher().videoDispatcher().unregister(mDeviceId, this);
            return true;
        } else {
            Velravik.get().getDeviceSdk().cbDispatcher().videoDispatcher().unregister(mDeviceId, this);
            // The command info is built from the device id and type here, not taken from the
            // cached device.
            final CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
            cmdDeviceInfo.setDevice_id(mDeviceId);
            cmdDeviceInfo.setDevice_name("admin");
            cmdDeviceInfo.setDevice_pass("admin");
            cmdDeviceInfo.setDevice_type(mDevice.getDeviceType());
            cmdDeviceInfo.setLive_type(LiveType.NORMAL);

            StopVideoRequest stopVideoRequest = new StopVideoRequest();
            stopVideoRequest.setCh_no(channle);
            Velravik.get().getDeviceSdk().command().stopVideo(cmdDeviceInfo, stopVideoRequest).subscribe(
                    new Action1<BaseCmdResponse>() {
                        @Override
                        public void call(BaseCmdResponse baseCmdResponse) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
            return true;
        }
    }

    /**
     * Worked example: a file last modified 11 minutes ago gives a difference of 660000 ms, which
     * is at least 600000, so it returns true. At 5 minutes it returns false, and a last-modified
     * time in the future gives a negative difference, which also returns false.
     */
    private boolean checkWhetherSaveDeviceThumb(String account, String deviceId, boolean needForceToSaveThumb) {
        boolean ret = true;
        if (needForceToSaveThumb) {
            ret = true;
            LogUtil.d(TAG, "device:" + mDeviceId + "; checkSaveThumb: ret = true; cause: need force");
        } else {
            String absFilePath = FileUtil.getDeviceThumbAbsolutePath(account, deviceId, channel);
            if (absFilePath == null) {
                ret = true;
                LogUtil.d(TAG, "device:" + mDeviceId + "; checkSaveThumb: ret = true; cause: file not exist");
                return ret;
            }
            File file = new File(absFilePath);
            if (file.exists() && file.isFile()) {
                long time = file.lastModified();
                long curTime = System.currentTimeMillis();
                if ((curTime - time) >= NEED_REPLACE_THUMB_THRESHOLD_TIME) {//快照间隔时间超过阀值
                    ret = true;
                    LogUtil.d(TAG, "device:" + mDeviceId + "; checkSaveThumb: ret = true;diff time = " + (curTime - time) + "; cause: time is too long and have to replace");
                } else {//快照间隔未超过阀值,不需要更换快照图片
                    ret = false;
                    LogUtil.d(TAG, "device:" + mDeviceId + "; checkSaveThumb: ret = false; diff time = " + (curTime - time) + "; cause: time is too short");
                }
            } else {
                ret = true;
                LogUtil.d(TAG, "device:" + mDeviceId + "; checkSaveThumb: ret = true; cause: file not exist");
            }
        }

        return ret;
    }

    @Override
    public void onRecieve(String id, MsgType msgType, AvData avData) {
        int code = avData.getData_code().intVal();
        if (code != 1) {//非视频帧数据
            release();
            if (mLatch != null)
                mLatch.countDown();
        } else {//视频帧数据
            byte[] data = avData.getData();
            boolean isKeyFrame = avData.getKey_frame() == 1 ? true : false;
            handlerData(avData.getCh_no(), avData.getData_code().intVal(), avData.getTime_stamp(), isKeyFrame, data);
        }
    }

    @Override
    public synchronized boolean handlerData(int chNo, int type, long time, boolean isKeyFrame, byte[] data) {
        DeviceType deviceType = mDevice.getDeviceType();
        if (DeviceType.IPC.equals(deviceType) || DeviceType.RING == deviceType || DeviceType.FISH_EYE_IPC == deviceType || DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA == deviceType  || DeviceType.IPC_HUB == deviceType
                || DeviceType.DVR.equals(deviceType) || DeviceType.NVR.equals(deviceType)
                || DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL.equals(deviceType) || DeviceType.NVR_NO_MIX_NO_MULTI_CHANNEL.equals(deviceType)
                || DeviceType.DVR_SPLIT.equals(deviceType) || DeviceType.NVR_SPLIT.equals(deviceType)) {
            // release() sets mDecoder to null, so packets that arrive after teardown return here
            // without being counted.
            if (mDecoder == null) return false;
            decordBitmap(mDecoder, 1, data, time);
            // For these types a save succeeds as soon as a bitmap exists under key 1, so the first
            // decoded frame usually ends the task.
            if (saveDeviceThumb()) {
                release();
                mLatch.countDown();
                return true;
            }
        } else if (DeviceType.DVR_NO_MIX_MULTI_CHANNEL.equals(deviceType) || DeviceType.NVR_NO_MIX_MULTI_CHANNEL.equals(deviceType)) {
            // A channel that already has a bitmap is skipped early, and its later packets do not
            // count toward the trash limit.
            if (mCacheBitmap.get(chNo) != null) return true;
            Decoder decoder;
            if (chNo == 1) decoder = mDNDecoder1;
            else if (chNo == 2) decoder = mDNDecoder2;
            else if (chNo == 3) decoder = mDNDecoder3;
            else decoder = mDNDecoder4;

            decordBitmap(decoder, chNo, data, time);

            // The composite is saved as soon as all four quadrants are decoded. A partial
            // composite is saved only by the trash limit or the timeout.
            if (mCacheBitmap.get(1) != null && mCacheBitmap.get(2) != null && mCacheBitmap.get(3) != null && mCacheBitmap.get(4) != null) {
                if (saveDeviceThumb()) {
                    release();
                    mLatch.countDown();
                    return true;
                }
            }
        }
        mTrashDataTimes++;//未能生成快照的数据计数

        // Reaching the limit ends the task the same way as the timeout: the multi-channel types
        // save what they have, and the others end without a thumbnail.
        if (mTrashDataTimes > MAX_TOLERATE_TRASH_DATA_NUM) {
            if (mDevice.getDeviceType() == DeviceType.DVR_NO_MIX_MULTI_CHANNEL || mDevice.getDeviceType() == DeviceType.NVR_NO_MIX_MULTI_CHANNEL) {
                saveDeviceThumb();
            }
            release();
            mLatch.countDown();
        }

        return true;
    }

    /**
     * Copies the packet into a direct buffer and passes the length explicitly. When the decoder
     * reports a ready frame, it decodes into an output buffer of the reported size and wraps that
     * buffer in an ARGB_8888 bitmap stored under chNo. Returns null on a null decoder, on no ready
     * frame, or on any -1 size or timestamp.
     */
    private Bitmap decordBitmap(Decoder decoder, int chNo, byte[] data, long time) {
        ByteBuffer bb = ByteBuffer.allocateDirect(data.length);
        bb.put(data);
        if (decoder != null) {
            decoder.consumeNalUnitsFromDirectBuffer(bb, data.length, time);
            if (decoder.isFrameReady()) {
                // A ready frame resets the trash count, even if the later steps fail.
                mTrashDataTimes = 0;
                int bufferSize = decoder.getOutputByteSize();
                int width = decoder.getWidth();
                int height = decoder.getHeight();
                if (bufferSize != -1 && height != -1 && width != -1) {
                    ByteBuffer outPut = ByteBuffer.allocateDirect(bufferSize);
                    long pts = decoder.decodeFrameToDirectBuffer(outPut);
                    if (pts != -1) {
                        outPut.position(0);
                        // ARGB_8888 needs width*height*4 bytes; for example 640x360 needs 921600,
                        // and copyPixelsFromBuffer throws if the buffer holds fewer.
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap.copyPixelsFromBuffer(outPut);

                        bb.clear();
                        outPut.clear();
                        mCacheBitmap.put(chNo, bitmap);
                        return bitmap;
                    }
                }
            }
        }
        return null;
    }

    /**
     * For single-picture types it saves the bitmap under key 1 and returns false when none exists.
     * For the multi-channel types it draws up to four bitmaps into a 2x2 composite and returns
     * false only when none exist. Other types return false.
     */
    private boolean saveDeviceThumb() {
        synchronized (this) {
            if (isSuccess) {
                return true;
            }
            DeviceType deviceType = mDevice.getDeviceType();
            if (DeviceType.IPC.equals(deviceType) || DeviceType.DVR.equals(deviceType)
                    || DeviceType.NVR.equals(deviceType) || DeviceType.RING == deviceType
                    || DeviceType.FISH_EYE_IPC == deviceType || DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA == deviceType  || DeviceType.IPC_HUB == deviceType
                    || DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL.equals(deviceType) || DeviceType.NVR_NO_MIX_NO_MULTI_CHANNEL.equals(deviceType)
                    || DeviceType.DVR_SPLIT.equals(deviceType) || DeviceType.NVR_SPLIT.equals(deviceType)) {
                Bitmap thumbBitmap = mCacheBitmap.get(1);
                LogUtil.d(TAG, "saveDeviceThumb_bitmap=" + thumbBitmap + "/alias=" + mDevice.getAlias());
                if (thumbBitmap != null) {
                    // The file write and the broadcast happen only with a non-null account and
                    // device id, but true is returned whenever the bitmap exists.
                    if (mAccount != null && mDeviceId != null) {
                        FileUtil.saveDeviceThumb(mAccount, mDeviceId, channel, thumbBitmap);
                        notifyToUpdate(mDeviceId);
                        LogUtil.d(TAG, "device:" + mDeviceId + "; +++++++++++++++++++++++++save thumb and notify successed+++++++++++++++++++++++++++++");
                        mIsRunning = false;
                    }
                    return true;
                }
                return false;
            } else if (DeviceType.DVR_NO_MIX_MULTI_CHANNEL.equals(deviceType) || DeviceType.NVR_NO_MIX_MULTI_CHANNEL.equals(deviceType)) {
                Bitmap bitmap1 = mCacheBitmap.get(1);
                Bitmap bitmap2 = mCacheBitmap.get(2);
                Bitmap bitmap3 = mCacheBitmap.get(3);
                Bitmap bitmap4 = mCacheBitmap.get(4);
                LogUtil.d(TAG, "saveDeviceThumb_bitmap1=" + bitmap1 + "/alias=" + mDevice.getAlias());
                LogUtil.d(TAG, "saveDeviceThumb_bitmap2=" + bitmap2 + "/alias=" + mDevice.getAlias());
                LogUtil.d(TAG, "saveDeviceThumb_bitmap3=" + bitmap3 + "/alias=" + mDevice.getAlias());
                LogUtil.d(TAG, "saveDeviceThumb_bitmap4=" + bitmap4 + "/alias=" + mDevice.getAlias());
                int width = 0;
                int height = 0;

                // 以第一个可用的通道画面尺寸的两倍作为拼接图尺寸
                if (bitmap1 != null) {
                    width = Math.max(bitmap1.getWidth() * 2, width);
                    height = Math.max(bitmap1.getHeight() * 2, height);
                } else if (bitmap2 != null) {
                    width = Math.max(width, bitmap2.getWidth() * 2);
                    height = Math.max(height, bitmap2.getHeight() * 2);
                } else if (bitmap3 != null) {
                    width = Math.max(width, bitmap3.getWidth() * 2);
                    height = Math.max(height, bitmap3.getHeight() * 2);
                } else if (bitmap4 != null) {
                    width = Math.max(width, bitmap4.getWidth() * 2);
                    height = Math.max(height, bitmap4.getHeight() * 2);
                }
                // Example: bitmap1 is missing and bitmap2 is 704x576, so the canvas is 1408x1152.
                // With no bitmaps the size stays 0 and nothing is saved.
                if (width == 0 || height == 0) return false;

                // Quadrants with no decoded bitmap are left undrawn in the composite.
                Bitmap bigBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

                Canvas canvas = new Canvas(bigBitmap);
                // Each source is scaled into its quadrant: channel 1 top-left, 2 top-right, 3
                // bottom-left, 4 bottom-right. A channel whose frame size differs from the first
                // available one is stretched to fit.
                if (bitmap1 != null) {
                    Rect rect = new Rect(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
                    Rect rect1 = new Rect(0, 0, width / 2, height / 2);
                    canvas.drawBitmap(bitmap1, rect, rect1, null);
                }

                if (bitmap2 != null) {
                    Rect rect = new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
                    Rect rect1 = new Rect(width / 2, 0, width, height / 2);
                    canvas.drawBitmap(bitmap2, rect, rect1, null);
                }

                if (bitmap3 != null) {
                    Rect rect = new Rect(0, 0, bitmap3.getWidth(), bitmap3.getHeight());
                    Rect rect1 = new Rect(0, height / 2, width / 2, height);
                    canvas.drawBitmap(bitmap3, rect, rect1, null);
                }

                if (bitmap4 != null) {
                    Rect rect = new Rect(0, 0, bitmap4.getWidth(), bitmap4.getHeight());
                    Rect rect1 = new Rect(width / 2, height / 2, width, height);
                    canvas.drawBitmap(bitmap4, rect, rect1, null);
                }
                LogUtil.d(TAG, "saveDeviceThumb_bitmap=" + bigBitmap + "/alias=" + mDevice.getAlias());
                if (bigBitmap != null) {
                    if (mAccount != null && mDeviceId != null) {
                        FileUtil.saveDeviceThumb(mAccount, mDeviceId, channel, bigBitmap);
                        notifyToUpdate(mDeviceId);
                        LogUtil.d(TAG, "device:" + mDeviceId + "; +++++++++++++++++++++++++save thumb and notify successed+++++++++++++++++++++++++++++/alias=" + mDevice.getAlias());
                        mIsRunning = false;
                    }
                }
                return true;
            }
            return false;
        }
    }

    @Override
    public void release() {
        // Clearing the cache means a saveDeviceThumb call after teardown finds no bitmap.
        mCacheBitmap.clear();
        mTrashDataTimes = 0;

        if (mDevice != null) {
            DeviceType deviceType = mDevice.getDeviceType();
            // IPC stops channel 1, the channel it started. The other types stop channel 0, the
            // channel number their channel-setup commands used.
            if (DeviceType.IPC.equals(deviceType)) {
                stopLiveVideo(1);
            } else {
                stopLiveVideo(0);
            }
        }

        // Removes any pending timeout so it cannot fire after teardown. Quitting the thread stops
        // its looper.
        if (mTimeOutHandler != null) {
            mTimeOutHandler.removeMessages(MSG_TOLERATE_TRASH_DATA_TIME);
        }
        if (mTimeOutHandlerThread != null) {
            mTimeOutHandlerThread.quit();
        }
        if (mDecoder != null) {
            mDecoder.destroy();
            mDecoder = null;
        }
        if (mDNDecoder1 != null) {
            mDNDecoder1.destroy();
            mDNDecoder1 = null;
        }
        if (mDNDecoder2 != null) {
            mDNDecoder2.destroy();
            mDNDecoder2 = null;
        }
        if (mDNDecoder3 != null) {
            mDNDecoder3.destroy();
            mDNDecoder3 = null;
        }
        if (mDNDecoder4 != null) {
            mDNDecoder4.destroy();
            mDNDecoder4 = null;
        }
        LogUtil.d(TAG, "device:" + mDeviceId + "; return decoder");
        // Tells the task manager that this task is finished. mIsRunning is cleared afterwards so
        // isRunning reports false.
        getTaskManager().taskExecuteOver(PreObtainDeviceThumbTask.this);
        mIsRunning = false;
    }
}
