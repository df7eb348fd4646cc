/*
 * A video player view that layers its own controls over a VideoPlayView: a centre start, pause or
 * restart button on a pause overlay, and a bottom bar with a seek bar, time labels and a
 * fullscreen toggle. Touches, clicks and seek-bar drags post messages to messageHandler, which
 * toggles or hides the controls, pauses, or runs a progress tick that re-posts itself. Each tick
 * reads the position and duration and refreshes the seek bar and time labels, and near the end it
 * switches to completion handling. A connectivity receiver is registered in the constructor and is
 * removed only by releasePlayer. Callers set a URL, optionally with setLocalVideo, then call
 * startPlayback or playUrl, and receive state changes through the callback set by
 * setPlayStatusCallback.
 */
package com.jd.galnoto.player.widget;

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
import com.jd.galnoto.util.image.ImageLoader;
import app.util.ScreenUtils;
import com.jd.galnoto.util.ViewFader;
import com.jd.galnoto.widget.NewLoadingDialog;
import com.jd.galnoto.util.LogUtil;
import com.jd.jdvideoplayer.network.NetworkUtils;
import com.jd.livecommon.util.ToastUtils2;
import com.weltetia.common.unification.video.player.AVideoPlayStateListener;
import com.weltetia.common.unification.video.player.VideoPlayView;

import java.util.Formatter;
import java.util.Locale;

/**
 * 视频播放控件：支持全屏与竖屏切换、进度拖动。
 */
public class CustomVedioNewPlayer extends FrameLayout implements View.OnClickListener {

    private static final String LOG_TAG="CustomVedioNewPlayer";
    /**
     * 为true 表示全屏,false 表示非全屏
     */
    private boolean landscape = false;

    /**
     * 缓冲dialog
     */
    private NewLoadingDialog loadingDialog;

    /**
     * 是否允许快进
     */
    private boolean allowFastForward = true;

    /**
     * 视频地址
     */
    private String videoUrl = "";

    private Context context;
    /**
     * 视频播放View
     */
    private VideoPlayView videoView;
    /**
     * 视频背景
     */
    private ImageView videoBgView;
    /**
     * 暂停背景
     */
    private RelativeLayout pauseBgLayout;
    /**
     * 底部操作栏
     */
    private LinearLayout bottomView;
    /**
     * 播放按钮
     */
    private ImageView startButton;
    /**
     * 暂停播放按钮
     */
    private ImageView pauseButton;
    /**
     * 播放完毕按钮
     */
    private ImageView restartButton;
    /**
     * 全屏按钮
     */
    private ImageView fullscreenButton;
    /**
     * 进度
     */
    private TextView positionText;
    /**
     * 视频长度
     */
    private TextView durationText;
    /**
     * 进度条
     */
    private SeekBar progressBar;


    /**
     * Delay before the controls hide themselves after a touch that is not a quick tap.
     */
    private static final int HIDE_DELAY_MS = 5000;

    /**
     * The seek bar counts in thousandths of the duration, so progress 500 means halfway.
     */
    private static final int PROGRESS_MAX = 1000;

    /**
     * Message codes handled by messageHandler; the touch listener also posts the literal 4, which
     * the handler maps to toggleControls.
     */
    private static final int MSG_UPDATE_PROGRESS = 1;
    private static final int MSG_PAUSE = 2;
    private static final int MSG_HIDE_CONTROLS = 5;

    public CustomVedioNewPlayer(Context context){
        this(context,null);
    }

    public CustomVedioNewPlayer(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }
    
