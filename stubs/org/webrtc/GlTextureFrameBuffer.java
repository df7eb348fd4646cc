// Stand-in for the WebRTC Android library (org.webrtc; not served): a plain host with the members the project's
// RTC code calls. No native engine, no real media.
package org.webrtc;

public class GlTextureFrameBuffer {
    private final int pixelFormat;
    private int width, height;

    public GlTextureFrameBuffer(int pixelFormat) { this.pixelFormat = pixelFormat; }
    public void setSize(int width, int height) { this.width = width; this.height = height; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getFrameBufferId() { return 0; }
    public int getTextureId() { return 0; }
    public void release() { width = 0; height = 0; }
}
