/*
 * Renders a camera texture offscreen with two GLES 2.0 programs and reads the pixels back into
 * memory. init compiles both programs, stores their attribute and uniform locations in two maps,
 * allocates the readback buffers and creates two framebuffers with their textures. The resize path
 * draws the whole texture, rotated by a rotation code from 0 to 3, into framebuffer 0 and reads
 * resizedWidth×resizedHeight RGBA pixels. The crop path samples one rectangle into framebuffer 1
 * and reads 96×96 pixels. Every call needs a current GL context on the calling thread, the read
 * methods return null until init has run, and destroy frees the GL objects so that init can run
 * again.
 */
package com.jd.galrelix.livesdk;

import android.graphics.Rect;
import android.opengl.GLES20;

import com.jd.arvrlib.facetracker.utils.FaceUtils;
import com.jd.galrelix.GLTools;
import com.jd.arvrlib.facetracker.utils.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;

public class GlRender {
    public static final String CAMERA_INPUT_FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            "uniform sampler2D inputImageTexture;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    public static final String CAMERA_INPUT_VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "\ttextureCoordinate = inputTextureCoordinate.xy;\n" +
            "\tgl_Position = position;\n" +
            "}";

    /**
     * Maps each output coordinate into the region of interest as textureCoordinate *
     * roiSize/(width,height) + roiPos/(width,height). For example, with a 720×1280 viewport and
     * roiPos (180,320), roiSize (360,640), output (0,0) samples (0.25,0.25) and output (1,1)
     * samples (0.75,0.75). Samples that land outside [0,1] are drawn as opaque dark gray (0.2)
     * rather than clamped.
     */
    public String IMAGE_CROP_INPUT_FRAGMENT_SHADER = "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform vec2 roiPos;\n" +
            "uniform vec2 roiSize;\n" +
            "uniform float width;\n" +
            "uniform float height;\n" +
            "void main()\n" +
            "{\n" +
            "    vec2 newCoordinate = textureCoordinate;\n" +
            "    float scalex = roiSize.x/width;\n" +
            "    float scaley = roiSize.y/height;\n" +
            "    newCoordinate = vec2(newCoordinate.x*scalex, newCoordinate.y*scaley) + vec2(roiPos.x/width, roiPos.y/height);" +
            "    lowp vec4 sourceTexture = vec4(0.2,0.2,0.2,1.0);\n" +
            "    if (newCoordinate.x >= 0.0 && newCoordinate.y >= 0.0 && newCoordinate.x <= 1.0 && newCoordinate.y <= 1.0) {\n" +
            "        sourceTexture = texture2D(inputImageTexture, newCoordinate);" +
            "    }\n" +
            "    gl_FragColor = sourceTexture;\n" +
            "}";

    public static final String POSITION_COORDINATE = "position";

    public static final String TEXTURE_COORDINATE = "inputTextureCoordinate";

    public static final String TEXTURE_UNIFORM = "inputImageTexture";

    public static final String PROGRAM_ID = "program";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String ROISIZE = "roiSize";
    public static final String ROIPOS = "roiPos";
    public static final int FRAME_BUFFER_NUM = 2;

    /**
     * Static, so every instance shares these, and getResizeOutputTextureBuffer rewrites them on
     * each call. Swapping them between 360×640 and 640×360 keeps the product at 230400 pixels, so
     * the 921600-byte mImageBuffer allocated in init fits either orientation.
     */
    public static int resizedWidth = 360;
    public static int resizedHeight = 640;

    /**
     * The crop output is always 96×96 RGBA, which is 36864 bytes in mCropImageBuffer.
     */
    public static final int cropWidth = 96;
    public static final int cropHeight = 96;

    public ByteBuffer mImageBuffer;
    public ByteBuffer mCropImageBuffer;

    /**
     * Created on first use, sized to hold TEXTURE_FLIPPED's float count at 4 bytes each, then
     * refilled on every call.
     */
    public FloatBuffer mGLTextureBufferNormal, mGLTextureBufferCrop;
    public int[] mFrameBuffers, mFrameBufferTextures;
    public final FloatBuffer mGLCubeBuffer;

    /**
     * Keyed by the string constants above and filled by initProgram. Values are unboxed to int
     * when read, so a lookup after destroy has cleared the maps throws a NullPointerException.
     */
    public final Map<String, Integer> mResizedLocations = new HashMap<String, Integer>();
    public final Map<String, Integer> mCropLocations = new HashMap<String, Integer>();

