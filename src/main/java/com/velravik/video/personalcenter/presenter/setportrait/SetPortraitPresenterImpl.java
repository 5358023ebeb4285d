/*
 * Holds independent helpers for the portrait screen. An upload reports its outcome to the view as
 * a SUCCESS or FAILED string, and a save writes a bitmap as JPEG into a given folder. A camera
 * probe and a pass-through permission check complete the set. Apart from the weakly held view,
 * nothing keeps state.
 */
package com.velravik.video.personalcenter.presenter.setportrait;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.support.v4.content.PermissionChecker;

import app.VelravikApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.user.SetPortraitResult;
import com.velravik.video.personalcenter.view.setportrait.ISetPortraitView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Uploads a new portrait, saves the shown one to a folder, and checks the camera.
 */
public class SetPortraitPresenterImpl {

    private WeakReference<ISetPortraitView> mView;

    public SetPortraitPresenterImpl(ISetPortraitView view) {
        mView = new WeakReference<>(view);
    }

    /**
     * @param portraitBase64 the cropped image, Base64
     */
    public void setPortrait(String portraitBase64) {
        // The result is delivered on the main thread, so both handlers can touch the view
        // directly.
        Velravik.get().getAccountService().setPortrait(71, portraitBase64)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetPortraitResult>() {
                    @Override
                    public void call(SetPortraitResult setPortraitResult) {
                        // The main page's menu head shows the new portrait on return.
                        VelravikApplication.get().setNeedRefreshUserInfo(true);
                        if (mView.get() != null) {
                            mView.get().notifySetPortraitState("SUCCESS");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView.get() != null) {
                            mView.get().notifySetPortraitState("FAILED");
                        }
                    }
                });
    }

    /**
     * Writes the bitmap as a time-stamped JPEG into the folder.
     */
    public void saveImage(Bitmap bmp, String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // mkdirs also creates missing parents; a folder that still cannot be used surfaces as
            // the IOException caught below.
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            // The time in ms gives each save its own name, so earlier files are not overwritten.
            out = new FileOutputStream(new File(dir, "portrait_" + System.currentTimeMillis() + ".jpg"));
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // Write failures are only printed; the caller is not told.
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True when the camera can be opened now (it is released again at once).
     */
    public boolean checkCameraCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            // Camera.open returns null on a device without a back-facing camera and throws when
            // the camera is busy or access is refused; both give false.
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                // Releasing at once frees the camera for the code that asked.
                camera.release();
            }
        }
    }

    /**
     * PermissionChecker's answer: 0 when granted.
     */
    public int checkSelfPermission(Context context, String permission, int pid, int uid, String packageName) {
        return PermissionChecker.checkPermission(context, permission, pid, uid, packageName);
    }
}
