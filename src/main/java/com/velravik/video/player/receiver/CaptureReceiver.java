/*
 * Handles screenshot broadcasts in two ways, chosen by whether the file path contains "$$". A path
 * with that marker is a device thumbnail: a background thread reads the device id and channel from
 * the path, moves the file to the device's thumbnail name stamped with the current time, and sets
 * it as the cached device's thumbnail list. Any other path is passed to the listener supplied at
 * construction.
 */
package com.velravik.video.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.player.listener.OnCaptureBroadcastListener;
import com.velravik.video.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CaptureReceiver extends BroadcastReceiver {
    /**
     * May be null; it is only used for paths that lack the "$$" marker.
     */
    OnCaptureBroadcastListener onCaptureBroadcastListener;

    public CaptureReceiver(OnCaptureBroadcastListener onCaptureBroadcastListener) {
        this.onCaptureBroadcastListener = onCaptureBroadcastListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String actionStr = intent.getAction();
        // Any other action is ignored; comparing from the constant side keeps a null action from
        // throwing here.
        if ("Action_Screent_Shot".equals(actionStr)) {
            final String path = intent.getStringExtra("Extra_File_Path");
            if (path.contains("$$")) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // The device id follows "cacheTem/" up to the first "$$"; the channel is the single character before the last "$$"
                        String start = "cacheTem/";
                        // Example: a path ending "cacheTem/ABC$$1$$123.png" gives deviceId "ABC"
                        // and channel "1".
                        String deviceId = path.substring(path.indexOf(start) + start.length(), path.indexOf("$$"));
                        String channel = path.substring(path.lastIndexOf("$$") - 1, path.lastIndexOf("$$"));
                        File temFile = new File(path);
                        String accountNameStr = UserCache.getCache().getUser().getAccountName();
                        // Looks up the channel-0 thumbnail path; when none exists, a fresh name of
                        // the form deviceId$$0$$<current millis>.png is built in the account's
                        // cache directory.
                        String oldPath = FileUtil.getDeviceThumbAbsolutePath(accountNameStr, deviceId, 0);
                        if (oldPath == null) {
                            oldPath = FileUtil.getCacheDir(accountNameStr).getAbsolutePath() + File.separator + deviceId + "$$0$$" + String.valueOf(System.currentTimeMillis()) + ".png";
                        }
                        File oldFile = new File(oldPath);
                        temFile.renameTo(oldFile);
                        // Swaps the segment between the last "$$" and the extension for the
                        // current time, e.g. "ABC$$0$$100.png" becomes "ABC$$0$$<now>.png", so the
                        // file gets a new name on each capture.
                        oldPath = oldPath.replace(oldPath.subSequence(oldPath.lastIndexOf("$$") + 2, oldPath.lastIndexOf(".")), String.valueOf(System.currentTimeMillis()));
                        File newFile = new File(oldPath);
                        oldFile.renameTo(newFile);
                        Device device = DeviceCache.getInstance().getDevice(deviceId);
                        if (device != null) {
                            List<String> thumbUrl = new ArrayList<>();
                            DeviceType deviceType = device.getDeviceType();
                            // For non-IPC devices the path is added only when the parsed channel
                            // is between 1 and channelNum - 1. Example: with 4 channels, channel
                            // "2" is added, but "0" or "4" leaves the list empty.
                            if (deviceType != DeviceType.IPC) {
                                for (int i = 1; i < device.getChannelNum(); i++) {
                                    if (i == Integer.parseInt(channel)) {
                                        thumbUrl.add(oldPath);
                                        break;
                                    }
                                }
                            } else {
                                thumbUrl.add(oldPath);
                            }
                            // The new list replaces the device's previous thumbnail list, even
                            // when it is empty.
                            device.setThumbUrl(thumbUrl);
                        }
                    }
                }.start();
            } else {
                if (onCaptureBroadcastListener != null) {
                    onCaptureBroadcastListener.onCaptureBroadcastBack(path);
                }
            }
        }
    }
}
