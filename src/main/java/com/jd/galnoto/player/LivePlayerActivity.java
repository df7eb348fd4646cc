/*
 * Full-screen player for a video address passed in the launching intent. onCreate inflates the
 * player layout, wires the close button, configures the player from the intent extras, then makes
 * the window full-screen with a black status bar. Lifecycle callbacks forward to the custom
 * player: it pauses in onPause, gets notifyPlayCallback in onResume, and is released on back press
 * and in onDestroy. When no URL is given, the video area is hidden and the no-video layout is
 * shown instead.
 */
package com.jd.galnoto.player;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jd.galnoto.R;
import com.jd.galnoto.player.widget.CustomVedioNewPlayer;
import com.gyf.immersionbar.ImmersionBar;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

public class LivePlayerActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "LivePlayerActivity";

    private CustomVedioNewPlayer videoPlayer;
    private RelativeLayout videoContent;
    private LinearLayout noVideoLayout;

    private Button retryButton;
    private ImageView closeButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Recorded before super.onCreate, so the traced start covers the framework setup and
        // layout inflation.
        StartUpTrace.recordActivityOnCreateStart("com.jd.galnoto.player.LivePlayerActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_player);

        // initViews must run before loadVideo, because loadVideo dereferences the player and
        // layouts that initViews looks up.
        initViews();
        loadVideo();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ImmersionBar.with(this).statusBarColor("#000000").init();
    }

    private void initViews() {
        videoContent = (RelativeLayout) findViewById(R.id.ly_video_content);

        videoPlayer = (CustomVedioNewPlayer) findViewById(R.id.jdvideo_videoview);
        noVideoLayout = (LinearLayout) findViewById(R.id.ly_no_video);

        retryButton = (Button) findViewById(R.id.btn_retry);
        // The retry button stays hidden here and gets no listener, so only the close button reacts
        // to taps.
        retryButton.setVisibility(View.GONE);
        closeButton = (ImageView) findViewById(R.id.imv_close);
        closeButton.setOnClickListener(this);
    }

    private void loadVideo() {
        // These defaults apply when there are no extras: an empty URL leads to the no-video
        // layout, and screen 0 selects the true branch.
        String videoUrl = "";
        String videoBg = "";
        int screen = 0;
        if ( getIntent().getExtras() != null ) {
            videoUrl = getIntent().getExtras().getString("videoUrl");
            videoBg = getIntent().getExtras().getString("videoBg");
            screen = getIntent().getExtras().getInt("screen");
        }
        //先初始化屏幕比例
        videoPlayer.setVideoScreen(screen == 0);
        // TextUtils.isEmpty also covers a null result from getString when the key is absent.
        if ( !TextUtils.isEmpty(videoBg) ) {
            videoPlayer.setVideoBg(videoBg);
        }

        if (!TextUtils.isEmpty(videoUrl)) {
            videoPlayer.playUrl(videoUrl);
        } else {
            videoContent.setVisibility(View.GONE);
            noVideoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_close:
                finish();
                break;
            case R.id.btn_retry:
                videoPlayer.startPlayback();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if ( videoPlayer != null ) {
            videoPlayer.pauseVideo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ( videoPlayer != null ) {
            // Forwarded on every resume, including the first one right after onCreate.
            videoPlayer.notifyPlayCallback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ( videoPlayer != null ) {
            videoPlayer.releasePlayer();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Release runs here and again in onDestroy when the back press finishes the activity.
        if ( videoPlayer != null ) {
            videoPlayer.releasePlayer();
        }
    }
}
