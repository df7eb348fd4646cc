package com.jd.lib.mediamaker.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {
    /**
     * Non-core threads idle for 30 seconds are stopped. Tasks are handed directly to threads
     * through a SynchronousQueue, and tasks rejected when maximumPoolSize threads are busy
     * run on the submitting thread.
     */
    public static ExecutorService newCallerRunsPool(int corePoolSize, int maximumPoolSize){
        return new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                30L, TimeUnit.SECONDS, new SynchronousQueue<>(),
                new ThreadPoolExecutor.CallerRunsPolicy());
    }
    /**
     * Same idle timeout with an unbounded LinkedBlockingQueue, but a rejected task causes
     * the oldest queued task to be dropped.
     */
    public static ExecutorService newDiscardOldestPool(int corePoolSize, int maximumPoolSize){
        return new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }
}
