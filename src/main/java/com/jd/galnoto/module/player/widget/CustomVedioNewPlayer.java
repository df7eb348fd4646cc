/*
 * Wraps a VideoPlayView in a FrameLayout with an overlay of start, pause and restart buttons, a
 * bottom bar with a seek bar and time labels, and a fullscreen toggle. A Handler drives
 * everything: a self-reposting progress message updates the bar every 100 ms and detects the end,
 * while show, hide and pause messages switch the overlay. Touches on the view show the controls
 * and schedule their hiding. A connectivity receiver is registered in the constructor and only
 * removed by releasePlayer. Playback events go to an optional PlaybackCallback, and setLocalVideo
 * should be called before setVedioUrl because the URL setter reads that flag.
 */
package com.jd.galnoto.module.player.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.blankj.utilcode.util.ToastUtils;
import com.weltetia.common.unification.video.player.VideoPlayView;

import app.live.playback.PlaybackCallback;
import live.dialog.RotatingLoadingDialog;
import app.live.common.util.OrientationUtils;
import app.util.ViewFadeUtils;
import app.image.blur.ImageLoadHelper;
import app.tools.android.util.LogUtils2;
import com.jd.jdvideoplayer.network.NetworkUtils;
import video.core.player.listener.VideoPlayListener;

import java.util.Formatter;
import java.util.Locale;

public class CustomVedioNewPlayer extends FrameLayout implements View.OnClickListener {

    public static final String TAG = "CustomVedioNewPlayer";
    public Context context;
    public VideoPlayView player;
    /**
     * When true, the network checks in startPlayback, checkNetworkForPlay, showLoadingDialog and
     * the connectivity receiver are skipped, and setVedioUrl uses the URL itself as the blurred
     * background source.
     */
    public boolean localVideo;
    /**
     * Flipped by toggleOrientation; it picks the fullscreen icon and is passed on to the callback.
     */
    public boolean rotated = false; // 是否已旋转
    /**
     * Read on every touch by the progress bar listener installed in setAllowFastForward; false
     * makes that listener consume the touch so the bar cannot be dragged.
     */
    public boolean fastForwardAllowed = true;
    public String videoUrl = "";
    public long lastTickTime = 0;
    public boolean controlsVisible = true;
    public boolean startPending = true; // 是否等待播放
    public boolean autoStart = true;

    public PlaybackCallback playStatusCallback; // 播放回调
    public ImageView videoBackground; // 视频背景
    public BroadcastReceiver networkReceiver;

    /**
     * Created in initView; showLoadingDialog builds a new one if it has been set to null.
     */
    public RotatingLoadingDialog loadingDialog;
    /**
     * SeekBar scale: a full bar is MAX_PROGRESS units. updateProgress() and the seek listener
     * convert between these units and milliseconds with it.
     */
    public static final int MAX_PROGRESS = 1000;

    public CustomVedioNewPlayer(Context context) {
        this(context, null);
    }

