/*
 * Rebuilds the in-memory gallery list from the snapshot folder of the logged-in account, sorted
 * newest first, and publishes it through a static field on VelravikApplication.
 */
package com.velravik.video.util;

import android.content.Context;
import android.net.Uri;

import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.velravik.video.localfile.FileUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;

import app.VelravikApplication;

/**
 * Local file housekeeping of the main page.
 */
public class ServiceUtils {

    /**
     * Lists the logged-in user's snapshots, newest first, into VelravikApplication.cachedMedias
     * for the gallery.
     */
    public static void scanLocalFile(Context context) {
        LinkedList<Media> medias = new LinkedList<>();
        // Without an account name no folder is read, but an empty list is still published,
        // replacing any earlier list.
        if (UserCache.getCache().getUser().getAccountName() != null) {
            File[] files = FileUtils.getSnapshotDir(UserCache.getCache().getUser().getAccountName()).listFiles();
            if (files != null) {
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        // Arguments are compared in reverse, so later modification times sort
                        // first.
                        return Long.valueOf(b.lastModified()).compareTo(a.lastModified());
                    }
                });
                for (File file : files) {
                    // Every entry the folder lists becomes an image item, whatever its name or
                    // extension.
                    Media media = new Media(Uri.fromFile(file));
                    media.setMediaType(MediaType.IMAGE);
                    medias.add(media);
                }
            }
        }
        // The whole list is replaced rather than appended to, so each scan reflects the folder as
        // it is now.
        VelravikApplication.cachedMedias = medias;
    }
}
