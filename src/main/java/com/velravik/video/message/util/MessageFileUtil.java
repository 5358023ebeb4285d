package com.velravik.video.message.util;

import android.graphics.Bitmap;

import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.video.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Thumbnails of alarm clips, one PNG per message id in the account's record folder.
 */
public class MessageFileUtil {

    /**
     * Path of the current user's thumbnail of this message, or null when none is saved yet.
     */
    public static String getRecordThumbPath(String msgId) {
        return FileUtil.getRecordMsgThumbPath(UserCache.getCache().getUser().getAccountName(), msgId);
    }

    public static void saveRecordThumb(String account, String msgId, Bitmap bitmap) {
        File file = new File(FileUtil.getRecordMsgThumbDir(account), msgId + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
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
}