    public boolean mIsInitialized;
    public int mViewPortWidth;
    public int mViewPortHeight;
    public boolean mPortraitMode = true;

    public GlRender() {
        mGLCubeBuffer = GLTools.floatToBuffer(TextureRotationUtil.CUBE);
    }

    /**
     * Rotation codes 1 and 3 produce a 640×360 landscape output, and any other code produces
     * 360×640. flipHorizontal is dropped when the output orientation matches mPortraitMode's
     * default, that is codes 0 and 2 in portrait mode or codes 1 and 3 otherwise. The size fields
     * change even when the method then returns null because init has not run.
     */
    public ByteBuffer getResizeOutputTextureBuffer(int textureId, int rotation, boolean flipHorizontal){
        if(rotation == 1 || rotation == 3) {
            resizedWidth = 640;
            resizedHeight = 360;
            if(!mPortraitMode)
                flipHorizontal = false;
        }
        else {
            resizedWidth = 360;
            resizedHeight = 640;
            if(mPortraitMode)
                flipHorizontal = false;
        }

        if (!mIsInitialized) {
            return null;
        }
        GLES20.glUseProgram(mResizedLocations.get(PROGRAM_ID));
        mGLCubeBuffer.position(0);
        int positionLocation = mResizedLocations.get(POSITION_COORDINATE);
        // The quad uses 2 floats per vertex and is drawn as a 4-vertex triangle strip.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, mGLCubeBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        if (mGLTextureBufferNormal == null) {
            mGLTextureBufferNormal = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_FLIPPED.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        mGLTextureBufferNormal.clear();
        mGLTextureBufferNormal.put(getRotation(rotation, flipHorizontal, false));
        mGLTextureBufferNormal.position(0);
        int textureCoordinateLocation = mResizedLocations.get(TEXTURE_COORDINATE);
        GLES20.glVertexAttribPointer(textureCoordinateLocation, 2, GLES20.GL_FLOAT, false, 0, mGLTextureBufferNormal);
        GLES20.glEnableVertexAttribArray(textureCoordinateLocation);
        // When textureId is -1, nothing is bound, so the draw samples whatever texture unit 0
        // already holds.
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(mResizedLocations.get(TEXTURE_UNIFORM), 0);
        }

