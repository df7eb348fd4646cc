/*
 * Runs background tasks on a fixed pool of five threads fed by a five-slot deque. When both are
 * full, the oldest queued task is dropped to make room for the new one; release clears pending
 * tasks and shuts the pool down.
 */
package com.jd.libareffects;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolObject {

    public long mProcessingFrameInterval = 50;    // 检测帧间隔 ms

    public int mQueueCapacity = 5;    // 队列最大容量
    public int mCorePoolSize = 5;    // 核心线程数量
    public int mMaximumPoolSize = 5;    // 最大线程数量
    public long mKeepAliveTime = 1000;    // 非核心线程解放存活时间  ms

    public boolean mInitialized = false;

    /**
     * Sized from mQueueCapacity at construction, since that field is declared above; later changes
     * to these fields do not resize the queue or pool.
     */
    public final LinkedBlockingDeque<Runnable> mWorkQueue = new LinkedBlockingDeque<>(mQueueCapacity);
    public final ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(
            mCorePoolSize,
            mMaximumPoolSize,
            mKeepAliveTime,
            TimeUnit.MILLISECONDS,
            mWorkQueue,
            new ThreadPoolExecutor.DiscardOldestPolicy()
    );

    public void execute(Runnable runnable) {
        mThreadPoolExecutor.execute(runnable);
    }

    public void release() {
        try {
            mWorkQueue.clear();
            mThreadPoolExecutor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
    }

}
