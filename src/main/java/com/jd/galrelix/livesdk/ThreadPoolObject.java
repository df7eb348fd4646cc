/*
 * Runs submitted tasks on one worker thread with a one-slot queue; when the slot is full, the
 * waiting task is dropped for the newest. release() discards pending work and stops the pool.
 */
package com.jd.galrelix.livesdk;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolObject {

    public final ThreadPoolExecutor mThreadPoolExecutor;
    public long mProcessingFrameInterval = 50;
    /**
     * The mWorkQueue initializer reads this, so it must stay declared above it; changing it later
     * does not resize the queue.
     */
    public int mQueueCapacity = 1;
    public int mCorePoolSize = 1;
    public int mMaximumPoolSize = 1;
    public long mKeepAliveTime = 1000;
    public boolean mInitialized = false;

    // 初始化存放异步任务的队列
    public final LinkedBlockingDeque<Runnable> mWorkQueue = new LinkedBlockingDeque<>(mQueueCapacity); // 初始化队列

    public ThreadPoolObject() {

        // Tasks A, B and C submitted together: A runs, B waits, and C evicts B.
        mThreadPoolExecutor = new ThreadPoolExecutor
                (mCorePoolSize, mMaximumPoolSize, mKeepAliveTime, TimeUnit.MILLISECONDS,
                        mWorkQueue, new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public void execute(Runnable task) {
        mThreadPoolExecutor.execute(task);
    }

    public void release() {
        try {
            // Clearing first means shutdown lets only the running task finish.
            mWorkQueue.clear();
            mThreadPoolExecutor.shutdown();
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
    }
}
