/*
 * Wraps GLES 2.0 calls that create textures, texture-backed frame buffers, linked shader programs
 * and float vertex buffers, and that load an image into a texture. Failures give a 0 handle
 * (createProgram) or a silent return (drawFile2Texture), never an exception. Bindings are left
 * changed: generateTexture and generateFramebuffer leave the texture bound, while
 * generateFramebuffer and drawFile2Texture restore frame buffer 0 and texture 0 respectively.
 */
package com.jd.galrelix;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Small GLES 2.0 helpers of the render paths: textures, frame buffers, shader programs and vertex
 * buffers. Must be called on a thread with a current GL context.
 */
public class GLTools {

    /**
     * The new texture gets no storage; generateFramebuffer or drawFile2Texture gives it pixels.
     * Linear filtering without mipmaps and edge clamping are what GLES 2.0 requires for
     * non-power-of-two sizes.
     */
    public static int generateTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }

    /** A frame buffer drawing into the given texture, sized width x height (RGBA). */
    public static int generateFramebuffer(int texture, int width, int height) {
        int[] frameBuffers = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffers, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // Passing null data allocates width x height RGBA storage with undefined contents and
        // replaces any earlier image in the texture.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
        // Rebinding 0 keeps later draws on the default frame buffer until the caller binds the
        // returned one.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return frameBuffers[0];
    }

    /** Compiles and links the two shaders; 0 when either fails. */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // GL ignores deleting 0, so this frees whichever shader did compile when the other one
        // failed.
        if (vertexShader == 0 || fragmentShader == 0) {
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // The shaders are only flagged here; they stay attached and live until the program itself
        // is deleted.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        // A link failure returns 0, the same result as a compile failure, so callers test for 0
        // only.
        if (status[0] != GLES20.GL_TRUE) {
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // The compile log is not read; a failure shows only as the 0 result.
        if (compiled[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** A direct, native-order float buffer holding the values, positioned at 0. */
    public static FloatBuffer floatToBuffer(float[] values) {
        // 4 bytes per float, so 8 values take 32 bytes. The buffer is direct and in native order
        // so GL can read it in place.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewound so readers start at the first value rather than after the last one written.
        buffer.put(values).position(0);
        return buffer;
    }

    /** Loads an image file (or, when no such file exists, an asset) into the texture, flipped upside down on request. */
    public static void drawFile2Texture(android.content.Context context, String path, int textureId, boolean flip) {
        // The path is tried as a file first. Assets are tried only when that decode gives null and
        // a context was passed.
        android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(path);
        if (bitmap == null && context != null) {
            try (java.io.InputStream in = context.getAssets().open(path)) {
                bitmap = android.graphics.BitmapFactory.decodeStream(in);
            } catch (java.io.IOException ignored) {
            }
        }
        // Nothing decoded, so the texture keeps its previous contents.
        if (bitmap == null) {
            return;
        }
        if (flip) {
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            // A y scale of -1 mirrors the rows, so the top row of the image ends up last.
            matrix.preScale(1f, -1f);
            bitmap = android.graphics.Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Uploads at the bitmap's own size and format, replacing the texture's storage, then
        // unbinds.
        android.opengl.GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
}
