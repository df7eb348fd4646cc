package com.jd.videoeditor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jd.videocore.gpufilter.helper.MagicFilterType;
import com.jd.videocore.gpufilter.helper.TransFilterType;
import com.jd.videoeditor.media.MediaPlayerWrapper;
import com.jd.videoeditor.media.VideoInfo;

import java.util.List;

/**
 * The editor's preview: plays the clip list with MediaPlayerWrapper onto this view's surface and
 * keeps each clip's edits (filter, transitions, sticker, caption) in its VideoInfo, where the
 * exporter reads them. The GL effect pass that would draw those edits over the preview is a
 * renderer and does not run here: sticker and caption given to it are only held.
 */
public class VideoPreviewView extends SurfaceView implements SurfaceHolder.Callback {
    private final MediaPlayerWrapper mMediaPlayer;
    private MagicFilterType[] mFilterTypes = {MagicFilterType.NONE};
    private int mCurSlideFilterIdx;
    private String mSticker;
    private float[] mStickerGlMatrix;
    private Bitmap mCaption;
    private float[] mCaptionGlMatrix;
    private boolean mStickerEdit;
    private boolean mCaptionEdit;

    public VideoPreviewView(Context context) {
        this(context, null);
    }

    public VideoPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMediaPlayer = new MediaPlayerWrapper(context);
        getHolder().addCallback(this);
    }

    /** The filters the filter bar slides through; index 0 is the one shown first. */
    public void init(MagicFilterType[] filterTypes) {
        if (filterTypes != null && filterTypes.length > 0) {
            mFilterTypes = filterTypes;
        }
        mCurSlideFilterIdx = 0;
    }

    /** Reads each clip's size and length and starts playing the first one. */
    public void setVideoPath(List<String> paths) {
        mMediaPlayer.setDataSource(paths);
        try {
            mMediaPlayer.prepare();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    public void setIMediaCallback(MediaPlayerWrapper.IMediaCallback callback) {
        mMediaPlayer.setOnCompletionListener(callback);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mMediaPlayer.setSurface(holder.getSurface());
        mMediaPlayer.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mMediaPlayer.pause();
        mMediaPlayer.setSurface(null);
    }

    public List<VideoInfo> getVideoListInfo() {
        return mMediaPlayer.getVideoListInfo();
    }

    public int getVideoListSize() {
        return mMediaPlayer.getVideoListSize();
    }

    public int getVideoListDuration() {
        return mMediaPlayer.getVideoListDuration();
    }

    public int getCurVideoIndex() {
        return mMediaPlayer.getCurVideoIdx();
    }

    public VideoInfo getCurrentInfo() {
        return getVideoListInfo().get(getCurVideoIndex());
    }

    public void start() {
        mMediaPlayer.start();
    }

    public void pause() {
        mMediaPlayer.pause();
    }

    /** Plays the list again from its first clip. */
    public void restart() {
        mMediaPlayer.restart();
    }

    public void seekToCurrent(int posMs) {
        mMediaPlayer.seekToCurrent(posMs);
    }

    /** Plays clip index; isInternal keeps replaying that clip alone. */
    public void selectVideo(int index, boolean isInternal) {
        mMediaPlayer.selectVideo(index, isInternal);
    }

    public void delCurVideo() {
        mMediaPlayer.delCurVideo();
    }

    public void onDestroy() {
        mMediaPlayer.release();
    }

    public void setBackgroundMusic(String path) {
        mMediaPlayer.setBackgroundMusic(path);
    }

    public String getBackgroundMusic() {
        return mMediaPlayer.getBackgroundMusic();
    }

    public void setBackgroundMusicStartTime(int startTimeMs) {
        mMediaPlayer.setBackMusicStartTime(startTimeMs);
    }

    public int getBackgroundMusicStartTime() {
        return mMediaPlayer.getBackMusicStartTime();
    }

    public int getBackgroundMusicDuration() {
        return mMediaPlayer.getBackMusicDuration();
    }

    /** Gives every clip the filter at idx of the list set by init. */
    public void changeGpuFilter(int idx) {
        if (idx < 0 || idx >= mFilterTypes.length) {
            return;
        }
        mCurSlideFilterIdx = idx;
        mMediaPlayer.changeVideoInfoFilter(mFilterTypes[idx]);
    }

    public int getCurSlideFilterIdx() {
        return mCurSlideFilterIdx;
    }

    /** Transition index sits before clip index: it is that clip's way in and the previous clip's way out. */
    public void setTransFilter(int index, TransFilterType type) {
        mMediaPlayer.setVideoTransOutFilter(index - 1, type);
        mMediaPlayer.setVideoTransInFilter(index, type);
    }

    /** The transition at index (see setTransFilter): the way into clip index, or out of the last clip. */
    public TransFilterType getTransFilterType(int index) {
        List<VideoInfo> list = getVideoListInfo();
        if (index >= 0 && index < list.size()) {
            return list.get(index).transInType;
        }
        return index > 0 && index == list.size() ? list.get(index - 1).transOutType : TransFilterType.NONE;
    }

    /** Clears every clip's edits and the music, then plays the list from the start. */
    public void resetEffectAndRestart() {
        for (VideoInfo info : getVideoListInfo()) {
            info.reset();
        }
        mCurSlideFilterIdx = 0;
        removeSticker();
        removeCaption();
        mMediaPlayer.setBackgroundMusic("");
        mMediaPlayer.restart();
    }

    public void setSticker(String sticker, float[] glMatrix) {
        mSticker = sticker;
        mStickerGlMatrix = glMatrix;
    }

    public void removeSticker() {
        mSticker = null;
        mStickerGlMatrix = null;
    }

    public void setStickerEdit(boolean edit) {
        mStickerEdit = edit;
    }

    public void setCaption(Bitmap overlay, float[] glMatrix) {
        mCaption = overlay;
        mCaptionGlMatrix = glMatrix;
    }

    public void removeCaption() {
        mCaption = null;
        mCaptionGlMatrix = null;
    }

    public void setCaptionEdit(boolean edit) {
        mCaptionEdit = edit;
    }
}
