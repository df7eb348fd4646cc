/*
 * Holds one 2D texture id with a status and a result that mark its place in a write, process and
 * read cycle, plus two timestamps. New textures start IDLE with result DROP. Callers move them
 * through the states with the setters; nothing here enforces an order.
 */
package com.jd.galrelix;

import android.os.SystemClock;

public class VideoTexture {

    public enum TextureStatus{
        IDLE,         //空闲，等待被写
        FILLED,       //已经准备好待处理或已经读取
        PROCESSED,    //已经处理，等待读取
    }

    public enum TextureResult{
        SUCCESS,      //等待读取, 外部使用
        USE_SRC,      //不需读取, 外部不可使用
        DROP,         //丢弃不能使用的纹理
    }

    public int mTexture2D;
    public TextureStatus mTextureStatus;
    public TextureResult mTextureResult;
    /**
     * Milliseconds from SystemClock.elapsedRealtime, which keeps counting through deep sleep and
     * is unaffected by wall-clock changes.
     */
    public long mCaptureTime;
    /**
     * Stored as the caller gives it, unlike mCaptureTime, which reads the clock.
     */
    public long mFrameCaptureTime;

    public VideoTexture(int Texture2D) {
        mTexture2D = Texture2D;
        mTextureStatus = TextureStatus.IDLE;
        mTextureResult = TextureResult.DROP;
    }

    public long getCaptureTime(){
        return mCaptureTime;
    }

    public long getFrameCaptureTime(){
        return mFrameCaptureTime;
    }

    public int getTexture2D(){
        return mTexture2D;
    }

    public TextureResult getTextureResult(){
        return mTextureResult;
    }

    public VideoTexture.TextureStatus getTextureStatus() {
        return mTextureStatus;
    }

    /**
     * Takes no argument; stamps the current elapsed-realtime clock.
     */
    public void setCaptureTime() {
        this.mCaptureTime = SystemClock.elapsedRealtime();
    }

    public void setFrameCaptureTime(long frameCaptureTime){
        this.mFrameCaptureTime = frameCaptureTime;
    }

    public void setTextureResult(TextureResult textureResult){
        mTextureResult = textureResult;
    }

    public void setTextureStatus(TextureStatus textureStatus) {
        mTextureStatus = textureStatus;
    }
}
