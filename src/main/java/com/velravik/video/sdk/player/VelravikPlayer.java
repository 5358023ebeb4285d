/*
 * Plays live device video on Android. Frames arrive through the video callback and are sorted into
 * up to four per-slot blocking queues. On the software path, one background thread per slot drains
 * its queue into a native decoder it owns; on the hardware path, a receiver thread feeds a
 * MediaCodec bound to the TextureView surface. Software-decoded pixels go to an OpenGL renderer
 * (plain or fisheye) or are drawn as a bitmap on the TextureView canvas, and the main-thread
 * handler switches which view is visible. The atomic playing flag is the shared switch: callers
 * construct the player with its views, call preStart before frames are fed, and later stop, which
 * clears the flag so every worker loop exits.
 */
package com.velravik.video.sdk.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.widget.Toast;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.jni.Decoder;
import com.velravik.video.jni.H265Decoder;
import com.velravik.video.sdk.BitmapProcessor;
import com.velravik.video.sdk.helper.FrameRateCalculateHelper;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;
import com.velravik.video.view.opengl.VelravikRenderer;
import com.galvotra.fisheye.render.FishEyeRender;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The player registers itself as the TextureView's surface listener, so that view's size and
 * availability feed straight into the software drawing path.
 */
@SuppressLint("NewApi")
public class VelravikPlayer implements TextureView.SurfaceTextureListener
{

    /**
     * Intent action sent through LocalBroadcastManager after a TextureView screenshot file is
     * written; the file path travels under EXTRA_SCREEN_SHOT_FILE_PATH.
     */
    public static final String ACTION_SCREEN_SHOT = "Action_Screent_Shot";
    public static final String EXTRA_SCREEN_SHOT_FILE_PATH = "Extra_File_Path";
    private final boolean IS_SUPPORT_TO_OTHERS = false;
    String mAlias;
    // mask code
    private final int POS_MASK_ONLY_DECODE_NOT_SHOW = -100;

    /**
     * 不使用HEVC(H.265)硬解的机型黑名单
     */
    private final String HEVC_HARD_DECODE_BLACK_NAMELIST[] = new String[]{"SM-N9005", "SM-N9008V"};

    /**
     * 不支持OpenGL显示的机型黑名单
     */
    private final String NOT_SUPPORT_OPENGL_BLACK_NAMELIST[] = new String[]{"EVA-AL00"};
    private static final String TAG = VelravikPlayer.class.getSimpleName();

    /**
     * MIME types passed to MediaCodec: formats 4 and 5 select video/hevc, and every other format
     * selects video/avc.
     */
    private static final String H264 = "video/avc";
    private static final String H265 = "video/hevc";
    
    /*硬解相关*/
    private volatile MediaCodec mediaCodec;
    private static int h265DecoderCount = 0;

    /**
     * Canvas target for software drawing and the output surface for MediaCodec; it is hidden while
     * a GL view is the one in use.
     */
    private TextureView surfaceView;
    /**
     * Plain and fisheye GL views with their renderers; the software threads push each decoded
     * buffer into the matching renderer through update().
     */
    private VelravikGlSurfaceView glSurfaceView;
    private VelravikGlSurfaceView fisheyeSurfaceView;
    private VelravikRenderer glRenderer;
    private VelravikRenderer fisheyeRenderer;
    /**
     * The holder callback compares holders by identity against these two fields to decide which
     * shown flag a surface event updates.
     */
    private SurfaceHolder glSurfaceHolder;
    private SurfaceHolder fisheyeSurfaceHolder;
    /**
     * Size of whichever surface reported last, because the TextureView listener and both GL holder
     * callbacks write this same pair; it is used to lay out the software target rects.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    /**
     * Set by the surface callbacks while the GL, TextureView or fisheye surface exists; the hard
     * receiver keeps looping only while at least one of them is true.
     */
    public volatile boolean isGlShown;
    public volatile boolean isNormalShown;
    public volatile boolean isFisheyeShown;
    /**
     * 是否使用硬件解码，true: 硬件， false： 软件
     */
    public volatile boolean isHardwareDecoder;

    /**
     * Master run flag checked by every decode and receive loop; clearing it is how all worker
     * threads are told to exit.
     */
    private AtomicBoolean mIsPlaying = new AtomicBoolean(false);
    /**
     * 使用硬解，默认是软解
     */
    private boolean useHardDecode = false;
    /**
     * 是否检查硬解码，默认false，不检查
     */
    private boolean checkHardDecode = false;
    /**
     * 是否使用缓冲
     */
    private boolean useCache = true;
    /**
     * 缓冲区的大小, 默认6
     */
    private int cacheSize = 6;
    /**
     * Capacity of each per-slot ArrayBlockingQueue; setTotalCacheQueueSize keeps it at least 1.
     * When a queue is full, non-key frames are dropped until the next key frame arrives.
     */
    private int totalCacheQueueSize = 100;
    /**
     * Set in preStart; decides whether a decode thread takes every frame in its queue or only its
     * own channel, and whether OpenGL display is allowed.
     */
    private DeviceType devType;
    private Context mContext;
    /**
     * Every listener call is posted to the main-thread handler and checks for null again there,
     * since the listener may be replaced or cleared before the post runs.
     */
    private OnPlayerStateChangeListener listener;
    /**
     * One-shot 40-second timer armed by preStart; it reports onVideoTimout if no frame has been
     * decoded by then.
     */
    private Timer timeoutTimer;
    private TimerTask timeoutTask;
    /**
     * Static main-looper handler shared by all players for UI work: toasts, visibility changes and
     * listener callbacks.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Exposes the inner callback that the device layer should feed with video frames; this is the
     * entry point of the whole pipeline.
     */
    public OnVideoDataCallback getOnVideoDataCallback() {
        return mOnVideoDataCallback;
    }

    /**
     * Audio entry point; it forwards each frame to the user's audio callback and, while recording,
     * into the current decoder.
     */
    public OnAudioDataCallback getOnAudioDataCallback() {
        return mOnAudioDataCallback;
    }

    /**
     * User-supplied audio listener, set by setAudioDataCallback and invoked from
     * mOnAudioDataCallback.
     */
    private OnAudioDataCallback mAudioDataCallback = null;

    /**
     * 帧率
     */
    private int mFps = 0;
    /**
     * When true, the decode paths post a short toast naming the decoder in use, or a hard decode
     * error.
     */
    private boolean mShowToast = false;
    /**
     * Serialises onHardReceive against hardStop, stop and destory, so hardware-path state is not
     * reset while a frame is being fed.
     */
    private Object playingLock = new Object();
    /**
     * 用来计算当前视频的帧率的辅助类
     */
    private FrameRateCalculateHelper mFrameRateCalculateHelper = null;
    /**
     * Passed to glRenderer.stopDisplay when a soft thread exits; set by stop(boolean).
     */
    private boolean mDrawBlack;
    /**
     * When true, both decode paths sleep so frames are consumed no faster than their timestamps
     * advance.
     */
    private boolean mLimitSpeed;


    /**
     * Queue element carrying one compressed frame and the metadata needed to route and decode it;
     * setData stores the data array by reference.
     */
    private class VideoFrame
    {
        public void setData(int channel, int format, long timeStamp, boolean isKeyFrame, byte[] data)
        {
            this.channel = channel;
            this.format = format;
            this.timeStamp = timeStamp;
            this.isKeyFrame = isKeyFrame;
            this.data = data;
        }

        /**
         * Device channel, or POS_MASK_ONLY_DECODE_NOT_SHOW for frames that are decoded without
         * being drawn.
         */
        int channel;
        int format;
        long timeStamp;
        boolean isKeyFrame;
        byte[] data;
    }

    class AudioFrame
    {
        long timeStamp;
        byte[] audioData;
    }

    /*软解相关*/
    private boolean surfaceViewCanDraw = false;
    /**
     * Readers are slot layout and lazy queue creation; setChannels takes the write lock while
     * replacing the channel list, so neither of them runs during the swap.
     */
    private ReentrantReadWriteLock mSetChannelReadAndWriteLock = new ReentrantReadWriteLock();
    private Bitmap oneScreenBitmap = null;
    /**
     * Derived from the show mode: any mode other than NORMAL routes decoded frames to the fisheye
     * renderer and makes the fisheye view the visible one.
     */
    private boolean mShowAsFisheye;
    private boolean mShowEapView;
    private ShowMode mShowMode = ShowMode.NORMAL;
    /**
     * Crop region of the source video for software canvas drawing, where null means the whole
     * frame. setDragAndScaleBound writes it, and onSoftFrameReady reads it through
     * getClipBoundRect.
     */
    public volatile Rect mClipBoundRect;
    /**
     * Card playback makes canUseOpenglDisplay return false, so frames are drawn on the TextureView
     * canvas instead.
     */
    private boolean mCardPlay = false;

