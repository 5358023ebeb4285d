/*
 * One manager for device thumbnail tasks for the whole process, built lazily with double-checked
 * locking, so every caller shares its two workers and its duplicate check.
 */
package com.velravik.video.thumb.task.obtianDeviceThumb;

import com.velravik.video.thumb.task.ObtainFrameTaskManager;

/**
 * Fetches device thumbnails, two at a time.
 */
public class PreObtainDeviceThumbTaskManager extends ObtainFrameTaskManager<PreObtainDeviceThumbTask> {

    private static volatile PreObtainDeviceThumbTaskManager sInstance;

    private PreObtainDeviceThumbTaskManager() {
        super(2);
    }

    public static PreObtainDeviceThumbTaskManager getInstance() {
        if (sInstance == null) {
            synchronized (PreObtainDeviceThumbTaskManager.class) {
                if (sInstance == null) {
                    sInstance = new PreObtainDeviceThumbTaskManager();
                }
            }
        }
        return sInstance;
    }
}
