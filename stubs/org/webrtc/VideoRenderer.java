// Stand-in for the WebRTC Android library (org.webrtc; not served): a plain host with the members the project's
// RTC code calls. No native engine, no real media.
package org.webrtc;

import java.nio.ByteBuffer;

public class VideoRenderer {
    public static class I420Frame {
        public final int width;
        public final int height;
        public final int[] yuvStrides;
        public ByteBuffer[] yuvPlanes;
        public final boolean yuvFrame;
        public final float[] samplingMatrix;
        public int textureId;
        public int rotationDegree;

        public I420Frame(int width, int height, int rotationDegree, int[] yuvStrides, ByteBuffer[] yuvPlanes) {
            this.width = width; this.height = height; this.rotationDegree = rotationDegree;
            this.yuvStrides = yuvStrides; this.yuvPlanes = yuvPlanes; this.yuvFrame = true;
            this.samplingMatrix = RendererCommon.identityMatrix();
        }
    }
}
