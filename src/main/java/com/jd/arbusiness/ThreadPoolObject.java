/*
 * Wraps a ThreadPoolExecutor that runs the SDK's requests and downloads; release stops it.
 */
package com.jd.arbusiness;

import com.jd.virtualengine.lib.utils.Logger;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolObject {
    public long  mProcessingFrameInterval = 50;
    /**
     * Field initializers run before the constructor body, so these values shape the executor built
     * there. Changing them afterwards has no effect on it.
     */
    public int  mQueueCapacity = 10;                               //任务队列容量
    public int  mCorePoolSize = 5;                                // 核心线程数
    public int  mMaximumPoolSize = 10;                            // 最大线程数
    public long mKeepAliveTime = 1000;                         // 线程的闲置时间

    public final ThreadPoolExecutor mThreadPoolExecutor;
    public final LinkedBlockingDeque<Runnable> mWorkQueue;
    public boolean mInitialized = false;


    public ThreadPoolObject() {
        mWorkQueue = new LinkedBlockingDeque<Runnable>(mQueueCapacity);
        // There are five core threads. Extra threads, up to ten, start only once the 10-slot queue
        // is full, and end after 1000 ms idle. When all ten threads are busy and the queue is
        // full, DiscardOldestPolicy drops the oldest queued task without notice, so its callback
        // never fires.
        mThreadPoolExecutor = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize,
                mKeepAliveTime,TimeUnit.MILLISECONDS,
                mWorkQueue, new ThreadPoolExecutor.DiscardOldestPolicy());

    }

    public void execute(Runnable runnable) {
        Logger.d("ThreadPoolObject::execute().");
        mThreadPoolExecutor.execute(runnable);
    }

    public void release(){
        try {
            // Queued tasks are dropped before shutdown, while running tasks finish.
            mWorkQueue.clear();
            mThreadPoolExecutor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } catch (Error e) {
            e.printStackTrace();
            return;
        }
        return;
    }
}
