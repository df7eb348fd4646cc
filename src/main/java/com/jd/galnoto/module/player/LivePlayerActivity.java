/*
 * Full-screen activity that plays one video from a URL passed in the intent extras, or shows the
 * no-video layout when no URL is given. onCreate first binds the views, then reads the extras and
 * starts playback, and finally applies full-screen window flags and a black navigation bar. The
 * lifecycle callbacks forward to the player: resume dispatches a player event, pause pauses
 * playback, and back press and destroy release it.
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

public class LivePlayerActivity extends AppCompatActivity
        implements
        View.OnClickListener {

    public final static String TAG = LivePlayerActivity.class.getSimpleName();

    public CustomVedioNewPlayer videoPlayer;
    public LinearLayout noVideoLayout;
    public RelativeLayout videoContainer;
    public Button retryButton;
    public ImageView closeButton;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_player);

        // initView must run before initData, because initData uses videoPlayer, videoContainer and
        // noVideoLayout, which initView looks up.
        initView();

        initData();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ImmersionBar.with(this)
                .navigationBarColor("#000000")
                .init();

    }

    private void initData() {
        // These defaults stand when the intent has no extras. getInt returns 0 for a missing key,
        // so screen is also 0 when extras exist without that key.
        String videoUrl = "";
        String videoBg = "";
        int screen = 0;
        if (getIntent().getExtras() != null) {
            videoUrl = getIntent().getExtras().getString("videoUrl");
            videoBg = getIntent().getExtras().getString("videoBg");
            screen = getIntent().getExtras().getInt("screen");
        }

        // Screen 0 maps to true and any other value maps to false; for example, screen=1 passes
        // false.
        videoPlayer.setVideoScreen(screen == 0);
        if (!TextUtils.isEmpty(videoBg)) {
            videoPlayer.setVideoBg(videoBg);
        }
        // A null or empty URL hides the player container and shows the no-video layout instead of
        // starting playback.
        if (!TextUtils.isEmpty(videoUrl)) {
            videoPlayer.playUrl(videoUrl);
        } else {
            videoContainer.setVisibility(View.GONE);
            noVideoLayout.setVisibility(View.VISIBLE);
        }


    }

    private void initView() {
        videoContainer = (RelativeLayout) findViewById(R.id.ly_video_content);
        videoPlayer = (CustomVedioNewPlayer) findViewById(R.id.jdvideo_videoview);
        noVideoLayout = (LinearLayout) findViewById(R.id.ly_no_video);
        retryButton = (Button) findViewById(R.id.btn_retry);
        // The retry button is hidden and gets no click listener, so the close button is the only
        // view here wired to onClick.
        retryButton.setVisibility(View.GONE);
        closeButton = (ImageView) findViewById(R.id.imv_close);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The player is released both on back press and in onDestroy; the null check covers a
        // layout without the player view.
        if (videoPlayer != null) {
            videoPlayer.releasePlayer();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_retry:
                videoPlayer.startPlayingUrl();
                break;
            case R.id.imv_close:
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

        if (videoPlayer != null) {
            videoPlayer.releasePlayer();
        }
    }
}