        // The viewport confines drawing to the lower-left resizedWidth×resizedHeight area of
        // framebuffer 0, whose texture has the viewport size given to init. Reading back the same
        // rectangle gives tightly packed RGBA rows.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[0]);
        GLES20.glViewport(0, 0, resizedWidth, resizedHeight);
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordinateLocation);
        // The same buffer object is returned on every call, so the next call overwrites the data
        // the caller holds.
        mImageBuffer.clear().position(0);
        GLES20.glReadPixels(0, 0, resizedWidth, resizedHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mImageBuffer);
        GLES20.glViewport(0, 0, resizedWidth, resizedHeight);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        return mImageBuffer;
    }

    /**
     * roiRect is in viewport pixels, because the shader divides it by mViewPortWidth and
     * mViewPortHeight. Rotation is picked by getTextureRotation, with no portrait adjustment and
     * no flip.
     */
    public byte[] getRectOutputTextureBuffer(int textureId, Rect roiRect, int rotation) {
        if (!mIsInitialized) {
            return null;
        }
        GLES20.glUseProgram(mCropLocations.get(PROGRAM_ID));
        mGLCubeBuffer.position(0);
        int positionLocation = mCropLocations.get(POSITION_COORDINATE);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, mGLCubeBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        if (mGLTextureBufferCrop == null) {
            mGLTextureBufferCrop = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_FLIPPED.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        mGLTextureBufferCrop.clear();
        mGLTextureBufferCrop.put(getTextureRotation(rotation));
        mGLTextureBufferCrop.position(0);
        int textureCoordinateLocation = mCropLocations.get(TEXTURE_COORDINATE);
        GLES20.glVertexAttribPointer(textureCoordinateLocation, 2, GLES20.GL_FLOAT, false, 0, mGLTextureBufferCrop);
        GLES20.glEnableVertexAttribArray(textureCoordinateLocation);
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(mCropLocations.get(TEXTURE_UNIFORM), 0);
            // The viewport and region uniforms are set only when a texture is bound. With
            // textureId -1, the program keeps the values from its previous call.
            GLES20.glUniform1f(mCropLocations.get(WIDTH), mViewPortWidth);
            GLES20.glUniform1f(mCropLocations.get(HEIGHT), mViewPortHeight);
            GLES20.glUniform2f(mCropLocations.get(ROIPOS), roiRect.left, roiRect.top);
            GLES20.glUniform2f(mCropLocations.get(ROISIZE), roiRect.width(), roiRect.height());
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[1]);
        GLES20.glViewport(0, 0, cropWidth, cropHeight);
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 0.0f);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordinateLocation);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mFrameBufferTextures[1], 0);
        // Reads the 96×96 block from framebuffer 1, which is still bound. The result is whatever
        // FaceUtils.getByteArrayFromByteBuffer makes of the shared mCropImageBuffer.
        mCropImageBuffer.clear().position(0);
        GLES20.glReadPixels(0, 0, cropWidth, cropHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mCropImageBuffer);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return FaceUtils.getByteArrayFromByteBuffer(mCropImageBuffer);
    }

    /**
     * Portrait mode maps code n to n*90 degrees. Otherwise each code is shifted by a further 90
     * degrees, so 0→90, 1→180, 2→270 and 3→0. Codes outside 0–3 go to the default label and fall
     * through into case 0.
     */
    private float[] getRotation(int rotation, boolean flipHorizontal, boolean flipVertical) {
        int rot;
        if(!this.mPortraitMode) {
            switch(rotation) {
                default:
                case 0: rot = 90; break;
                case 1: rot = 180; break;
                case 2: rot = 270; break;
                case 3: rot = 0; break;
            }
        } else {
            switch(rotation) {
                default:
                case 0: rot = 0; break;
                case 1: rot = 90; break;
                case 2: rot = 180; break;
                case 3: rot = 270; break;
            }
        }

        return TextureRotationUtil.getRotation(rot, flipHorizontal, flipVertical);
    }
    private float[] getRotation1(int rotation, boolean flipHorizontal, boolean flipVertical) {
        int rot;
        switch(rotation) {
            default:
            case 0: rot = 0; break;
            case 1: rot = 90; break;
            case 2: rot = 180; break;
            case 3: rot = 270; break;
        }

        return TextureRotationUtil.getRotation(rot, flipHorizontal, flipVertical);
    }

    /**
     * Picks one of the fixed TEXTURE_ROTATED arrays, using the 0° array for codes outside 0–3.
     */
    private float[] getTextureRotation(int rotation) {
        float[] textureRotation;
        switch(rotation) {
            default:
            case 0:
                textureRotation = TextureRotationUtil.TEXTURE_ROTATED_0;
                break;
            case 1:
                textureRotation = TextureRotationUtil.TEXTURE_ROTATED_90;
                break;
            case 2:
                textureRotation = TextureRotationUtil.TEXTURE_ROTATED_180;
                break;
            case 3:
                textureRotation = TextureRotationUtil.TEXTURE_ROTATED_270;
        }

        return  textureRotation;
    }

    /**
     * Calling destroyFrameBuffers first frees any earlier objects and nulls mFrameBuffers, so the
     * allocation below always runs. Both textures get the full width×height, even though the crop
     * path fills only 96×96 of its texture.
     */
    private void initFrameBuffers(int width, int height) {
        destroyFrameBuffers();
        if (this.mFrameBuffers == null) {
            this.mFrameBuffers = new int[FRAME_BUFFER_NUM];
            this.mFrameBufferTextures = new int[FRAME_BUFFER_NUM];

            GLES20.glGenFramebuffers(FRAME_BUFFER_NUM, this.mFrameBuffers, 0);
            GLES20.glGenTextures(FRAME_BUFFER_NUM, this.mFrameBufferTextures, 0);
            bindFrameBuffer(this.mFrameBufferTextures[0], this.mFrameBuffers[0], width, height);

            bindFrameBuffer(this.mFrameBufferTextures[1], this.mFrameBuffers[1], width, height);
        }
    }

    /**
     * Both programs share the vertex shader. The crop program also caches the locations of its
     * four region uniforms, which getRectOutputTextureBuffer sets on each call.
     */
    private void initProgram() {
        int program = GLTools.createProgram(CAMERA_INPUT_VERTEX_SHADER, CAMERA_INPUT_FRAGMENT_SHADER);
        this.mResizedLocations.put(PROGRAM_ID, program);
        this.mResizedLocations.put(POSITION_COORDINATE, GLES20.glGetAttribLocation(program, POSITION_COORDINATE));
        this.mResizedLocations.put(TEXTURE_UNIFORM, GLES20.glGetUniformLocation(program, TEXTURE_UNIFORM));
        this.mResizedLocations.put(TEXTURE_COORDINATE, GLES20.glGetAttribLocation(program, TEXTURE_COORDINATE));

        program = GLTools.createProgram(CAMERA_INPUT_VERTEX_SHADER, IMAGE_CROP_INPUT_FRAGMENT_SHADER);
        this.mCropLocations.put(PROGRAM_ID, program);
        this.mCropLocations.put(POSITION_COORDINATE, GLES20.glGetAttribLocation(program, POSITION_COORDINATE));
        this.mCropLocations.put(TEXTURE_UNIFORM, GLES20.glGetUniformLocation(program, TEXTURE_UNIFORM));
        this.mCropLocations.put(TEXTURE_COORDINATE, GLES20.glGetAttribLocation(program, TEXTURE_COORDINATE));
        this.mCropLocations.put(WIDTH, GLES20.glGetUniformLocation(program, WIDTH));
        this.mCropLocations.put(HEIGHT, GLES20.glGetUniformLocation(program, HEIGHT));
        this.mCropLocations.put(ROIPOS, GLES20.glGetUniformLocation(program, ROIPOS));
        this.mCropLocations.put(ROISIZE, GLES20.glGetUniformLocation(program, ROISIZE));
    }

    /**
     * Clears mIsInitialized first, so both read methods return null from here on. Deleting the
     * programs unboxes their ids from the maps, so this needs a completed init, and clearing the
     * maps afterward lets a later init fill them again.
     */
    public final void destroy() {
        this.mIsInitialized = false;
        this.mViewPortWidth = 0;
        this.mViewPortHeight = 0;
        destroyFrameBuffers();
        GLES20.glDeleteProgram(this.mCropLocations.get(PROGRAM_ID));
        GLES20.glDeleteProgram(this.mResizedLocations.get(PROGRAM_ID));
        this.mCropLocations.clear();
        this.mResizedLocations.clear();
    }

    /**
     * Returns without doing anything when already initialized, so new viewport sizes or a new
     * orientation take effect only after destroy. The readback buffers are sized from the current
     * static resize dimensions. The programs are built before the framebuffers, and the flag is
     * set last so that a partial setup is never marked ready.
     */
    public void init(int viewPortWidth, int viewPortHeight, boolean portraitMode) {
        if (this.mIsInitialized) {
            return;
        }
        this.mViewPortWidth = viewPortWidth;
        this.mViewPortHeight = viewPortHeight;
        this.mPortraitMode = portraitMode;

        this.mImageBuffer = ByteBuffer.allocateDirect(resizedWidth*resizedHeight*4);
        this.mImageBuffer.order(ByteOrder.nativeOrder());
        this.mCropImageBuffer = ByteBuffer.allocateDirect(cropWidth*cropHeight*4);
        this.mCropImageBuffer.order(ByteOrder.nativeOrder());

        initProgram();
        initFrameBuffers(viewPortWidth, viewPortHeight);

        this.mIsInitialized = true;
    }

    /**
     * Allocates uninitialized RGBA storage by passing null data, with linear filtering and
     * clamp-to-edge wrapping, and attaches it as color attachment 0. It then unbinds both the
     * texture and the framebuffer, so later drawing starts from the default framebuffer.
     */
    private void bindFrameBuffer(int textureId, int frameBufferId, int width, int height) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Nulls both arrays, so a second call does nothing.
     */
    private void destroyFrameBuffers() {
        if (this.mFrameBufferTextures != null) {
            GLES20.glDeleteTextures(FRAME_BUFFER_NUM, this.mFrameBufferTextures, 0);
            this.mFrameBufferTextures = null;
        }
        if (this.mFrameBuffers != null) {
            GLES20.glDeleteFramebuffers(FRAME_BUFFER_NUM, this.mFrameBuffers, 0);
            this.mFrameBuffers = null;
        }
    }
}
