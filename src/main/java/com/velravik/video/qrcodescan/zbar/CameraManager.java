package com.velravik.video.qrcodescan.zbar;

import android.content.Context;
import android.hardware.Camera;
import android.view.WindowManager;

import java.io.IOException;

/**
 * Opens the back camera for the QR scan, turned to show upright on the current screen.
 */
public class CameraManager {
    private final Context mContext;
    private Camera mCamera;

    public CameraManager(Context context) {
        this.mContext = context;
    }

    /**
     * Opens the first back-facing camera once; throws when there is none or it cannot be had
     * (in use, or no camera permission).
     */
    public synchronized void openDriver() throws IOException {
        if (mCamera != null) {
            return;
        }
        Camera camera = Camera.open();
        if (camera == null) {
            throw new IOException("no back-facing camera");
        }
        int rotation = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        // A back camera's sensor lies turned by 90 degrees against the screen's natural orientation.
        camera.setDisplayOrientation((90 - rotation * 90 + 360) % 360);
        mCamera = camera;
    }

    public synchronized Camera getCamera() {
        return mCamera;
    }

    public synchronized boolean isOpen() {
        return mCamera != null;
    }
}
