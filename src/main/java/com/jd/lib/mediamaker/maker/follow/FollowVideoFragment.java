/*
 * Builds a full-size page with the video view under the cover image, loads the cover from
 * showPicUrl, and forwards taps to the item listener only when the page is not in floating mode.
 * Playback is driven from outside. playFollowVideo sets the video path once per fragment and marks
 * started, then resets the view and hides the cover. Pausing acts only after that first start, and
 * onPause pauses so playback stops when the page leaves the foreground.
 */
package com.jd.lib.mediamaker.maker.follow;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.editer.video.view.VideoTextureView;
import com.jd.lib.mediamaker.jack.image.AmImage;

import java.util.Collections;

/**
 * One page of the follow-along pager: the video's cover, and the video itself playing over it.
 * A tap on the big page picks the video; in the small floating view taps go through.
 */
public class FollowVideoFragment extends Fragment {

    public interface FollowVideoItemListener {
        void onItemSelected(FollowVideo video);
    }

    public interface OnCallBack extends FollowVideoItemListener {
    }

    public int position;
    public FollowVideo followVideo;
    public FollowVideoItemListener itemListener;
    public ImageView coverView;
    public VideoTextureView videoView;
    public boolean isFloatView;
    public boolean started;

    /**
     * Values are kept in fields, not in the arguments Bundle, so a fragment rebuilt by the system
     * starts with them unset.
     */
    public static FollowVideoFragment newInstance(int position, FollowVideo video, FollowVideoItemListener listener) {
        FollowVideoFragment fragment = new FollowVideoFragment();
        fragment.position = position;
        fragment.followVideo = video;
        fragment.itemListener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        coverView = new ImageView(inflater.getContext());
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoView = new VideoTextureView(inflater.getContext());
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the video view, so the cover sits above it in the FrameLayout and hides it
        // until playFollowVideo sets the cover to GONE.
        root.addView(coverView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (followVideo != null) {
            AmImage.displayImage(followVideo.showPicUrl, coverView, R.drawable.mm_default_gray);
        }
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In floating mode the tap is ignored here, so the small view never selects a
                // video.
                if (!isFloatView && itemListener != null) {
                    itemListener.onItemSelected(followVideo);
                }
            }
        });
        return root;
    }

    public void setIsFloatView(boolean isFloatView) {
        this.isFloatView = isFloatView;
    }

    public void playFollowVideo() {
        // With no view yet (before onCreateView), no video or an empty url, there is nothing to
        // play.
        if (videoView == null || followVideo == null || TextUtils.isEmpty(followVideo.videoUrl)) {
            return;
        }
        // started guards setVideoPath, so later calls keep the loaded path and only reset the
        // view.
        if (!started) {
            videoView.setVideoPath(Collections.singletonList(followVideo.videoUrl));
            started = true;
        }
        videoView.reset();
        coverView.setVisibility(View.GONE);
    }

    public void pausePlayFollowVideo() {
        // Skips pausing when nothing has been started yet.
        if (videoView != null && started) {
            videoView.pause();
        }
    }

    public void rePlayFollowVideo() {
        pausePlayFollowVideo();
        playFollowVideo();
    }

    public void setVideoVolumeOff() {
        if (videoView != null) {
            videoView.setVideoVolume(0f);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayFollowVideo();
    }
}
