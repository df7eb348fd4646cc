/*
 * Shows a muted preview of a local video inside a layout with a close button, and reports taps to
 * a host through PreviewCallback. The host sets the callback and then passes a file path to
 * setPlayerUrl, which starts playback only when that file exists. A tap on the preview area pauses
 * the video and hands its current position to onSeek, unless shouldInterceptPlay returns true. A
 * tap on the close button calls onClose. Hiding the view pauses playback, and detaching it from
 * the window releases the player.
 */
package com.jd.lib.mediamaker.maker.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.utils.FileUtils;
import com.jd.lib.mediamaker.editer.video.media.MediaPlayerEvents;
import com.jd.lib.mediamaker.editer.video.media.VideoInfo;
import com.jd.lib.mediamaker.editer.video.view.VideoTextureView;

import java.util.ArrayList;
import java.util.List;

public class FollowVideoPreView extends RelativeLayout implements View.OnClickListener {
    private View container;
    private VideoTextureView preview;
    /**
     * Null until setPreviewCallback is called, and every click path checks it, so taps do nothing
     * before then.
     */
    private PreviewCallback previewCallback;
    private RelativeLayout closeButton;

    public FollowVideoPreView(Context context) {
        super(context);
        initView(context);
    }

    public FollowVideoPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FollowVideoPreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors run this, so the child views exist before any public method is
     * called. init runs on the texture view before any path or callback is set on it.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mm_layout_follow_video_preview, this, true);
        this.container = findViewById(R.id.follow_video_preview_container);
        this.preview = (VideoTextureView) findViewById(R.id.videoPreview);
        this.preview.init();
        this.closeButton = (RelativeLayout) findViewById(R.id.video_preview_close);
        this.closeButton.setOnClickListener(this);
        this.container.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.follow_video_preview_container) {
            if (this.previewCallback != null && this.preview != null) {
                // When the host returns true, the tap is swallowed: playback is not paused and no
                // position is reported.
                if (this.previewCallback.shouldInterceptPlay()) {
                    return;
                }
                this.preview.pause();
                // Read after pausing, so the value reported is where playback stopped.
                int seekToTime = this.preview.getCurrentPosition();
                this.previewCallback.onSeek(seekToTime);
                return;
            }
            return;
        }
        if (id == R.id.video_preview_close && this.previewCallback != null) {
            this.previewCallback.onClose();
        }
    }

    public void setPlayerUrl(String url) {
        // Null or empty paths are ignored, and so is a path that is not an existing file, which
        // leaves any current video untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (FileUtils.isFileExist(url)) {
            // The texture view takes a list of paths, and here that list always holds just the one
            // file.
            List<String> paths = new ArrayList<>();
            paths.add(url);
            this.preview.setVideoPath(paths);
            this.preview.setIMediaCallback(new MediaPlayerEvents.MediaCallback() {
                @Override // com.jd.lib.mediamaker.editer.video.media.MediaPlayerEvents.MediaCallback
                public void onVideoPrepared(MediaPlayer mediaPlayer) {
                }

                @Override // com.jd.lib.mediamaker.editer.video.media.MediaPlayerEvents.MediaCallback
                public void onVideoInfo(VideoInfo videoInfo) {
                    // Volume is forced to zero on info, start and restart, so the preview stays
                    // silent each time playback begins again.
                    FollowVideoPreView.this.preview.setVideoVolume(0.0f);
                }

                @Override // com.jd.lib.mediamaker.editer.video.media.MediaPlayerEvents.MediaCallback
                public void onVideoError(int code, String message) {
                }

                @Override // com.jd.lib.mediamaker.editer.video.media.MediaPlayerEvents.MediaCallback
                public void onVideoStart() {
                    FollowVideoPreView.this.preview.setVideoVolume(0.0f);
                }

                @Override // com.jd.lib.mediamaker.editer.video.media.MediaPlayerEvents.MediaCallback
                public void onVideoRestart() {
                    FollowVideoPreView.this.preview.setVideoVolume(0.0f);
                }

                @Override // com.jd.lib.mediamaker.editer.video.media.MediaPlayerEvents.MediaCallback
                public void onVideoComplete() {
                }
            });
            this.preview.start();
        }
    }

    @Override // android.view.View
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // 8 and 4 are View.GONE and View.INVISIBLE, so either hidden state pauses the video.
        // Becoming VISIBLE does not restart it; that is left to resumePreview.
        if (visibility == 8 || visibility == 4) {
            this.preview.pause();
        }
        this.preview.setVisibility(visibility);
    }

    @Override // android.view.View
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.preview != null) {
            // Frees the player once the view leaves the window.
            this.preview.release();
        }
    }

    public void setPreviewCallback(PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }

    public void pausePreview() {
        this.preview.pause();
    }

    public void resumePreview() {
        // Skips start when the video is already playing, so it is not started twice.
        if (this.preview != null && !this.preview.isPlaying()) {
            this.preview.start();
        }
    }

    public interface PreviewCallback {
        void onClose();

        /**
         * Receives the playback position read just after the tap paused the video.
         */
        void onSeek(int position);

        /**
         * Returning true makes taps on the preview area do nothing.
         */
        boolean shouldInterceptPlay();
    }
}
