// Stand-in for the JD AR face-tracking SDK (com.jd.arvrlib.facetracker; not available): times one
// kind of step (start .. end) and keeps the last duration.
package com.jd.arvrlib.facetracker.utils;

public class TimeCount {
    public enum Type { DETECT, DRAW }

    public final Type type;
    public long startNs;
    public long lastNs;

    public TimeCount(Type type) {
        this.type = type;
    }

    public void start() {
        startNs = System.nanoTime();
    }

    public void end() {
        lastNs = System.nanoTime() - startNs;
    }
}
