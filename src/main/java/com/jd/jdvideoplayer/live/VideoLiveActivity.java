/*
 * Plays a stream whose URL and live flag come from the intent extras "url" and "isLive", falling
 * back to a fixed on-demand URL when none is given. Only on-demand playback gets a media
 * controller. Info events update a status line, and errors and completion both go through
 * reconnect, which stops the view and sets the URI again after two seconds until a time-window
 * limit blocks further attempts. A button toggles the HUD table.
 */
package com.jd.jdvideoplayer.live;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import com.jd.jdvideoplayer.R;
import com.jd.jdvideoplayer.network.NetworkUtils;

import tv.jdlive.media.example.widget.media.AndroidMediaController;
import tv.jdlive.media.example.widget.media.JdLiveVideoView;
import tv.jdlive.media.player.IMediaPlayer;

/**
 * Plays a live or on-demand stream and reconnects on errors.
 */
public class VideoLiveActivity extends Activity implements View.OnClickListener {

    private static final String TAG = VideoLiveActivity.class.getSimpleName();

    JdLiveVideoView videoView;
    private TableLayout hudView;
    private Context context;
    private AndroidMediaController mediaController;
    private Button showButton;
    private String videoUrl = "";

    private TextView infoText;
    private TextView errorText;
    private TextView completeText;
    private boolean isLive = true;

    /**
     * Starts at 0, so the first limit check always opens a new one-minute window.
     */
    private long lastReconnectTime;
    private long currentTime;
    private boolean hudVisible = false;
    /**
     * Counts every reconnect attempt since creation and is never reset; it is shown in
     * completeText.
     */
    private int retryTime = 0;
    /**
     * Static, so it is shared by all instances and outlives activity recreation; a new instance
     * still resets it on its first check because its own lastReconnectTime starts at 0.
     */
    private static int reconnectCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate....");

        super.onCreate(savedInstanceState);
        context = this;

