// Stand-in for the WebRTC Android library (org.webrtc; not served): a plain host with the members the project's
// RTC code calls. No native engine, no real media.
package org.webrtc;

public class EglBase {
    public interface Context {
        long getNativeEglContext();
    }

    public static final int[] CONFIG_PLAIN = new int[0];
    public static final int[] CONFIG_PIXEL_BUFFER = new int[0];

    private final Context context = new Context() {
        @Override public long getNativeEglContext() { return 0; }
    };

    public static EglBase create() { return new EglBase(); }
    public static EglBase create(Context sharedContext) { return new EglBase(); }
    public static EglBase create(Context sharedContext, int[] configAttributes) { return new EglBase(); }

    public Context getEglBaseContext() { return context; }
    public void createDummyPbufferSurface() { }
    public void makeCurrent() { }
    public void release() { }
}
