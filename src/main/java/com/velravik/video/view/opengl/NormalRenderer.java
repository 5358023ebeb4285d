/*
 * Renderer of the flat view that only clears the GL surface to black and does not draw video.
 * update copies each decoded I420 frame into a reused array under a lock; screenShot converts the
 * kept frame to ARGB on the calling thread, writes it as JPEG on the io scheduler and, when asked,
 * broadcasts the file path locally. stopDisplay(true) drops the frame, so later screenshots do
 * nothing until the next update. The other interface methods do nothing or return 0 or null.
 */
package com.velravik.video.view.opengl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Surface;

import com.galvotra.fisheye.render.FishEyeRender;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.video.sdk.player.ShowMode;
import com.velravik.video.sdk.player.VelravikPlayer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Renderer of the flat (ShowMode.NORMAL) GL view. It keeps the last I420 frame; a screenshot
 * converts that frame to a JPEG file.
 */
public class NormalRenderer implements VelravikRenderer {

    /**
     * Used only for its Context when sending the screenshot broadcast.
     */
    private final GLSurfaceView mGlView;
    /**
     * Guards mFrame, mFrameWidth and mFrameHeight together, so a screenshot never pairs one
     * frame's bytes with another frame's size.
     */
    private final Object mFrameLock = new Object();
    /**
     * The last I420 frame: a Y plane of w*h bytes, then U and V planes of w*h/4 each; null until
     * the first update and after stopDisplay(true).
     */
    private byte[] mFrame;
    private int mFrameWidth;
    private int mFrameHeight;

