/*
 * Decodes one frame from a cloud recording into a thumbnail for a push message, saves it and
 * broadcasts that the thumbnail changed. run first checks whether a thumbnail already exists, then
 * creates a decoder, asks CloudRecordObtainFramesUtil for frames with this task as the listener,
 * arms a 30-second timeout on its own HandlerThread, and blocks on a latch. Frames arrive through
 * onObtainFrameDatasCallback into handlerData, which feeds the decoder until one frame is ready or
 * too many packets yield nothing. Once frames are requested, each stop condition (success,
 * timeout, failure, trash limit, tag mismatch) calls release. release tears down the decoder,
 * playback and timer on a background thread and opens the latch so run can return.
 */
package com.velravik.video.thumb.task.obtainCloudRecordPicture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import app.VelravikApplication;

import com.velravik.sdk.cloud.callback.OnCloudRecordObtainFramesListener;
import com.velravik.sdk.cloud.player.CloudRecordObtainFramesUtil;
import com.velravik.sdk.cloud.player.CloudRecordPlayback;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.jni.CloudPlayback;
import com.velravik.video.jni.Decoder;
import com.velravik.video.message.util.MessageFileUtil;
import com.velravik.video.thumb.task.AbstractObtainFrameTask;
import com.velravik.video.util.FileUtil;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

/**
 * The timeout handler runs on its own HandlerThread and release runs on an AsyncTask thread, so
 * decoder access is guarded by this object's monitor: handlerData is synchronized and release
 * destroys the decoder inside synchronized(this).
 */
public class ObtainCloudRecordPictureTask extends AbstractObtainFrameTask<ObtainCloudRecordPictureTask> implements OnCloudRecordObtainFramesListener {

    public static final String TAG = ObtainCloudRecordPictureTask.class.getSimpleName();
    /**
     * Broadcast action sent after a thumbnail is saved; EXTRA_MSG_ID carries the task tag, which
     * is the push id.
     */
    public static final String ACTION_UPDATE_RECORD_THUMB = "com.velravik.video.ACTION_UPDATE_RECORD_THUMB";
    public static final String EXTRA_MSG_ID = "msg_id";
    /**
     * Limit on packets that yield no frame, counted over the whole task, because the count resets
     * only when a frame is ready and that also ends the task; the check is greater-than, so the
     * 101st such packet ends it.
     */
    private static final int MAX_TOLERATE_TRASH_DATA_TIMES = 100;
    private long mTimeStamp = -1;
    private int mOffset = -1;
    private CloudRecordObtainFramesUtil mObtainPicUtil;
    private boolean mIsRunning = false;
    private int mTrashDataTimes = 0;
    private PushMsg mMsg;
    private String mAccount;
    private String mDeviceId;
    private int mChannel;
    private String mRequestId;
    private Decoder mDecoder;
    private CloudRecordPlayback mRecordPlayback;

    private static final int MSG_TOLERATE_TRASH_DATA_TIME = 1;
    /**
     * Delay in milliseconds before the timeout handler stops playback and calls release, whether
     * or not packets are still arriving.
     */
    private static final int MAX_TOLERATE_TRASH_DATA_TIME  = 30000;
    private CloudRecordStorageType mMode;

    public enum CloudRecordMode {
        STREAM(0), FILE(1);

        int mode;

        CloudRecordMode(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }
    }


    /**
     * Runs the timeout handler; it is started only after a playback was obtained, and release
     * quits it.
     */
    private HandlerThread mTimeOutHandlerThread = new HandlerThread("timeOut");
    private Handler mTimeOutHandler = null;


    /**
     * 当数据回调失败后锁释放需要的CountDownLatch
     */
    private CountDownLatch mReleaseLatch = new CountDownLatch(1);