    /**
     * Records the new TextureView size and, on the software path, rebuilds each running thread's
     * target rect and bitmaps so drawing matches the new layout.
     */
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
    {
        synchronized (mSurfaceLock)
        {
            surfaceWidth = width;
            surfaceHeight = height;
            isNormalShown = true;

            if (!isHardwareDecoder)
            {
                for (int i = 0; i < channels.length; i++)
                {
                    if (softDecodeThread[i] != null)
                    {
                        softDecodeThread[i].onSoftVideoSizeChange(i, "surfacechange");
                    }
                }
            }
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface)
    {

    }

    /**
     * Marks the TextureView as gone so onSoftFrameReady stops drawing and the hard receiver can
     * exit once no surface is shown; returning true lets the framework release the SurfaceTexture.
     */
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
    {
        synchronized (mSurfaceLock)
        {
            isNormalShown = false;
            LogUtil.e("Texture", "onSurfaceTextureDestroyed");
            return true;
        }
    }

    /**
     * Only records the size; the target rects are computed later, once the first decoded frame
     * gives the video size.
     */
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
    {
        synchronized (mSurfaceLock)
        {
            surfaceWidth = width;
            surfaceHeight = height;
            isNormalShown = true;
        }

    }

    /**
     * One worker per display slot (pos 0 to 3). It drains its slot's queue, decodes each frame
     * with a native decoder it owns, and hands the pixels to a GL renderer or to the TextureView
     * canvas. On exit it clears its queue and nulls its own array slots, which is what softStop
     * waits for.
     */
    public class SoftDecodeThread extends Thread
    {
        private int frameSize = 0;
        private long beginTime = 0;
        /**
         * The source rect covers the full decoded frame; the target is this slot's quadrant of the
         * surface, or the whole surface when there is one channel. onSoftVideoSizeChange rebuilds
         * both.
         */
        private volatile Rect softTargetRect;
        private volatile Rect softSourceRect;
        /**
         * Last decoded size, 0 until the first frame, so the size comparison in onSoftReceive also
         * catches the first frame.
         */
        private int softVideoWidth;
        private int softVideoHeight;
        public int getSoftVideoWidth()
        {
            return softVideoWidth;
        }

        public int getSoftVideoHeight()
        {
            return softVideoHeight;
        }

        /**
         * ARGB_8888 frame used for canvas drawing and screenshots, plus an RGB_565 bitmap of the
         * same size; both are recreated at every size change.
         */
        private Bitmap softBitmap;
        private Bitmap rgb16Bitmap;

        private boolean isDiscard = false;
        /**
         * Native decoders owned by this thread and destroyed when it exits; the H264 one is also
         * published as mDecode for recording.
         */
        private Decoder h264Decoder;
        private H265Decoder h265Decoder;
        /**
         * Direct buffer sized by the decoder's getOutputByteSize; it is reallocated on size change
         * and rewound before each reuse.
         */
        private ByteBuffer softOutputBuffer;
        /**
         * True for the duration of run(), readable through isRunning.
         */
        private boolean running = false;

        /**
         * Slot index into the softCacheQueue, softDecodeThread and channels arrays.
         */
        private int pos;

        public void setChannel(int channel)
        {
            this.channel = channel;
        }

        /**
         * Device channel this thread accepts when its device type does not let every frame
         * through; it starts as 1 until softStart or getCacheQueue sets it.
         */
        private int channel = 1;
        /**
         * Set by channelSizeChanged after setChannels; the loop then rebuilds the layout once,
         * after the next accepted frame.
         */
        public boolean channelSizeChanged = true;

        public boolean isRunning()
        {
            return running;
        }

        public SoftDecodeThread(int pos)
        {
            this.pos = pos;
        }


        @Override
        public void run()
        {
            // Background priority keeps decoding from competing with the UI thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            running = true;
            if (mShowToast)
            {
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Toast.makeText(mContext, "SoftDecode", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            // This is an outer field shared by all slots, so the first frame decoded by any thread
            // clears it for all of them.
            isSoftFirstFrame = true;
            VideoFrame vf = null;
            while (mIsPlaying.get())
            {
                vf = null;
                // While pre-buffering is on and the fill target has not been reached, the loop
                // spins in 1 ms sleeps instead of decoding, so playback starts with a small
                // backlog.
                if (!isCachedSomeFrame && useCache)
                {
                    try
                    {
                        Thread.sleep(1);
                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    continue;
                }

                try
                {
                    if (softCacheQueue[pos] != null)
                    {
                        // The timed poll makes the loop recheck the playing flag at least every 30
                        // ms even when no frames arrive.
                        vf = softCacheQueue[pos].softCacheQueue.poll(30, TimeUnit.MILLISECONDS);
                    }
                } catch (InterruptedException e)
                {
                }
                // For the listed device types every frame in this queue is decoded; for others
                // only frames whose channel equals this thread's channel. Example: with channels
                // {3}, every frame reaches slot 0, but for NVR_SPLIT a channel-2 frame fails this
                // test and is discarded.
                if (vf != null
                        && (devType == DeviceType.IPC ||
                        devType == DeviceType.RING || devType == DeviceType.DVR ||
                        devType == DeviceType.NVR || devType == DeviceType.DV ||
                        devType == DeviceType.FISH_EYE_IPC || devType == DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA ||
                        devType == DeviceType.IPC_HUB || vf.channel == channel))
                {
                    // Decode-only frames keep the mask value as pos, so the decoder advances
                    // without anything being drawn.
                    if (vf.channel == POS_MASK_ONLY_DECODE_NOT_SHOW)
                    {
                        onSoftReceive(POS_MASK_ONLY_DECODE_NOT_SHOW, vf.format, vf.timeStamp, vf.isKeyFrame, vf.data);

                    } else
                    {
                        onSoftReceive(pos, vf.format, vf.timeStamp, vf.isKeyFrame, vf.data);
                    }
                    // The layout is rebuilt after decoding, so the new channel count's quadrant
                    // uses the current video size.
                    if (channelSizeChanged)
                    {
                        onSoftVideoSizeChange(pos, "channelSizechange");
                        channelSizeChanged = false;
                    }
                }
            }

            // Slot references are nulled before the renderer is stopped and the decoders
            // destroyed, so softStop, which waits only on the slots, can return while this cleanup
            // is still running.
            softCacheQueue[pos].softCacheQueue.clear();
            softCacheQueue[pos] = null;
            softDecodeThread[pos] = null;

            // The GL view is only told to stop when OpenGL display was in use; mDrawBlack is
            // passed through to stopDisplay.
            if (glRenderer != null && canUseOpenglDisplay(devType))
            {
                glRenderer.stopDisplay(mDrawBlack);
            }
            if (h264Decoder != null)
            {
                h264Decoder.destroy();
                h264Decoder = null;
            }

            if (h265Decoder != null)
            {
                h265Decoder.destroy();
                h265Decoder = null;
                h265DecoderCount--;
            }
            running = false;
            LogUtil.d("softThread", "****out thread : " + this);
        }

        /**
         * Tells the listener that playback began for this device channel; the 50 ms delay and the
         * main-thread post keep the callback off the decode thread.
         */
        private void onSoftPrepared(final int channel)
        {
            if (listener != null)
            {
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (listener != null)
                        {
                            listener.onVideoPlaying(channel);
                        }
                    }
                }, 50);
            }
        }

        /**
         * Rebuilds this slot's source and target rects and both bitmaps, then reports the size. It
         * holds the read lock so setChannels cannot swap the list mid-layout, and it does nothing
         * until both the video size and the surface size are known. Exceptions are logged and
         * swallowed, and the lock is released in every case.
         */
        private void onSoftVideoSizeChange(int pos, String type)
        {
            try
            {
                mSetChannelReadAndWriteLock.readLock().lock();

                if (softVideoWidth <= 0 || softVideoHeight <= 0 || surfaceWidth <= 0 || surfaceHeight <= 0)
                {
                    return;
                }
                if (channels.length <= pos)
                {
                    return;
                }

                softSourceRect = new Rect(0, 0, softVideoWidth, softVideoHeight);
                // Layout example: one channel fills the surface. With more channels, a 1920x1080
                // surface gives 960x540 quadrants: pos 0 top-left, 1 top-right, 2 bottom-left, 3
                // bottom-right. Any higher pos keeps its previous target.
                if (channels.length == 1)
                {
                    softTargetRect = new Rect(0, 0, surfaceWidth, surfaceHeight);
                } else
                {
                    if (pos == 0)
                    {
                        softTargetRect = new Rect(0, 0, surfaceWidth >> 1, surfaceHeight >> 1);
                    } else if (pos == 1)
                    {
                        softTargetRect = new Rect(surfaceWidth >> 1, 0, surfaceWidth, surfaceHeight >> 1);
                    } else if (pos == 2)
                    {
                        softTargetRect = new Rect(0, surfaceHeight >> 1, surfaceWidth >> 1, surfaceHeight);
                    } else if (pos == 3)
                    {
                        softTargetRect = new Rect(surfaceWidth >> 1, surfaceHeight >> 1, surfaceWidth, surfaceHeight);
                    }
                }

                try
                {
                    // On OutOfMemoryError the old bitmap is recycled and a collection is requested
                    // before one retry. A second failure propagates as an Error, which the
                    // Exception handler below does not catch.
                    softBitmap = Bitmap.createBitmap(softVideoWidth, softVideoHeight, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError e)
                {
                    if (softBitmap != null)
                    {
                        softBitmap.recycle();
                    }
                    softBitmap = null;
                    System.gc();

                    softBitmap = Bitmap.createBitmap(softVideoWidth, softVideoHeight, Bitmap.Config.ARGB_8888);
                }

                try
                {
                    rgb16Bitmap = Bitmap.createBitmap(softVideoWidth, softVideoHeight, Bitmap.Config.RGB_565);
                } catch (OutOfMemoryError e)
                {
                    if (rgb16Bitmap != null)
                    {
                        rgb16Bitmap.recycle();
                    }
                    rgb16Bitmap = null;
                    System.gc();

                    rgb16Bitmap = Bitmap.createBitmap(softVideoWidth, softVideoHeight, Bitmap.Config.RGB_565);
                }

                // Values are copied into finals so the posted runnable reports this size even if
                // another change follows before it runs.
                final int channel = channels[pos];
                final int videoWidth = softVideoWidth;
                final int videoHeight = softVideoHeight;
                if (listener != null)
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (listener != null)
                            {
                                listener.onVideoSizeChange(channel, videoWidth, videoHeight);
                            }
                        }
                    });
                }
            } catch (Exception e)
            {
                LogUtil.d("softBitmap", "Exception e = " + e.getMessage());
            } finally
            {
                mSetChannelReadAndWriteLock.readLock().unlock();
            }
        }

        /**
         * Reused dirty rect for lockCanvas, so each frame locks only this slot's region of the
         * TextureView.
         */
        private Rect lockcanvasRect;

        /**
         * Copies softOutputBuffer into the bitmap, locks only this slot's target region, and
         * scales the crop region into it. Holding mSurfaceLock keeps the TextureView callbacks,
         * drawBlack and refreshVideo from running at the same time. It returns early when stopped,
         * when any buffer or rect is missing, or when the view has no surface.
         */
        private void onSoftFrameReady(int pos, long pts)
        {
            synchronized (mSurfaceLock)
            {
                if (!isPlaying())
                {
                    return;
                }
                if (surfaceView == null || softBitmap == null || softOutputBuffer == null
                        || softSourceRect == null || softTargetRect == null || !isNormalShown)
                {
                    return;
                }
                if (!surfaceView.isAvailable())
                {
                    return;
                }
                Canvas canvas = null;
                try
                {
                    softOutputBuffer.rewind();
                    softBitmap.copyPixelsFromBuffer(softOutputBuffer);
                    if (softDecodeThread[pos] != null)
                    {
                        Bitmap softBitmap = softDecodeThread[pos].softBitmap;
                        Rect sourceRect = softDecodeThread[pos].softSourceRect;
                        Rect targetRect = softDecodeThread[pos].softTargetRect;
                        if (softBitmap != null && sourceRect != null && targetRect != null)
                        {
                            if (lockcanvasRect == null)
                            {
                                lockcanvasRect = new Rect();
                            }
                            lockcanvasRect.set(targetRect);
                            canvas = surfaceView.lockCanvas(lockcanvasRect);

                            // With mClipBoundRect null, Canvas.drawBitmap uses the whole bitmap as
                            // the source; otherwise only the zoomed window is scaled into the
                            // target.
                            canvas.drawBitmap(softBitmap, getClipBoundRect(), targetRect, null);
                        }
                    }

                } catch (Exception e)
                {
                    // A drawing failure backs off for 20 ms, so a failing surface does not turn
                    // into a tight loop of retries on every frame.
                    LogUtil.e("TextureTest", "e ;  " + e.getMessage());
                    e.printStackTrace();
                    SystemClock.sleep(20);
                } finally
                {
                    // The canvas is posted even after a failed draw, so the surface is not left
                    // locked.
                    if (canvas != null)
                    {
                        try
                        {
                            surfaceView.unlockCanvasAndPost(canvas);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        /**
         * Decodes one compressed frame. Formats other than 1, 3, 4 and 5 are ignored, and 5 is
         * folded into 4, so all accepted input goes through the native Decoder. The first usable
         * frame and every size change reallocate the output buffer and redo the layout. After a
         * size change that is not the first frame, the current frame is not drawn.
         */
        private void onSoftReceive(int pos, int format, long timeStamp, boolean isKeyFrame, byte[] data)
        {
            if (data == null)
            {
                return;
            }

            if (format != 1 && format != 4 && format != 3 && format != 5)
            {
                return;
            }
            if (!mIsPlaying.get())
            {
                return;
            }

            if (format == 5)
            {
                format = 4;
            }

            if (format == 1 || format == 3 || format == 4 || format == 5)
            {
                // 上面已将5转换为4，此分支不会执行
                if (format == 5)
                {
                    if (h265Decoder == null)
                    {
                        if (h265DecoderCount > 0)
                        {
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (listener != null)
                                    {
                                        listener.onVideoTimout();
                                    }
                                }
                            });
                            return;
                        }
                        h265Decoder = new H265Decoder();
                        h265DecoderCount++;
                    }

                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (surfaceView != null && surfaceView.getVisibility() == View.VISIBLE)
                            {
                                surfaceView.setVisibility(View.GONE);
                            }

                            if (glSurfaceView != null && glSurfaceView.getVisibility() != View.VISIBLE)
                            {
                                glSurfaceView.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    h265Decoder.consumeNalUnitsFromDirectBuffer(data, timeStamp);
                    if (h265Decoder.isFrameReady())
                    {
                        int width = h265Decoder.getWidth();
                        int height = h265Decoder.getHeight();
                        if (width != softVideoWidth || height != softVideoHeight)
                        {
                            if (isSoftFirstFrame)
                            {
                                onSoftPrepared(channels[pos]);
                            }

                            softOutputBuffer = ByteBuffer.allocateDirect(h265Decoder.getOutputByteSize());

                            softVideoWidth = width;
                            softVideoHeight = height;
                            onSoftVideoSizeChange(pos, "decode");
                            if (isSoftFirstFrame)
                            {
                                isSoftFirstFrame = false;
                            } else
                            {
                                return;
                            }
                        } else
                        {
                            softOutputBuffer.rewind();
                        }

                        h265Decoder.decodeFrameToDirectBuffer(softOutputBuffer);
                        glRenderer.update(softOutputBuffer, softVideoWidth, softVideoHeight);
                        if (prepareToShot.get())
                        {
                            isShotRgb16 = true;
                            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(h265Decoder.getRGBOutputByteSize());
                            h265Decoder.copyFrameDataToRGB(byteBuffer);
                            byteBuffer.position(0);
                            rgb16Bitmap.copyPixelsFromBuffer(byteBuffer);
                            prepareToShot.set(false);
                        }
                    }
                } else
                {
                    // Visibility is decided on the main thread for every frame: the fisheye view
                    // in fisheye mode, no view when mShowEapView is set, otherwise the TextureView
                    // when OpenGL is not usable, else the plain GL view. Only views not already in
                    // the wanted state are changed.
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (mShowAsFisheye)
                            {
                                if (glSurfaceView != null && glSurfaceView.getVisibility() == View.VISIBLE)
                                {
                                    glSurfaceView.setVisibility(View.GONE);
                                }

                                if (fisheyeSurfaceView != null && fisheyeSurfaceView.getVisibility() != View.VISIBLE)
                                {
                                    fisheyeSurfaceView.setVisibility(View.VISIBLE);
                                }

                                if (surfaceView != null && surfaceView.getVisibility() == View.VISIBLE)
                                {
                                    surfaceView.setVisibility(View.GONE);
                                }

                            } else
                            {
                                if (mShowEapView)
                                {
                                    if (glSurfaceView != null && glSurfaceView.getVisibility() == View.VISIBLE)
                                    {
                                        glSurfaceView.setVisibility(View.GONE);
                                    }

                                    if (fisheyeSurfaceView != null && fisheyeSurfaceView.getVisibility() == View.VISIBLE)
                                    {
                                        fisheyeSurfaceView.setVisibility(View.GONE);
                                    }

                                    if (surfaceView != null && surfaceView.getVisibility() == View.VISIBLE)
                                    {
                                        surfaceView.setVisibility(View.GONE);
                                    }
                                }else
                                {
                                    if (!canUseOpenglDisplay(devType))
                                    {
                                        if (glSurfaceView != null && glSurfaceView.getVisibility() == View.VISIBLE)
                                        {
                                            glSurfaceView.setVisibility(View.GONE);
                                        }

                                        if (fisheyeSurfaceView != null && fisheyeSurfaceView.getVisibility() == View.VISIBLE)
                                        {
                                            fisheyeSurfaceView.setVisibility(View.GONE);
                                        }

                                        if (surfaceView != null && surfaceView.getVisibility() != View.VISIBLE)
                                        {
                                            surfaceView.setVisibility(View.VISIBLE);
                                            // The TextureView is blanked as it becomes visible, so
                                            // old content is not shown before the first draw.
                                            drawBlack();
                                        }
                                    } else
                                    {
                                        if (fisheyeSurfaceView != null && fisheyeSurfaceView.getVisibility() == View.VISIBLE)
                                        {
                                            fisheyeSurfaceView.setVisibility(View.GONE);
                                        }

                                        if (glSurfaceView != null && glSurfaceView.getVisibility() != View.VISIBLE)
                                        {
                                            glSurfaceView.setVisibility(View.VISIBLE);
                                        }

                                        if (surfaceView != null && surfaceView.getVisibility() == View.VISIBLE)
                                        {
                                            surfaceView.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }

                        }
                    });
                    // The native decoder reads from a direct buffer, so each frame's heap array is
                    // copied into a new one.
                    ByteBuffer byteBuffer = ByteBuffer.allocateDirect(data.length);
                    byteBuffer.put(data);
                    // The decoder is recreated when it is missing, when the stream format changes,
                    // or when its display format no longer matches canUseOpenglDisplay: 0 is used
                    // when OpenGL display is usable, 2 otherwise.
                    if (h264Decoder == null)
                    {
                        if (canUseOpenglDisplay(devType))
                        {
                            h264Decoder = new Decoder(mContext, format);
                            h264Decoder.setFormat(0);
                        } else
                        {
                            h264Decoder = new Decoder(mContext, format);
                            h264Decoder.setFormat(2);
                        }
                    } else
                    {
                        if (h264Decoder.getType() != format)
                        {
                            // change decoder
                            h264Decoder.destroy();
                            if (canUseOpenglDisplay(devType))
                            {
                                h264Decoder = new Decoder(mContext, format);
                                h264Decoder.setFormat(0);
                            } else
                            {
                                h264Decoder = new Decoder(mContext, format);
                                h264Decoder.setFormat(2);
                            }
                        } else
                        {
                            if (canUseOpenglDisplay(devType))
                            {
                                if (h264Decoder.getFormat() != 0)
                                {
                                    h264Decoder.destroy();
                                    h264Decoder = new Decoder(mContext, format);
                                    h264Decoder.setFormat(0);
                                }
                            } else
                            {
                                if (h264Decoder.getFormat() != 2)
                                {
                                    h264Decoder.destroy();
                                    h264Decoder = new Decoder(mContext, format);
                                    h264Decoder.setFormat(2);
                                }
                            }
                        }
                    }
                    // Published for recording and audio writes; with several slots, mDecode is
                    // whichever decoder a thread assigned last.
                    mDecode = h264Decoder;
                    // Wall-clock time since the first frame must catch up with stream time before
                    // this frame is decoded; timestamps are compared with currentTimeMillis, so
                    // they are taken as milliseconds. Example: first timestamp 1000, this one
                    // 1400, 300 ms elapsed, so the loop sleeps about 100 ms. If stream time runs
                    // more than 2000 ms ahead, the baseline moves to this frame and it decodes
                    // almost at once.
                    if (mLimitSpeed)
                    {
                        if (firstTimeStamp == 0)
                        {
                            firstTimeStamp = timeStamp;
                            firstRealTime = System.currentTimeMillis();
                        }
                        long delayTime = timeStamp - firstTimeStamp;
                        if (delayTime - (System.currentTimeMillis() - firstRealTime) > 2000)
                        {
                            firstTimeStamp = timeStamp;
                            firstRealTime = System.currentTimeMillis();
                            delayTime = timeStamp - firstTimeStamp;
                        }
                        while (System.currentTimeMillis() - firstRealTime <= delayTime)
                        {
                            try
                            {
                                Thread.sleep(1);
                            } catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }


                    // Only a decoded frame for a real slot goes on to display; decode-only frames
                    // stop after feeding the decoder.
                    h264Decoder.consumeNalUnitsFromDirectBuffer(byteBuffer, data.length, timeStamp);
                    if (h264Decoder.isFrameReady() && pos != POS_MASK_ONLY_DECODE_NOT_SHOW)
                    {
                        int width = h264Decoder.getWidth();
                        int height = h264Decoder.getHeight();
                        // A width or height of -1 from the decoder skips display for this frame.
                        if (width != -1 && height != -1)
                        {
                            // On the first frame: return if setChannels has shrunk the list below
                            // this slot, otherwise notify onVideoPlaying and blank the canvas.
                            if (isSoftFirstFrame)
                            {
                                if (!(channels.length >= pos + 1))
                                {
                                    return;
                                }
                                onSoftPrepared(channels[pos]);
                                drawBlack();
                                drawBlack();
                            }

                            // The output buffer is reallocated on the first frame or on a size
                            // change; a buffer size of -1 drops this frame, and the next frame
                            // tries again.
                            if (width != softVideoWidth || height != softVideoHeight || isSoftFirstFrame)
                            {
                                int bufferSize = h264Decoder.getOutputByteSize();
                                if (bufferSize == -1)
                                {
                                    return;
                                }
                                softOutputBuffer = ByteBuffer.allocateDirect(bufferSize);
                                if (width != softVideoWidth || height != softVideoHeight)
                                {
                                    // changeResolution is called only for a real size change, not
                                    // for the first-frame allocation.
                                    h264Decoder.changeResolution();
                                }


                                softVideoWidth = width;
                                softVideoHeight = height;
                                onSoftVideoSizeChange(pos, "decode");

                                // The first frame continues on to be decoded and shown. A later
                                // size change re-applies the display format and drops the current
                                // frame.
                                if (isSoftFirstFrame)
                                {
                                    isSoftFirstFrame = false;
                                } else
                                {
                                    if (canUseOpenglDisplay(devType))
                                    {
                                        h264Decoder.setFormat(0);
                                    } else
                                    {
                                        h264Decoder.setFormat(2);
                                    }
                                    return;
                                }
                            } else
                            {
                                softOutputBuffer.rewind();
                            }
                            // Decodes into the direct buffer, then routes the result: the fisheye
                            // renderer, no renderer when mShowEapView is set, the plain GL
                            // renderer, or canvas drawing through onSoftFrameReady. On the three
                            // renderer paths, a pktPts of -1 renders nothing.
                            long pktPts = 0;
                            if (mShowAsFisheye)
                            {
                                pktPts = h264Decoder.decodeFrameToDirectBuffer(softOutputBuffer);
                                if (pktPts != -1)
                                {
                                    fisheyeRenderer.update(softOutputBuffer, softVideoWidth, softVideoHeight);
                                    softOutputBuffer.position();
                                    // Screenshot handoff: getScreenshot raises prepareToShot and
                                    // waits. Here the decoder is switched to format 2 to copy an
                                    // RGB frame into softBitmap, switched back to 0, and the flag
                                    // is cleared, which releases the waiter.
                                    if (prepareToShot.get())
                                    {
                                        h264Decoder.setFormat(2);
                                        ByteBuffer bitmapBuffer = ByteBuffer.allocateDirect(h264Decoder.getOutputByteSize());
                                        h264Decoder.copyFrameDataToRGB(bitmapBuffer);
                                        bitmapBuffer.position(0);
                                        softBitmap.copyPixelsFromBuffer(bitmapBuffer);
                                        h264Decoder.setFormat(0);
                                        prepareToShot.set(false);
                                    }
                                }
                            }else if(mShowEapView)
                            {
                                pktPts = h264Decoder.decodeFrameToDirectBuffer(softOutputBuffer);
                                if (pktPts != -1)
                                {
                                    softOutputBuffer.position();
                                    if (prepareToShot.get())
                                    {
                                        h264Decoder.setFormat(2);
                                        ByteBuffer bitmapBuffer = ByteBuffer.allocateDirect(h264Decoder.getOutputByteSize());
                                        h264Decoder.copyFrameDataToRGB(bitmapBuffer);
                                        bitmapBuffer.position(0);
                                        softBitmap.copyPixelsFromBuffer(bitmapBuffer);
                                        h264Decoder.setFormat(0);
                                        prepareToShot.set(false);
                                    }
                                }
                            }
                            else
                            {
                                if (canUseOpenglDisplay(devType))
                                {
                                    pktPts = h264Decoder.decodeFrameToDirectBuffer(softOutputBuffer);
                                    if (pktPts != -1)
                                    {
                                        glRenderer.update(softOutputBuffer, softVideoWidth, softVideoHeight);
                                        softOutputBuffer.position();
                                        if (prepareToShot.get())
                                        {
                                            h264Decoder.setFormat(2);
                                            ByteBuffer bitmapBuffer = ByteBuffer.allocateDirect(h264Decoder.getOutputByteSize());
                                            h264Decoder.copyFrameDataToRGB(bitmapBuffer);
                                            bitmapBuffer.position(0);
                                            softBitmap.copyPixelsFromBuffer(bitmapBuffer);
                                            h264Decoder.setFormat(0);
                                            prepareToShot.set(false);
                                        }
                                    }
                                } else
                                {
                                    pktPts = h264Decoder.decodeFrameToDirectBuffer(softOutputBuffer);
                                    // The canvas path calls onSoftFrameReady after every decode
                                    // call, whatever pktPts returns.
                                    onSoftFrameReady(pos, pktPts);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Attaches the fisheye GL view. Registering the shared holder callback lets its surface events
     * set isFisheyeShown; its renderer is kept and the view stays hidden until a fisheye frame
     * arrives.
     */
    public void addFisheyeView(VelravikGlSurfaceView fisheyeSurfaceview)
    {
        fisheyeSurfaceView = fisheyeSurfaceview;

        fisheyeSurfaceHolder = fisheyeSurfaceView.getHolder();
        setDisplay(fisheyeSurfaceHolder);
        fisheyeRenderer = fisheyeSurfaceview.getRenderer();
        fisheyeSurfaceview.setVisibility(View.GONE);
        Log.d("VelravikPlayer", "addFisheyeView : " + fisheyeSurfaceview);
    }



    /**
     * Any mode other than NORMAL switches decoding to the fisheye renderer. The renderer is set up
     * only when the fisheye surface is not yet marked shown, and isFisheyeShown is set here ahead
     * of the surface callback. addFisheyeView must come first, because fisheyeRenderer is used
     * here without a null check.
     */
    public void setShowMode(ShowMode showMode)
    {
        mShowMode = showMode;
        mShowAsFisheye = showMode != ShowMode.NORMAL;
        if (mShowAsFisheye && !isFisheyeShown)
        {
            isFisheyeShown = mShowAsFisheye;
            fisheyeRenderer.setShowMode(ShowMode.NORMAL);
            fisheyeRenderer.setFishEyeOrientation(mFisyEyeOrientation);
        }

        Log.d("VelravikPlayer", "mShowAsFisheye : " + mShowAsFisheye);

    }

    /**
     * Card playback turns off OpenGL display for this player, so later frames are drawn on the
     * TextureView canvas.
     */
    public void setCardPlay(boolean cardPlay)
    {
        mCardPlay = cardPlay;
    }

    public ShowMode getShowMode()
    {
        return mShowMode;
    }

    /**
     * onRecieve sets this to true for formats 1 and 3 and to false for format 4 (or 5, folded into
     * 4); callers read it through canRecord().
     */
    private boolean canRecord = true;

    public void setCanRecord(boolean record)
    {
        canRecord = record;
    }

    public boolean canRecord()
    {
        return canRecord;
    }

    /**
     * Guards TextureView drawing and size updates across the TextureView callbacks, canvas
     * drawing, drawBlack and screenshots; the GL holder callbacks lock the player object instead.
     */
    private Object mSurfaceLock = new Object();

    /**
     * Shared by the plain and fisheye GL holders. Each event tells them apart by identity and
     * updates the matching shown flag and the common surface size.
     */
    private SurfaceHolder.Callback holderCallback = new SurfaceHolder.Callback()
    {
        @Override
        public void surfaceCreated(SurfaceHolder holder)
        {
            synchronized (VelravikPlayer.this)
            {

                Rect surfaceFrame = holder.getSurfaceFrame();
                surfaceWidth = surfaceFrame.width();
                surfaceHeight = surfaceFrame.height();
                if (holder == glSurfaceHolder)
                {
                    isGlShown = true;
                } else if (holder == fisheyeSurfaceHolder){
                    isFisheyeShown = true;
                    Log.d("VelravikPlayer", "fishEye surface Create");
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {
            synchronized (VelravikPlayer.this)
            {
                surfaceWidth = width;
                surfaceHeight = height;
                if (holder == glSurfaceHolder)
                {
                    isGlShown = true;
                } else if (holder == fisheyeSurfaceHolder){
                    isFisheyeShown = true;
                    Log.d("VelravikPlayer", "fishEye surfaceChanged");
                }

                // On the software path a GL surface change also rebuilds every slot's layout and
                // redraws the TextureView canvas.
                if (!isHardwareDecoder)
                {
                    for (int i = 0; i < channels.length; i++)
                    {
                        if (softDecodeThread[i] != null)
                        {
                            softDecodeThread[i].onSoftVideoSizeChange(i, "surfacechange");
                            refreshVideo();
                        }
                    }
                }
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder)
        {
            synchronized (VelravikPlayer.this)
            {
                if (holder == glSurfaceHolder)
                {
                    isGlShown = false;
                } else if (holder == fisheyeSurfaceHolder){
                    isFisheyeShown = false;
                    Log.d("VelravikPlayer", "fishEye surfaceDestroyed");
                }
            }
        }

    };

    /**
     * 文件名或者路径 + 文件名
     */
    String filePath = null;
    /**
     * True between a successful startRecord and stopRecord; audio frames are written to mDecode
     * only while it is set.
     */
    volatile boolean startRecord = false;
    boolean isRecord = false;
    AtomicBoolean mAudioCacheOk = new AtomicBoolean(false);
    long firstSystemTime = 0;
    long firstAudioTime = 0;
    long lastAudioTime = 0;

    public void showDecodeTypeToast(boolean show)
    {
        mShowToast = show;
    }

    /**
     * OpenGL display is refused on blacklisted models and during card playback. Otherwise every
     * device type may use it, except the two NO_MIX_MULTI_CHANNEL types, which may use it only
     * with at most one channel. The model test looks for Build.MODEL inside the joined blacklist
     * text, so a model string that is part of a listed name also matches.
     */
    private boolean canUseOpenglDisplay(DeviceType devType)
    {
        return !Arrays.toString(NOT_SUPPORT_OPENGL_BLACK_NAMELIST).contains(Build.MODEL)
                && (devType == DeviceType.NVR_SPLIT || devType == DeviceType.DVR_SPLIT || (
                devType != DeviceType.NVR_NO_MIX_MULTI_CHANNEL && devType != DeviceType.DVR_NO_MIX_MULTI_CHANNEL)
                || (channels.length <= 1)) && !mCardPlay;

    }


    public void setAudioDataCallback(OnAudioDataCallback audioCallback)
    {
        mAudioDataCallback = audioCallback;
    }

    /**
     * Private, so a player can only be created with at least a TextureView.
     */
    private VelravikPlayer()
    {

    }

    /**
     * Registers the shared holder callback and asks for an RGBA_8888 surface; removing the
     * callback first keeps a repeated call from adding it twice.
     */
    @SuppressLint("NewApi")
    private synchronized void setDisplay(SurfaceHolder surfaceHolder)
    {
        if (surfaceHolder != null && holderCallback != null)
        {
            surfaceHolder.removeCallback(holderCallback);
        }

        surfaceHolder.addCallback(holderCallback);
        surfaceHolder.setFormat(PixelFormat.RGBA_8888);
    }

    /**
     * TextureView-only player; that view's surface events are delivered to this object.
     */
    public VelravikPlayer(Context context, TextureView surfaceView)
    {
        mContext = context;
        this.surfaceView = surfaceView;
        this.surfaceView.setSurfaceTextureListener(this);
    }

    /**
     * Player with both a TextureView and a plain GL view; both are hidden until the decode path
     * shows the one it uses.
     */
    public VelravikPlayer(Context context, TextureView surfaceView, VelravikGlSurfaceView glSurfaceView)
    {
        mContext = context;
        this.surfaceView = surfaceView;
        this.glSurfaceView = glSurfaceView;
        glSurfaceHolder = glSurfaceView.getHolder();
        setDisplay(glSurfaceHolder);
        this.surfaceView.setSurfaceTextureListener(this);
        glRenderer = glSurfaceView.getRenderer();
        surfaceView.setVisibility(View.GONE);
        glSurfaceView.setVisibility(View.GONE);
    }

    /**
     * Turns pre-buffering on or off; when on, the worker loops wait until a queue holds the fill
     * target before consuming.
     */
    public void useBuffer(boolean use)
    {
        useCache = use;
    }

    public void limitSpeed(boolean limit)
    {
        mLimitSpeed = limit;
    }

    /**
     * Pre-buffer fill target, which must be positive. If it is larger than totalCacheQueueSize,
     * the queue capacity becomes the target instead.
     */
    public void setBufferSize(int bufferSize)
    {
        if (bufferSize <= 0)
        {
            throw new IllegalArgumentException("bufferSize must bigger than 0");
        }
        cacheSize = bufferSize;
    }


    /**
     * Capacity for queues created after this call; zero or a negative value becomes 1.
     */
    public void setTotalCacheQueueSize(int bufferSize)
    {
        if (bufferSize <= 0)
        {
            this.totalCacheQueueSize = 1;
        } else
        {
            this.totalCacheQueueSize = bufferSize;
        }
    }

    /**
     * Arms a fresh 40 s one-shot timeout, cancelling any previous one. When it fires and the
     * active path (hard or soft) has still not decoded its first frame, onVideoTimout is posted
     * 600 ms later. The timer references are dropped only when a listener is set at that moment.
     */
    private void initTimeout()
    {
        uninitTimeout();
        timeoutTimer = new Timer();
        timeoutTask = new TimerTask()
        {
            @Override
            public void run()
            {
                if (listener != null)
                {
                    if (isHardwareDecoder)
                    {
                        if (isHardFirstFrame)
                        {
                            handler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (listener != null)
                                    {
                                        listener.onVideoTimout();
                                    }
                                }
                            }, 600);
                        }
                    }else
                    {
                        if (isSoftFirstFrame)
                        {
                            handler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (listener != null)
                                    {
                                        listener.onVideoTimout();
                                    }
                                }
                            }, 600);
                        }
                    }
                    timeoutTimer = null;
                    timeoutTask = null;
                }
            }
        };
        timeoutTimer.schedule(timeoutTask, 40 * 1000);
    }

    /**
     * Cancels both the timer and its task; it does nothing when none is armed.
     */
    private void uninitTimeout()
    {
        if (timeoutTimer != null)
        {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        if (timeoutTask != null)
        {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    /**
     * Must run before frames are fed. It arms the timeout, stores the decode preference and the
     * device type (also given to the GL view), resets the soft first-frame flag, and sets the
     * playing flag so the callback accepts frames.
     */
    public synchronized boolean preStart(boolean hard, DeviceType devType)
    {
        initTimeout();
        useHardDecode = hard;
        this.devType = devType;
        if (glSurfaceView != null)
        {
            glSurfaceView.setDeviceType(devType);
        }
        isSoftFirstFrame = true;
        mIsPlaying.set(true);
        return true;
    }

    /**
     * Same as the two-argument preStart, and also stores the alias.
     */
    public synchronized boolean preStart(boolean hard, DeviceType devType, String alias)
    {
        mAlias = alias;
        return preStart(hard, devType);
    }

    private boolean checkSupportDevice()
    {
        if (Build.MANUFACTURER.toUpperCase(Locale.US).contains("XIAOMI"))
        {
            return true;
        } else
        {
            return false;
        }
    }

    private boolean checkNotSupportDevice()
    {
        if (Build.MANUFACTURER.toUpperCase(Locale.US).contains("SAMSUNG"))
        {
            return true;
        } else
        {
            return false;
        }
    }

    private long getTotalMemory()
    {
        String str1 = "/proc/meminfo";// 系统内存信息文件
        String str2;
        long initial_memory = 0;
        try
        {
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader);
            str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

            String[] arrayOfString = str2.split("\\s+");
            initial_memory = Long.valueOf(arrayOfString[1]).intValue() / 1024;// 获得系统总内存，KB除以1024换算为MB
            localBufferedReader.close();

        } catch (IOException e)
        {
        }
        return initial_memory;
    }

    /**
     * 获取硬解队列的缓冲数量
     *
     * @return
     */
    public int getHardCacheSize()
    {
        // Reports slot 0's queue length, which the hardware path also fills; 0 when no queue
        // exists.
        if (softCacheQueue == null || softCacheQueue[0] == null)
        {
            return 0;
        }
        return softCacheQueue[0].softCacheQueue.size();
    }

    private class HardDecodeThread extends Thread
    {
        private int frameSize = 0;
        private long beginTime = 0;

        @Override
        public void run()
        {
            try
            {
                MediaFormat format;
                if (VelravikPlayer.this.format != 4 && VelravikPlayer.this.format != 5)
                {
                    mediaCodec = MediaCodec.createDecoderByType(H264);
                    format = MediaFormat.createVideoFormat(H264, 1280, 720);

                } else
                {
                    mediaCodec = MediaCodec.createDecoderByType(H265);
                    format = MediaFormat.createVideoFormat(H265, 1280, 720);
                }

                mediaCodec.configure(format, new Surface(surfaceView.getSurfaceTexture()), null, 0);
                mediaCodec.start();
                mediaCodecStarted = true;
                beginTime = System.currentTimeMillis();
                while (mIsPlaying.get() && (isNormalShown))
                {
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    int outputIndex;
                    while ((outputIndex = mediaCodec.dequeueOutputBuffer(info, 40 * 1000)) >= 0)
                    {
                        mediaCodec.releaseOutputBuffer(outputIndex, true);
                    }
                    if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
                    {
                        MediaFormat format1 = mediaCodec.getOutputFormat();
                        final int width = format1.getInteger("width");
                        final int height = format1.getInteger("height");

                        if (hardVideoWidth != width || hardVideoHeight != height)
                        {
                            hardVideoWidth = width;
                            hardVideoHeight = height;
                            if (listener != null)
                            {
                                handler.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        if (listener != null)
                                        {
                                            listener.onVideoSizeChange(hardChannel, hardVideoWidth, hardVideoHeight);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
                if (mediaCodec != null)
                {
                    mediaCodec.stop();
                    mediaCodec.release();
                }
            } catch (final Exception e)
            {
                e.printStackTrace();
                hardToSoftDecode();

            }
            SystemClock.sleep(50);
            mediaCodec = null;
            hardReceiverThread = null;
        }
    }

    /**
     * Hardware-path worker that drains slot pos's queue into onHardReceive, which feeds
     * MediaCodec. It loops while playing, while some surface is shown and while hardStart's
     * started flag is set, and it clears the queue on exit.
     */
    private class HardReceiverThread extends Thread
    {
        private int pos;

        public HardReceiverThread(int pos)
        {
            this.pos = pos;
        }

        @Override
        public void run()
        {
            if (mShowToast)
            {
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Toast.makeText(mContext, "Hard decode", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            VideoFrame vf = null;
            while (mIsPlaying.get()
                    && (isNormalShown || isGlShown || isFisheyeShown)
                    && isHardDecodeStarted)
            {
                vf = null;
                if (!isCachedSomeFrame && useCache)
                {
                    // 当前预缓存没有完成可直接跳转
                    try
                    {
                        Thread.sleep(1);
                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    continue;
                }
                try
                {
                    // The 100 ms timeout bounds how long the exit conditions go unchecked when no
                    // frames arrive.
                    vf = softCacheQueue[pos].softCacheQueue.poll(100, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e)
                {
                }
                if (vf != null)
                {
                    onHardReceive(pos, vf.format, vf.timeStamp, vf.isKeyFrame, vf.data);
                }
            }
            softCacheQueue[pos].softCacheQueue.clear();
        }
    }

    /**
     * Non-null while a receiver is running, so hardStart will not start a second one; hardStop and
     * hardToSoftDecode null it.
     */
    private HardReceiverThread hardReceiverThread;
    /**
     * First-frame flags: the hard one triggers onVideoPlaying in onHardReceive; the soft one is
     * read by the soft threads and by the timeout task.
     */
    private boolean isHardFirstFrame = true;
    private boolean isSoftFirstFrame;

    /*硬解相关*/

    private void hardStart()
    {
        // Starts only when playing, when some surface is shown and when no receiver exists. It
        // resets the five-entry frame cache, gives slot 0 a fresh queue and starts the receiver on
        // slot 0.
        if (mIsPlaying.get() && (isNormalShown || isGlShown || isFisheyeShown) && hardReceiverThread == null)
        {
            hardCachePos = 0;
            hardCache = new VideoFrame[]{new VideoFrame(), new VideoFrame(),
                    new VideoFrame(), new VideoFrame(), new VideoFrame()};
            softCacheQueue[hardCachePos] = new CustomBlockingQueue(totalCacheQueueSize);
            isHardFirstFrame = true;
            hardReceiverThread = new HardReceiverThread(hardCachePos);
            hardReceiverThread.start();
            isHardDecodeStarted = true;
        }
    }

    private void hardPause()
    {

    }

    private void hardResume()
    {
        if (hardReceiverThread == null)
        {
        }
    }

    /**
     * Resets hardware-path state under playingLock, so it waits for any frame being fed by
     * onHardReceive; the codec object itself is released only by releaseHardDecode.
     */
    private void hardStop()
    {
        synchronized (playingLock)
        {
            hardVideoWidth = 0;
            hardVideoHeight = 0;
            isHardFirstFrame = true;
            hardCache = null;
            hardCachePos = 0;
            isHardDecodeStarted = false;
            firstTimeStamp = 0;
            hardReceiverThread = null;

            System.gc();

        }
    }

    /**
     * Capacity of hardCache: the latest key frame plus up to four frames after it.
     */
    private final int HARD_CACHE_SIZE = 5;
    private VideoFrame hardCache[];
    private int hardCachePos = 0;

    /**
     * Feeds one frame to MediaCodec, creating and starting it on first use with a 1280x720 format
     * bound to the TextureView surface, HEVC for formats 4 and 5 and AVC otherwise. It shows the
     * TextureView, hides the GL view, records the frame in hardCache, queues the input and renders
     * at most one output buffer. Any exception switches playback to software decoding.
     */
    private void onHardReceive(final int channel, int format, long timeStamp, boolean isKeyFrame, byte[] data)
    {
        synchronized (playingLock)
        {
            this.format = format;
            try
            {
                if (mediaCodec == null)
                {

                    MediaFormat format_h264;
                    if (format != 4 && format != 5)
                    {
                        mediaCodec = MediaCodec.createDecoderByType(H264);
                        format_h264 = MediaFormat.createVideoFormat(H264, 1280, 720);

                    } else
                    {
                        mediaCodec = MediaCodec.createDecoderByType(H265);
                        format_h264 = MediaFormat.createVideoFormat(H265, 1280, 720);
                    }

                    mediaCodec.configure(format_h264, new Surface(surfaceView.getSurfaceTexture()), null, 0);
                    mediaCodec.start();
                    mediaCodecStarted = true;
                }

                if (mediaCodec == null || data == null)
                {
                    return;
                }
                if (surfaceView.getVisibility() != View.VISIBLE)
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            surfaceView.setVisibility(View.VISIBLE);
                        }
                    });
                }

                if (glSurfaceView != null && glSurfaceView.getVisibility() != View.GONE)
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            glSurfaceView.setVisibility(View.GONE);
                        }
                    });
                }

                // A key frame restarts the cache at index 0; later frames fill indexes 1 to 4 and
                // are left out once it is full. Example: K,P,P,P,P,P stores K and four Ps, and the
                // next K overwrites index 0.
                if (hardCache != null)
                {
                    if (isKeyFrame)
                    {
                        // 节点, 清空之前的, 全新记录
                        hardCachePos = 0;
                        hardCache[hardCachePos++].setData(channel, format, timeStamp, isKeyFrame, data);
                    } else
                    {
                        if (hardCachePos < HARD_CACHE_SIZE)
                        {
                            hardCache[hardCachePos++].setData(channel, format, timeStamp, isKeyFrame, data);
                        }
                    }
                }


                // The first frame fixes hardChannel for size reports and posts onVideoPlaying
                // after 10 ms.
                if (isHardFirstFrame)
                {
                    hardChannel = channel;
                    isHardFirstFrame = false;
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (listener != null)
                            {
                                listener.onVideoPlaying(channel);
                            }
                        }
                    }, 10);
                }
                // Same timestamp pacing as the software path, sharing firstTimeStamp and
                // firstRealTime with it.
                if (mLimitSpeed)
                {
                    if (firstTimeStamp == 0)
                    {
                        firstTimeStamp = timeStamp;
                        firstRealTime = System.currentTimeMillis();
                    }
                    long delayTime = timeStamp - firstTimeStamp;
                    if (delayTime - (System.currentTimeMillis() - firstRealTime) > 2000)
                    {
                        firstTimeStamp = timeStamp;
                        firstRealTime = System.currentTimeMillis();
                        delayTime = timeStamp - firstTimeStamp;
                    }
                    while (System.currentTimeMillis() - firstRealTime <= delayTime)
                    {
                        try
                        {
                            Thread.sleep(1);
                        } catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                // Waits up to 40 ms (the timeout is in microseconds) for an input buffer; if none
                // frees up, the frame is not queued. The presentation time is passed as 0.
                ByteBuffer[] buffers = mediaCodec.getInputBuffers();
                int index = mediaCodec.dequeueInputBuffer(40 * 1000);
                if (index >= 0)
                {
                    ByteBuffer buffer = buffers[index];
                    buffer.clear();
                    buffer.put(data);
                    mediaCodec.queueInputBuffer(index, 0, data.length, 0, 0);
                }

                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                // Passing true to releaseOutputBuffer renders the buffer to the surface. If no
                // buffer is ready, the status code stays in index, so a format change is still
                // seen below.
                if ((index = mediaCodec.dequeueOutputBuffer(info, 40 * 1000)) >= 0)
                {
                    mediaCodec.releaseOutputBuffer(index, true);
                }
                // The size is read from the codec's output format keys "width" and "height" and
                // reported only when it differs from the last one.
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
                {
                    MediaFormat format1 = mediaCodec.getOutputFormat();
                    int width = format1.getInteger("width");
                    int height = format1.getInteger("height");

                    if (hardVideoWidth != width || hardVideoHeight != height)
                    {
                        hardVideoWidth = width;
                        hardVideoHeight = height;
                        if (listener != null)
                        {
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (listener != null)
                                    {
                                        listener.onVideoSizeChange(hardChannel, hardVideoWidth, hardVideoHeight);
                                    }
                                }
                            });
                        }
                    }
                }
            } catch (final Exception e)
            {
                e.printStackTrace();
                if (mShowToast)
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Toast.makeText(mContext, "Hard decode error = " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // 出错切换
                hardToSoftDecode();
            }

        }
    }

    /**
     * Releases and forgets the codec, so the next onHardReceive creates a new one.
     */
    public void releaseHardDecode()
    {
        if (mediaCodec != null)
        {
            mediaCodec.release();
            mediaCodec = null;
            mediaCodecStarted = false;
        }
    }

    /**
     * Falls back to software decoding: clears the playing flag so the loops exit, resets hardware
     * state, flips isHardwareDecoder, waits 500 ms, then sets the flag again and starts the soft
     * threads. It runs on the thread that hit the error, which stalls for that half second.
     */
    private void hardToSoftDecode()
    {
        setIsPlaying(false);
        hardReceiverThread = null;
        hardStop();
        isHardwareDecoder = false;
        SystemClock.sleep(500);
        setIsPlaying(true);
        softStart();
    }

    /**
     * Unregisters the holder callback from the plain GL holder when the player is collected.
     */
    @Override
    protected void finalize() throws Throwable
    {
        if (glSurfaceHolder != null && holderCallback != null)
        {
            glSurfaceHolder.removeCallback(holderCallback);
        }
        super.finalize();
    }

    private void logFile(String tag, String msg)
    {
        String dirPath = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) || !Environment
                .isExternalStorageRemovable())
        {
            dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "VelravikLog";
        }

        File file = new File(dirPath);
        if (!file.exists() || !file.isFile())
        {
            file.mkdirs();
        }

        File logFile = new File(dirPath,"log.txt");
        if (!file.exists() || !file.isFile())
        {
            try
            {
                logFile.createNewFile();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        try
        {
            FileWriter wirter = new FileWriter(logFile, true);
            PrintWriter pw = new PrintWriter(wirter);
            pw.append(tag + ": -- " + msg + "\n");
            pw.close();

        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Playback events; every call to these methods is posted to the main thread.
     */
    public interface OnPlayerStateChangeListener
    {
        void onVideoPlaying(int channel);

        void onVideoSizeChange(int channel, int width, int height);

        void onVideoTimout();
    }


    /**
     * Pipeline entry. It unpacks a device frame, counts it for the frame rate, folds format 5 into
     * 4 and dispatches. Formats 1 and 3 always take the software path; format 4 is queued for the
     * hardware receiver when isHardwareDecoder is set, otherwise for software. Frames that arrive
     * while not playing are dropped after the format field is updated.
     */
    private OnVideoDataCallback mOnVideoDataCallback = new OnVideoDataCallback()
    {

        @Override
        public void onRecieve(String did, MsgType msgType, AvData data)
        {
            int channel = data.getCh_no();
            long timeStamp = data.getTime_stamp();
            boolean isKeyFrame = data.getKey_frame() > 0 ? true:false;
            byte[] frameData = data.getData();

            // Writes the shared format field, which onHardReceive also writes.
            format = data.getData_code().intVal();

            if (mIsPlaying.get())
            {
                if (mFrameRateCalculateHelper == null)
                {
                    // The helper is created once for the first channel seen, and only that
                    // channel's timestamps are counted; its rate is used as the recording frame
                    // rate.
                    mFrameRateCalculateHelper = new FrameRateCalculateHelper(channel, 50, mFps);
                }
                if (mFrameRateCalculateHelper.getChannel() == channel)
                {
                    // 计算当前显示的视频帧率
                    mFrameRateCalculateHelper.offer(timeStamp);
                }

                if (format == 5)
                {
                    format = 4;
                }

                mFormat = format;

                if (format == 1 || format == 3)
                {
                    if (!canRecord())
                    {
                        setCanRecord(true);
                    }

                    // The first software frame starts the decode threads lazily.
                    if (!isSoftDecodeStarted)
                    {
                        softStart();
                        isHardwareDecoder = false;
                    }

                    // The frame is marked as a key frame whenever the low five bits of byte 4 are
                    // not 1. With a four-byte start code, those bits are the H.264 NAL unit type,
                    // and 1 is a non-IDR slice. The data must hold at least five bytes.
                    if ((frameData[4] & 0x1f) != 1)
                    {
                        isKeyFrame = true;
                    }

                    onSoftReceive(channel, format, timeStamp, isKeyFrame, frameData);
                }


                if (format == 4 || format == 5)
                {
                    if (canRecord())
                    {
                        setCanRecord(false);
                    }

                    if (isHardwareDecoder)
                    {
                        if (!isHardDecodeStarted)
                        {
                            hardStart();
                        }
                        onSoftReceive(channel, format, timeStamp, isKeyFrame, frameData);
                    } else
                    {

                        if (!isSoftDecodeStarted)
                        {
                            softStart();
                        }

                        onSoftReceive(channel, format, timeStamp, isKeyFrame, frameData);
                    }
                }
            }
        }
    };
    /**
     * Fisheye display scene applied when fisheye mode turns on; defaults to DOME_VERTICAL.
     */
    private FishEyeRender.DisplayScene mFisyEyeOrientation = FishEyeRender.DisplayScene.DOME_VERTICAL;

    /**
     * Audio goes to the user's callback first, then into the recording decoder while a recording
     * is running.
     */
    private OnAudioDataCallback mOnAudioDataCallback = new OnAudioDataCallback()
    {

        @Override
        public void onRecieve(String did, MsgType msgType, AvData data)
        {
            if (mAudioDataCallback != null)
            {
                mAudioDataCallback.onRecieve(did, msgType, data);
            }
            if (mDecode != null && startRecord && data != null)
            {
                mDecode.writeAudioData(data.getData());
            }
        }
    };

    /**
     * 截图准备
     */
    private AtomicBoolean prepareToShot = new AtomicBoolean(false);
    private boolean isShotRgb16 = false;

    /**
     * Returns a frame for slot pos, or null while stopped or on the hardware path. In canvas mode
     * it returns Bitmap.createBitmap of the slot's softBitmap. In OpenGL mode it raises
     * prepareToShot, waits for the decoder thread to fill the bitmap, and returns the thread's own
     * bitmap object.
     */
    public Bitmap getScreenshot(int pos)
    {
        Bitmap returnBitmap = null;
        if (!mIsPlaying.get())
        {
            return returnBitmap;
        }
        if (isHardwareDecoder)
        {
            return returnBitmap;
        }
        if (!canUseOpenglDisplay(devType))
        {
            // 采取软解上屏的 软解下
            if (pos < channels.length && softDecodeThread[pos] != null && softDecodeThread[pos].softBitmap != null)
            {
                returnBitmap = Bitmap.createBitmap(softDecodeThread[pos].softBitmap);
            }
        } else
        {
            // 采取Open GL上屏的 RGB下
            prepareToShot.set(true);
            // Polls every 20 ms and gives up once more than 200 ms have been counted, about 220 ms
            // in all, returning whatever the bitmap holds.
            int time = 0;
            while (prepareToShot.get())
            {
                if (time > 200)
                {
                    // 如果延迟200ms, 还未获取到数据, 直接跳出
                    break;
                }
                time += 20;
                SystemClock.sleep(20);
            }
            if (pos < channels.length && softDecodeThread[pos] != null)
            {
                if (isShotRgb16)
                {
                    isShotRgb16 = false;
                    returnBitmap = softDecodeThread[pos].rgb16Bitmap;
                } else
                {
                    returnBitmap = softDecodeThread[pos].softBitmap;
                }
            }
        }

        return returnBitmap;
    }
    /**
     * Saves a screenshot to filePath. Fisheye and GL views delegate to their renderer. The
     * TextureView path grabs the current frame and writes it on an RxJava io thread, as PNG when
     * isPicture is true and as JPEG at quality 100 otherwise.
     */
    public void screenShot(final String filePath, final boolean isPicture, final boolean isBroadcast)
    {
        if (mShowAsFisheye)
        {
            fisheyeRenderer.screenShot(filePath, isPicture, isBroadcast);
        }else
        {
            if (isGlShown)
            {
                glRenderer.screenShot(filePath, isPicture, isBroadcast);
            } else if (isNormalShown)
            {
                final Bitmap screenshotBitmap = getScreenshot();
                Observable.just(screenshotBitmap)
                        .map(new Func1<Bitmap, Boolean>()
                        {
                            @Override
                            public Boolean call(Bitmap bitmap)
                            {
                                FileOutputStream fos = null;
                                ByteArrayOutputStream bos = null;
                                try
                                {
                                    if (filePath != null)
                                    {
                                        fos = new FileOutputStream(filePath);
                                        bos = new ByteArrayOutputStream();
                                        if (bitmap != null)
                                        {
                                            if (isPicture)
                                            {
                                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                                            } else
                                            {
                                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                            }
                                            byte[] bitmapBytes = bos.toByteArray();
                                            // The encoded bytes are copied to the file, and the
                                            // broadcast sent, only when they exceed 10240 bytes.
                                            if (bitmapBytes.length > 1024 * 10)
                                            {
                                                bos.writeTo(fos);
                                                if (isBroadcast)
                                                {
                                                    notifyScreenShotOver(filePath);
                                                }
                                            }
                                        }
                                    }
                                } catch (FileNotFoundException e)
                                {
                                    e.printStackTrace();
                                } catch (IOException e)
                                {
                                    e.printStackTrace();
                                } finally
                                {
                                    if (fos != null)
                                    {
                                        try
                                        {
                                            fos.close();
                                        } catch (IOException e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }

                                    if (bos != null)
                                    {
                                        try
                                        {
                                            bos.close();
                                        } catch (IOException e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // The bitmap is recycled after the write attempt, whether or not
                                // it was saved.
                                if (bitmap != null)
                                {
                                    bitmap.recycle();
                                }

                                return false;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<Boolean>()
                        {
                            @Override
                            public void call(Boolean aBoolean)
                            {

                            }
                        });
            }
        }

    }

    /**
     * Grabs the TextureView's current content under mSurfaceLock and passes it through
     * BitmapProcessor.replaceLucency; null when the view has no surface.
     */
    public Bitmap getScreenshot()
    {
        synchronized (mSurfaceLock)
        {
            Bitmap returnBitmap = null;
            if (surfaceView != null && surfaceView.isAvailable())
            {
                returnBitmap = surfaceView.getBitmap();
                returnBitmap = BitmapProcessor.replaceLucency(returnBitmap);
            }

            return returnBitmap;
        }
    }

    /**
     * 获取视频帧宽度
     */
    public int getVideoWidth()
    {
        return getVideoWidth(0);
    }

    /**
     * 获取视频帧宽度
     */
    private int getVideoWidth(int pos)
    {
        // The hardware path reports the codec's output size whatever the slot; the software path
        // reports the slot's decoded size, which is 0 before the first frame and for an empty
        // slot.
        if (isHardwareDecoder)
        {
            return hardVideoWidth;
        } else
        {
            if (pos < channels.length && softDecodeThread[pos] != null)
            {
                return softDecodeThread[pos].softVideoWidth;
            }
        }
        return 0;
    }

    /**
     * 获取视频帧高度
     */
    public int getVideoHeight()
    {
        return getVideoHeight(0);
    }

    /**
     * 获取视频帧高度
     */
    private int getVideoHeight(int pos)
    {
        if (isHardwareDecoder)
        {
            return hardVideoHeight;
        } else
        {
            if (pos < channels.length && softDecodeThread[pos] != null)
            {
                return softDecodeThread[pos].softVideoHeight;
            }
        }
        return 0;
    }

    /**
     * Set by hardStart and cleared by hardStop; the receiver loop exits once it is cleared.
     */
    private boolean isHardDecodeStarted = false;


    /**
     * Clearing the playing flag makes every worker loop exit, so a software pause ends the decode
     * threads, and resume has softStart build new ones.
     */
    public synchronized void pause()
    {
        setIsPlaying(false);
        if (isHardwareDecoder)
        {
            hardPause();
        } else
        {
            softPause();
        }
    }

    /**
     * Sets the playing flag again and restarts the active path; softStart creates threads only
     * when all four slots are empty.
     */
    public synchronized void resume()
    {
        setIsPlaying(true);
        if (isHardwareDecoder)
        {
            hardResume();
        } else
        {
            softResume();
        }
    }

    /**
     * Cancels the timeout and stops the active path under playingLock; mDrawBlack is kept for the
     * GL stopDisplay call. On the software path this blocks until every decode thread has nulled
     * its slot.
     */
    public synchronized void stop(boolean drawBlack)
    {
        synchronized (playingLock)
        {
            uninitTimeout();
            mDrawBlack = drawBlack;
            setIsPlaying(false);
            if (isHardwareDecoder)
            {
                hardStop();
            } else
            {
                softStop();
            }
        }
    }

    /**
     * Public, so a caller can start or stop every worker loop without the rest of stop's cleanup.
     */
    public void setIsPlaying(boolean playing)
    {
        mIsPlaying.set(playing);
    }

    public boolean isPlaying()
    {
        return mIsPlaying.get();
    }

    /**
     * Only clears the playing flag under playingLock; the worker threads exit on their own.
     */
    public synchronized void destory()
    {
        synchronized (playingLock)
        {
            setIsPlaying(false);
        }
    }

    public Bitmap getOneScreenBitmap()
    {
        return oneScreenBitmap;
    }

    public void setOnPlayerStateChangeListener(OnPlayerStateChangeListener l)
    {
        listener = l;
    }

    /**
     * Device channels shown, one per slot in order. Four slots exist, and the default single
     * channel 0 fills the whole surface.
     */
    private volatile int[] channels = new int[]{0};

    /**
     * Software mode only: stops all decode threads, swaps the channel list under the write lock,
     * and restarts threads if it was playing (else the first frame starts them). The call is
     * ignored while hardware decoding. At most four channels have slots.
     */
    public synchronized void setChannels(int... channels)
    {
        if (!isHardwareDecoder)
        {
            // Captured before softStop clears the flag, so the threads can be restarted with the
            // new list.
            boolean wasPlaying = mIsPlaying.get();
            softStop();
            try
            {
                mSetChannelReadAndWriteLock.writeLock().lock();
                this.channels = channels;
                if (wasPlaying)
                {
                    setIsPlaying(true);
                    softStart();
                }
            } catch (Exception e)
            {

            } finally
            {
                mSetChannelReadAndWriteLock.writeLock().unlock();
            }
            // Flags every new thread to rebuild its layout after its next frame.
            channelSizeChanged();
        }
    }

    private void channelSizeChanged()
    {
        if (softDecodeThread != null)
        {
            for (SoftDecodeThread soft : softDecodeThread)
            {
                if (soft != null)
                {
                    soft.channelSizeChanged = true;
                }
            }
        }
    }

    /**
     * Creates a queue and a thread for each channel only when all four slots are empty, so a call
     * while threads run just sets the started flag. Expects at most four channels, the size of the
     * slot arrays.
     */
    private void softStart()
    {
        if (softDecodeThread[0] == null && softDecodeThread[1] == null
                && softDecodeThread[2] == null && softDecodeThread[3] == null)
        {
            for (int i = 0; i < channels.length; i++)
            {
                softCacheInsert[i] = false;
                softCacheQueue[i] = new CustomBlockingQueue(totalCacheQueueSize);
                softDecodeThread[i] = new SoftDecodeThread(i);
                softDecodeThread[i].setChannel(channels[i]);
                softDecodeThread[i].start();
            }
        }
        isSoftDecodeStarted = true;
    }

    private void softPause()
    {
        setIsPlaying(false);
    }

    private void softResume()
    {
        setIsPlaying(true);
        softStart();
    }

    /**
     * Clears the playing flag and waits in 10 ms steps until every thread has nulled its slot. It
     * then resets the pacing baseline and the started flag, blanks the canvas and clears the
     * frame-rate history.
     */
    private void softStop()
    {
        setIsPlaying(false);
        while (softDecodeThread[0] != null || softDecodeThread[1] != null
                || softDecodeThread[2] != null || softDecodeThread[3] != null)
        {
            try
            {
                Thread.sleep(10);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        oneScreenBitmap = null;
        System.gc();
        firstTimeStamp = 0;
        isSoftDecodeStarted = false;
        drawBlack();
        if (mFrameRateCalculateHelper != null)
        {
            mFrameRateCalculateHelper.clear();
        }
    }

    /**
     * Repaints the canvas from the TextureView's own current content: a black fill, then each
     * slot's source region drawn into its target rect. It runs only on the software path while no
     * hardware size is known.
     */
    public void refreshVideo()
    {
        synchronized (mSurfaceLock)
        {
            if (!isHardwareDecoder && surfaceView != null && hardVideoWidth <= 0 && hardVideoHeight <= 0)
            {
                if (!surfaceView.isAvailable()) {
                    return;
                }
                Canvas canvas = null;
                try
                {
                    canvas = surfaceView.lockCanvas();
                    if (canvas!=null) {
                        Bitmap bitmap = surfaceView.getBitmap();
                        canvas.drawColor(Color.BLACK);
                        for (int i = 0; i < channels.length; i++)
                        {
                            if (softDecodeThread[i] != null)
                            {
                                Rect rect = softDecodeThread[i].softSourceRect;
                                Rect rect1 = softDecodeThread[i].softTargetRect;
                                if (bitmap != null && rect != null && rect1 != null)
                                {
                                    canvas.drawBitmap(bitmap, rect, rect1, null);
                                }
                            }
                        }
                    }

                } catch (Exception e)
                {

                } finally
                {
                    if (canvas != null)
                    {
                        surfaceView.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    }

    /**
     * Fills the whole TextureView with black on the software path; it does nothing when the view
     * has no surface or when hardware decoding is active.
     */
    public void drawBlack()
    {
        synchronized (mSurfaceLock)
        {
            if (!isHardwareDecoder && surfaceView != null && surfaceView.isAvailable())
            {
                Canvas canvas = null;
                if (surfaceView==null) {
                    return;
                }
                try
                {
                    canvas = surfaceView.lockCanvas();
                    if (canvas!=null) {
                        canvas.drawColor(Color.BLACK);
                    }

                } catch (Exception e)
                {

                } finally
                {
                    if (canvas != null)
                    {
                        surfaceView.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    }

    public Rect getClipBoundRect()
    {
        return mClipBoundRect;
    }

    /**
     * Computes the zoom crop rectangle in video pixels for slot 0 and redraws it. A scale above 1
     * shrinks the window, shifted by the offset and clamped to the frame; a scale of exactly 1
     * clears the crop; a scale below 1 leaves it unchanged. Slot 0's thread must exist for a crop
     * to be computed.
     */
    public synchronized void setDragAndScaleBound(PointF offsetPoint, PointF midPoint,
                                                  float updateScale)
    {
        if (updateScale > 1.0f)
        {
            if (mClipBoundRect == null)
            {
                mClipBoundRect = new Rect();
            }
            if (softDecodeThread[0] == null)
            {
                return;
            }
            float videoWidth = softDecodeThread[0].getSoftVideoWidth();
            float videoHeight = softDecodeThread[0].getSoftVideoHeight();

            // The horizontal margin is 400 times (1 - 1/scale) whatever the frame width, and the
            // vertical margin keeps the aspect ratio. Example: 1280x720 at scale 2 gives left 200,
            // top 112.5, right 1080 and bottom 607.5.
            float left = 400.0f * (1 - 1 / updateScale);
            float top = videoHeight / videoWidth * left;
            float right = (videoWidth) - left;
            float bottom = (videoHeight) - top;

            // 判断是否需要移动
            //offsetPoint 中心移动的点
            //midPoint    正常的中心点
            if (offsetPoint == null
                    || Math.abs(offsetPoint.x * offsetPoint.y) <= 100)
            {
                offsetPoint = new PointF();
                offsetPoint.x = videoWidth / 2.0f - midPoint.x;
                offsetPoint.y = videoHeight / 2.0f - midPoint.y;

            }

            if (offsetPoint != null
                    && Math.abs(offsetPoint.x * offsetPoint.y) > 100)
            {
                // 有偏移值
                if (offsetPoint.x > 0)
                {
                    // 朝右
                    float preLeft = left - offsetPoint.x;
                    if (preLeft > 0)
                    {
                        left = preLeft;
                        right -= offsetPoint.x;
                    } else
                    {
                        right -= left;
                        left = 0;
                    }
                } else
                {
                    // 朝左
                    float preRight = right - offsetPoint.x;
                    if (preRight > videoWidth)
                    {
                        left += videoWidth - right;
                        right = videoWidth;
                    } else
                    {
                        right = preRight;
                        left -= offsetPoint.x;
                    }
                }

                if (offsetPoint.y > 0)
                {
                    float preTop = top - offsetPoint.y;
                    if (preTop > 0)
                    {
                        top = preTop;
                        bottom -= offsetPoint.y;
                    } else
                    {
                        bottom -= top;
                        top = 0;
                    }
                } else
                {
                    float preBottom = bottom - offsetPoint.y;
                    if (preBottom > videoHeight)
                    {
                        top += videoHeight - bottom;
                        bottom = videoHeight;
                    } else
                    {
                        bottom = preBottom;
                        top -= offsetPoint.y;
                    }
                }
            }


            // Truncated to ints for Canvas.drawBitmap's source rect.
            mClipBoundRect.left = (int) left;
            mClipBoundRect.top = (int) top;
            mClipBoundRect.right = (int) right;
            mClipBoundRect.bottom = (int) bottom;
        } else if (updateScale == 1.0f)
        {
            mClipBoundRect = null;
        }
        // Redraws at once from slot 0's existing decoded buffer, so the zoom shows without waiting
        // for the next frame.
        if (softDecodeThread[0] != null)
        {
            softDecodeThread[0].onSoftFrameReady(0, 0);
        }
    }

    private boolean isSoftDecodeStarted = false;


    /**
     * Bounded frame queue plus a flag recording whether a key frame has been accepted yet; until
     * then onSoftReceive discards non-key frames for this queue.
     */
    class CustomBlockingQueue
    {
        private BlockingQueue<VideoFrame> softCacheQueue;

        public boolean isFirstKeyFrameInsert()
        {
            return isFirstKeyFrameInsert;
        }

        public void setFirstKeyFrameInsert(boolean firstKeyFrameInsert)
        {
            isFirstKeyFrameInsert = firstKeyFrameInsert;
        }

        private boolean isFirstKeyFrameInsert = false;

        public CustomBlockingQueue(int size)
        {
            softCacheQueue = new ArrayBlockingQueue<VideoFrame>(size);
        }
    }

    /**
     * One queue per slot, filled by onSoftReceive and drained by that slot's decode thread or by
     * the hard receiver.
     */
    private CustomBlockingQueue[] softCacheQueue = new CustomBlockingQueue[4];

    private boolean[] softCacheInsert = new boolean[4];


    // 软解码相关
    private SoftDecodeThread[] softDecodeThread = new SoftDecodeThread[4];
    /**
     * Shared across slots: once any non-key frame fails to fit, all non-key frames are dropped
     * until the next key frame, so decoding resumes from a key frame rather than after a gap.
     */
    private boolean isDropFrame = false;
    /**
     * Pre-buffering gate read by the worker loops. It is set once a queue reaches the fill target,
     * and cleared when a queue is found empty right after an insert.
     */
    private volatile boolean isCachedSomeFrame = false;
    private boolean isFirstFrameDrop = false;
    private boolean isFirstKeyFrameInsert = false;

    /**
     * Pacing baseline shared by all threads: the stream timestamp and the wall time of the first
     * paced frame. 0 means unset, and stop resets it.
     */
    long firstTimeStamp = 0;
    long firstRealTime = 0;

    /**
     * Returns slot pos's queue, creating it and starting a decode thread for it under the read
     * lock when the slot is empty, so a frame for a slot whose thread has exited restarts that
     * slot.
     */
    private CustomBlockingQueue getCacheQueue(int pos)
    {

        try
        {
            mSetChannelReadAndWriteLock.readLock().lock();

            CustomBlockingQueue customBlockingQueue = softCacheQueue[pos];
            if (customBlockingQueue == null)
            {
                softCacheQueue[pos] = new CustomBlockingQueue(totalCacheQueueSize);
                softDecodeThread[pos] = new SoftDecodeThread(pos);
                if (channels.length > pos)
                {
                    softDecodeThread[pos].setChannel(channels[pos]);
                }
                softDecodeThread[pos].start();
            }
        } catch (Exception e)
        {

        } finally
        {
            mSetChannelReadAndWriteLock.readLock().unlock();
        }


        return softCacheQueue[pos];
    }

    private volatile boolean mediaCodecStarted = false;

    /**
     * Routes one frame to the first slot that accepts it and enqueues it. A slot accepts its own
     * channel, any channel when only one is shown, decode-only frames, and channel 0 for DVR, NVR
     * and their SPLIT types. Example: with channels {4,7}, a channel-7 frame goes to slot 1, while
     * a channel-9 frame from an IPC matches no slot and is dropped.
     */
    private void onSoftReceive(int channel, int format, long timeStamp, boolean isKeyFrame, byte[] frameData)
    {
        for (int i = 0; i < channels.length; i++)
        {
            if (channel == channels[i] || channels.length == 1 || channel == POS_MASK_ONLY_DECODE_NOT_SHOW
                    || ((devType == DeviceType.DVR_SPLIT || devType == DeviceType.NVR_SPLIT ||
                    devType == DeviceType.DVR || devType == DeviceType.NVR) && channel == 0))
            {
                VideoFrame videoFrame1 = new VideoFrame();
                videoFrame1.setData(channel, format, timeStamp, isKeyFrame, frameData);

                // Until the first key frame has entered a queue, every non-key frame for it is
                // discarded.
                if (getCacheQueue(i) != null && !getCacheQueue(i).isFirstKeyFrameInsert())
                {
                    // 第一个关键帧之前的帧丢弃
                    if (!isKeyFrame)
                    {
                        return;
                    }
                    getCacheQueue(i).setFirstKeyFrameInsert(true);
                }

                // Key frames use a blocking put, waiting for room, and they lift the drop state;
                // non-key frames use offer and turn on dropping as soon as the queue is full.
                if (isKeyFrame)
                {
                    isDropFrame = false;
                    isFirstFrameDrop = true;
                    try
                    {
                        getCacheQueue(i).softCacheQueue.put(videoFrame1);
                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }

                } else
                {
                    if (isDropFrame)
                    {
                        return;
                    }
                    boolean offerRet = getCacheQueue(i).softCacheQueue.offer(videoFrame1);
                    if (!offerRet)
                    {
                        isDropFrame = true;
                    }
                }

                // The pre-buffer target is cacheSize frames, or the whole capacity when cacheSize
                // is larger. Example: cacheSize 6 with capacity 100 releases the workers at 6
                // queued frames, while cacheSize 150 waits for all 100.
                if (useCache)
                {
                    if (format == 5 || format == 4)
                    {
                        if (!isCachedSomeFrame)
                        {
                            if (cacheSize <= totalCacheQueueSize)
                            {
                                if (getCacheQueue(i).softCacheQueue.size() >= cacheSize)
                                {
                                    isCachedSomeFrame = true;
                                }
                            } else
                            {
                                if (getCacheQueue(i).softCacheQueue.size() == totalCacheQueueSize)
                                {
                                    isCachedSomeFrame = true;
                                }
                            }
                        }
                    } else if (format == 1 || format == 3)
                    {
                        if (!isCachedSomeFrame)
                        {
                            if (cacheSize <= totalCacheQueueSize)
                            {
                                if (getCacheQueue(i).softCacheQueue.size() >= cacheSize)
                                {
                                    isCachedSomeFrame = true;
                                }
                            } else
                            {
                                if (getCacheQueue(i).softCacheQueue.size() >= totalCacheQueueSize)
                                {
                                    isCachedSomeFrame = true;
                                }
                            }
                        }
                    }
                    if (isCachedSomeFrame)
                    {
                        if (getCacheQueue(i).softCacheQueue.size() <= 0)
                        {
                            isCachedSomeFrame = false;
                        }
                    }
                }
                // Only the first matching slot receives the frame.
                break;
            }
        }
    }


    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this app process get it.
     */
    private void notifyScreenShotOver(String filePath)
    {
        Intent it = new Intent();
        it.setAction(ACTION_SCREEN_SHOT);
        it.putExtra(EXTRA_SCREEN_SHOT_FILE_PATH, filePath);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(it);
    }

    /**
     * Hardware-path video size and the channel it is reported for, set from the codec's output
     * format.
     */
    private int hardChannel;
    private int hardVideoWidth;
    private int hardVideoHeight;
    /**
     * format is written by both the video callback and onHardReceive and picks the codec type;
     * mFormat keeps the folded format (5 becomes 4) for getFormat.
     */
    private int format;
    private int mFormat;



    /**
     * Ends recording in the current mDecode, only when a recording is running.
     */
    public void stopRecord()
    {
        if (mDecode != null && startRecord)
        {
            mDecode.stopRecord();
            startRecord = false;
        }
    }


    /**
     * Passes caller audio to the current decoder whatever the recording state.
     */
    public void writeAudio(byte[] audiodata)
    {
        if (mDecode != null)
        {
            mDecode.writeAudioData(audiodata);
        }
    }



    private String getAppKey(Context context)
    {
        String appKey = "";
        try
        {
            ApplicationInfo appi = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appi != null)
            {
                Bundle bundle = appi.metaData;
                if (bundle != null)
                {
                    appKey = (String) bundle.get("app_key");
                }
            }

        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return appKey;
    }

    /**
     * Latest H264 Decoder assigned by a soft thread; recording and audio writes go through it.
     */
    private Decoder mDecode;

    public int getFormat()
    {
        return mFormat;
    }

    private boolean isSupportHardDecode()
    {
        boolean result = false;

        if (Decoder.nativeCheckAuth(mContext, getAppKey(mContext)))
        {
            List<String> blackList = Arrays.asList(HEVC_HARD_DECODE_BLACK_NAMELIST);
            if (!blackList.contains(Build.MODEL))
            {
                try
                {
                    MediaCodec.createDecoderByType("video/hevc");
                    result = true;
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Starts recording in the current decoder at the measured frame rate, or 10 when nothing has
     * been measured. It acts only while playing and not already recording, and a return of 0 from
     * the decoder counts as success. The result is whether a recording is running afterwards.
     */
    public boolean startRecord(String filePath)
    {
        this.filePath = filePath;
        if (mDecode != null && !startRecord && mIsPlaying.get())
        {
            int rate = mFrameRateCalculateHelper == null ? 10 : mFrameRateCalculateHelper.getFrameRate();
            int ret = mDecode.startRecord(filePath, rate);
            if (ret == 0)
            {
                startRecord = true;
            } else
            {
                startRecord = false;
            }
        }
        return startRecord;
    }

    /**
     * Leaves fisheye mode and hides the fisheye view; the next decoded frame picks the GL view or
     * the canvas again.
     */
    public void fishEyeHide()
    {
        if (mShowAsFisheye)
        {
            Log.d("VelravikPlayer", "fishEye fishEyeHide ");
            mShowAsFisheye = false;

            if (fisheyeSurfaceView != null && fisheyeSurfaceView.getVisibility() == View.VISIBLE)
            {
                fisheyeSurfaceView.setVisibility(View.GONE);
            }

        }
    }



    /**
     * Stored for the next fisheye activation, and applied at once when fisheye mode is already on.
     */
    public void setFishEyeOrientation(FishEyeRender.DisplayScene scene)
    {
        mFisyEyeOrientation = scene;
        if (mShowAsFisheye && fisheyeRenderer != null)
        {
            fisheyeRenderer.setFishEyeOrientation(mFisyEyeOrientation);
        }
    }


    /**
     * Outside fisheye mode this returns the default scene, not the stored one.
     */
    public FishEyeRender.DisplayScene getFishEyeOrientation()
    {
        return (mShowAsFisheye && fisheyeRenderer != null) ? fisheyeRenderer.getFishEyeOrientation() : FishEyeRender.DisplayScene.DOME_VERTICAL;
    }




    /**
     * Fisheye renderer pass-throughs act only in fisheye mode with a renderer attached; the
     * getters return null otherwise.
     */
    public Surface getSurface()
    {
        return (mShowAsFisheye && fisheyeRenderer != null) ? fisheyeRenderer.getSurface() : null;
    }


    public String getCurrConfigText()
    {
        return (mShowAsFisheye && fisheyeRenderer != null) ? fisheyeRenderer.getCurrConfigText() : null;
    }

    public void setFishConfigure(FishEyeRender.DataSourceType type, FishEyeRender.FishConfigure configure)
    {
        if (mShowAsFisheye && fisheyeRenderer != null)
        {
            fisheyeRenderer.setFishConfigure(type, configure);
        }
    }

    public void setFishConfigure(FishEyeRender.DataSourceType type, String configure)
    {
        if (mShowAsFisheye && fisheyeRenderer != null)
        {
            fisheyeRenderer.setFishConfigure(type, configure);
        }
    }



    private void saveYuvBuffer(byte[] buffer, int width, int height)
    {
        String buffer_path = Environment.getExternalStorageDirectory() + File.separator + "yuv_" + width + "_" + height;
        File file = new File(buffer_path);
        if (!file.exists())
        {
            try
            {
                file.createNewFile();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        FileOutputStream ost = null;
        try
        {
            ost = new FileOutputStream(file);
            ost.write(buffer);
            ost.flush();

        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }finally
        {
            if (ost != null)
            {
                try
                {
                    ost.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

}
