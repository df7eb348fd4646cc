/*
 * Full-screen activity that plays a short video, either from a local path passed in the intent or
 * by fetching video info for an id through VideoInfoRepository and playing its standard-definition
 * MP4 URL. onCreate binds the views, starts loading, and then sets full-screen flags and a black
 * navigation bar. The repository callback switches between the video container and the no-video
 * layout, and the retry button re-runs the whole load. The backPressed flag is set on back press
 * or close and is read in the callback, so a result that arrives after the user leaves does not
 * start playback.
 */
package com.jd.galnoto.module.player;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.jd.galnoto.R;
import com.jd.galnoto.module.player.widget.CustomVedioNewPlayer;
import com.jd.galnoto.module.shortvideo.bean.DefinitionBean;
import com.jd.galnoto.module.shortvideo.bean.VideoInfoBean;
import com.jd.galnoto.module.shortvideo.http.VideoInfoRepository;

import app.live.common.json.JsonUtils;
import app.live.analytics.LiveTrackManager;
import app.tools.android.util.LogUtils2;

public class ShortPlayerActivity extends AppCompatActivity
implements
        View.OnClickListener {

    public final static String TAG = ShortPlayerActivity.class.getSimpleName();

    public CustomVedioNewPlayer videoPlayer;
    public LinearLayout noVideoLayout;
    public RelativeLayout videoContainer;
    public Button retryButton;
    public ImageView closeButton;

    /**
     * This flag is written from onBackPressed and onClick and read inside the repository callback;
     * volatile makes the write visible to whichever thread runs that callback.
     */
    public volatile boolean backPressed = false;

    /**
     * A new repository is created on every load, so each retry builds a fresh one.
     */
    public VideoInfoRepository videoInfoRepository;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_player);

        initView();

        initData();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ImmersionBar.with(this)
                .navigationBarColor("#000000")
                .init();

    }

    private void initData() {
        // The value -1 stays only when there are no extras; with extras but no vid key, getInt
        // returns 0.
        int vid = -1;
        String videoBg = "";
        String local = "";
        if (getIntent().getExtras() != null) {
            vid = getIntent().getExtras().getInt("vid");
            videoBg = getIntent().getExtras().getString("videoBg");
            local = getIntent().getExtras().getString("local");
        }

        if (!TextUtils.isEmpty(videoBg)) {
            videoPlayer.setVideoBg(videoBg);
        }

        // A non-empty local path takes priority over the id. It marks the player as local and
        // plays the path directly, with no network request.
        if (!TextUtils.isEmpty(local)) {
            videoPlayer.setLocalVideo(true);
            videoPlayer.playUrl(local);
        } else {
            videoInfoRepository = new VideoInfoRepository();
            // Exceptions thrown while issuing the request are only logged, and neither layout's
            // visibility is changed.
            try {
                videoInfoRepository.getVideoInfo(vid, new VideoInfoRepository.VideoInfoReqResult() {
                    @Override
                    public void onFail(String message) {
                        // On failure the no-video layout with its retry button is shown; tapping
                        // retry calls initData again with the same extras.
                        noVideoLayout.setVisibility(View.VISIBLE);
                        videoContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(VideoInfoBean videoInfoBean) {
                        noVideoLayout.setVisibility(View.GONE);
                        videoContainer.setVisibility(View.VISIBLE);

                        // Skip playback if the user already left the screen
                        if (!backPressed) {
                            // The standard-definition field holds a JSON string, which is parsed
                            // into DefinitionBean to get its mp4Url. The track event is sent only
                            // when playback is actually started.
                            DefinitionBean definitionBean = JsonUtils.fromJson(videoInfoBean.getStandardDefinition(), DefinitionBean.class);
                            videoPlayer.playUrl(definitionBean.mp4Url);

                            LiveTrackManager.getInstance().trackEvent("video", String.valueOf(videoInfoBean.getVid()));
                        }


                    }
                });
            } catch (Exception e) {
                LogUtils2.log(TAG, e.getMessage());
            }
        }
    }

    private void initView() {
        videoContainer = (RelativeLayout) findViewById(R.id.ly_video_content);
        videoPlayer = (CustomVedioNewPlayer) findViewById(R.id.jdvideo_videoview);
        noVideoLayout = (LinearLayout) findViewById(R.id.ly_no_video);
        retryButton = (Button) findViewById(R.id.btn_retry);
        closeButton = (ImageView) findViewById(R.id.imv_close);
        // Unlike the live player, retry is wired here, so both buttons reach onClick.
        retryButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (videoPlayer != null) {
            videoPlayer.releasePlayer();
        }

        // The flag is set after the player is released, so a callback that arrives later skips
        // playing into the released player.
        backPressed = true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_retry:
                initData();
                break;
            case R.id.imv_close:
                // The screen is marked as left before finish, so a pending load result does not
                // start playback.
                backPressed = true;
                finish();
                break;
            default:

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (videoPlayer != null) {
            videoPlayer.dispatchPlayerEvent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (videoPlayer != null) {
            videoPlayer.pausePlayback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releasing again after a back press has already released the player depends on
        // releasePlayer tolerating a repeated call.
        if (videoPlayer != null) {
            videoPlayer.releasePlayer();
        }
    }
}
