/*
 * Base OpenGL renderer for the fisheye view and the public entry point: it loads the native
 * fisheye library when the class is first used, and createRender returns FishEyeRenderImpl. Its
 * GLSurfaceView callbacks set the viewport, clear the buffers and record the surface size in
 * mScreen, which subclasses read after calling super. Screenshots are requested through shot and a
 * listener and taken later on the render thread. Nested enums map display scenes, data sources and
 * camera types to integer codes, and FishConfigure bundles them with a frame size.
 */
package com.galvotra.fisheye.render;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.Surface;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class FishEyeRender implements GLSurfaceView.Renderer {
    static {
        // Runs once when the class loads, before any instance exists.
        System.loadLibrary("fisheye");
    }

    private Context context;
    /**
     * Surface width and height, null until onSurfaceChanged first runs.
     */
    protected PointF mScreen;
    /**
     * volatile because shot may be called on another thread while onDrawFrame reads the flag on
     * the GL thread.
     */
    protected volatile boolean mNeedShot;
    protected OnSurfaceShot mOnSurfaceShot;
    protected String mShotPath;

    protected FishEyeRender(GLSurfaceView surfaceView) {
        // Keeps the application context so the renderer does not hold the view's context.
        context = surfaceView.getContext().getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public static FishEyeRender createRender(GLSurfaceView surfaceView) {
        return new FishEyeRenderImpl(surfaceView);
    }

    public abstract void updateYUV(byte[] y, byte[] u, byte[] v, int width, int height);

    public abstract boolean onTouch(MotionEvent ev);

    public abstract Surface getSurface();

    public abstract void changeScene();

    public abstract int getTextureId();

    public abstract DisplayScene getDisplayScene();

    public abstract String getCurrConfigText();

    public abstract void debug(boolean debug);

    public abstract boolean isConfigureArgumentLegal(String configText);

    public abstract CameraType getCameraType();

    public abstract void setCameraType(CameraType type);

    public abstract void setDisplayScene(DisplayScene scene);

    public abstract void setConfigureWithText(DataSourceType t, String configText) ;

    public abstract void setConfigure(DataSourceType t, FishConfigure configInfo);

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        mScreen = new PointF(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // With GL_CW as the front face, counter-clockwise triangles are culled, so geometry must
        // be wound clockwise to be visible.
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glFrontFace(GLES20.GL_CW);

    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    public void shot(String path) {
        // The path is written before the volatile flag, so the draw thread sees the new path once
        // it sees the flag.
        mShotPath = path;
        mNeedShot = true;
    }

    public void registerSurfaceShotListener(OnSurfaceShot onSurfaceShot) {
        mOnSurfaceShot = onSurfaceShot;
    }

    public enum DisplayScene {
        DOME_VERTICAL(0),
        DOME_HORIZONTAL(1),
        BALL(2);

        private final int intVal;

        DisplayScene(int val) {
            intVal = val;
        }

        public int getIntVal() {
            return intVal;
        }

        public static DisplayScene getInstallOrientation(int val) {
            // Only 0 and 1 map; BALL's code 2 and any other value give null.
            return val == 0 ? DOME_VERTICAL : val == 1 ? DOME_HORIZONTAL : null;
        }
    }

    public interface OnSurfaceShot {
        void onComplete(String path);
    }

    public enum DataSourceType {
        REAL_TIME(0),
        FILE(1);

        private final int intVal;

        DataSourceType(int val) {
            intVal = val;
        }

        public int getIntVal() {
            return intVal;
        }

        public static DataSourceType getDataSourceType(int val) {
            // Unknown codes return null rather than throwing.
            return val == 0 ? REAL_TIME : val == 1 ? FILE : null;
        }
    }

    public enum CameraType {
        TYPE_AUTO(0),
        TYPE_100W(1),
        TYPE_130W(2);

        private final int intVal;

        CameraType(int val) {
            intVal = val;
        }

        public int getIntVal() {
            return intVal;
        }

        public static CameraType getCameraType(int val) {
            // Codes 0 to 2 map in order; anything else gives null.
            return val == 0 ? TYPE_AUTO : val == 1 ? TYPE_100W : val == 2 ? TYPE_130W : null;
        }
    }

    /**
     * Plain mutable holder; the orientation field is read and written through getDisplayScene and
     * setDisplayScene.
     */
    public static class FishConfigure {
        int frameWidth;
        int frameHeight;
        CameraType cameraType;
        DisplayScene orientation;

        public FishConfigure(int frameWidth, int frameHeight, CameraType cameraType, DisplayScene orientation) {
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
            this.cameraType = cameraType;
            this.orientation = orientation;
        }

        public int getFrameWidth() {
            return frameWidth;
        }

        public void setFrameWidth(int frameWidth) {
            this.frameWidth = frameWidth;
        }

        public int getFrameHeight() {
            return frameHeight;
        }

        public void setFrameHeight(int frameHeight) {
            this.frameHeight = frameHeight;
        }

        public CameraType getCameraType() {
            return cameraType;
        }

        public void setCameraType(CameraType cameraType) {
            this.cameraType = cameraType;
        }

        public DisplayScene getDisplayScene() {
            return orientation;
        }

        public void setDisplayScene(DisplayScene orientation) {
            this.orientation = orientation;
        }
    }
}
