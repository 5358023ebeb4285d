package com.velravik.video.thumb.task;

/**
 * A task that fetches video frames to make one picture. Tasks with the same tag are equal, so a
 * manager holds at most one per tag.
 */
public abstract class AbstractObtainFrameTask<T extends AbstractObtainFrameTask<T>> implements Runnable {

    protected String mTag;
    private ObtainFrameTaskManager<T> mTaskManager;

    public void setTag(String tag) {
        mTag = tag;
    }

    public String getTag() {
        return mTag;
    }

    void setTaskManager(ObtainFrameTaskManager<T> taskManager) {
        mTaskManager = taskManager;
    }

    public ObtainFrameTaskManager<T> getTaskManager() {
        return mTaskManager;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        String tag = ((AbstractObtainFrameTask<?>) obj).getTag();
        return getTag() != null && getTag().equals(tag);
    }

    @Override
    public int hashCode() {
        return getTag() == null ? 0 : getTag().hashCode();
    }

    /**
     * Tells the app that the picture for id was saved.
     */
    public abstract void notifyToUpdate(String id);

    public abstract boolean isRunning();

    /**
     * Frees what the task holds and hands it back to its manager.
     */
    public abstract void release();

    /**
     * One piece of video; true when the task needs no more.
     */
    public abstract boolean handlerData(int channel, int format, long timeStamp, boolean isKeyFrame, byte[] data);
}