    /**
     * The push id becomes the tag that callback request ids must match; msg must not be null
     * because its push id is read first.
     */
    public ObtainCloudRecordPictureTask(CloudRecordStorageType mode ,String account, String deviceId, int channel, PushMsg msg) {
        super();
        setTag(msg.getPushId());
        mMode = mode;
        mMsg = msg;
        mAccount = account;
        mDeviceId = deviceId;
        mChannel = channel;
        mTrashDataTimes = 0;
        mObtainPicUtil = new CloudRecordObtainFramesUtil();
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        mIsRunning = true;
        // Skips the whole task when a thumbnail path already exists for this push id, reporting
        // completion to the task manager without creating a decoder or requesting frames.
        if (!checkWhetherSaveRecordPic(mAccount, getTag(), false)) {
            LogUtil.d(TAG , "------------record pic has exist,no need to load again------");
            getTaskManager().taskExecuteOver(this);
            mIsRunning = false;
            return;
        }
        if (mObtainPicUtil == null) {
            getTaskManager().taskExecuteOver(this);
            mIsRunning = false;
            return;
        }

        //初始化解码
        mDecoder = new Decoder(VelravikApplication.get(), 1);
        mDecoder.setFormat(2);


        // FILE_STORAGE is passed through; any other mode, including null, is requested as
        // STREAM_STORAGE. Frames come back to this task's listener methods with the tag as request
        // id.
        mRecordPlayback = mObtainPicUtil.obtainRecordPictureByTimeStampFromPushMsg(getTag()
                , mMode==CloudRecordStorageType.FILE_STORAGE ? CloudRecordStorageType.FILE_STORAGE:CloudRecordStorageType.STREAM_STORAGE
                , mDeviceId, mChannel, mMsg, this);

        // With a null playback nothing will call back, so release runs at once; it still counts
        // the latch down, which lets the await below return.
        if (mRecordPlayback == null) {
            release();
            mIsRunning = false;
        } else {
            mTimeOutHandlerThread.start();
            mTimeOutHandler = new Handler(mTimeOutHandlerThread.getLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_TOLERATE_TRASH_DATA_TIME:
                        if(mRecordPlayback !=null){
                            mRecordPlayback.stop();
                        }
                        LogUtil.d("cloudTest", "release reason : MSG_TOLERATE_TRASH_DATA_TIME; devId = " + mTag);
                        release();
                        break;
                    }
                }
            };
            // Arms the 30000 ms deadline; release removes this message, so it fires only if the
            // task has not ended by then.
            mTimeOutHandler.sendEmptyMessageDelayed(MSG_TOLERATE_TRASH_DATA_TIME , MAX_TOLERATE_TRASH_DATA_TIME);
            LogUtil.d("cloudTest", "start obtain Picture : devId = " + mTag);
        }

        if (mReleaseLatch != null) {
            try {
                // Blocks run until release opens the latch, which happens after the decoder is
                // destroyed, playback stopped and the task manager told the task is over.
                mReleaseLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        LogUtil.d("cloudTest", "-----over------ : devId = " + mTag);


    }

    @Override
    public void release() {
        // Because handlerData is synchronized, the destroy below waits until any decode in
        // progress has left handlerData. Repeated calls find the decoder already null and the
        // latch already at zero.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("cloudTest", "-----start to release------ : devId = " + mTag);
                synchronized (ObtainCloudRecordPictureTask.this) {
                    if (mDecoder != null) {
                        mDecoder.destroy();
                        mDecoder = null;
                    }
                }
                LogUtil.d("cloudTest", "-----mDecoder destroy------ : devId = " + mTag);


                if (mRecordPlayback != null) {
                    mRecordPlayback.stop();
                }

                LogUtil.d("cloudTest", "-----mRecordPlayback stoped------ : devId = " + mTag);

                getTaskManager().taskExecuteOver(ObtainCloudRecordPictureTask.this);
                if (mReleaseLatch != null && mReleaseLatch.getCount() > 0) {
                    mReleaseLatch.countDown();
                }

                if(mTimeOutHandler !=null) {
                    mTimeOutHandler.removeMessages(MSG_TOLERATE_TRASH_DATA_TIME);
                }

                if(mTimeOutHandlerThread !=null) {
                    // Quitting the looper ends the timeout thread, so the deadline cannot fire
                    // after teardown.
                    mTimeOutHandlerThread.quit();

                }
            }
        });

    }

    /**
     * Broadcasts ACTION_UPDATE_RECORD_THUMB with the task tag under EXTRA_MSG_ID; nothing is sent
     * when the application instance is null.
     */
    @Override
    public void notifyToUpdate(String msgId) {
        VelravikApplication context = VelravikApplication.get();
        if (context != null) {
            Intent intent = new Intent(ACTION_UPDATE_RECORD_THUMB);
            intent.putExtra(EXTRA_MSG_ID, getTag());
            context.sendBroadcast(intent);
        }
    }

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * Returns true once the task has ended, either with a saved thumbnail or by giving up. Packets
     * whose format is not 1, and packets after which the decoder still has no frame ready, both
     * count toward MAX_TOLERATE_TRASH_DATA_TIMES.
     */
    @Override
    public synchronized boolean handlerData(int pos, int format, long timeStamp, boolean isKeyFrame, byte[] data) {
        boolean stop = false;
        if (format != 1) {
            mTrashDataTimes++;
            if (mTrashDataTimes > MAX_TOLERATE_TRASH_DATA_TIMES) {
                LogUtil.d("cloudTest", "release reason : trashData over ; devId = " + mTag);
                release();
                mIsRunning = false;
                stop = true;
            }
        } else {
            // The decoder is null once release has run, so a late packet ends the task instead of
            // being decoded.
            if (mDecoder == null) {
                LogUtil.d("cloudTest", "release reason : decode is null; devId = " + mTag);
                release();
                mIsRunning = false;
                stop = true;
            } else {
                // The decoder reads from a direct buffer, so each packet is copied into a newly
                // allocated one of the same length.
                ByteBuffer buffer = ByteBuffer.allocateDirect(data.length);
                buffer.put(data);
                mDecoder.consumeNalUnitsFromDirectBuffer(buffer, data.length, timeStamp);
                if (mDecoder.isFrameReady()) {
                    mTrashDataTimes = 0;
                    int bufferSize = mDecoder.getOutputByteSize();
                    int targetWidth = mDecoder.getWidth();
                    int targetHeight = mDecoder.getHeight();
                    // A -1 for size, width or height skips saving, but the task still ends below,
                    // because a ready frame ends it either way.
                    if (-1 != bufferSize && -1 != targetHeight && -1 != targetWidth) {
                        ByteBuffer dataBuff = ByteBuffer.allocateDirect(bufferSize);
                        long rtn = mDecoder.decodeFrameToDirectBuffer(dataBuff);
                        if (-1 != rtn) {
                            // Rewinds so copyPixelsFromBuffer reads the decoded pixels from the
                            // start; an ARGB_8888 bitmap takes four bytes per pixel, e.g. 640x360
                            // reads 921,600 bytes.
                            dataBuff.position(0);
                            Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
                            bitmap.copyPixelsFromBuffer(dataBuff);
                            if (bitmap != null) {
                                LogUtil.d("cloudTest", "@@@@@@@@@ save bitmap success @@@@@@@@@;deviId = " + mTag);
                                // Saved under the account and push id, then listeners are told via
                                // notifyToUpdate before the bitmap is recycled.
                                MessageFileUtil.saveRecordThumb(mAccount, getTag(), bitmap);
                                notifyToUpdate(getTag());
                            }

                            buffer.clear();
                            dataBuff.clear();
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                        }
                    }
                    // one decoded frame is enough, the task ends here
                    release();
                    mIsRunning = false;
                    stop = true;
                } else {
                    // No frame ready yet counts as trash too; e.g. with 100 already counted, the
                    // next such packet makes 101 and ends the task.
                    mTrashDataTimes++;
                    if (mTrashDataTimes > MAX_TOLERATE_TRASH_DATA_TIMES) {
                        LogUtil.d("cloudTest", "release reason : trashData over ; devId = " + mTag);
                        release();
                        mIsRunning = false;
                        stop = true;
                    }
                }
            }

        }


        return stop;
    }

    /**
     * 判断是否需要保存回放缩略图
     */
    private boolean checkWhetherSaveRecordPic(String account, String msgId, boolean needForceToSaveRecordPic) {
        // Returns false, meaning no save is needed, only when msgId is non-empty and a thumbnail
        // path is found; a null or empty msgId always yields true.
        if (!TextUtils.isEmpty(msgId)) {
            String recordThumbFilePath = FileUtil.getRecordMsgThumbPath(mAccount, msgId);
            if (recordThumbFilePath != null) {
                // a thumbnail already exists
                return false;
            }
        }
        return true;
    }

    /**
     * The SDK's failure callback ends the task through the same release path as the other stop
     * conditions.
     */
    @Override
    public void onObtainFailed(String requestId) {
        LogUtil.d("cloudTest", "%%%%%%%%%%%%%onObtainFailed%%%%%%%%%%%%%%;deviId = " + mTag);
        release();
        mIsRunning = false;
    }

    /**
     * Stores the request id, then passes data to handlerData only when the id equals this task's
     * tag; a null packet is skipped and returns false. A mismatched id ends the task and returns
     * true. requestId must not be null since equals is called on it.
     */
    @Override
    public boolean onObtainFrameDatasCallback(String requestId, CloudPlayback.RecordFrameData data) {
        boolean stop = false;
        mRequestId = requestId;
        if (requestId.equals(getTag())) {
            if (data != null) {
                stop = handlerData(data.channel, data.format, data.timeStamp, data.isKeyFrame, data.data);
            }
        } else {
            LogUtil.d("cloudTest", "release reason : tag is not equal; devId = " + mTag);
            release();
            mIsRunning = false;
            stop = true;

        }
        return stop;
    }
}
