// Stand-in for the maker's unified video player view: plays a URL or file with the player engine's stand-in
// (tv.jdlive.media.player.SurfacePlayer) under a cover image, and reports prepared / completion / error to its
// listener.
package com.weltetia.common.unification.video.player;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import tv.jdlive.media.player.SurfacePlayer;
import video.core.player.listener.VideoPlayListener;

public class VideoPlayView extends FrameLayout {

    public int currentPosition;

    private final SurfacePlayer videoView;
    private final ImageView coverView;
    private VideoPlayListener listener;
    private String source;
    private String coverUrl;
    private boolean live;
    private boolean fitParent = true;
    private int pendingSeek;

    public VideoPlayView(Context context) {
        this(context, null);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new SurfacePlayer(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(mp -> {
            coverView.setVisibility(GONE);
            if (pendingSeek > 0) {
                videoView.seekTo(pendingSeek);
                pendingSeek = 0;
            }
            if (listener != null) listener.onPrepared(mp.getDuration());
        });
        videoView.setOnCompletionListener(mp -> {
            if (listener != null && !listener.onCustomCompletion()) listener.onCompletion();
        });
        videoView.setOnErrorListener((mp, what, extra) -> listener != null && listener.onError(what, extra));
        videoView.setOnInfoListener((mp, what, extra) -> listener != null && listener.onInfo(what, extra));
    }

    public VideoPlayView setCoverUrl(String url) {
        coverUrl = url;
        if (!TextUtils.isEmpty(url)) Glide.with(getContext()).load(url).into(coverView);
        return this;
    }

    public VideoPlayView setVerticalDragEnable(boolean enable) {
        return this;
    }

    public VideoPlayView setShowTopBar(boolean show) {
        return this;
    }

    public VideoPlayView setLiveVideo(boolean liveVideo) {
        live = liveVideo;
        return this;
    }

    public VideoPlayView setLocalVideo(boolean localVideo) {
        return this;
    }

    public VideoPlayView setPlayListener(VideoPlayListener playListener) {
        listener = playListener;
        return this;
    }

    public void setOnPlayerStateListener(AVideoPlayStateListener playListener) {
        listener = playListener;
    }

    /** "fitParent" fills the view; any other type keeps the video's own size, centred. */
    public void setScaleType(String scaleType) {
        fitParent = "fitParent".equals(scaleType);
        LayoutParams lp = (LayoutParams) videoView.getLayoutParams();
        lp.width = fitParent ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        lp.height = fitParent ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        videoView.setLayoutParams(lp);
    }

    public void setLive(boolean isLive) {
        live = isLive;
    }

    public void initView() {
        coverView.setVisibility(VISIBLE);
    }

    public void setPlaySource(String url) {
        source = url;
        if (url == null) return;
        videoView.setVideoURI(Uri.parse(url));
        if (listener != null) listener.onCreatePlayer();
    }

    public void play(String url) {
        setPlaySource(url);
        startPlay();
    }

    public void playWithSeek(String url, int position) {
        pendingSeek = position;
        play(url);
    }

    public void startPlay() {
        videoView.start();
    }

    public void resumePlay() {
        if (source != null) {
            if (currentPosition > 0 && !live) videoView.seekTo(currentPosition);
            videoView.start();
        }
    }

    public void pausePlay() {
        currentPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    public void stopPlay() {
        videoView.stopPlayback();
    }

    public void releaseInThread() {
        videoView.stopPlayback();
    }

    public void resetPlayer() {
        videoView.stopPlayback();
        currentPosition = 0;
        coverView.setVisibility(coverUrl != null ? VISIBLE : GONE);
        if (source != null) videoView.setVideoURI(Uri.parse(source));
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void seekToPosition(int position) {
        videoView.seekTo(position);
        if (listener != null) listener.onSeekComplete();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public int getBufferPercentage() {
        return videoView.getBufferPercentage();
    }

    public void onPause() {
        pausePlay();
    }

    public void onResume() {
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }

    public void onWifiConnected() {
    }

    public void onMobileNetConnected() {
    }
}