        // Bundle.getBoolean returns false for a missing key, so extras without "isLive" make the
        // stream on-demand.
        if (getIntent().getExtras() != null) {
            videoUrl = getIntent().getExtras().getString("url");
            isLive = getIntent().getExtras().getBoolean("isLive");
        }
        // Covers both a missing "url" extra, where getString returns null, and an empty one.
        if (videoUrl == null || videoUrl.isEmpty()) {
            videoUrl = "http://YOUR_APP_ID.vod2.myqcloud.com/vodYOUR_APP_ID/YOUR_FILE_ID/playlist.f9.mp4";
            isLive = false;
        }
        // The layout must be inflated before initViews, or the findViewById calls return null.
        setContentView(R.layout.video_live_layout);
        initViews();
        bindListeners();
        setupPlayer();
    }

    private void initViews() {
        videoView = (JdLiveVideoView) this.findViewById(R.id.jdvideo_videoview);
        hudView = (TableLayout) findViewById(R.id.jdvideo_hud_view);
        infoText = (TextView) findViewById(R.id.info_msg);
        errorText = (TextView) findViewById(R.id.jdvideo_error_msg);
        completeText = (TextView) findViewById(R.id.complete_msg);
        showButton = (Button) findViewById(R.id.jdvideo_show_button);
    }

    private void bindListeners() {
        showButton.setOnClickListener(this);
    }

    private void setupPlayer() {
        // Live streams get no controller, so they show no pause or seek controls.
        if (!isLive) {
            mediaController = new AndroidMediaController(this, false);
            videoView.setMediaController(mediaController);
        }
        videoView.setHudView(hudView);
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.setAspectRatio(0);

        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                Log.d(TAG, "onPrepared start....");
                videoView.start();
                videoView.getDuration();
            }
        });

        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                switch (what) {
                    //视频开始缓冲
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        Log.d(TAG, "MEDIA_INFO_BUFFERING_START:");
                        infoText.setText("开始缓冲");
                        break;
                    //视频结束缓冲
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        Log.d(TAG, "MEDIA_INFO_BUFFERING_END:");
                        infoText.setText("结束缓冲");
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        Log.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");
                        infoText.setText("视频开始渲染");
                        break;
                    case 10002:
                        Log.d(TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
                        infoText.setText("音频开始渲染");
                        break;
                    case 801:
                        Log.d(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
                        infoText.setText("MEDIA_INFO_NOT_SEEKABLE");
                        break;
                    default:
                        Log.d(TAG, "info what:" + what + "extra:" + extra);
                        infoText.setText("info what:" + what + "extra:" + extra);
                        break;
                }
                return false;
            }
        });

        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {

                String msg = "";
                // For -10000 the message depends first on the network: with no network it asks the
                // user to check the connection, otherwise a live stream reports no source and
                // on-demand reports the server refusing access.
                switch (what) {
                    case -10000:
                        if (NetworkUtils.getNetworkState(context) == -1) {
                            msg = "请检查网络连接状态";
                        } else {
                            if (isLive) {
                                msg = "获取不到视频源";
                            } else {
                                msg = "服务器拒绝访问，请稍后再试";
                            }
                        }
                        Log.i(TAG, msg);
                        errorText.setText(msg);
                        break;
                    default:
                        Log.i(TAG, "OnError what:" + what + " extra:" + extra);
                        errorText.setText("OnError what:" + what + " extra:" + extra);
                }
                // Every error code, handled or not, leads to a reconnect attempt.
                reconnect();
                return true;
            }
        });

        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                Log.i(TAG, "OnCompletionListener ....");
                // A finished on-demand file is loaded again, and onPrepared then starts it, so
                // playback repeats until the reconnect limit blocks it.
                reconnect();
            }
        });

    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume....");
        super.onResume();
        //clear textview
        if (infoText != null && errorText != null && completeText != null) {
            infoText.setText("");
            errorText.setText("");
            completeText.setText("");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "onStop....");
        super.onStop();
        videoView.stopPlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.release(true);
    }

    @Override
    public void onClick(View view) {
        // INVISIBLE hides the HUD but keeps its layout space; hudVisible tracks which label the
        // button shows.
        if (view.getId() == R.id.jdvideo_show_button) {
            if (!hudVisible) {
                hudVisible = true;
                showButton.setText("隐藏媒体信息");
                hudView.setVisibility(View.VISIBLE);
            } else {
                hudVisible = false;
                showButton.setText("显示媒体信息");
                hudView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void reconnect() {
        Log.i(TAG, "autoReconnect ...retryTime:" + retryTime);
        // The limit check runs before the null check, so the window count advances even when
        // videoView is null.
        if (!isReconnectLimitReached()) {
            if (videoView != null) {
                retryTime++;
                videoView.stopPlayback();
                // Playback stops at once, but the URI is set again after 2000 ms, and only if the
                // activity has not been destroyed in the meantime.
                videoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed()) {
                            videoView.setVideoURI(Uri.parse(videoUrl));
                        }
                    }
                }, 2000);
                completeText.setText("重试" + retryTime + "次");
            }
        } else {
            errorText.setText("重试多次失败");
        }
    }

    /**
     * Trace: the call that opens a window (at time t) resets the count to 0; calls at t+5 s, t+10
     * s and t+15 s give 1, 2 and 3, and the last returns true. The window is fixed to its opening
     * call, not sliding: a call at t+61 s opens a new one. Blocked calls inside the window keep
     * raising the count.
     */
    private boolean isReconnectLimitReached() {
        currentTime = System.currentTimeMillis();
        boolean isReached = false;
        if ((currentTime - lastReconnectTime) >= (1000 * 60)) {
            lastReconnectTime = currentTime;
            reconnectCount = 0;
        } else {
            reconnectCount++;
        }

        Log.i(TAG, "countReconnectTime " + reconnectCount);
        if (reconnectCount > 2) {
            isReached = true;
        }

        return isReached;
    }

}
