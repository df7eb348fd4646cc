/*
 * Base for transition filters. It holds a fixed ramp length and the fade-in and fade-out flags
 * given at construction. Subclasses must update their shader from the current and total time in
 * transition.
 */
package com.jd.videocore.gpufilter.transition;

import com.jd.videocore.gpufilter.basefilter.GPUImageFilter;

public abstract class TransFilterBase extends GPUImageFilter {
    protected final int transDuration = 1000;
    protected boolean havIn = false;
    protected boolean havOut = false;

    public TransFilterBase(String vertexShader, String fragmentShader, boolean havB, boolean havE) {
        super(vertexShader, fragmentShader);
        havIn = havB;
        havOut = havE;
    }

    public int getTransDuration() {
        return transDuration;
    }

    public abstract void transition(long curTime, long allTime);
}
