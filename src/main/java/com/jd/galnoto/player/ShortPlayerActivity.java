/*
 * Full-screen player for a short video, given either as a local path or as a numeric id that is
 * resolved over the network. loadVideo plays a local path directly. Otherwise it asks
 * VideoInfoRepository for the video info and, on success, parses the standard-definition JSON into
 * a DefinitionBean, plays its mp4 address and reports the play. The backPressed flag, set by the
 * close button and the back key, keeps a late success from starting playback after the user has
 * left. The retry button reruns loadVideo, and lifecycle callbacks pause, notify and release the
 * player.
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

import com.jd.framework.json.JsonParser;
import com.jd.galnoto.R;
import com.jd.galnoto.player.widget.CustomVedioNewPlayer;
import com.jd.galnoto.util.LogUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.jd.shortvideo.http.VideoInfoRepository;
import com.jd.shortvideo.http.bean.DefinitionBean;
import com.jd.galnoto.module.shortvideo.bean.VideoInfoBean;
import com.jd.shortvideo.mta.JDLiveMtaManager;

public class ShortPlayerActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ShortPlayerActivity";

    private CustomVedioNewPlayer videoPlayer;
    private RelativeLayout videoContent;
    private LinearLayout noVideoLayout;

    private Button retryButton;
    private ImageView closeButton;

    /**
     * volatile, so a write made on the UI thread is seen by the success callback whichever thread
     * delivers it.
     */
    private volatile boolean backPressed = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.galnoto.player.ShortPlayerActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_player);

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
        closeButton = (ImageView) findViewById(R.id.imv_close);
        retryButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void loadVideo() {
        // Stays -1 only when there are no extras at all; if extras exist but lack "vid", getInt
        // yields 0.
        int vid = -1;
        String videoBg = "";
        String local = "";
        if (getIntent().getExtras() != null) {
            vid = getIntent().getExtras().getInt("vid");
            videoBg = getIntent().getExtras().getString("videoBg");
            local = getIntent().getExtras().getString("local");
        }

        if ( !TextUtils.isEmpty(videoBg) ) {
            videoPlayer.setVideoBg(videoBg);
        }

        // A non-empty local path takes priority, and vid is then ignored entirely.
        if ( !TextUtils.isEmpty(local)) {
            videoPlayer.setLocalVideo(true);
            videoPlayer.playUrl(local);
        } else {
            // A new repository is created on every call, so each retry replaces the field.
            videoInfoRepository = new VideoInfoRepository();
            try {
                videoInfoRepository.getVideoInfo(vid, new VideoInfoRepository.VideoInfoReqResult() {
                    @Override
                    public void onSuccess(VideoInfoBean videoInfoBean) {
                        // The content area is shown even after backPressed is set; only playback
                        // and the report are skipped.
                        noVideoLayout.setVisibility(View.GONE);
                        videoContent.setVisibility(View.VISIBLE);
                        if ( !backPressed ) {
                            // getStandardDefinition holds a JSON string; only its mp4Url is used
                            // for playback.
                            DefinitionBean bean = JsonParser.parseObject(videoInfoBean.getStandardDefinition(), DefinitionBean.class);
                            videoPlayer.playUrl(bean.mp4Url);
                            // The report uses the vid from the response, not the one read from the
                            // intent.
                            JDLiveMtaManager.getMta().featureVideoPlay(videoInfoBean.getVid());
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        // Fetch failure shows the no-video layout, where retry fetches
                        // the video info again.
                        noVideoLayout.setVisibility(View.VISIBLE);
                        videoContent.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                // Only exceptions thrown synchronously by getVideoInfo land here; they are logged,
                // and the layouts stay as they were.
                LogUtil.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Assigned in loadVideo each time the remote path is taken.
     */
    VideoInfoRepository videoInfoRepository;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_close:
                // Set before finish, so a response still in flight does not start playback.
                backPressed = true;
                finish();
                break;
            case R.id.btn_retry:
                // Reruns the whole load, including the background and the local-path check, not
                // just the network fetch.
                loadVideo();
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
        if ( videoPlayer != null ) {
            videoPlayer.releasePlayer();
        }
        // Set after the player is released; the success callback checks this flag before calling
        // playUrl.
        backPressed = true;
    }
}
