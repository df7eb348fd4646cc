/*
 * A process-wide busy flag that turns itself idle again after a given delay, using a handler on
 * the main thread. postDelayedReset starts a busy period only when idle, cancel ends it early, and
 * isIdle reports the state.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

public class DelayGate {

    private static final DelayGate instance = new DelayGate();
    public static DelayGate getInstance() {
        return instance;
    }

    private boolean idle = true;

    private Handler handler;
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            idle = true;
        }
    };

    private DelayGate() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void cancel() {
        handler.removeCallbacks(resetRunnable);
        idle = true;
    }

    public boolean isIdle() {
        return idle;
    }

    // marks the gate busy and frees it again after the given delay
    public void postDelayedReset(long timeMs) {
        // While busy, further calls neither extend nor restart the delay.
        if (!idle) {
            return;
        }
        idle = false;
        handler.postDelayed(resetRunnable, timeMs);
    }
}
