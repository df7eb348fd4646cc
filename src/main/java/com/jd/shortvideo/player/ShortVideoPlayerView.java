/*
 * Wraps a media video view with a cover image, a bottom bar holding a seek bar and time labels, a
 * loading spinner, error and mobile-network tips, a centre play button and a replay button.
 * Playback begins when setPlaySource hands a path to the player; onPrepared restores the seek-bar
 * position and starts it, and the rendering-start info callback hides the overlays and starts a
 * polling loop on mHandler that calls syncProgress about every 100 ms while status is
 * STATE_PLAYING. Each poll updates the seek bar and times and compares positions to detect stalls,
 * which raise the spinner or the network-error tip. Two fields share control: status holds the
 * playback state and currentTipState holds which tip is shown, -1 meaning none. The host is
 * expected to forward its lifecycle to onPause, onResume and onDestroy and to call wifiChangeTo4G
 * or mobileNetChangeToWifi on network changes.
 */
package com.jd.shortvideo.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.galnoto.R;
import com.jd.galnoto.util.LogUtil;
import com.jd.shortvideo.mta.JDLiveMtaManager;
import com.jd.shortvideo.player.util.NetUtils;
import com.jd.shortvideo.utils.ShortVideoUtils;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.common.utils.JDImageUtils;

import java.util.Locale;

import tv.jdlive.media.example.widget.media.JdLiveVideoView;
import tv.jdlive.media.example.widget.media.control.VideoPlayerOptions;
import tv.jdlive.media.player.IMediaPlayer;

/**
 * ShortVideo Player View...
 */
