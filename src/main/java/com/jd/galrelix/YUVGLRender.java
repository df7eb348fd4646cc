/*
 * Converts one frame of 8-bit luma followed by interleaved chroma pairs into RGB by drawing it
 * with OpenGL ES 2.0 into an offscreen texture, which callers read through getOutTexture. initGL
 * must run first, on a thread with a current GL context. It builds the shader program, looks up
 * uniform and attribute locations, uploads the quad's vertex buffer, creates the Y, UV and target
 * textures, and allocates two staging buffers. Each draw copies the frame into those buffers,
 * uploads them and renders the quad with the setRatation matrix and an optional mirror. After
 * releaseGL, draw does nothing until initGL runs again.
 */
package com.jd.galrelix;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class YUVGLRender {
    private int mWidth, mHeight;
    private FrameBuffer mFrameBuffer;
    /**
     * mix returns a_TexCoordinate when u_flit is 0.0 and (1 - x, y) when it is 1.0, so flipping
     * mirrors the image horizontally: u 0.25 samples 0.75.
     */
    private final String mVS = "" +
            "attribute vec4 a_Position;\n" +
            "attribute vec2 a_TexCoordinate;\n" +
            "varying vec2 v_texCoord;\n" +
            "uniform mat4 u_MVPMatrix;" +
            "uniform float u_flit;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    vec2 tempCoord = vec2(1.0 - a_TexCoordinate.x, a_TexCoordinate.y);\n" +
            "    v_texCoord = mix(a_TexCoordinate, tempCoord, u_flit);\n" +
            "    gl_Position = u_MVPMatrix * a_Position;\n" +
            "}";
    /**
     * GL_LUMINANCE_ALPHA puts the first byte of each chroma pair in r and the second in a, so .ar
     * sends the second byte to yuv.y and the first to yuv.z. After chroma is centred by 0.5, the
     * column-major HD matrix gives R = Y + 1.400z, G = Y - 0.343y - 0.711z and B = Y + 1.765y.
     */
    private final String mFS = "#ifdef GL_ES\n" +
            "precision highp float;\n" +
            "#endif\n" +
            "varying vec2 v_texCoord;\n" +
            "uniform sampler2D y_texture;\n" +
            "uniform sampler2D uv_texture;\n" +
            "const mat3 yuv2rgb_forHD = mat3(1.0, 1.0, 1.0, 0.0, -0.343, 1.765, 1.400, -0.711, 0.0);\n" +
            "const mat3 yuv2rgb_forSD = mat3(1.0, 1.0, 1.0, 0.0, -0.344, 1.772, 1.402, -0.714, 0.0);\n" +
            "void main() \n" +
            "{ \n" +
            "   vec3 yuv;\n" +
            "   yuv.x = texture2D(y_texture, v_texCoord).r;\n" +
            "   yuv.yz = texture2D(uv_texture, v_texCoord).ar;\n" +
            "   vec3 rgb;\n" +
            "   rgb = yuv2rgb_forHD * (yuv - vec3(0.0, 0.5, 0.5));\n" +
            "   gl_FragColor = vec4(rgb, 1.0);\n" +
            "}";

    /**
     * Stays identity until setRatation runs, and is uploaded on every draw.
     */
    private final float[] mMvpMatrix = new float[16];
    private int mProgram = -1;
    private int mTextureUniform0 = -1;
    private int mTextureUniform1 = -1;
    private int mMatrixUniform = -1;
    private int mPosAttLocation = -1;
    private int mCoordAttLocation = -1;
    private int mYTexture = -1;
    private int mUVTexture = -1;
    /**
     * Set only at the end of initGL and cleared by releaseGL, so draw never touches the buffers or
     * textures before they exist.
     */
    private boolean mInited = false;

    private int mFlitUniform = -1;

    /**
     * Pairs a render-target texture with a framebuffer that GLTools builds at the size given to
     * initGL. releaseGL deletes both through the outer class's access to these private fields.
     */
    class FrameBuffer {
        private int mTexture = -1;
        private int mFrameBuffer = -1;

        public FrameBuffer(int mWidth, int mHeight) {
            mTexture = GLTools.generateTexture();
            mFrameBuffer = GLTools.generateFramebuffer(mTexture, mWidth, mHeight);
        }

        public void bind() {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
        }

        public int getTexture() {
            return mTexture;
        }
    }

    /**
     * Resetting to identity first keeps angles from adding up: 90 followed by 180 leaves a
     * 180-degree turn about the z axis, not 270. The new matrix takes effect on the next draw.
     */
    public void setRatation(int angle){
        Matrix.setIdentityM(mMvpMatrix, 0);
        Matrix.rotateM(mMvpMatrix, 0, angle, 0f, 0f, 1f);
    }

    public YUVGLRender() {
        Matrix.setIdentityM(mMvpMatrix, 0);
    }

    public void initGL(int width, int height) {
        mWidth = width;
        mHeight = height;
        mFrameBuffer = new FrameBuffer(width, height);

        mProgram = GLTools.createProgram(mVS, mFS);
        mTextureUniform0 = GLES20.glGetUniformLocation(mProgram, "y_texture");
        mTextureUniform1 = GLES20.glGetUniformLocation(mProgram, "uv_texture");
        mMatrixUniform = GLES20.glGetUniformLocation(mProgram, "u_MVPMatrix");
        mFlitUniform = GLES20.glGetUniformLocation(mProgram, "u_flit");
        mPosAttLocation = GLES20.glGetAttribLocation(mProgram, "a_Position");
        mCoordAttLocation = GLES20.glGetAttribLocation(mProgram, "a_TexCoordinate");

        GLES20.glGenBuffers(1, mVbo, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVbo[0]);
        // 16 floats, 4 bytes each
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, 64
                , mVboData, GLES20.GL_STATIC_DRAW);

        mYTexture = GLTools.generateTexture();
        mUVTexture = GLTools.generateTexture();

        mInited = true;

        // Sizes fit a 4:2:0 frame of width * height * 3 / 2 bytes. At 1280x720 that is 921600 luma
        // bytes and 460800 chroma bytes.
        yBuffer = ByteBuffer.allocateDirect(mWidth * mHeight);
        uvBuffer = ByteBuffer.allocateDirect(mWidth * mHeight / 2);
    }

    ByteBuffer yBuffer;
    ByteBuffer uvBuffer;


    /**
     * Each step checks its -1 or null marker and then resets it, so a second call, or a call
     * before initGL, deletes nothing.
     */
    public void releaseGL() {
        if (mProgram != -1) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = -1;
        }

        if (mVbo[0] != -1) {
            GLES20.glDeleteBuffers(1, mVbo, 0);
            mVbo[0] = -1;
        }

        if (mYTexture != -1) {
            // initGL creates both textures together, so one check covers the pair.
            GLES20.glDeleteTextures(2, new int[]{mYTexture, mUVTexture}, 0);
            mYTexture = -1;
            mUVTexture = -1;
        }

        if (mFrameBuffer != null) {
            GLES20.glDeleteTextures(1, new int[]{mFrameBuffer.mTexture}, 0);
            GLES20.glDeleteFramebuffers(1, new int[]{mFrameBuffer.mFrameBuffer}, 0);
            mFrameBuffer = null;
        }
        mInited = false;
    }

    public void draw(byte[] data, boolean flip) {
        if (!mInited) {
            return;
        }
        GLES20.glViewport(0, 0, mWidth, mHeight);
        mFrameBuffer.bind();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(mProgram);

        // data must hold at least width * height * 3 / 2 bytes, or put throws
        // IndexOutOfBoundsException. put advances the position, so position(0) makes glTexImage2D
        // read from the start.
        yBuffer.put(data, 0, mWidth * mHeight);
        yBuffer.position(0);
        uvBuffer.put(data, mWidth * mHeight, mWidth * mHeight / 2);
        uvBuffer.position(0);

        // The larger side becomes the texture width. initGL(720, 1280) still uploads a 1280x720
        // luma texture and a 640x360 chroma texture, so the byte counts stay the same.
        int w = Math.max(mWidth, mHeight);
        int h = Math.min(mWidth, mHeight);

        // Luma uses unit 2 and chroma uses unit 1. The glUniform1i calls point each sampler at its
        // unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mYTexture);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w, h, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, yBuffer);
        GLES20.glUniform1i(mTextureUniform0, 2);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mUVTexture);
        // Each LUMINANCE_ALPHA texel takes two bytes, so (w / 2) * (h / 2) * 2 = w * h / 2,
        // exactly the size of uvBuffer.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA, w / 2, h / 2, 0,
                GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, uvBuffer);

        GLES20.glUniform1i(mTextureUniform1, 1);

        GLES20.glUniformMatrix4fv(mMatrixUniform, 1, false, mMvpMatrix, 0);
        GLES20.glUniform1f(mFlitUniform, flip ? 1.0f : 0.0f);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVbo[0]);
        // The stride is 16 bytes, four floats per vertex, with the position at byte 0 and the
        // texture coordinate at byte 8. The four-vertex strip covers clip space from -1 to 1.
        GLES20.glVertexAttribPointer(mPosAttLocation, 2, GLES20.GL_FLOAT, false, 16, 0);
        GLES20.glVertexAttribPointer(mCoordAttLocation, 2, GLES20.GL_FLOAT, false, 16, 8);
        GLES20.glEnableVertexAttribArray(mPosAttLocation);
        GLES20.glEnableVertexAttribArray(mCoordAttLocation);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Restores texture unit 0, the array buffer and the default framebuffer, so later GL code
        // does not draw into this target.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Returns -1 before initGL and after releaseGL.
     */
    public int getOutTexture() {
        return mFrameBuffer != null ? mFrameBuffer.getTexture() : -1;
    }

    public int getViewPortWidth() {
        return mWidth;
    }

    public int getViewPortHeight() {
        return mHeight;
    }

    /**
     * -1 marks the buffer as not yet created, which lets releaseGL skip deleting it before initGL.
     */
    private final int[] mVbo = new int[] {-1};
    // per vertex: x, y, u, v
    private final FloatBuffer mVboData = GLTools.floatToBuffer(new float[]{
            -1.0f, -1.0f, 0.0f, 0.0f,
            1.0f, -1.0f, 1.0f, 0.0f,
            -1.0f, 1.0f, 0.0f, 1.0f,
            1.0f, 1.0f, 1.0f, 1.0f,
    });
}
