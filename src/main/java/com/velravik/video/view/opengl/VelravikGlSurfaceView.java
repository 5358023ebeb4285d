/*
 * Lets a player screen pick a normal or fisheye renderer from its show mode, and passes surface
 * lifecycle events on to an optional GlSurfaceCallback. The constructor sets the GL version before
 * any renderer exists. init then stores the mode, builds the renderer and hands it to
 * GLSurfaceView. On create and change, the GLSurfaceView handling runs first and the callback is
 * told afterwards. On destroy the order is reversed: the callback hears of it before the
 * superclass handles the loss of the surface.
 */
package com.velravik.video.view.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import com.galvotra.fisheye.util.OpenglTool;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.video.sdk.player.ShowMode;

/**
 * GL view of a player screen. init() picks the renderer for the show mode; a view that is not
 * init'ed can take any renderer through setRenderer.
 */
public class VelravikGlSurfaceView extends GLSurfaceView {

    private ShowMode mShowMode;
    private VelravikRenderer mRenderer;
    private GlSurfaceCallback mSurfaceCallback;

    public VelravikGlSurfaceView(Context context) {
        super(context);
        // This runs in the constructor, so it always comes before the setRenderer call in init.
        OpenglTool.setOpenglVersion(this);
    }

    /**
     * Once per view: GLSurfaceView takes one renderer.
     */
    public void init(ShowMode showMode) {
        mShowMode = showMode;
        // Any mode other than NORMAL, including a null one that is not NORMAL, gets the fisheye
        // renderer.
        mRenderer = showMode == ShowMode.NORMAL ? new NormalRenderer(this) : new FisheyeRenderer(this);
        setRenderer(mRenderer);
    }

    public ShowMode getShowMode() {
        return mShowMode;
    }

    public VelravikRenderer getRenderer() {
        return mRenderer;
    }

    public void setDeviceType(DeviceType devType) {
        // Before init there is no renderer, so the device type is dropped rather than kept for
        // later.
        if (mRenderer != null) {
            mRenderer.setDeviceType(devType);
        }
    }

    public void setSurfaceCallBack(GlSurfaceCallback callback) {
        mSurfaceCallback = callback;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        if (mSurfaceCallback != null) {
            mSurfaceCallback.surfaceCreated();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        super.surfaceChanged(holder, format, w, h);
        if (mSurfaceCallback != null) {
            mSurfaceCallback.surfaceChanged(w, h);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mSurfaceCallback != null) {
            mSurfaceCallback.surfaceDestroyed();
        }
        super.surfaceDestroyed(holder);
    }
}
