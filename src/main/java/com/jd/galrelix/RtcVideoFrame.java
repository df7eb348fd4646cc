/*
 * Holds one video frame given to the client, either as a byte buffer in a pixel format with
 * stride, height and crop, or as a GL texture with its EGL context and transform matrix. All
 * fields are public and also have plain getters and setters, with no checks on the values. A new
 * frame has UNKNOWN format, texture id -1 and zero rotation; other fields start as zero, null or
 * false.
 */
package com.jd.galrelix;

import javax.microedition.khronos.egl.EGLContext;

public class RtcVideoFrame {
  /**
   * index is a code for each format and is not the ordinal; UNKNOWN has ordinal 0 but index -1.
   */
  public enum Format {
    UNKNOWN(-1),

    TEXTURE_2D(1),
    TEXTURE_OES(2),
    I420(3),
    BGRA(4),
    NV21(5),
    NV12(6),
    RGBA(7),
    I422(8);

    public final int index;

    private Format(int index) {
      this.index = index;
    }

    public int getIndex() {
      return index;
    }
  }

  /**
   * index is the angle in degrees, so Rotation_270.getIndex() returns 270.
   */
  public enum Rotation {
    Rotation_0(0),
    Rotation_90(90),
    Rotation_180(180),
    Rotation_270(270);

    public final int index;

    private Rotation(int index) {
      this.index = index;
    }

    public int getIndex() {
      return index;
    }
  }

  public int height;
  public int stride; // bytes per row of buffer
  public byte[] buffer; // bytes buffer

  // 上下左右裁剪部分
  public int cropLeft;
  public int cropTop;
  public int cropRight;
  public int cropBottom;

  // texture data
  public Format format;
  public int textureID;

  public boolean mirrorHorizontally; // 水平镜像
  public Rotation rotation; // 旋转

  public EGLContext eglContext11; // javax.microedition.khronos EGL context
  public android.opengl.EGLContext eglContext14; // EGL 1.4
  public float[] transform; // texture transform matrix
  public long timeStamp; // timestamp

  public RtcVideoFrame() {
    this.format = Format.UNKNOWN;
    // -1 means the frame carries no texture.
    this.textureID = -1;
    this.rotation = Rotation.Rotation_0;
  }

  public int getHeight() {
    return height;
  }

  public int getStride() {
    return stride;
  }

  public byte[] getBuffer() {
    return buffer;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setStride(int stride) {
    this.stride = stride;
  }

  public void setBuffer(byte[] buffer) {
    this.buffer = buffer;
  }

  public int getCropLeft() {
    return cropLeft;
  }

  public int getCropTop() {
    return cropTop;
  }

  public int getCropRight() {
    return cropRight;
  }

  public int getCropBottom() {
    return cropBottom;
  }

  public void setCropLeft(int cropLeft) {
    this.cropLeft = cropLeft;
  }

  public void setCropTop(int cropTop) {
    this.cropTop = cropTop;
  }

  public void setCropRight(int cropRight) {
    this.cropRight = cropRight;
  }

  public void setCropBottom(int cropBottom) {
    this.cropBottom = cropBottom;
  }

  public long getTimeStamp() {
    return timeStamp;
  }

  public void setTimeStamp(long timeStamp) {
    this.timeStamp = timeStamp;
  }

  public Format getFormat() {
    return format;
  }

  public int getTextureID() {
    return textureID;
  }

  public void setFormat(Format format) {
    this.format = format;
  }

  public void setTextureID(int textureID) {
    this.textureID = textureID;
  }

  public boolean getMirrorHorizontally() {
    return mirrorHorizontally;
  }

  public Rotation getRotation() {
    return rotation;
  }

  public void setMirrorHorizontally(boolean mirrorHorizontally) {
    this.mirrorHorizontally = mirrorHorizontally;
  }

  public void setRotation(Rotation rotation) {
    this.rotation = rotation;
  }

  public EGLContext getEglContext11() {
    return eglContext11;
  }

  public android.opengl.EGLContext getEglContext14() {
    return eglContext14;
  }

  public void setEglContext11(EGLContext eglContext11) {
    this.eglContext11 = eglContext11;
  }

  public void setEglContext14(android.opengl.EGLContext eglContext14) {
    this.eglContext14 = eglContext14;
  }

  public float[] getTransform() {
    return transform;
  }

  public void setTransform(float[] transform) {
    this.transform = transform;
  }
}
