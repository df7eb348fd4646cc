// Stand-in for the JD AR effects SDK (com.jd.libareffects; not available): counts the frames of each
// named step and reports the rate every freshNum frames.
package com.jd.libareffects.Utils;

import java.util.HashMap;
import java.util.Map;

public class FpsHelper {

    public interface FpsFreshedListener {
        void onFpsFreshed(float fps, String project);
    }

    private final int freshNum;
    private final Map<String, long[]> counters = new HashMap<>();
    private FpsFreshedListener listener;

    public FpsHelper(int freshNum) {
        this.freshNum = freshNum;
    }

    public void setListener(FpsFreshedListener listener) {
        this.listener = listener;
    }

    /** counter[0] frames, counter[1] start of the window in ms. */
    public synchronized void mark(String project) {
        long now = System.currentTimeMillis();
        long[] counter = counters.get(project);
        if (counter == null) {
            counters.put(project, new long[]{0, now});
            return;
        }
        if (++counter[0] >= freshNum) {
            long span = Math.max(1, now - counter[1]);
            if (listener != null) {
                listener.onFpsFreshed(1000f * counter[0] / span, project);
            }
            counter[0] = 0;
            counter[1] = now;
        }
    }
}