    /**
     * Field initializers such as seekListener and messageHandler run before this body, so they
     * already exist when initViews wires them up. The context is stored first because initViews
     * inflates with it.
     */
    public CustomVedioNewPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.firstPlay = true;
        initViews();
        registerNetworkReceiver();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 初始化各个View组件
     */
    private void initViews() {
        // The layout must be inflated before initVideoPlayer and the findViewById calls below,
        // because they look up ids inside it.
        inflate(this.context, R.layout.layout_video_player, this);

        this.initVideoPlayer();


        this.videoBgView = (ImageView) findViewById(R.id.video_bg);

        this.pauseBgLayout = (RelativeLayout) findViewById(R.id.ly_pause_bg);
        // The pause overlay and bottom bar start hidden; the first touch reveals them through
        // message 4.
        this.pauseBgLayout.setVisibility(GONE);

        this.startButton = (ImageView) findViewById(R.id.iv_center_player_start);
        this.pauseButton = (ImageView) findViewById(R.id.iv_center_player_pause);
        this.restartButton = (ImageView) findViewById(R.id.video_player_restart);

        this.bottomView = (LinearLayout) findViewById(R.id.ly_bottom_view);
        this.bottomView.setVisibility(GONE);
        this.fullscreenButton = (ImageView) findViewById(R.id.imv_play_full);
        this.positionText = (TextView) findViewById(R.id.tv_play_status_time_position);
        this.durationText = (TextView) findViewById(R.id.tv_play_status_time_duration);
        this.progressBar = (SeekBar) findViewById(R.id.play_status_bar);

        this.progressBar.setOnSeekBarChangeListener(this.seekListener);
        // A max of 1000 matches PROGRESS_MAX, which the tick and seekListener use to convert
        // between milliseconds and bar units.
        this.progressBar.setMax(PROGRESS_MAX);

        this.startButton.setOnClickListener(this);
        this.pauseButton.setOnClickListener(this);
        this.restartButton.setOnClickListener(this);
        this.fullscreenButton.setOnClickListener(this);
        
        // A press toggles the controls straight away, and the release either hides them at once or
        // schedules the auto-hide.
        this.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent evt) {
				switch (evt.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Clearing any pending auto-hide restarts the 5 second countdown on each new
					// touch.
					messageHandler.removeMessages(CustomVedioNewPlayer.MSG_HIDE_CONTROLS);
					// While the restart button is showing, touches are consumed and ignored, so
					// the finished-state overlay stays as it is.
					if(restartButton.isShown()){
						return true;
					}
					touchDownTime = System.currentTimeMillis();
					messageHandler.sendEmptyMessage(4);
					break;
				case MotionEvent.ACTION_UP:
					if(restartButton.isShown()){
						return true;
					}
					// Example: a press at 1000 ms and a release at 1150 ms gives 150, which is
					// under the 200 ms threshold, so shown controls hide now; a 400 ms press
					// instead schedules the hide 5000 ms later.
					long time =System.currentTimeMillis()-touchDownTime;
					LogUtil.log(LOG_TAG,"----------onTouch-------------:"+touchDownTime+"   time:"+time+"  hideControl:"+controlsShown);
					if(time<quickTapThresholdMs && controlsShown){
	                	//控制栏显示时，快速点击即隐藏
	                	messageHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
					}else{
						//5秒后自动隐藏
						messageHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY_MS);
						controlsShown = true;
					}
					break;
				default:
					break;
				}
				// Returning true claims the gesture, so the ACTION_UP that follows ACTION_DOWN
				// also comes to this listener.
				return true;
			}
		});
        
        this.loadingDialog = new NewLoadingDialog(this.context);
        // Installs the seek-bar touch guard for the default value, so dragging is allowed from the
        // start.
        this.setAllowFastForward(this.allowFastForward);
    }


    @Override
    public void onClick(View v) {
        // Start and restart begin playback and hide the controls; pause goes through the handler,
        // which also cancels any pending auto-hide.
        switch (v.getId()) {
            case R.id.iv_center_player_start:
                this.playVideo();
                this.messageHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
                break;
            case R.id.iv_center_player_pause:
                this.messageHandler.sendEmptyMessage(MSG_PAUSE);
                break;
            case R.id.video_player_restart:
                // Rewinding to 0 before playVideo makes restart play from the beginning rather
                // than from the end position.
                this.videoView.seekToPosition(0);
                this.firstPlay = false;
                this.playVideo();
                this.messageHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
                break;
            case R.id.imv_play_full:
            	this.toggleOrientation();
                break;
            default:
                break;
        }
    }

    // ------------------------------全屏与恢复全屏的切换------------------------------
    public void toggleOrientation() {
    	// The flag only counts this button's toggles and picks the icon and the callback value;
    	// updateOrientation reads the current screen state to decide what to request.
    	this.landscape = !this.landscape;
        if(this.landscape){
        	this.fullscreenButton.setImageResource(R.mipmap.player_rotate_left);
        }else{
        	this.fullscreenButton.setImageResource(R.mipmap.player_rotate_right);
        }
    	this.updateOrientation();

        if (this.playStatusCallback != null) {
            this.playStatusCallback.onOrientationChanged(this.landscape);
        }
    }

    // ------------------------------视频操作部分------------------------------
    /**
     * 视频对象
     */
    private void initVideoPlayer() {
        // The player fills its parent and is set as non-live; of the listener overrides, only
        // completion and error add behaviour, and the rest defer to the base class.
        this.videoView = (VideoPlayView) findViewById(R.id.video_view_one);
        this.videoView.setScaleType("fitParent");
        this.videoView.setLive(false);
        this.videoView.setOnPlayerStateListener(new AVideoPlayStateListener() {
            @Override
            public void onCreatePlayer() {
                super.onCreatePlayer();
            }

            @Override
            public void onPrepared(long duration) {
                super.onPrepared(duration);
            }

            @Override
            public void onCompletion() {
                // The seek bar is filled and the callback is told about completion before the base
                // completion handling runs.
                onPlaybackComplete();
                super.onCompletion();
            }

            @Override
            public boolean onCustomCompletion() {
                return super.onCustomCompletion();
            }

            @Override
            public boolean onError(int what, int extra) {
                LogUtil.log(LOG_TAG, "onError:");
                // Errors are passed on to the callback; the value returned is whatever the base
                // listener decides.
                if (playStatusCallback != null) {
                    playStatusCallback.onError();
                }
                return super.onError(what, extra);
            }

            @Override
            public boolean onInfo(int what, int extra) {
                return super.onInfo(what, extra);
            }

            @Override
            public void onSeekComplete() {
                super.onSeekComplete();
            }
        });
    }

    public void pauseVideo() {
        // Pausing is skipped while the restart button is visible; otherwise the start button is
        // shown and the progress tick stops, so the bar freezes at the paused position.
        if(restartButton.isShown()){
        	return;
        }
        this.videoView.pausePlay();
        this.showStartControls();

        this.cancelProgressUpdate();

        if (this.playStatusCallback != null) {
            this.playStatusCallback.onPaused();
        }
    }

    /**
     * 播放视频
     */
    public void playVideo() {
        // 判断网络
        if (!isLocalVideo()) {
            // Remote videos do not start with no connection; on a connection without Wi-Fi, a
            // warning is shown and playback still starts.
            if (!NetworkUtils.isNetworkConnected(getContext())) {
                ToastUtils2.show(getContext(), "网络不给力");
                return;
            } else if (!NetworkUtils.isWifiConnected(getContext())) {
                ToastUtils2.show(getContext(), "当前正处于非WiFi环境，播放将消耗流量");
            }
        }
        // Starting the tick here is what drives the seek bar and time labels until a pause, a
        // completion or a release cancels it.
        this.videoView.startPlay();
        this.scheduleProgressUpdate();
    }
    
    public void notifyPlayCallback(){
    	if (this.playStatusCallback != null) {
            this.playStatusCallback.onPlay();
        }
    }


    private boolean firstPlay = true;


    public void releasePlayer() {
        // Passing null removes every pending message, so no progress tick or hide runs against a
        // released player.
        this.messageHandler.removeCallbacksAndMessages(null);
        // Failures from pausing, stopping or releasing are caught and printed, so the receiver is
        // still unregistered afterwards.
        try {
        	this.videoView.pausePlay();
        	this.videoView.stopPlay();
            this.videoView.releaseInThread();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The receiver registered in the constructor is removed only here, so this should be
        // called once the view is done.
        this.unregisterNetworkReceiver();
    }


    public boolean isLandscape() {
        return landscape;
    }

    /**
     * 设置视频地址
     *
     * @param vedioUrl
     */
    public void setVedioUrl(String vedioUrl) {
    	// Empty URLs are ignored and keep the previous value; for local videos the same path is
    	// also shown as the background image.
    	if(TextUtils.isEmpty(vedioUrl)){
    		return;
    	}
        this.videoUrl = vedioUrl;
        if (this.isLocalVideo()) {
            this.setVideoBgPath(this.videoUrl);
        }
    }
    
    /**
     * 直接播放url
     *
     * @param url
     */
    public void playUrl(final String url) {
    	if(TextUtils.isEmpty(url)){
    		return;
    	}
    	// A video that is already playing is stopped and released before the new source is set.
    	if(this.isPlaying()){
    		this.videoView.stopPlay();
    		this.videoView.releaseInThread();
    	}
    	this.setVedioUrl(url);
    	this.startPlayback();
    }

    /**
     * 开始播放
     */
    public void startPlayback() {
    	// Does nothing until a non-empty URL has been set; the source is set on every call before
    	// playVideo runs its network checks.
    	if(TextUtils.isEmpty(this.videoUrl)){
    		return;
    	}
        this.videoView.setPlaySource(this.videoUrl);
        this.firstPlay = false;
        
        this.playVideo();
    }

    public boolean isPlaying() {
        return this.videoView.isPlaying();
    }

    /**
     * 控制栏是否处于显示状态
     */

    private boolean controlsShown = false;
    
    /**
     * Clears controlsShown, so the next release of a touch counts as showing the controls again
     * rather than as a quick hide.
     */
    public void hideControls() {
    	controlsShown = false;
        ViewFader.fadeOut(this.bottomView);
        this.hideControlLayer();
    }
    
    public void toggleControls(){
    	// ViewFader flips the bottom bar, and the centre button is chosen to match the state:
    	// pause while playing, start otherwise.
    	ViewFader.toggle(this.bottomView);
    	if(this.isPlaying()){
            this.showPauseControls();
        }else{
        	this.showStartControls();
        }
    }
    
    /**
     * This method and the two below it each make the pause overlay visible with exactly one of the
     * three centre buttons.
     */
    public void showStartControls(){
    	this.pauseBgLayout.setVisibility(VISIBLE);
        this.startButton.setVisibility(VISIBLE);
        this.pauseButton.setVisibility(GONE);
        this.restartButton.setVisibility(GONE);
    }
    
    public void showPauseControls(){
    	this.pauseBgLayout.setVisibility(VISIBLE);
        this.startButton.setVisibility(GONE);
        this.pauseButton.setVisibility(VISIBLE);
        this.restartButton.setVisibility(GONE);
    }
    
    public void showRestartControls(){
    	this.pauseBgLayout.setVisibility(VISIBLE);
        this.startButton.setVisibility(GONE);
        this.pauseButton.setVisibility(GONE);
        this.restartButton.setVisibility(VISIBLE);
    }
    
    /**
     * Hides only the overlay with the centre buttons; the bottom bar is left as it is.
     */
    public void hideControlLayer(){
    	this.pauseBgLayout.setVisibility(GONE);
    }

    // ------------------------------进度条相关------------------------------

    /**
     * 显示进度
     */
    private void updateProgress() {
        // Example: with a duration of 60000, a position of 59400 updates the bar, but 59600 is
        // within 500 ms of the end and goes to completion handling.
        int position = this.videoView.getCurrentPosition();
        int duration = this.videoView.getDuration();

        // A duration of zero or less, as before the player is prepared, resets the bar and labels
        // instead of dividing by it.
        if (duration <= 0) {
            this.resetProgress();
        } else {
            // fix position close to end so that progress bar will full
            if (position < duration - 500) {
                this.updatePlaybackProgress();
            } else {
                this.onPlaybackComplete();
            }
        }
    }

    /**
     * 重置进度
     */
    private void resetProgress() {
        // Sets the bar to 0 and both labels to 00:00, then tells the callback.
        this.progressBar.setProgress(0);
        this.updateTimeText(0, 0);

        if (this.playStatusCallback != null) {
            this.playStatusCallback.onProgressReset();
        }
    }

    /**
     * 显示播放状态
     */
    private void updatePlaybackProgress() {
        int position = this.videoView.getCurrentPosition();
        int duration = this.videoView.getDuration();

        // This is reached only from updateProgress when duration is above 0. Example: position
        // 30000 with duration 120000 gives 30000 * 1000 / 120000 = 250.
        this.progressBar.setProgress((int) (position * 1000.0f / duration));
        this.updateTimeText(position, duration);

        if (this.playStatusCallback != null) {
            this.playStatusCallback.onProgressUpdate(position, duration);
        }
    }

    /**
     * Reached from the tick within 500 ms of the end and from the player's completion event; it
     * stops the tick and shows the full duration on both labels.
     */
    private void onPlaybackComplete() {
        this.cancelProgressUpdate();

        long duration = this.videoView.getDuration();
        this.updateTimeText(duration, duration);
        this.progressBar.setProgress(PROGRESS_MAX);

        if (this.playStatusCallback != null) {
            this.playStatusCallback.onComplete();
        }
    }

    private void scheduleProgressUpdate() {
        // Posts one immediate tick; each tick then re-posts itself, so a single call keeps the
        // updates going.
        if (this.messageHandler != null) {
            this.messageHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }
    }

    private void cancelProgressUpdate() {
        // Removing the queued tick ends the self-posting chain.
        if (this.messageHandler != null) {
            this.messageHandler.removeMessages(MSG_UPDATE_PROGRESS);
        }
    }


    /**
     * 显示进度条加载框
     */
    private void showLoading() {
        if (!isLocalVideo()) {
            if (!NetworkUtils.isNetworkConnected(getContext())) {
                ToastUtils2.show(getContext(), "网络不给力");
                return;
            }else if (!NetworkUtils.isWifiConnected(getContext())) {
                ToastUtils2.show(getContext(), "当前正处于非WiFi环境，播放将消耗流量");
            }
        }

        // 隐藏控制
        messageHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);

        if (this.loadingDialog == null) {
            this.loadingDialog = new NewLoadingDialog(getContext());
        }
        this.loadingDialog.show();
    }
    private void dismissLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * 当前播放位置
     *
     * @return
     */
    public long getCurrentPosition() {
        return this.videoView.getCurrentPosition();
    }

    /**
     * 视频全长
     *
     * @return
     */
    public long getDuration() {
        return this.videoView.getDuration();
    }

    /**
     * 是否允许快进
     *
     * @return
     */
    public boolean isAllowFastForward() {
        return allowFastForward;
    }

    /**
     * 设置是否允许快进，默认允许
     *
     * @param allowFastForward
     */
    public void setAllowFastForward(boolean allowFastForward) {
        // The guard reads the field on every touch, so later calls change the behaviour even
        // though each call installs a new listener.
        this.allowFastForward = allowFastForward;

        this.progressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch before the SeekBar sees it, which blocks
                // dragging when fast-forward is off.
                return !CustomVedioNewPlayer.this.allowFastForward;
            }
        });
    }

    // ------------------------------网络相关------------------------------
    /**
     * 网络监控广播
     */
    private BroadcastReceiver networkReceiver;

    /**
     * 判断当前网络情况
     *
     * @return
     */
    private boolean checkNetworkAllowsPlay() {
        // Returns false for local videos and on Wi-Fi; it returns true after showing a toast with
        // no connection, or after pausing and warning on a non-Wi-Fi network.
        if (isLocalVideo()) {
            return false;
        }
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            ToastUtils2.show(getContext(), "网络不给力");
            return true;
        } else if (!NetworkUtils.isWifiConnected(getContext())) {
            this.pauseVideo();
            ToastUtils2.show(getContext(), "当前正处于非WiFi环境，播放将消耗流量");
            return true;
        }
        return false;
    }

    private void registerNetworkReceiver() {
        // The receiver is created lazily and reused, so there is a single instance to unregister
        // later.
        if (this.networkReceiver == null) {
            this.createNetworkReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.context.registerReceiver(this.networkReceiver, filter);
    }

    private void unregisterNetworkReceiver() {
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it lets releasePlayer run more than once.
        try {
            if (this.networkReceiver != null) {
                this.context.unregisterReceiver(this.networkReceiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void createNetworkReceiver() {
        this.networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // is local videos, network will not be watched
                if (isLocalVideo()) {
                    return;
                }

                String action = intent.getAction();
                // The connectivity broadcast is sticky, so registering delivers the last one at
                // once; skipping it stops registration alone from pausing or warning.
                boolean isInitialStickyBroadcast = isInitialStickyBroadcast();
                if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION) && !isInitialStickyBroadcast) {
                    checkNetworkAllowsPlay();
                }
            }
        };
    }

    // ------------------------------相关显示------------------------------
    private void updateTimeText(long current, long duration) {
        // Negative times from the player are shown as 00:00.
        if (current < 0) {
            current = 0;
        }
        if (duration < 0) {
            duration = 0;
        }

        CharSequence position = this.formatTime(current);

        CharSequence totalDuration = this.formatTime(duration);

        this.positionText.setText(String.format("%s", position));
        this.durationText.setText(String.format("%s", totalDuration));
    }

    private String formatTime(long timeMs) {
        // Example: 3725000 ms gives 3725 s, shown as 1:02:05; 65000 ms has no hours part and is
        // shown as 01:05.
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        formatBuilder.setLength(0);

        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    // ------------------------------屏幕方向相关------------------------------

    private void updateOrientation() {
        // The context must be an Activity, or the cast fails; a landscape screen is asked to turn
        // portrait, and anything else is asked to turn landscape.
        if (ScreenUtils.isLandscape(this.context)) {
            ((Activity) this.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            ((Activity) this.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    // ------------------------------外部变量------------------------------
    /**
     * 设置视频背景
     *
     * @param path
     */
    public void setVideoBg(String path) {
        // Loads the background image from a URL through ImageLoader; setVideoBgPath below uses a
        // local path, as setVedioUrl does for local videos.
        ImageLoader.displayUrl(this.context, this.videoBgView, path);
    }

    /**
     * 设置视频背景
     *
     * @param path
     */
    public void setVideoBgPath(String path) {
        ImageLoader.displayPath(this.context, this.videoBgView, path);
       
    }

    /**
     * 隐藏全屏按钮
     *
     * @param flag
     */
    public void setVideoScreen(boolean flag) {
        // Passing true hides the fullscreen button and false shows it.
        if (flag) {
            this.fullscreenButton.setVisibility(GONE);
        } else {
            this.fullscreenButton.setVisibility(VISIBLE);
        }
    }

    private boolean localVideo;

    /**
     * Defaults to false, so the network checks in playVideo and the receiver apply unless the
     * caller marks the video as local.
     */
    public boolean isLocalVideo() {
        return localVideo;
    }

    public void setLocalVideo(boolean localVideo) {
        this.localVideo = localVideo;
    }
    
    
    private long pendingSeek = 0l;
    private boolean autoStart = true;
    
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        int seekTarget;
    	
        // This also runs for the tick's own setProgress calls, so seekTarget follows playback as
        // well as drags. The long cast avoids int overflow: a duration of 3600000 times 1000
        // exceeds the int range. Example: duration 90000 at progress 400 gives 36000 ms.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // 记录跳转位置
            this.seekTarget = (int) ((long) videoView.getDuration() * progress / PROGRESS_MAX);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // 暂停更新，准备跳转播放
            cancelProgressUpdate();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // 跳转到指定位置
            if (videoView != null) {
                // After the jump the tick resumes; if the video was paused, playback restarts and
                // the centre overlay is hidden.
                videoView.seekToPosition(this.seekTarget);
            }
            scheduleProgressUpdate();
            if (!isPlaying()) {
            	playVideo();
            	hideControlLayer();
            }
        }
    };
    
    /**
     * A Handler created without arguments binds to the looper of the thread that constructs the
     * view, so every message below runs on that thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_CONTROLS:
                	hideControls();
                    break;
                case MSG_UPDATE_PROGRESS:
                    // The tick re-posts itself every 100 ms before updating, so cancelProgressUpdate
                    // during the update also removes the next tick.
                    sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 100);
                	updateProgress();
                    break;
                case MSG_PAUSE:
                	pauseVideo();
                    // Cancelling the pending auto-hide after a pause keeps the start button in
                    // view.
                    removeMessages(MSG_HIDE_CONTROLS);
                    break;
                case 4:
                	toggleControls();
                	break;
                default:
                    break;
            }
        }
    };
    
    private PlayStatusCallback playStatusCallback;
	private long touchDownTime = 0l;
	/**
	 * Releases shorter than this many milliseconds count as quick taps that hide controls that are
	 * already shown.
	 */
	private long quickTapThresholdMs = 200;

    public void setPlayStatusCallback(PlayStatusCallback callback) {
        this.playStatusCallback = callback;
    }
}
