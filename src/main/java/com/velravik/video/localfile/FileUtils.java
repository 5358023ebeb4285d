/*
 * Builds the folder and file paths where the account's snapshots, recordings and recording
 * thumbnails are saved. The folder getters create a folder if it does not exist. File names join a
 * cleaned alias or a device id, the channel, and the current time from now().
 */
package com.velravik.video.localfile;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The user's own snapshots and recordings: "snapshot/" and "record/" in the account folder,
 * recording thumbnails in "record_thumb/".
 * <p>
 * A fisheye recording is named "&lt;deviceId&gt;_ch&lt;n&gt;_&lt;time&gt;_fish_&lt;config&gt;&lt;suffix&gt;", which the playback
 * page reads back.
 */
public class FileUtils {

    /**
     * Gives fourteen digits, from year down to second, in local time. Two files named within the
     * same second get the same name.
     */
    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /**
     * Replaces each of \ / : * ? " < > | $ with an underscore, so "Cam:1/Door" becomes
     * "Cam_1_Door". A null name gives an empty part.
     */
    private static String safe(String name) {
        return name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|$]", "_");
    }

    /**
     * Creates the folder and any missing parent folders on first use.
     */
    private static File dir(String account, String name) {
        File dir = new File(FileUtil.getAccountDir(account), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getSnapshotDir(String account) {
        return dir(account, "snapshot");
    }

    public static File getRecordDir(String account) {
        return dir(account, "record");
    }

    public static String getSavedScreenShotPath(File dir, Device device) {
        return new File(dir, safe(device.getAlias()) + "_" + now() + ".png").getAbsolutePath();
    }

    public static String getRecordFilePath(String account, String alias, int channelNum, String suffix) {
        return new File(getRecordDir(account), safe(alias) + "_ch" + channelNum + "_" + now() + suffix).getAbsolutePath();
    }

    public static String getRecordFilePathPortraitBell(String account, String alias, int channelNum, String suffix) {
        return new File(getRecordDir(account), safe(alias) + "_ch" + channelNum + "_" + now() + "_portrait" + suffix).getAbsolutePath();
    }

    /**
     * The config text comes straight after "_fish_" and is followed directly by suffix.
     */
    public static String getRecordFilePathPortraitFisher(String account, String deviceId, int channelNum, String configText, String suffix) {
        return new File(getRecordDir(account), deviceId + "_ch" + channelNum + "_" + now() + "_fish_" + configText + suffix).getAbsolutePath();
    }

    /**
     * The PNG thumbnail belonging to a recording.
     */
    public static String getRecordFileThumbPath(String account, String recordFilePath, String suffix) {
        // Drops suffix only when the name ends with it. "Cam_ch1_T.mp4" with ".mp4" gives
        // "Cam_ch1_T.png" in record_thumb. With a suffix that does not match, the whole name is
        // kept before ".png".
        String name = new File(recordFilePath).getName();
        if (name.endsWith(suffix)) {
            name = name.substring(0, name.length() - suffix.length());
        }
        return new File(dir(account, "record_thumb"), name + ".png").getAbsolutePath();
    }
}
