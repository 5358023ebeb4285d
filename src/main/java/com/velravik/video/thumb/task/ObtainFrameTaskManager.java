package com.velravik.video.thumb.task;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs frame tasks on a few worker threads and drops a task while an equal one is waiting or
 * running.
 */
public class ObtainFrameTaskManager<T extends AbstractObtainFrameTask<T>> {

    private final ExecutorService mExecutor;
    private final List<T> mTasks = new LinkedList<>();

    protected ObtainFrameTaskManager(int threads) {
        mExecutor = Executors.newFixedThreadPool(threads);
    }

    /**
     * @return false when an equal task is already waiting or running
     */
    public boolean executorTask(T task) {
        synchronized (mTasks) {
            if (mTasks.contains(task)) {
                return false;
            }
            mTasks.add(task);
        }
        task.setTaskManager(this);
        mExecutor.execute(task);
        return true;
    }

    /**
     * Called by a task when it ends; true the first time.
     */
    public boolean taskExecuteOver(T task) {
        synchronized (mTasks) {
            for (int i = 0; i < mTasks.size(); i++) {
                if (mTasks.get(i) == task) {
                    mTasks.remove(i);
                    return true;
                }
            }
            return false;
        }
    }
}
