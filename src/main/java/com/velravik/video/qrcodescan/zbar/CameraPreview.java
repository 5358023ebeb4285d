package com.velravik.video.qrcodescan.zbar;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the camera picture and, while the surface exists, feeds its frames to the preview callback
 * and keeps it focusing. When the surface goes (the screen closes) the camera is released.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = CameraPreview.class.getSimpleName();
    private final Camera mCamera;
    private final Camera.PreviewCallback mPreviewCallback;
    private final Camera.AutoFocusCallback mAutoFocusCallback;
    private volatile boolean mReleased;

    public CameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCb,
                         Camera.AutoFocusCallback autoFocusCb) {
        super(context);
        mCamera = camera;
        mPreviewCallback = previewCb;
        mAutoFocusCallback = autoFocusCb;
        getHolder().addCallback(this);
    }

    /**
     * True once the camera was released with the surface: it must not be used any more.
     */
    public boolean isRelease() {
        return mReleased;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mReleased) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.e(TAG, "setPreviewDisplay failed", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mReleased || holder.getSurface() == null) {
            return;
        }
        // Restarted on every change so the preview follows the new surface size.
        mCamera.stopPreview();
        mCamera.setPreviewCallback(mPreviewCallback);
        mCamera.startPreview();
        mCamera.autoFocus(mAutoFocusCallback);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mReleased = true;
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
    }
}
