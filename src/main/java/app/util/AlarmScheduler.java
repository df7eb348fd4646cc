package app.util;

import android.os.Handler;
import android.os.Message;

/**
 * Live-duration alarm: when the given span has passed since the live began, the handler gets a
 * message whose what is the span in whole hours (15 or 16 for the broadcast screen) and whose obj
 * is the caller's alarm thread. A begin time already older than the span fires at once.
 */
public class AlarmScheduler {
    private static final long HOUR = 60 * 60 * 1000L;

    public static void schedule(Thread thread, long beginTime, long span, Handler handler) {
        if (handler == null) {
            return;
        }
        long delay = Math.max(0L, beginTime + span - System.currentTimeMillis());
        Message msg = handler.obtainMessage((int) (span / HOUR), thread);
        handler.sendMessageDelayed(msg, delay);
    }
}
