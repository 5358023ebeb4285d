/*
 * Wraps a fisheye rendering engine behind the app's renderer interface so a GLSurfaceView can draw
 * decoded video through it. The constructor creates the engine and routes the view's touches to
 * it; the GL callbacks and the YUV frame updates are then forwarded to that engine. Screenshots
 * are asynchronous: screenShot records the requested path and whether to announce it, and the
 * engine later calls onComplete, which sends a local broadcast only for the most recent matching
 * request.
 */
package com.velravik.video.view.opengl;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.video.sdk.player.ShowMode;
import com.galvotra.fisheye.render.FishEyeRender;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FisheyeRenderer implements VelravikRenderer, FishEyeRender.OnSurfaceShot {

    private FishEyeRender mRenderer;
    /**
     * Set by screenShot from its callback flag; decides whether the next completed shot is
     * broadcast.
     */
    private boolean mIsSentBroadcast = false;
    /**
     * Path of the latest screenshot request, compared in onComplete so that completions for older
     * paths are ignored.
     */
    private String mScreenShotPath;
    private GLSurfaceView mGlView;

    /**
     * The view is kept for its Context, which the screenshot broadcast needs.
     */
    public FisheyeRenderer(GLSurfaceView glView) {
        mGlView = glView;
        init(mGlView);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (mRenderer != null) {
            mRenderer.onSurfaceCreated(gl, config);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (mRenderer != null) {
            mRenderer.onSurfaceChanged(gl, width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (mRenderer != null) {
            mRenderer.onDrawFrame(gl);
        }
    }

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
     * Plane buffers reused from frame to frame so that an unchanged resolution allocates nothing
     * new.
     */
    byte[] y = null;
    byte[] u = null;
    byte[] v = null;

    @Override
    public void update(ByteBuffer data, int decWidth, int decHeight) {
        // The buffer is read as three consecutive planes, a full-size Y plane followed by U and V
        // planes of a quarter size each. For 640x480 that is 307200 luma bytes and 76800 bytes for
        // each chroma plane. The reads start at the buffer's current position and advance it, and
        // ByteBuffer.get throws BufferUnderflowException if fewer bytes remain.
        if (mRenderer != null) {
            int size = decWidth * decHeight;
            // Reallocation happens only when the decoded size changes, so the arrays always match
            // the frame that is about to be copied.
            if (y == null || y.length != size)
                y = new byte[size];
            if (u == null || u.length != size / 4)
                u = new byte[size / 4];
            if (v == null || v.length != size / 4)
                v = new byte[size / 4];
            data.get(y, 0, y.length);
            data.get(u, 0, u.length);
            data.get(v, 0, v.length);
            mRenderer.updateYUV(y, u, v, decWidth, decHeight);
        }
    }

    @Override
    public void update(byte[] y, byte[] u, byte[] v, int yStride, int uvStride, int decWidth, int decHeight) {
        if (mRenderer != null) {
            mRenderer.updateYUV(y, u, v, decWidth, decHeight);
        }
    }

    @Override
    public void clearGlCache(boolean keepLastFrame) {

    }

    @Override
    public void stopRenderData(boolean keepLastFrame) {
    }

    @Override
    public void stopDisplay(boolean flag) {
    }

    @Override
    public void screenShot(String filePath, boolean keepLastFrame, boolean callback) {
        if (mRenderer != null) {
            mIsSentBroadcast = callback;
            mScreenShotPath = filePath;
            mRenderer.shot(filePath);
        }
    }

    @Override
    public void forceRender() {

    }

    protected void init(GLSurfaceView view) {
        // The engine is bound to the view here, and mRenderer is non-null once the constructor
        // returns.
        mRenderer = FishEyeRender.createRender(view);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The engine's result decides whether the touch is consumed, which lets it handle
                // gestures on the view.
                return mRenderer.onTouch(motionEvent);
            }
        });
        // Registers this object so the engine can deliver screenshot completions to onComplete.
        mRenderer.registerSurfaceShotListener(this);
    }

    @Override
    public void setShowMode(ShowMode showMode) {

    }

    @Override
    public void setFishEyeOrientation(FishEyeRender.DisplayScene orientation) {
        mRenderer.setDisplayScene(orientation);
    }

    @Override
    public FishEyeRender.DisplayScene getFishEyeOrientation() {
        return mRenderer.getDisplayScene();
    }

    @Override
    public Surface getSurface() {
        return mRenderer.getSurface();
    }

    @Override
    public String getCurrConfigText() {
        return mRenderer.getCurrConfigText();
    }

    @Override
    public void setFishConfigure(FishEyeRender.DataSourceType type, FishEyeRender.FishConfigure configure) {
        mRenderer.setConfigure(type, configure);
    }

    @Override
    public void setFishConfigure(FishEyeRender.DataSourceType type, String dat) {
        mRenderer.setConfigureWithText(type, dat);
    }

    @Override
    public void onComplete(String path) {
        // Both conditions must hold: a shot whose path differs from the latest request, or one
        // taken with callback false, produces no broadcast.
        if (path.equals(mScreenShotPath) && mIsSentBroadcast)
            notifyScreenShotOver(path);
    }

    private void notifyScreenShotOver(String path) {
        Context ctx = mGlView.getContext();
        Intent it = new Intent();
        it.setAction("Action_Screent_Shot");
        it.putExtra("Extra_File_Path", path);
        // LocalBroadcastManager delivers only to receivers registered in this app's process that
        // listen for this action, and they read the file path from the extra.
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(it);
    }
}
