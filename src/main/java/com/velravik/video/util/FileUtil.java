package com.velravik.video.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.velravik.video.base.context.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files kept per account under the app's storage folder: device thumbnails, alarm clip
 * thumbnails and the user portrait.
 * <p>
 * A device thumbnail is "&lt;deviceId&gt;$$&lt;channel&gt;$$&lt;millis&gt;.png" in the account cache folder; a
 * temporary one (to be filled by a capture) has the same name in the "cacheTem" folder. An alarm
 * clip thumbnail is "record/&lt;msgId&gt;.png".
 */
public class FileUtil {

    private static File getRootDir() {
        Context context = BaseApplication.mContext;
        File root = context.getExternalFilesDir(null);
        return root != null ? root : context.getFilesDir();
    }

    public static File getAccountDir(String account) {
        return mkdirs(new File(getRootDir(), account));
    }

    public static File getCacheDir(String account) {
        return mkdirs(new File(getAccountDir(account), "cache"));
    }

    private static File getTempCacheDir(String account) {
        return mkdirs(new File(getAccountDir(account), "cacheTem"));
    }

    public static File getRecordMsgThumbDir(String account) {
        return mkdirs(new File(getAccountDir(account), "record"));
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getDeviceThumbAbsolutePath(String account, String deviceId, int channel) {
        return getDeviceThumbAbsolutePath(account, deviceId, channel, false);
    }

    /**
     * Path of the newest thumbnail of this device channel, or null when there is none.
     */
    public static String getDeviceThumbAbsolutePath(String account, String deviceId, int channel, boolean temp) {
        File dir = temp ? getTempCacheDir(account) : getCacheDir(account);
        File newest = null;
        File[] files = dir.listFiles();
        if (files != null) {
            String prefix = deviceId + "$$" + channel + "$$";
            for (File file : files) {
                if (file.getName().startsWith(prefix) && (newest == null || file.lastModified() >= newest.lastModified())) {
                    newest = file;
                }
            }
        }
        return newest == null ? null : newest.getAbsolutePath();
    }

    public static void saveDeviceThumb(String account, String deviceId, int channel, Bitmap bitmap) {
        saveDeviceThumb(account, deviceId, channel, bitmap, false);
    }

    /**
     * Replaces the thumbnail of this device channel by bitmap, under a new time-stamped name.
     */
    public static void saveDeviceThumb(String account, String deviceId, int channel, Bitmap bitmap, boolean temp) {
        File dir = temp ? getTempCacheDir(account) : getCacheDir(account);
        String prefix = deviceId + "$$" + channel + "$$";
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith(prefix)) {
                    file.delete();
                }
            }
        }
        saveBitmap(bitmap, new File(dir, prefix + System.currentTimeMillis() + ".png"));
    }

    /**
     * Path of the thumbnail of an alarm clip, or null when it has not been saved yet.
     */
    public static String getRecordMsgThumbPath(String account, String msgId) {
        File file = new File(getRecordMsgThumbDir(account), msgId + ".png");
        return file.exists() ? file.getAbsolutePath() : null;
    }

    public static String getUserPortrait(String account) {
        return new File(getAccountDir(account), "portrait.png").getAbsolutePath();
    }

    private static boolean saveBitmap(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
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

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