public class ShortVideoPlayerView extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = ShortVideoPlayerView.class.getSimpleName();

    /**
     * Child views are looked up once in initView from the inflated layout and used without null
     * checks afterward.
     */
    JdLiveVideoView videoView;
    ImageView matchCover;
    LinearLayout replayView;
    TextView maskView;

    RelativeLayout netErrorLayout;
    TextView errorTip;

    RelativeLayout bottomBarLayout;
    TextView currentTime;
    TextView endTime;
    SeekBar seekBar;
    ImageView centerPlay;
    LinearLayout loadingLayout;
    RelativeLayout noWifiLayout;
    RelativeLayout noWifiBtn;
    TextView videoSizeText;

    /**
     * Kept so the no-wifi button and reTry can load the same source again.
     */
    private String videoPath;
    private GestureDetector gestureDetector;
    /**
     * Last known playback position in ms, written by syncProgress, seekToPosition and the
     * completion callback, and passed back to setPlaySource by the no-wifi button.
     */
    public int playPostion;

    /**
     * Holds one of the STATE_ values below; STATE_PLAYING gates the polling loop, focus requests
     * and onPause's bgState.
     */
    private int status = STATE_IDLE;

    public static final int STATE_IDLE = 330;

    public static final int STATE_ERROR = 331;

    public static final int STATE_PREPARING = 332;

    public static final int STATE_PREPARED = 333;

    public static final int STATE_PLAYING = 334;

    public static final int STATE_PAUSED = 335;

    public static final int STATE_COMPLETED = 336;

    /**
     * Values for currentTipState, not status; they name which tip overlay is showing.
     */
    public static final int STATE_NET_ERROR = 400;

    public static final int STATE_LOAD_ERROR = 401;

    public static final int STATE_NO_WIFI_TIP = 402;

    /**
     * Values for renderSuccessType: which report updateMta sends, with RENDER_BY_NULL meaning the
     * report for this start was already sent.
     */
    public static final int RENDER_BY_NULL = 500;

    public static final int RENDER_BY_START = 510;

    public static final int RENDER_BY_REPLAY = 520;

    /**
     * -1 means no tip is shown; while it is set, startPlay, syncProgress and the rendering-start
     * callback all pause instead of playing.
     */
    private int currentTipState = -1;

    /**
     * updateMta skips reporting when this is -1.
     */
    private int videoVid;

    private boolean isLocalVideo;

    /**
     * Guards showLoading and hideLoading so the views toggle and the timeout message is queued or
     * removed only on a real change.
     */
    private boolean isLoading = false;
    /**
     * Positions in ms from the current and previous poll; progressState compares them to detect a
     * stall.
     */
    private int thisProgress = 0;
    private int oldProgress = 0;
    /**
     * Buffered amount on the seek bar's 0..1000 scale.
     */
    private int buffProgress = 0;
    /**
     * Counts focus requests since the last resumeOtherVoice; syncProgress stops requesting after
     * 8.
     */
    private int pauseCount = 0;
    private int resumeCount = 0;
    /**
     * Set once by onDestroy; onPrepared and showLoadErrorLayout do nothing after it.
     */
    private boolean isDestory = false;
    /**
     * Becomes true the first time the mobile-network tip is shown, after which a mobile network no
     * longer blocks playback; nothing here sets it back to false.
     */
    private boolean isAlreadyShowNoWifi = false;
    /**
     * Set by onPause: 1 if it paused a playing video, 0 otherwise; -1 means no resume is pending.
     */
    private int bgState = -1;
    /**
     * Set by the network-change hooks while paused; the next startPlay reloads through reTry
     * instead of resuming.
     */
    private boolean isNeedAccessChangeToWifi;
    /**
     * False when setPlaySource stopped at the mobile-network tip, so the no-wifi button knows it
     * must call setPlaySource again.
     */
    private boolean isSetSource = true;
    private static final int MESSAGE_SHOW_PROGRESS = 1;
    private static final int TIME_OUT_WHAT = 2;
    private static final int HIDE_WHAT = 3;
    /**
     * Seek bar scale, 0..1000; the two delays below are the bottom-bar auto-hide time and the
     * loading timeout, both in ms.
     */
    private static final int MAX_PROGRESS = 1000;
    private static final int SHOW_TIME_MAX = 5000;
    private static final int TIME_OUT = 15000;
    private boolean isAlreadyStartPlay = true;

    /**
     * Starts at RENDER_BY_START so the first rendering start reports a play.
     */
    private int renderSuccessType = RENDER_BY_START;

    private Context mContext;

    public ShortVideoPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public ShortVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Binds the views, wires listeners, keeps the seek bar disabled until onPrepared, shows the
     * bottom bar with auto-hide, and sets the player options before registering the player
     * callbacks.
     */
    private void initView(Context cxt) {
        mContext = getContext();
        inflate(mContext, R.layout.view_short_video_player, this);
        videoView = (JdLiveVideoView) findViewById(R.id.svp_player);
        matchCover = (SimpleDraweeView) findViewById(R.id.svp_corver);
        replayView = (LinearLayout) findViewById(R.id.svp_replay);
        maskView = (TextView) findViewById(R.id.svp_mask);
        netErrorLayout = (RelativeLayout) findViewById(R.id.svp_error);
        errorTip = (TextView) findViewById(R.id.svp_error_tip);
        bottomBarLayout = (RelativeLayout) findViewById(R.id.svp_bottom_bar);
        currentTime = (TextView) findViewById(R.id.svp_currentTime);
        endTime = (TextView) findViewById(R.id.svp_endTime);
        seekBar = (SeekBar) findViewById(R.id.svp_seekBar);
        centerPlay = (ImageView) findViewById(R.id.svp_center_play);
        loadingLayout = (LinearLayout) findViewById(R.id.svp_loading);
        noWifiLayout = (RelativeLayout) findViewById(R.id.svp_no_wifi);
        noWifiBtn = (RelativeLayout) findViewById(R.id.svp_no_wifi_btn);
        videoSizeText = (TextView) findViewById(R.id.svp_no_wifi_video_size);
        seekBar.setMax(MAX_PROGRESS);
        seekBar.setOnSeekBarChangeListener(mSeekListener);
        videoView.setOnTouchListener(this);
        // The same touch listener is set on this view, the video view and the bottom bar; onTouch
        // consumes the bottom bar's touches without feeding the gesture detector.
        this.setOnTouchListener(this);
        bottomBarLayout.setOnTouchListener(this);
        replayView.setOnClickListener(this);
        centerPlay.setOnClickListener(this);
        noWifiBtn.setOnClickListener(this);
        optEnable(false);
        show(true);
        videoView.setAspectRatio(0);
        VideoPlayerOptions options = new VideoPlayerOptions();
        options.ISLIVE = false;
        options.MEDIACODEC = 1;
        videoView.setOptions(options);

        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnInfoListener(infoListener);
        videoView.setOnErrorListener(errorListener);
    }

    /**
     * config the url for vido...
     *
     * @param url vido url...
     */
    public void setPlaySource(String url) {
        setPlaySource(url, 0);
    }

    /**
     * config the url for vido...
     *
     * @param url        vido url...
     * @param seekPositon the position for this vidio...
     */
    public void setPlaySource(String url, int seekPositon) {
        // Stored before the mobile check so a deferred load still knows the path.
        videoPath = url;
        // On a mobile network before the tip has been shown, loading is deferred; the no-wifi
        // button later calls this again with playPostion, and by then isAlreadyShowNoWifi is true
        // so it passes.
        if (isMobileNet() && !isAlreadyShowNoWifi) {
            isSetSource = false;
            showNetChangelayout();
            return;
        }
        if (centerPlay.getVisibility() == VISIBLE) {
            centerPlay.setVisibility(GONE);
        }
        showLoading();
        videoView.setVideoPath(url);
        if (seekPositon > 0) {
            videoView.seekTo(seekPositon);
        }
        // Set before the player is prepared; onPrepared changes it to STATE_PREPARED and the
        // rendering-start callback sets it back to STATE_PLAYING.
        status = STATE_PLAYING;
        isSetSource = true;
    }

    /**
     * =================================================Start Player====================================
     */

    private int duration;

    /**
     * get video duration
     *
     * @return int
     */
    private int getDuration() {
        // Once a positive duration is read it is kept and the player is not asked again.
        if (duration <= 0) {
            duration = videoView.getDuration();
        }
        return duration;
    }

    /**
     * time formater function
     *
     * @param time .....
     * @return String
     */
    private static String generateTime(int time) {
        // Splits ms into fields, for example 3725000 ms gives 3725 s, shown as 01:02:05, while
        // 65000 ms has no hours and gives 01:05.
        int totalSeconds = time / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }


    /**
     * sync seekBar's progress with videoView
     * <p>
     * <br>
     * will return the video position
     * </p>
     *
     * @return long
     */
    private long syncProgress() {
        // Runs on every poll and after a drag ends; if a tip is showing, playback is held paused.
        if (currentTipState != -1) {//current status is error...
            pausePlay();
        }

        // Re-requests audio focus on each poll while playing, at most 8 times until
        // resumeOtherVoice resets pauseCount.
        if (status == ShortVideoPlayerView.STATE_PLAYING && pauseCount < 8) {
            pauseOtherVoice();//if current status  is playing mode, still using app use audioManagester pause Other voice
        }

        int currentPosition = videoView.getCurrentPosition();
        int duration = getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                // Float math keeps 1000 * position from overflowing int; for example 30000 ms of
                // 120000 ms gives 250.
                int percent = (int) (1.0F * MAX_PROGRESS * currentPosition / duration);
                seekBar.setProgress(percent);
                if (percent == 0) {
                    seekBar.invalidate();
                }
                thisProgress = currentPosition;
                // Skips zero and the completed state so the seekTo(0) done on completion does not
                // overwrite the saved position.
                if (currentPosition != 0 && status != STATE_COMPLETED) {
                    playPostion = currentPosition;
                }
            }
            // Buffer percentage 0..100 times 10 maps onto the 0..1000 bar, so fully buffered
            // equals MAX_PROGRESS, which progressState treats as no stall possible.
            int percent = videoView.getBufferPercentage();
            buffProgress = percent * 10;
            seekBar.setSecondaryProgress(buffProgress);
        }
        progressState();
        currentTime.setText(generateTime(currentPosition));
        endTime.setText(generateTime(duration));
        return currentPosition;
    }

    private void progressState() {
        // Stall detection, only while the player reports playing and buffering is incomplete: an
        // unchanged position with no spinner shows the network-error tip if the network is down
        // for a remote video, otherwise the spinner, which also starts the loading timeout.
        if (videoView.isPlaying() && buffProgress != MAX_PROGRESS) {
            if (oldProgress == thisProgress && !isLoading) {//current status is playing.and progress not chage,most case is net error..
                if (!NetUtils.isNetworkAvailable() && !isLocalVideo) {
                    showNetErrorlayout();
                } else {
                    showLoading();
                }
            } else if (oldProgress != thisProgress && isLoading) {
                // Position moved again while the spinner was up, so the stall is over.
                hideLoading();
            }
        }
        // Updated on every call so each comparison is between two successive polls.
        oldProgress = thisProgress;
    }

    /**
     * dispatch Touch Event
     *
     * @param v     View
     * @param event TouchEvent
     * @return boolean
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for every view consumes the whole touch sequence, which the gesture
        // detector needs to recognise taps.
        if (v.getId() != R.id.svp_bottom_bar) {
            // Created lazily on the first touch.
            if (gestureDetector == null) {
                initGestureDetector();
            }
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * BindView Click Events
     */
    @Override
    public void onClick(View v) {
        // Centre button toggles playback; on a mobile network before the tip was shown it shows
        // the tip instead of starting.
        if (v.getId() == R.id.svp_center_play) {//列表播放中控
            if (videoView.isPlaying()) {
                pausePlay();
            } else {
                if (isMobileNet() && !isAlreadyShowNoWifi) {
                    centerPlay.setVisibility(GONE);
                    showNetChangelayout();
                } else {
                    startPlay();
                }
            }
        } else if (v.getId() == R.id.svp_replay) {//replay stuff, hide the rePlay view and auto play...
            // Rewinds and starts, then reports a replay at once; updateMta resets the type to
            // RENDER_BY_NULL, so the later rendering start sends nothing more.
            videoView.seekTo(0);
            startPlay();
            renderSuccessType = RENDER_BY_REPLAY;
            updateMta();//upload the replay once....
        } else if (v.getId() == R.id.svp_no_wifi_btn) {//set source, start or retry, depending on the current state
            // Either performs the load deferred by setPlaySource, or starts playback, or reloads
            // through reTry.
            if (!isSetSource) {
                hideErrorLayout();
                setPlaySource(videoPath, playPostion);
            } else if (!isAlreadyStartPlay) {
                hideErrorLayout();
                startPlay();
            } else {
                reTry();
            }
        }
    }

    /**
     * report playback statistics ...
     */
    private void updateMta() {
        // Reports only remote videos with a vid other than -1 and only once per start or replay,
        // since the type is reset to RENDER_BY_NULL afterward.
        if (!isLocalVideo && videoVid != -1 && renderSuccessType != RENDER_BY_NULL) {
            if (renderSuccessType == RENDER_BY_START) {
                // featureVideoReplay sends the play count, so a first start counts a viewer and a play.
                JDLiveMtaManager.getMta().featureVideoPlay(videoVid);
                JDLiveMtaManager.getMta().featureVideoReplay(videoVid);
            } else if (renderSuccessType == RENDER_BY_REPLAY) {
                JDLiveMtaManager.getMta().featureVideoReplay(videoVid);
            }
            renderSuccessType = RENDER_BY_NULL;
        }
    }

    //=================================================NetError Hander =====================================================//
    public void showNetErrorlayout() {
        LogUtil.log(TAG, "showNetErrorlayout hideLoading");
        hideLoading();//if loading error ...hiding loadinginfo..
        errorTip.setText(R.string.svp_no_wifi);
        maskView.setVisibility(VISIBLE);
        netErrorLayout.setVisibility(VISIBLE);//show the netError tip
        currentTipState = STATE_NET_ERROR;
        pausePlay();
        optEnable(false);
        // After 1 s the tip is hidden and the centre button shown, but currentTipState stays
        // STATE_NET_ERROR, so pressing play re-shows the tip until hideErrorLayout clears it
        // through reTry, the no-wifi button or a network change.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                netErrorLayout.setVisibility(GONE);
                maskView.setVisibility(GONE);
                centerPlay.setVisibility(VISIBLE);
            }
        }, 1000);
    }

    /**
     * Reached from the loading timeout and the error callback; unlike the network-error tip this
     * one stays visible until hideErrorLayout.
     */
    private void showLoadErrorLayout() {
        if (isDestory || mContext == null) {
            return;
        }
        LogUtil.log(TAG, "showErrorDiaLog hideLoading");
        hideLoading();
        errorTip.setText(R.string.svp_load_error);
        netErrorLayout.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        currentTipState = STATE_LOAD_ERROR;
        pausePlay();
        optEnable(false);
    }


    /**
     * Shows the mobile-network tip and marks it shown, so setPlaySource, the centre button and the
     * rendering-start callback stop raising it.
     */
    private void showNetChangelayout() {
        LogUtil.log(TAG, "showNetChangelayout hideLoading");
        hideLoading();
        noWifiLayout.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        currentTipState = STATE_NO_WIFI_TIP;
        pausePlay();
        isAlreadyShowNoWifi = true;
        optEnable(false);
    }

    /**
     * Clears every tip view and currentTipState together and re-enables seeking; callers that then
     * play rely on currentTipState being -1.
     */
    private void hideErrorLayout() {
        maskView.setVisibility(GONE);
        netErrorLayout.setVisibility(GONE);
        noWifiLayout.setVisibility(GONE);
        currentTipState = -1;
        optEnable(true);
    }

    //=================================================TOP AND BOTTOM LAYOUT=====================================
    public void hide() {
        mHandler.removeMessages(HIDE_WHAT);
        bottomBarLayout.setVisibility(View.GONE);
    }

    /**
     * Each call restarts the 5 s auto-hide timer; passing false keeps the bar up, as the
     * completion callback does.
     */
    public void show(boolean isAutoHide) {
        bottomBarLayout.setVisibility(View.VISIBLE);
        mHandler.removeMessages(HIDE_WHAT);
        if (isAutoHide) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(HIDE_WHAT), SHOW_TIME_MAX);
        }
    }


    //=================================================Loading ============================================
    public void showLoading() {
        if (!isLoading) {
            maskView.setVisibility(VISIBLE);
            loadingLayout.setVisibility(VISIBLE);
            mHandler.sendEmptyMessageDelayed(TIME_OUT_WHAT, TIME_OUT);
        }
        isLoading = true;
    }

    public void hideLoading() {
        if (isLoading) {
            maskView.setVisibility(GONE);
            loadingLayout.setVisibility(GONE);
            //when load resource finish,remove timeout message
            mHandler.removeMessages(TIME_OUT_WHAT);
        }
        isLoading = false;
    }

    private void optEnable(boolean enable) {
        seekBar.setEnabled(enable);
    }

    //=================================================ReTry ============================================
    private void reTry() {
        hideErrorLayout();
        LogUtil.log(TAG, "reTry showloading");
        showLoading();
        if (!NetUtils.isNetworkAvailable()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showNetErrorlayout();
                        }
                    });
                }
            }).start();
        } else {
            LogUtil.log(TAG, "playPostion:" + playPostion);
            videoView.setVideoPath(videoPath);
        }
    }

    //=================================================LifeCycle ============================================
    public void onPause() {
        // status is also STATE_PLAYING right after setPlaySource, before preparation, so a pause
        // then still counts as playing.
        bgState = (status == STATE_PLAYING ? 1 : 0);
        if (bgState == 1) {
            pausePlay();
        }
    }

    public void onResume() {
        LogUtil.log(TAG, "onResume: bgState" + bgState);
        // Position comes from the seek bar, for example progress 250 of a 120000 ms video gives
        // 30000 ms.
        if (bgState != -1 && bgState == 1) {
            int position = (seekBar.getProgress() * getDuration()) / 1000;
            videoView.seekTo(position);
            startPlay();
            bgState = -1;
        }
    }

    /**
     * Runs once; clears pending messages so no poll, timeout or hide runs after release, then
     * gives audio focus back. The context must be an Activity for the screen call.
     */
    public void onDestroy() {
        if (!isDestory) {
            isDestory = true;
            ShortVideoUtils.setScreenOff((Activity) mContext);
            mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
            mHandler.removeMessages(TIME_OUT_WHAT);
            mHandler.removeMessages(HIDE_WHAT);
            mHandler.removeMessages(HIDE_WHAT);
            release();
            resumeOtherVoice();
        }
    }

    //=================================================Info Listener ============================================
    IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Restores the position from the seek bar, which a reload does not reset; for example
            // progress 500 of 60000 ms resumes at 30000 ms.
            if (!isDestory) {
                int seekPosition = 0;
                if (seekBar.getProgress() > 0) {
                    seekPosition = seekBar.getProgress() * getDuration() / 1000;
                }
                if (getDuration() > 0) {
                    if (seekPosition > 0) {
                        currentTime.setText(generateTime(seekPosition));
                    }
                    endTime.setText(generateTime(getDuration()));
                }
                if (seekPosition > 0) {
                    seekToPosition(seekPosition);
                }
                videoView.start();
                optEnable(true);
                // Polling does not continue under STATE_PREPARED; the rendering-start callback
                // sets STATE_PLAYING and starts it.
                status = STATE_PREPARED;
                mHandler.removeMessages(HIDE_WHAT);
                mHandler.sendMessageDelayed(mHandler.obtainMessage(HIDE_WHAT), SHOW_TIME_MAX);
            }
        }
    };

    IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(IMediaPlayer mp) {
            // STATE_COMPLETED ends the polling loop and protects playPostion; rewinding to 0
            // readies the replay button, and the bar stays shown without auto-hide.
            ShortVideoUtils.setScreenOff((Activity) mContext);
            playPostion = getDuration();
            status = STATE_COMPLETED;
            videoView.seekTo(0);
            show(false);
            hideLoading();
            centerPlay.setVisibility(GONE);
            replayView.setVisibility(VISIBLE);
            maskView.setVisibility(VISIBLE);
        }
    };

    IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // With no network the failure is shown as the network tip, otherwise as the load-error
            // tip.
            status = STATE_ERROR;
            if (!NetUtils.isNetworkAvailable()) {
                showNetErrorlayout();
            } else {
                showLoadErrorLayout();
            }
            return true;
        }
    };

    IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // Only rendering start changes state; the buffering cases only log, and false is
            // returned for every case.
            switch (what) {
                //when download buffer start ......
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    LogUtil.log(TAG, "缓冲启动");
                    break;
                //when download buffer end ......
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    LogUtil.log(TAG, "缓冲结束");
                    break;
                //video rendering started
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    // Reports the play, drops the cover and overlays and starts the polling loop
                    // with an immediate message.
                    updateMta();
                    hideLoading();
                    matchCover.setVisibility(GONE);
                    status = STATE_PLAYING;
                    maskView.setVisibility(View.GONE);
                    centerPlay.setVisibility(GONE);
                    mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
                    // A tip raised while preparing pauses at once; a mobile network gets its
                    // one-time tip; otherwise the screen is kept on.
                    if(currentTipState!=-1){
                        pausePlay();
                    }else if (isMobileNet() && !isAlreadyShowNoWifi) {
                        LogUtil.log(TAG, "onInfo show wifi");
                        showNetChangelayout();
                    } else {
                        ShortVideoUtils.setScreenOn((Activity) mContext);
                    }
                    LogUtil.log(TAG, "视频渲染的开始");
                    break;
            }
            return false;
        }
    };

    /**
     * Exceptions from release are printed and swallowed so onDestroy can still give up audio
     * focus.
     */
    public void release() {
        try {
            videoView.release(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Negative positions are ignored; for example 45000 ms of 90000 ms sets progress 500 before
     * the player seeks.
     */
    public void seekToPosition(int seekPositon) {
        if (seekPositon >= 0) {
            playPostion = seekPositon;
            duration = getDuration();
            if (duration > 0) {
                int percent = (int) (playPostion * 1000 / duration);
                seekBar.setProgress(percent);
            }
            videoView.seekTo(seekPositon);
        }
    }

    //==================================================PlayView Control===========================================================
    public void startPlay() {
        // With a tip showing, playback stays paused and the network tip is shown again; after a
        // network change the source is reloaded instead of resumed.
        if (currentTipState != -1) {//current status is error...
            if (currentTipState == STATE_NET_ERROR) {
                showNetErrorlayout();
            }
            pausePlay();
        } else if (isNeedAccessChangeToWifi) {//when access change to WIFI,and current state is not playing ...refush ui
            centerPlay.setVisibility(GONE);
            reTry();
            isNeedAccessChangeToWifi = false;
        } else {
            status = STATE_PLAYING;
            // Reset so the first poll after starting compares against 0 rather than a stale
            // position.
            oldProgress = 0;
            LogUtil.log(TAG, "startPlay showloading");
            maskView.setVisibility(View.GONE);
            centerPlay.setVisibility(View.GONE);
            replayView.setVisibility(View.GONE);
            videoView.start();
            ShortVideoUtils.setScreenOn((Activity) mContext);
            isAlreadyStartPlay = true;
            // Starts the polling loop, which keeps itself going only while status stays
            // STATE_PLAYING.
            mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
        }
    }

    /**
     * Loading is hidden and the screen released on every call, but the player is paused only once
     * per pause.
     */
    public void pausePlay() {
        LogUtil.log(TAG, "pausePlay");
        hideLoading();
        ShortVideoUtils.setScreenOff((Activity) mContext);
        if (status != STATE_PAUSED) {
            status = STATE_PAUSED;
            videoView.pause();
            // Without a tip the mask and centre button are shown and audio focus is returned; with
            // a tip both are hidden so the tip is the only overlay.
            if (currentTipState == -1) {
                resumeOtherVoice();
            }
            if (currentTipState != -1) {
                maskView.setVisibility(View.GONE);
                centerPlay.setVisibility(View.GONE);
            } else {
                maskView.setVisibility(View.VISIBLE);
                centerPlay.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * status is left unchanged; only the polling loop is stopped.
     */
    public void stopPlay() {
        videoView.suspend();
        ShortVideoUtils.setScreenOff((Activity) mContext);
        if (mHandler != null) {
            mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
        }
    }

    /**
     * Resets pauseCount so syncProgress may request focus again.
     */
    public void resumeOtherVoice() {
        muteAudioFocus(mContext, false);
        resumeCount++;
        pauseCount = 0;
    }


    public void pauseOtherVoice() {
        muteAudioFocus(mContext, true);
        resumeCount = 0;
        pauseCount++;
    }

    /**
     * Local videos never count as mobile network, so they never get the no-wifi tip.
     */
    private boolean isMobileNet() {
        return !isLocalVideo && NetUtils.is3GOr2GNetwork();
    }

    /**
     * after is wifiChange to 4G,must stop playing and lanuch error tip...
     */
    public void wifiChangeTo4G() {
        // While playing, the first switch shows the tip and later switches reload; while paused
        // without a tip, the next startPlay reloads.
        LogUtil.log(TAG, "wifiChangeTo4G");
        if (status == STATE_PLAYING) {
            if (!isAlreadyShowNoWifi) {
                showNetChangelayout();
            } else {
                videoView.pause();
                reTry();
            }
        } else if (status == STATE_PAUSED && currentTipState == -1) {
            isNeedAccessChangeToWifi = true;
        }
    }

    /**
     * after is net changeting,must lanuch ui ...
     */
    public void mobileNetChangeToWifi() {
        // Status checks come first; when a tip is up, pausePlay has already set STATE_PAUSED, so
        // those cases fall through to the tip branches, which clear the tip and mark a reload for
        // the next startPlay.
        if (NetUtils.isWifi()) {
            LogUtil.log(TAG, "mobileNetChangeToWifi");
            if (status == STATE_PLAYING) {
                videoView.pause();
                reTry();
            } else if (status == STATE_PAUSED && currentTipState == -1) {
                isNeedAccessChangeToWifi = true;
            } else if (currentTipState == STATE_NO_WIFI_TIP) {
                hideErrorLayout();
                isNeedAccessChangeToWifi = true;
            } else if (currentTipState == STATE_NET_ERROR) {
                hideErrorLayout();
                isNeedAccessChangeToWifi = true;
            }
        }
    }

    /**
     * true requests transient focus on the music stream, false abandons it; both return whether
     * the request was granted, and the callers here ignore it.
     */
    public static boolean muteAudioFocus(Context context, boolean bMute) {
        AudioManager display = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (bMute) {
            int result = display.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } else {
            int result = display.abandonAudioFocus(null);
            return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
    }

    /**
     * Stopping the poll and auto-hide during a drag keeps syncProgress from moving the thumb under
     * the finger.
     */
    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
            mHandler.removeMessages(HIDE_WHAT);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }
            // Maps progress to ms, snaps to the end within the last second and then backs off 500
            // ms; for example progress 990 of 60000 ms gives 59400, snaps to 60000, seeks to 59500
            // and sets progress 991.
            int duration = getDuration();
            int newposition = (int) ((float) duration * progress / MAX_PROGRESS);
            if ((duration - newposition) < 1000) {
                newposition = duration;
            }
            // keep the seek target slightly before the end
            int seekPosition;
            if (newposition >= duration) {
                seekPosition = duration - 500;
            } else {
                seekPosition = newposition;
            }
            int percent = (int) (seekPosition * 1.0F * MAX_PROGRESS / duration);
            bar.setProgress(percent);
            dragPosition = seekPosition;
            if (currentTime != null) {
                // Shows the unclamped position, so near the end the label reads the full duration
                // while the seek target is 500 ms earlier.
                String text = generateTime(newposition);
                currentTime.setText(text);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // Seeks to the last drag target, refreshes the bar at once and restarts polling and
            // the 5 s auto-hide.
            videoView.seekTo(dragPosition);
            syncProgress();
            mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(HIDE_WHAT), SHOW_TIME_MAX);
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_SHOW_PROGRESS:
                    syncProgress();
                    if (!(status != STATE_PLAYING)) {
                        Message msgs = obtainMessage(MESSAGE_SHOW_PROGRESS);
                        sendMessageDelayed(msgs, oldProgress == thisProgress ? 100 : 100);
                    }
                    break;
                case TIME_OUT_WHAT://loading timed out
                    showLoadErrorLayout();
                    break;
                case HIDE_WHAT:
                    hide();
                    break;
            }
        }
    };
    /**
     * Seek target in ms, set during a user drag and used when the drag ends.
     */
    private int dragPosition;

    /**
     * Shows the cover before loading; only a completed load sets the bitmap, and the cover is
     * hidden at rendering start.
     */
    public void setCoverUrl(String url) {
        matchCover.setVisibility(VISIBLE);
        JDImageUtils.loadImage(url, new JDImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, JDFailReason jdFailReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                matchCover.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    public void setVideoSize(long videoSize) {
        // Bytes to MiB with two decimals in the default locale, for example 5242880 gives 5.00M.
        String sizeText = String.format(Locale.getDefault(),"%.2fM", (float) videoSize / 1024 / 1024);
        videoSizeText.setText(sizeText);
    }

    private void initGestureDetector() {
        // Single taps wait for double-tap detection: when paused they start playback, otherwise
        // they toggle the bottom bar. Double taps pause when playing and start when paused without
        // a tip.
        gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                LogUtil.log(TAG, "onSingleTapConfirmed");
                if (status == STATE_PAUSED) {
                    startPlay();
                } else {
                    if (bottomBarLayout.getVisibility() == VISIBLE) {
                        hide();
                    } else {
                        show(true);
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                LogUtil.log(TAG, "onDoubleTap");
                if (status == STATE_PLAYING) {
                    pausePlay();
                } else if (status == STATE_PAUSED && currentTipState == -1) {
                    startPlay();
                }
                return true;
            }
        });
    }

    /**
     * Local videos skip the mobile-network tip, the network-error tip in stall detection and all
     * reporting.
     */
    public void isLocalVideo(boolean local) {
        this.isLocalVideo = local;
    }

    public void setVideoVid(int videoVid) {
        this.videoVid = videoVid;
    }
}
