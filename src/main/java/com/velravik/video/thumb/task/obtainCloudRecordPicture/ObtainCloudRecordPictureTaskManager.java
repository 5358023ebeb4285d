/*
 * Shared manager for cloud record picture tasks, built on first use. The volatile field and the
 * second null check inside the lock keep two threads from creating two pools.
 */
package com.velravik.video.thumb.task.obtainCloudRecordPicture;

import com.velravik.video.thumb.task.ObtainFrameTaskManager;

/**
 * Fetches alarm clip thumbnails, two at a time.
 */
public class ObtainCloudRecordPictureTaskManager extends ObtainFrameTaskManager<ObtainCloudRecordPictureTask> {

    private static volatile ObtainCloudRecordPictureTaskManager sInstance;

    private ObtainCloudRecordPictureTaskManager() {
        // Two worker threads; further tasks wait in the pool's queue.
        super(2);
    }

    public static ObtainCloudRecordPictureTaskManager getInstance() {
        if (sInstance == null) {
            synchronized (ObtainCloudRecordPictureTaskManager.class) {
                if (sInstance == null) {
                    sInstance = new ObtainCloudRecordPictureTaskManager();
                }
            }
        }
        return sInstance;
    }
}
