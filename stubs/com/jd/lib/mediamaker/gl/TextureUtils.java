// Stand-in for the media-maker GL renderer/encoder piece TextureUtils: no GPU or MediaCodec work on this host.
package com.jd.lib.mediamaker.gl;

/**
 * Stand-in for the media-maker GL engine (shaders and textures are not run on this host):
 * keeps the state the project sets and reads, draws nothing.
 */
public class TextureUtils {
    private static int nextId = 1;

    /** Hands out texture ids without allocating GPU memory. */
    public static synchronized void createTextures(int count, int[] textures, int offset, int format, int width, int height) {
        for (int i = 0; i < count && offset + i < textures.length; i++) {
            textures[offset + i] = nextId++;
        }
    }

    public static void bindFramebufferTexture(int framebuffer, int texture) {
    }

    public static void unbindFramebuffer() {
    }
}