    public NormalRenderer(GLSurfaceView glView) {
        mGlView = glView;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Each frame only clears to the black set in onSurfaceCreated.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /**
     * The buffer holds w*h*3/2 bytes of I420 from its position on.
     */
    @Override
    public void update(ByteBuffer data, int decWidth, int decHeight) {
        // I420 size: 640x480 gives 307200 Y plus 76800 U plus 76800 V, 460800 bytes.
        int size = decWidth * decHeight * 3 / 2;
        // Null, zero-size or short buffers are ignored and the previous frame is kept.
        if (data == null || size <= 0 || data.remaining() < size) {
            return;
        }
        synchronized (mFrameLock) {
            // The array is reused while the frame size stays the same and reallocated only when it
            // changes.
            if (mFrame == null || mFrame.length != size) {
                mFrame = new byte[size];
            }
            // duplicate reads from the caller's position without moving the position of the
            // caller's buffer.
            data.duplicate().get(mFrame, 0, size);
            mFrameWidth = decWidth;
            mFrameHeight = decHeight;
        }
    }

    @Override
    public void stopDisplay(boolean flag) {
        // A black screen drops the kept frame.
        if (flag) {
            synchronized (mFrameLock) {
                // With no frame, frameToBitmap returns null, so screenShot writes nothing.
                mFrame = null;
            }
        }
    }

    @Override
    public void screenShot(final String filePath, boolean keepLastFrame, final boolean callback) {
        // Conversion runs on the calling thread while holding the lock; only the file write moves
        // to the io scheduler.
        final Bitmap bitmap = frameToBitmap();
        // With no path or no frame, no file is written and no broadcast is sent.
        if (filePath == null || bitmap == null) {
            return;
        }
        Observable.just(bitmap)
                .map(new Func1<Bitmap, Boolean>() {
                    @Override
                    public Boolean call(Bitmap b) {
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(filePath);
                            // JPEG at quality 100; the result of compress becomes the saved flag.
                            return b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        } catch (IOException e) {
                            e.printStackTrace();
                            return false;
                        } finally {
                            // The bitmap is recycled here whether or not the write succeeded, so
                            // nothing may use it after the write.
                            b.recycle();
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean saved) {
                        // The broadcast goes out only when the file was written and the caller
                        // asked for it; it is sent from the io thread.
                        if (saved && callback) {
                            Intent it = new Intent(VelravikPlayer.ACTION_SCREEN_SHOT);
                            it.putExtra(VelravikPlayer.EXTRA_SCREEN_SHOT_FILE_PATH, filePath);
                            LocalBroadcastManager.getInstance(mGlView.getContext()).sendBroadcast(it);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * I420 to ARGB with the BT.601 video-range coefficients. Null before the first frame.
     */
    private Bitmap frameToBitmap() {
        synchronized (mFrameLock) {
            if (mFrame == null) {
                return null;
            }
            int w = mFrameWidth;
            int h = mFrameHeight;
            // Plane offsets: for a 4x2 frame, Y spans 0 to 7, U 8 to 9 and V starts at 10.
            int uBase = w * h;
            int vBase = uBase + uBase / 4;
            int[] pixels = new int[w * h];
            for (int j = 0; j < h; j++) {
                for (int i = 0; i < w; i++) {
                    // Luma is offset by 16 and each chroma value by 128 before the products.
                    int c = (mFrame[j * w + i] & 0xff) - 16;
                    // Each 2x2 block of pixels shares one U and one V sample: pixel (5, 3) in a
                    // 640-wide frame uses index 1*320+2 = 322.
                    int uvIndex = (j / 2) * (w / 2) + i / 2;
                    int d = (mFrame[uBase + uvIndex] & 0xff) - 128;
                    int e = (mFrame[vBase + uvIndex] & 0xff) - 128;
                    // Coefficients are fixed-point, scaled by 256, and the +128 rounds before the
                    // shift: Y=235 with U=V=128 gives c=219, and (298*219+128)>>8 = 255, white.
                    int r = clamp((298 * c + 409 * e + 128) >> 8);
                    int g = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
                    int b = clamp((298 * c + 516 * d + 128) >> 8);
                    // Opaque alpha, with red, green and blue packed into one ARGB int.
                    pixels[j * w + i] = 0xff000000 | (r << 16) | (g << 8) | b;
                }
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        }
    }

    private static int clamp(int value) {
        // Keeps each channel in 0 to 255, since the sums can fall below 0 or rise above 255.
        return value < 0 ? 0 : value > 255 ? 255 : value;
    }

    // The flat view has no zoom, fisheye or external surface of its own.

    @Override
    public void setDeviceType(DeviceType devType) {
    }

    @Override
    public void changeRenderSize(float pointX, float pointY, float rate, float anotherRate) {
    }

    @Override
    public void changeRenderBoundBy(float x, float y) {
    }

    @Override
    public void changeRenderRoundTo(float x, float y) {
    }

    @Override
    public int getTransX() {
        return 0;
    }

    @Override
    public int getTransY() {
        return 0;
    }

    @Override
    public float getBoundX() {
        return 0;
    }

    @Override
    public float getBoundY() {
        return 0;
    }

    @Override
    public void update(int width, int height) {
    }

    /**
     * This overload ignores its planes; only the ByteBuffer update keeps frames for screenshots.
     */
    @Override
    public void update(byte[] y, byte[] u, byte[] v, int yStride, int uvStride, int decWidth, int decHeight) {
    }

    @Override
    public void clearGlCache(boolean keepLastFrame) {
    }

    /**
     * The kept frame stays; only stopDisplay(true) drops it.
     */
    @Override
    public void stopRenderData(boolean keepLastFrame) {
    }

    @Override
    public void forceRender() {
    }

    @Override
    public void setShowMode(ShowMode showMode) {
    }

    @Override
    public void setFishEyeOrientation(FishEyeRender.DisplayScene orientation) {
    }

    @Override
    public FishEyeRender.DisplayScene getFishEyeOrientation() {
        return null;
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    public String getCurrConfigText() {
        return null;
    }

    @Override
    public void setFishConfigure(FishEyeRender.DataSourceType type, FishEyeRender.FishConfigure configure) {
    }

    @Override
    public void setFishConfigure(FishEyeRender.DataSourceType type, String dat) {
    }
}