    public CustomVedioNewPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Field initializers, including handler and seekListener, run before this body, so initView
     * can already attach seekListener. The receiver registered here stays registered on the given
     * context until releasePlayer is called.
     */
    public CustomVedioNewPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        startPending = true;
        initView();
        registerNetworkReceiver();
    }

    public static final int MSG_UPDATE_PROGRESS  = 1;
    public static final int MSG_PAUSE            = 2;
    public static final int MSG_RESERVED         = 3;
    public static final int MSG_SHOW_CONTROLS    = 4;
    /**
     * Shares the value 4 with MSG_SHOW_CONTROLS, so a MSG_SHOW_CONTROLS message is handled by the
     * refreshControls case below.
     */
    public static final int MSG_CONTROLS_TIMEOUT = 4;
    public static final int MSG_HIDE_CONTROLS    = 5;

    /**
     * Delay in ms before controls hide after a touch-up that does not hide them at once.
     */
    public static final int HIDE_DELAY_MS = 5000;


    /**
     * Created without an explicit Looper, so it runs on the thread that built the view. All
     * overlay changes and the progress loop go through it.
     */
    public Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_UPDATE_PROGRESS:
                    // The next tick is posted before tickProgress runs, so when tickProgress
                    // reaches onPlayCompleted, its removeMessages cancels that tick and ends the
                    // loop. Posting after the tick would leave the loop running past the end.
                    sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS ,100);
                    tickProgress();
                    break;

                case MSG_PAUSE:
                    pausePlayback();
                    // Any pending hide is dropped so the start button shown by pausePlayback stays
                    // on screen.
                    removeMessages(MSG_HIDE_CONTROLS);
                    break;

                case MSG_CONTROLS_TIMEOUT:
                    refreshControls();
                    break;
                case MSG_HIDE_CONTROLS:
                    hideControls();
                    break;
                default:
                    break;
            }
        }
    };

    private void initView() {
        inflate(context, R.layout.layout_video_player, this);
        initPlayer();

        videoBackground = (ImageView) findViewById(R.id.video_bg);
        pauseBackground = (RelativeLayout) findViewById(R.id.ly_pause_bg);
        pauseBackground.setVisibility(View.GONE);
        startButton = (ImageView) findViewById(R.id.iv_center_player_start);
        pauseButton = (ImageView) findViewById(R.id.iv_center_player_pause);
        restartButton = (ImageView) findViewById(R.id.video_player_restart);
        bottomLayout = (LinearLayout) findViewById(R.id.ly_bottom_view);
        bottomLayout.setVisibility(View.GONE);
        fullscreenButton = (ImageView) findViewById(R.id.imv_play_full);
        positionText = (TextView) findViewById(R.id.tv_play_status_time_position);
        durationText = (TextView) findViewById(R.id.tv_play_status_time_duration);
        progressBar = (SeekBar) findViewById(R.id.play_status_bar);

        // The listener stores a target position in ms while the bar moves and seeks when the drag
        // ends. setMax fixes the bar scale to MAX_PROGRESS units.
        progressBar.setOnSeekBarChangeListener(seekListener);
        progressBar.setMax(MAX_PROGRESS);

        startButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        restartButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        // All events are consumed. A first tap shows the controls and arms hideControl. A later
        // tap held under touchDelay (200 ms) hides them at once. A longer hold reschedules the 5 s
        // hide. While the restart button is shown, taps do nothing.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        handler.removeMessages(MSG_HIDE_CONTROLS);
                        // In the restart state, the down event is swallowed before the hide is
                        // rescheduled or the controls are refreshed.
                        if (restartButton.isShown()) {
                            return true;
                        }
                        lastTouchDownTime = System.currentTimeMillis();
                        handler.sendEmptyMessage(MSG_SHOW_CONTROLS);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        if (restartButton.isShown()) {
                            return true;
                        }
                        // 距上次按下的毫秒数
                        long time = System.currentTimeMillis() - lastTouchDownTime;

                        LogUtils2.log(TAG,"----------onTouch-------------:"+lastTouchDownTime+"   time:"+time+"  hideControl:"+hideControl);
                        // Example: with hideControl true, a 120 ms press hides now. A 350 ms press
                        // posts a hide 5000 ms later and keeps hideControl true.
                        if (time < touchDelay && hideControl) {
                            handler.sendEmptyMessage(MSG_HIDE_CONTROLS);
                        } else {
                            handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY_MS);
                            hideControl = true;
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        loadingDialog = new RotatingLoadingDialog(context);
        // Installs the progress bar touch listener using the default value true, so seeking is
        // allowed until setAllowFastForward(false) is called.
        setAllowFastForward(fastForwardAllowed);
    }


    /**
     * Set on ACTION_DOWN and compared on ACTION_UP to measure how long the press lasted.
     */
    public long lastTouchDownTime = 0;
    // 0.2秒
    public long touchDelay = 200;
    /**
     * Armed on a touch-up and cleared by hideControls, so the first tap after hiding only shows
     * the controls.
     */
    public boolean hideControl = false;


    private void registerNetworkReceiver() {
        if (networkReceiver == null) {
            createNetworkReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // CONNECTIVITY_ACTION is delivered as a sticky broadcast, so the receiver also gets the
        // current state right after registering; the receiver ignores that first delivery.
        context.registerReceiver(networkReceiver, intentFilter);
    }



    private void unregisterNetworkReceiver() {
        // Unregistering a receiver that is not registered, for example when releasePlayer runs
        // twice, throws IllegalArgumentException, which is caught and logged here.
        try {
            if (networkReceiver != null) {
                context.unregisterReceiver(networkReceiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void showLoadingDialog() {
        // For remote video, having no connection shows a toast and returns without the dialog. A
        // non-WiFi connection only warns and then continues.
        if (!localVideo) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("网络不给力");
                return;
            }
            if (!NetworkUtils.isWifiConnected()) {
                ToastUtils.showShort("当前正处于非WiFi环境，播放将消耗流量");
            }
        }
        handler.sendEmptyMessage(MSG_HIDE_CONTROLS);
        if (loadingDialog == null) {
            loadingDialog = new RotatingLoadingDialog(getContext());
        }
        loadingDialog.show();
    }

    /**
     * Returns true when it stopped or warned about remote playback: no connection only shows a
     * toast, while a non-WiFi connection also pauses. Local video always gives false.
     */
    private boolean checkNetworkForPlay() {
        if (localVideo) {
            return false;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络不给力");
            return true;
        }
        if (!NetworkUtils.isWifiConnected()) {
            pausePlayback();
            ToastUtils.showShort("当前正处于非WiFi环境，播放将消耗流量");
            return true;
        }
        return false;
    }

    private void updateOrientation() {
        // Casts the context to Activity, so the view must have been created with an Activity
        // context. Each call switches to the opposite of the current portrait or landscape mode.
        if (OrientationUtils.isPortraitMode(context)) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public RelativeLayout pauseBackground; // 视频显示状态foreground
    public ImageView startButton; // 播放按钮
    public ImageView pauseButton; // 暂停按钮
    public ImageView restartButton; // 重新播放按钮
    public LinearLayout bottomLayout; // 底部状态栏
    public ImageView fullscreenButton; // 全屏按钮
    public TextView positionText; // 当前位置
    public TextView durationText; // view时长
    public SeekBar progressBar; // 状态滚动条

    private void createNetworkReceiver() {
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (isLocalVideo()) {
                    return;
                }
                String action = intent.getAction();
                boolean isInitialStickyBroadcast = isInitialStickyBroadcast();
                if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    if (!isInitialStickyBroadcast) {
                        checkNetworkForPlay();
                    }
                }
            }
        };
    }

    private void initPlayer() {
        player = (VideoPlayView) findViewById(R.id.video_view_one);
        player.setScaleType("fitParent");
        player.setLive(false);


        player.setPlayListener(new VideoPlayListener() {
            @Override
            public void onCreatePlayer() {
                super.onCreatePlayer();
            }

            @Override
            public boolean onIntercept() {
                return super.onIntercept();
            }

            @Override
            public void onCompletion() {
                // Runs the view's own completion handling before the listener's default;
                // onPlayCompleted may also have run already from tickProgress near the end.
                onPlayCompleted();
                super.onCompletion();
            }

            @Override
            public void onSeekComplete() {
                super.onSeekComplete();
            }

            @Override
            public boolean onError(int errorCode, int extra) {
                LogUtils2.log(TAG,"onError:");
                if (playStatusCallback != null) {
                    // A player error is reported to the callback as onStop.
                    playStatusCallback.onStop();
                }
                return super.onError(errorCode, extra);
            }

            @Override
            public boolean onInfo(int what, int extra) {
                return super.onInfo(what, extra);
            }

            @Override
            public void onPrepared(long duration) {
                super.onPrepared(duration);
            }
        });
    }


    public boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * Uses the same network gate as showLoadingDialog, then starts the player and the 100 ms
     * progress loop.
     */
    public void startPlayback() {
        if (!localVideo) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("网络不给力");
                return;
            }
            if (!NetworkUtils.isWifiConnected()) {
                ToastUtils.showShort("当前正处于非WiFi环境，播放将消耗流量");
            }
        }
        player.startPlay();
        sendProgressMessage();
    }

    public void releasePlayer() {
        // Stops the progress loop before releasing, so no tick reads the released player. Player
        // exceptions are caught so that the receiver is still unregistered.
        removeProgressMessage();
        try {
            player.pausePlay();
            player.stopPlay();
            player.releaseInThread();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        unregisterNetworkReceiver();
    }

    public void pausePlayback() {
        // A visible restart button marks the finished state, in which pausing is ignored.
        if (restartButton.isShown()) {
            return;
        }
        player.pausePlay();
        showStartState();
        removeProgressMessage();
        if (playStatusCallback != null) {
            playStatusCallback.onPause();
        }
    }

    private void sendProgressMessage() {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }
    }

    private void removeProgressMessage() {
        if (handler != null) {
            handler.removeMessages(MSG_UPDATE_PROGRESS);
        }
    }

    private void onPlayStarted() {
        progressBar.setProgress(0);
        updateTimeText(0, 0);
        if (playStatusCallback != null) {
            playStatusCallback.onStart();
        }
    }

    /**
     * Until the player reports a positive duration, each tick resets the bar and labels and sends
     * onStart again. Within the last 500 ms the clip counts as finished. Example: with duration
     * 120000, position 119600 is not below 119500, so onPlayCompleted runs.
     */
    private void tickProgress() {
        int currentPosition = player.getCurrentPosition();
        int duration = player.getDuration();
        if (duration <= 0) {
            onPlayStarted();
            return;
        }
        if (currentPosition < duration - 500) {
            updateProgress();
        } else {
            onPlayCompleted();
        }
    }

    private void updateTimeText(long currentPosition, long duration) {
        // Negative values are shown as 00:00.
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        if (duration < 0) {
            duration = 0;
        }
        String cureentPosStr = formatTime(currentPosition);
        String durationStr = formatTime(duration);
        positionText.setText(String.format("%s", cureentPosStr));
        durationText.setText(String.format("%s", durationStr));
    }

    /**
     * Hours appear only when at least one hour has passed. Example: 3725000 ms gives 3725 s, which
     * is 1 h 2 min 5 s and shows as "1:02:05", while 65000 ms shows as "01:05". The fields use the
     * default locale.
     */
    private String formatTime(long timeMs) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        long totalSeconds = timeMs / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Only called by tickProgress after it has checked that the duration is positive, so the
     * division below never divides by zero.
     */
    private void updateProgress() {
        int currentPosition = player.getCurrentPosition();
        int duration = player.getDuration();
        // Float maths avoids int overflow of position*MAX_PROGRESS. For example 30000 of 120000
        // ms gives 250 of MAX_PROGRESS.
        float rate = currentPosition * (float) MAX_PROGRESS / (float) duration;
        // The cast truncates, so the bar moves in whole steps of one thousandth of the clip.
        progressBar.setProgress((int) rate);
        updateTimeText(currentPosition, duration);
        if (playStatusCallback != null) {
            playStatusCallback.onProgress(currentPosition, duration);
        }
    }

    /**
     * Stops the tick loop, fills the bar and shows the duration as both position and length before
     * reporting onComplete.
     */
    private void onPlayCompleted() {
        removeProgressMessage();
        long duration = player.getDuration();
        updateTimeText(duration, duration);
        progressBar.setProgress(MAX_PROGRESS);
        if (playStatusCallback != null) {
            playStatusCallback.onComplete();
        }
    }

    /**
     * onPrepared reaches the callback only through this method; the player listener's onPrepared
     * does not forward it.
     */
    public void dispatchPlayerEvent() {
        if (playStatusCallback != null) {
            playStatusCallback.onPrepared();
        }
    }

    public void playUrl(String videoUrl) { // 播放视频
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        // A playing source is stopped and released before the new URL is set.
        if (isPlaying()) {
            player.stopPlay();
            player.releaseInThread();
        }
        setVedioUrl(videoUrl);
        startPlayingUrl();
    }

    public void startPlayingUrl() {
        // Plays the URL stored by setVedioUrl; nothing happens if none was stored.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        player.setPlaySource(videoUrl);
        startPending = false;
        startPlayback();
    }

    /**
     * Fades in the bottom bar and shows the pause button while playing, otherwise the start
     * button.
     */
    public void refreshControls() {
        ViewFadeUtils.fadeIn(bottomLayout);
        if (isPlaying()) {
            showPauseState();
        } else {
            showStartState();
        }
    }

    /**
     * showPauseState, showStartState and showRestartState each leave exactly one of the three
     * center buttons visible and always show the pause background.
     */
    public void showPauseState() {
        pauseBackground.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
        restartButton.setVisibility(View.GONE);
    }

    public void showStartState() {
        pauseBackground.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);
        restartButton.setVisibility(View.GONE);
    }

    public void showRestartState() {
        pauseBackground.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.GONE);
        restartButton.setVisibility(View.VISIBLE);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_center_player_pause:
                // Pausing goes through the handler so that it also cancels any pending hide.
                handler.sendEmptyMessage(MSG_PAUSE);
                break;
            case R.id.iv_center_player_start:
                startPlayback();
                handler.sendEmptyMessage(MSG_HIDE_CONTROLS);
                break;
            case R.id.video_player_restart:
                // Rewinds to the start before playing again from the finished state.
                player.seekToPosition(0);
                startPending = false;
                startPlayback();
                handler.sendEmptyMessage(MSG_HIDE_CONTROLS);
                break;
            case R.id.imv_play_full:
                toggleOrientation();
                break;
        }
    }

    /**
     * The stored target follows every progress change, including the programmatic setProgress
     * calls from updateProgress. While the user drags, onStartTrackingTouch has stopped the loop,
     * so only the user's moves update it.
     */
    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        public int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            long duration = player.getDuration();
            // Long arithmetic turns bar units into ms. Example: duration 120000 and progress 250
            // give 30000.
            this.progress = (int) (duration * progress / MAX_PROGRESS);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            removeProgressMessage();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks to the last target, restarts the tick loop and, if paused, starts playback and
            // hides the pause background.
            if (player != null) {
                player.seekToPosition(progress);
            }
            sendProgressMessage();
            if (!isPlaying()) {
                startPlayback();
                hideBottomLayer();
            }

        }
    };


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Each call flips rotated, swaps the icon and requests the opposite orientation. The new
     * rotated value is passed to the callback through onMuteChanged.
     */
    public void toggleOrientation() {
        rotated = !rotated;

        if (rotated) {
            fullscreenButton.setImageResource(R.mipmap.player_rotate_left);
        } else {
            fullscreenButton.setImageResource(R.mipmap.player_rotate_right);
        }
        updateOrientation();
        if (playStatusCallback != null) {
            playStatusCallback.onMuteChanged(rotated);
        }
    }

    public void hideControls() {
        // Clearing the flag makes the next tap show the controls instead of hiding them.
        hideControl = false;
        ViewFadeUtils.fadeOut(bottomLayout);
        hideBottomLayer();
    }

    public void setAllowFastForward(boolean allow) {
        fastForwardAllowed = allow;
        // Each call replaces the previous listener. Returning true consumes the touch, so the
        // SeekBar never sees the drag.
        progressBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !fastForwardAllowed;
            }
        });
    }

    public void setLocalVideo(boolean isLocalVideo) {
        this.localVideo = isLocalVideo;
    }

    public void setPlayStatusCallback(PlaybackCallback playStatusCallback) {
        this.playStatusCallback = playStatusCallback;
    }

    public void setVedioUrl(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        this.videoUrl = videoUrl;
        // Local videos use their own path as the blurred background, so setLocalVideo must be set
        // first.
        if (localVideo) {
            setVideoBgPath(videoUrl);
        }
    }

    public void setVideoBg(String url) {
        // Loads a blurred image with a placeholder, while setVideoBgPath loads it without one.
        ImageLoadHelper.loadBlurredWithPlaceholder(context,videoBackground,url);
    }

    public void setVideoBgPath(String path) {
        ImageLoadHelper.loadBlurred(context, videoBackground, path);
    }

    public void setVideoScreen(boolean isFull) {
        // In full screen the fullscreen button is hidden.
        if (isFull) {
            fullscreenButton.setVisibility(View.GONE);
        } else {
            fullscreenButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideBottomLayer() {
        // Hides only the pause background; the bottom bar is left as it is.
        pauseBackground.setVisibility(View.GONE);
    }

    public boolean isAllowFastForward() {
        return fastForwardAllowed;
    }

    public boolean isRotated() {
        return rotated;
    }

    public boolean isLocalVideo() {
        return localVideo;
    }


}
