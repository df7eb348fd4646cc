/*
 * Wraps a single-thread pool whose queue holds one pending task; when the thread is busy and a
 * task is already waiting, DiscardOldestPolicy drops the waiting task in favour of the new one.
 */
package liveapp.gesture;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 维护一个任务线程池
 */
public class TaskExecutor{

        public boolean enabled = false;

        public long timeout = 50L;
        /**
         * 队列容量
         */
        public int queueCapacity = 1;
        public int corePoolSize  = 1;
        public int maxPoolSize  = 1;
        public long keepAliveTime  = 1000;

        /**
         * Field initialisers run in order, so the queue and the pool are built with the values
         * above; changing those fields afterwards has no effect.
         */
        public final LinkedBlockingDeque<Runnable> workQueue = new LinkedBlockingDeque<>(queueCapacity);
        public final ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize,maxPoolSize,keepAliveTime, TimeUnit.MILLISECONDS,workQueue,new ThreadPoolExecutor.DiscardOldestPolicy());

        public void execute(Runnable task) {
            executor.execute(task);
        }

        public void shutdown() {
            try {
                workQueue.clear();
                executor.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }

}
