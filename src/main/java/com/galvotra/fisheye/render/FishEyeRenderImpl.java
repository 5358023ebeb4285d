/*
 * Concrete fisheye renderer that draws one of two dome objects through a Director's scenes. Dome
 * receives YUV byte frames for real-time sources, while OESDome receives frames through a Surface
 * over its texture for file playback; setConfigure picks which one draws and which receives
 * updates. The GL callbacks initialise both objects, build the scenes once the surface size is
 * known, and each frame render the viewport and draw the object with the current scene's actor
 * output. Touches go to the current scene's gesture, and configuration can come as an object or as
 * text of underscore-separated integer fields.
 */
package com.galvotra.fisheye.render;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;

import com.galvotra.fisheye.director.Director;
import com.galvotra.fisheye.object.Dome;
import com.galvotra.fisheye.object.IObject;
import com.galvotra.fisheye.object.IUpdate;
import com.galvotra.fisheye.object.OESDome;
import com.galvotra.fisheye.operation.AbsGesture;
import com.galvotra.fisheye.scene.AbsScene;
import com.galvotra.fisheye.util.Logger;
import com.galvotra.fisheye.util.OpenglTool;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class FishEyeRenderImpl extends FishEyeRender {
    private static final DisplayScene DEFAULT_INSTALL_ORIENTATION = DisplayScene.DOME_VERTICAL;
    private Dome mDome;
    private OESDome mOesDome;

    /**
     * The frame receiver and the drawer; both always point to the same dome and are swapped
     * together.
     */
    private IUpdate mUpdate;
    private IObject mObject;

    private DisplayScene mDisplayScene = DEFAULT_INSTALL_ORIENTATION;
    private CameraType mCameraType = CameraType.TYPE_AUTO;
    private DataSourceType mDataSourceType = DataSourceType.REAL_TIME;
    /**
     * Size of the last YUV frame; 0 until updateYUV runs, which makes shot fall back to the screen
     * size.
     */
    private int mFrameWidth;
    private int mFrameHeight;
    private Director mDirector;

    public FishEyeRenderImpl(GLSurfaceView surfaceView) {
        super(surfaceView);
        mDome = new Dome();
        mOesDome = new OESDome();
        mObject = mDome;
        mUpdate = mDome;
        mDirector = Director.newDirector();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        super.onSurfaceCreated(gl, eglConfig);
        mDome.onSurfaceCreated();
        mOesDome.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        mDome.onSurfaceChanged();
        mOesDome.onSurfaceChanged();
        // Scenes need the surface size, so they are built here; re-applying mDisplayScene then
        // selects the scene chosen before the surface existed.
        mDirector.initScenes(getContext(), width, height);
        setDisplayScene(mDisplayScene);
        mDirector.autoMove(6000, mDirector.getCurScene().tag());
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        super.onDrawFrame(gl);
        mDirector.renderViewPort();
        mObject.drawSelf(mDirector.getCurScene().actor().perform());
        // Checked after drawing so the capture holds the frame just drawn.
        if (mNeedShot) {
            shot();
            mNeedShot = false;
        }
    }

    private void shot() {
        int sw = (int) mScreen.x;
        int sh = (int) mScreen.y;

        // Reads the screen at its own size and asks for output at the frame size when known: a
        // 1920x1080 frame on a 1080x1920 surface passes both sizes to OpenglTool.shot.
        int w = mFrameWidth != 0 ? mFrameWidth : sw;
        int h = mFrameHeight != 0 ? mFrameHeight : sh;
        OpenglTool.shot(sw, sh, w, h, mShotPath, mOnSurfaceShot);
    }

    @Override
    public boolean onTouch(MotionEvent e) {
        // Stays false when there is no current scene or it has no gesture.
        boolean handled = false;
        AbsScene curScene = mDirector.getCurScene();
        if (curScene != null) {
            AbsGesture gesture = curScene.getGesture();
            if (gesture != null) {
                handled = gesture.onTouch(e);
            }
        }
        return handled;
    }

    @Override
    public void updateYUV(byte[] y, byte[] u, byte[] v, int width, int height) {
        mUpdate.update(y, u, v, width, height);
        mFrameWidth = width;
        mFrameHeight = height;
    }

    @Override
    public Surface getSurface() {
        // Each call wraps the same SurfaceTexture in a new Surface.
        return new Surface(mOesDome.getSurfaceTexture());
    }

    @Override
    public void changeScene() {

    }

    @Override
    public boolean isConfigureArgumentLegal(String configText) {
        boolean isLegal = false;
        if (!TextUtils.isEmpty(configText)) {
            // Needs at least four fields, the first four digits only: 1920_1080_1_0 passes,
            // 1920x1080_1_0 (three fields) does not, and extra fields after the fourth are
            // allowed.
            String[] splits = configText.split("_");
            if (splits.length >= 4) {
                if (TextUtils.isDigitsOnly(splits[0]) && TextUtils.isDigitsOnly(splits[1]) && TextUtils.isDigitsOnly(splits[2]) && TextUtils.isDigitsOnly(splits[3])) {
                    isLegal = true;
                }
            }
        }
        return isLegal;
    }

    @Override
    public void setConfigure(DataSourceType t, @Nullable FishConfigure configInfo) {
        mDataSourceType = t;
        // The source is switched first so the frame size and camera type below go to the newly
        // chosen object.
        if (mDataSourceType == DataSourceType.REAL_TIME) {
            mObject = mDome;
            mUpdate = mDome;
        } else if (mDataSourceType == DataSourceType.FILE) {
            mObject = mOesDome;
            mUpdate = mOesDome;
        }

        if (configInfo != null) {
            mObject.resetFrameSize(configInfo.getFrameWidth(), configInfo.getFrameHeight());
            mCameraType = configInfo.getCameraType();
            mObject.resetCameraType(configInfo.getCameraType());
            setDisplayScene(configInfo.getDisplayScene());
        }
        mDirector.resetViewPort();
    }

    @Override
    public void setConfigureWithText(DataSourceType t, String configText) {
        // A malformed text is only logged; the current configuration stays as it was.
        try {
            FishConfigure configure = parseConfigureText(configText);
            setConfigure(t, configure);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private FishConfigure parseConfigureText(String configText) throws IllegalArgumentException {
        String[] split = configText.split("_");
        if (!isConfigureArgumentLegal(configText)) {
            throw new IllegalArgumentException("parse fisheye configure text failed , illegal configure string format! @" + configText);
        }
        // 1920_1080_1_0 yields width 1920, height 1080, TYPE_100W and DOME_VERTICAL; a camera code
        // of 3 or a scene code of 2 passes the digit check but is rejected below.
        int fw = parseInt(split[0]);
        int fh = parseInt(split[1]);
        int ct = parseInt(split[2]);
        CameraType type = CameraType.getCameraType(ct);
        int io = parseInt(split[3]);
        DisplayScene displayScene = DisplayScene.getInstallOrientation(io);
        if (type == null || displayScene == null) {
            throw new IllegalArgumentException("parse fisheye configure text failed , illegal configure string format at CameraType or DisplayScene! @" + configText);
        }
        FishConfigure info = new FishConfigure(fw, fh, type, displayScene);
        return info;
    }

    private int parseInt(String s) throws IllegalArgumentException {
        // A leading minus sign fails the digit check; a value too large for int makes
        // Integer.parseInt throw NumberFormatException, itself an IllegalArgumentException.
        if (!TextUtils.isDigitsOnly(s)) {
            throw new IllegalArgumentException("parse fisheye configure text failed , illegal configure string format at text:" + s + " !");
        }
        return Integer.parseInt(s);
    }

    @Override
    public String getCurrConfigText() {
        // Cuts the object's text at its last 0 and appends the current scene code: if it reports
        // 1920_1080_1_0, the result for DOME_HORIZONTAL is 1920_1080_1_1.
        String configText = mObject.getConfigText();
        int lastIndexOf = configText.lastIndexOf("0");
        if (lastIndexOf != -1) {
            configText = configText.substring(0, lastIndexOf);
        }
        configText = configText + this.getDisplayScene().getIntVal();
        return configText;
    }

    @Override
    public void debug(boolean debug) {
        // A static flag, so it changes logging for every renderer.
        Logger.debug = debug;
    }

    @Override
    public FishEyeRender.DisplayScene getDisplayScene() {
        return mDisplayScene;
    }

    @Override
    public void setCameraType(CameraType type) {
        if (type != null) {
            mCameraType = type;
            mObject.resetCameraType(type);
        }
    }

    @Override
    public CameraType getCameraType() {
        return mCameraType;
    }

    @Override
    public int getTextureId() {
        // Always the OES texture, whichever object is drawing.
        return mOesDome.getTextureId();
    }

    public MediaPlayer setMediaPlayer(MediaPlayer mediaPlayer) {
        // Routes the player's video into the OES texture; a null player is returned unchanged.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(this.getSurface());
        }
        return mediaPlayer;
    }

    @Override
    public void setDisplayScene(DisplayScene scene) {
        // scene must not be null, since switching on null throws NullPointerException. Each dome
        // scene is selected by tag and starts 6000 of automatic movement; BALL selects nothing but
        // is still stored, and the viewport is reset for every case.
        switch (scene) {
            case DOME_VERTICAL:
                mDirector.setCurScene("SCENE1");
                mDirector.autoMove(60 * 100, "SCENE1");
                break;
            case DOME_HORIZONTAL:
                mDirector.setCurScene("DomeSceneHorizontal");
                mDirector.autoMove(60 * 100, "DomeSceneHorizontal");
                break;
            case BALL:
                break;
        }
        mDirector.resetViewPort();
        mDisplayScene = scene;
    }
}
