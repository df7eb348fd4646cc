// Stand-in for the video core's GPUImage filter base (a GL shader program): no GL runs on this host.
package com.jd.videocore.gpufilter.basefilter;

import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Keeps the shaders, the uniform values set and the work queued for the draw thread; compiles no
 * program (getProgram() is 0) and draws nothing. onDrawFrame runs the queued work.
 */
public class GPUImageFilter {
    private final LinkedList<Runnable> runOnDraw = new LinkedList<>();
    private final Map<Integer, Float> floats = new HashMap<>();
    protected final String vertexShader;
    protected final String fragmentShader;
    private boolean initialized;

    public GPUImageFilter() {
        this("", "");
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public final void init() {
        onInit();
        initialized = true;
        onInitialized();
    }

    public void onInit() {
    }

    public void onInitialized() {
    }

    public final void destroy() {
        initialized = false;
        onDestroy();
    }

    public void onDestroy() {
    }

    public void onDisplaySizeChanged(int width, int height) {
    }

    public void onDrawFrame(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }
        if (initialized && textureId != -1) {
            onDrawArraysAfter();
        }
    }

    protected void onDrawArraysAfter() {
    }

    public int getProgram() {
        return 0;
    }

    public boolean isInitialized() {
        return initialized;
    }

    protected void setFloat(final int location, final float value) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                floats.put(location, value);
            }
        });
    }

    protected void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(runnable);
        }
    }
}
