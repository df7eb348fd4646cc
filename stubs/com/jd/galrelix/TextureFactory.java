// Stand-in for the RTC engine's texture source (a GL renderer host; not available): it holds one
// listener and reports start/stop to it. No textures are produced.
package com.jd.galrelix;

import org.webrtc.EglBase;

public class TextureFactory {
    public interface OnTextureFrameAvailableListener {
        void onFirstTextureFrameAvailable();
        void onTextureFactoryStarted(boolean isSuccess);
        void onTextureFactoryStopped();
        void onTextureFrameAvailable(int width, int height, int oesTextureId, float[] transformMatrix, int rotation, long timestamp);
    }

    private OnTextureFrameAvailableListener listener;

    public static TextureFactory create(String threadName, EglBase.Context sharedContext) {
        return new TextureFactory();
    }

    public static TextureFactory create(String threadName, EglBase.Context sharedContext, EglBase eglBase) {
        return new TextureFactory();
    }

    public void startListening(OnTextureFrameAvailableListener listener) {
        this.listener = listener;
        listener.onTextureFactoryStarted(true);
    }

    public void stopListening() {
        if (listener != null) {
            listener.onTextureFactoryStopped();
            listener = null;
        }
    }

    public void dispose() {
        stopListening();
    }
}
