/*
 * Landscape full-screen activity that plays one video URL passed in the launching Intent, either
 * inside a JSON "param" string or as separate extras. onCreate binds the views, reads the extras,
 * fills in the room title, location and anchor avatar, then sets up JdLiveVideoView with its
 * listeners. The info listener drives the loading layout and reveals the controls on the first
 * frame; the error listener either shows the not-available layout or schedules a rate-limited
 * reload. Lifecycle methods share fields: onStop saves the position and sends a report, onRestart
 * sets the URI again so onPrepared seeks back, and onResume and onStop add and remove a network
 * listener that reloads on reconnect and opens a dialog on disconnect. controlsShown and
 * errorDialog decide whether the error layout may appear.
 */
package com.jd.jdvideoplayer.playback;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jd.jdvideoplayer.R;
import com.jd.jdvideoplayer.b.Logger;
import com.jd.jdvideoplayer.baseclass.RootActivity;
import com.jd.jdvideoplayer.network.NetworkStateListener;
import com.jd.jdvideoplayer.network.NetworkUtils;
import com.jd.jdvideoplayer.g.ContextHolder;
import com.jd.jdvideoplayer.g.ErrorDialog;
import com.jd.jdvideoplayer.view.CircleImageView;

import java.net.URLDecoder;

import org.json.JSONObject;

import tv.jdlive.media.example.application.Settings;
import tv.jdlive.media.example.widget.media.JdLiveVideoView;
import tv.jdlive.media.example.widget.media.control.VideoPlayerOptions;
import tv.jdlive.media.player.IMediaPlayer;

/**
 * Implements View.OnClickListener itself, so the close button and the network-settings button
 * share one onClick that dispatches on the view id.
 */
public class PlaybackLandActivity extends RootActivity implements View.OnClickListener {

    private static final String TAG = PlaybackLandActivity.class.getSimpleName();
    /**
     * Static, so the count is shared by every instance of this activity and outlives any one of
     * them. reconnectWindowStart is per instance and starts at 0, so a new instance resets the
     * count on its first reconnect check.
     */
    private static int reconnectCount = 0;

    private String playUrl = "";
    private boolean isLive = false;
    /**
     * Counts the reconnects autoReconnect actually scheduled; it does not limit them, since
     * checkReconnectLimit does that.
     */
    private int retryTime = 0;

    // 控制界面是否已展示
    private boolean controlsShown = false;
    /**
     * Start of the current 60-second reconnect window. It is 0 until the first check, so that
     * first check always opens a new window.
     */
    private long reconnectWindowStart;
    private long now;

    // 缓冲时间
    private long bufferCostMillis;
    // 缓冲开始时间
    private long bufferStartTime;

    /**
     * Created in initVideoView, so it stays null when there is no URL; onStop and onRestart test
     * it for null for that reason.
     */
    private PlaybackReporter reporter;

    // 房间id
    private long roomId;
    private String liveId;
    // 来源
    private String source;
    private String appId;
    private String userPin;
    private String appVersion;
    private String buildNumber;

    // 播放器
    JdLiveVideoView mVideoView;

    // 直播间信息布局
    private LinearLayout liveroomInfoView;
    // 位置
    private TextView liveroomPosition;
    private TextView addressErrorText;
    private String address;
    // 直播房间标题
    private TextView liveroomTitle;
    private String roomName;
    // 主播昵称
    private TextView anchorName;
    private String anchorNick;
    // 主播头像url
    private String photoImg;
    // 主播头像
    private ImageView anchorPhoto;
    private TextView playbackIcon;

    // loading进度条
    private ProgressBar loadingProgress;
    private TextView loadingText;
    private RelativeLayout loadingLayout;
    // 控制界面布局
    private LinearLayout controlLayout;
    // 关闭按钮
    private ImageView closeImg;
    private ImageView topLayerImg;
    private LinearLayout avatarLayout;

    // 无网络界面布局
    private LinearLayout noNetLayout;
    // 设置网络failed界面
    private TextView settingNetFail;
    // 设置网络提示文字
    private TextView settingNetText;
    // 设置网络按钮
    private Button settingNetButton;
    // 未获取到流界面布局
    private LinearLayout notAvailableLayout;
    // 未获取到流显示
    private TextView comingText;
    private Settings settings;

    // 网络类型
    private int networkType = -1;
    private int retryNetworkType = -1;

    private NetworkStateListener networkListener = null;
    private boolean dialogIsFatal = false;

    /**
     * Non-null while a dialog opened here is held; it also serves as the flag that blocks
     * showSourceError and any new showDialog.
     */
    private ErrorDialog errorDialog;
    // 进度seek时间
    private int seekTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate....");
        super.onCreate(savedInstanceState);
        setNetworkCheckEnabled(false);
        // context must be set before bindViews, because adjustTextSizes passes it to scaleWidth;
        // Settings also takes it.
        context = this;
        showNetworkTip = false;
        setContentView(R.layout.playback_land_layout);

        bindViews();
        readIntentExtras();

        settings = new Settings(context);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            settings.setUsingMediaCodec(false);
        } else {
            settings.setUsingMediaCodec(true);
        }
        // A type of -1 only shows the no-network layout; initVideoView still runs below when a URL
        // exists.
        networkType = NetworkUtils.getNetworkType(context);
        // 2、3、4 为非wifi网络
        if (networkType == 2
                || networkType == 3
                || networkType == 4) {
            showToast(context, "当前非wifi网络，土豪请继续~");
        } else if (networkType == -1) {
            noNetLayout.setVisibility(View.VISIBLE);
        }

        // With no URL the player is never set up: reporter stays null and mVideoView gets no URI
        // or listeners. setClickListeners still runs, so the close button works.
        if (!hasVideoUrl()) {
            showSourceError();
        } else {
            bindData();
            initVideoView();
        }
        setClickListeners();
        // Full screen plus translucent status and navigation bars let the layout draw under the
        // system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * Called when onCreate finds no URL, on error -10000 and on completion. controlsShown is never
     * set back to false, so after the first rendered frame this shows nothing, even at completion.
     */
    private void showSourceError() {
        //如果出错之前已经显示了控制面板或对话框，就不显示出错面板
        if (controlsShown || errorDialog != null) {
            return;
        }
        Logger.i(getClassSimpleName(), "-------showVideoSourceErrorLayout");
        notAvailableLayout.setVisibility(View.VISIBLE);
        comingText.setText("视频无法获取");
    }

    private void hideNotAvailable() {
        notAvailableLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Two launch formats: a JSON string under "param" gives only playUrl, roomName (URL-decoded as
     * UTF-8), liveId and source, while separate extras also give isLive, address, photoImg and
     * anchorNick. With the JSON form isLive stays false, so the player is set up as not live. A
     * JSON or decoding exception is only logged, and fields assigned before it keep their values.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        String param = extras.getString("param");
        if (param != null) {
            try {
                JSONObject json = new JSONObject(param);
                if (json != null) {
                    playUrl = json.optString("playUrl");
                    roomName = URLDecoder.decode(json.optString("roomName"), "utf-8");
                    liveId = json.optString("liveId");
                    source = json.optString("source");
                }
            } catch (Exception e) {
                Logger.d(getClassSimpleName(), e.getMessage());
            }
        } else {
            playUrl = extras.getString("url");
            isLive = extras.getBoolean("isLive");
            roomName = extras.getString("title");
            address = extras.getString("address");
            photoImg = extras.getString("photoImg");
            anchorNick = extras.getString("anchorNick");
            liveId = extras.getString("liveId");
        }
        // These five extras are read in both formats; getLong gives 0 when roomId is absent.
        this.appId = getIntent().getExtras().getString("appId");
        this.userPin = getIntent().getExtras().getString("userPin");
        this.appVersion = getIntent().getExtras().getString("appVersion");
        this.buildNumber = getIntent().getExtras().getString("buildNumber");
        this.roomId = getIntent().getExtras().getLong("roomId");
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        // A null or empty roomName leaves the layout's own title text, while a null or empty
        // address falls back to the fixed text "在月球".
        if (roomName != null && !roomName.equals("")) {
            liveroomTitle.setText(roomName);
        }
        if (address != null && !address.equals("")) {
            liveroomPosition.setText(address);
        } else {
            liveroomPosition.setText("在月球");
        }
        // Universal Image Loader loads the avatar with display options from ContextHolder; a null
        // URL leaves the layout's own image.
        if (photoImg != null) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(photoImg, anchorPhoto, ContextHolder.getInstance(context
                    .getApplicationContext()).getDisplayOptions());
        }
        if (anchorNick != null) {
            anchorName.setText(anchorNick);
        }

        // The "jdme" source hides the playback icon and the avatar row.
        if(source !=null && "jdme".equals(source)){
            playbackIcon.setVisibility(View.GONE);
            avatarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before any other code touches a view field. It ends by resizing text, which needs
     * context already set.
     */
    private void bindViews() {
        mVideoView = (JdLiveVideoView) findViewById(R.id.jdvideo_videoview);
        loadingProgress = (ProgressBar) findViewById(R.id.jdvideo_loading);
        loadingText = (TextView) findViewById(R.id.loading_text);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        closeImg = (ImageView) findViewById(R.id.jdvideo_close_img);
        liveroomInfoView = (LinearLayout) findViewById(R.id.liveroom_info_layout);
        playbackIcon = (TextView) findViewById(R.id.playback_icon);
        liveroomTitle = (TextView) findViewById(R.id.liveroom_title);
        anchorPhoto = (CircleImageView) findViewById(R.id.jdvideo_anchor_photo);
        anchorName = (TextView) findViewById(R.id.anchor_name);
        liveroomPosition = (TextView) findViewById(R.id.liveroom_position);
        noNetLayout = (LinearLayout) findViewById(R.id.jdvideo_no_net);
        settingNetFail = (TextView) findViewById(R.id.jdvideo_setting_net_fail);
        settingNetText = (TextView) findViewById(R.id.jdvideo_setting_net_txt);
        settingNetButton = (Button) findViewById(R.id.jdvideo_setting_net);
        notAvailableLayout = (LinearLayout) findViewById(R.id.jdvideo_not_available);
        comingText = (TextView) findViewById(R.id.jdvideo_coming_txt);
        addressErrorText = (TextView) findViewById(R.id.jdvideo_address_error);
        controlLayout = (LinearLayout) findViewById(R.id.controlLayout);
        topLayerImg = (ImageView) findViewById(R.id.top_layer_img);
        avatarLayout = (LinearLayout) findViewById(R.id.avatar_ll);
        adjustTextSizes();
    }

    /**
     * Sizes are given in raw pixels (COMPLEX_UNIT_PX), using what scaleWidth returns for each base
     * size of 28, 30 or 32.
     */
    private void adjustTextSizes() {
        playbackIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(context, 30));
        liveroomTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(context, 30));
        anchorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(context, 28));
        liveroomPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(context, 28));
        settingNetFail.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(context, 32));
        settingNetText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(context, 30));
        settingNetButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(context, 30));
        comingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(context, 32));
        addressErrorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(context, 30));
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(context, 30));
    }

    private void setClickListeners() {
        closeImg.setOnClickListener(this);
        settingNetButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.jdvideo_close_img) {
            closePlayer();

        } else if (i == R.id.jdvideo_setting_net) {
            openWifiSettings();

        }
    }

    /**
     * Above Gingerbread MR1 (API 10) the Wi-Fi settings action string is used; older versions
     * start an explicit component in the settings package. The dialog's "查看设置" button repeats the
     * same choice.
     */
    private void openWifiSettings() {
        Intent intent = null;
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
            intent = new Intent("android.settings.WIFI_SETTINGS");
        } else {
            intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.ACTION_WIFI_SETTINGS");
        }
        context.startActivity(intent);
    }

    /**
     * 关闭播放页面
     */
    private void closePlayer() {
        try {
            if (mVideoView != null) {
                mVideoView.stopPlayback();
                mVideoView.release(true);
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示控制界面
     */
    private void showControls() {
        // Once set, controlsShown keeps showSourceError from showing its layout for the rest of
        // this instance; it is set on the first rendered frame.
        controlsShown = true;
        topLayerImg.setVisibility(View.INVISIBLE);
        controlLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化播放器
     */
    private void initVideoView() {
        // Every later reload goes through setVideoURI on this same view, so the listeners set here
        // serve the retries from onRestart, the network listener, the dialog and autoReconnect.
        Logger.i(getClassSimpleName(), "initVideoView------ mUri:" + playUrl);
        // init player
        reporter = new PlaybackReporter(this, mVideoView, false);
        VideoPlayerOptions options = new VideoPlayerOptions();
        options.MEDIACODEC = 1;
        // Live mode is used only for a live launch whose URL does not end in .m3u8: isLive true
        // with "a.flv" gives ISLIVE true, isLive true with "a.m3u8" gives false, and isLive false
        // always gives false.
        if (playUrl.endsWith(".m3u8") || !isLive) {
            options.ISLIVE = false;
        } else {
            options.ISLIVE = isLive;
        }

        mVideoView.setOptions(options);
        mVideoView.setVideoURI(Uri.parse(playUrl));
        mVideoView.setAspectRatio(3);

        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(IMediaPlayer mp) {
                Logger.i(TAG, "onPrepared start....mSeekTime：" + seekTime);
                // seekTime holds the position saved by onStop. Resetting it to 0 after the seek
                // makes later prepares, such as reloads after an error or a reconnect, seek to 0.
                mVideoView.seekTo(seekTime);
                seekTime = 0;
                mVideoView.start();
                mVideoView.getDuration();
            }
        });

        mVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {

            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                switch (what) {
                    // 开始缓冲
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        setLoadingVisible(true);
                        Log.d(TAG, "开始缓冲");
                        // Only the latest start is kept, and buffering end does not clear it, so
                        // the rendering-start case measures from it.
                        bufferStartTime = System.currentTimeMillis();
                        break;
                    // 结束缓冲
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        setLoadingVisible(false);
                        Log.d(TAG, "结束缓冲");
                        break;
                    // 视频开始渲染
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        showControls();
                        Log.d(TAG, "视频开始渲染");
                        // Time from the latest buffering start (701) to the first rendered frame.
                        // It is what onStop reports. With no buffering start before the frame, it
                        // is 0.
                        bufferCostMillis = bufferStartTime > 0 ? System.currentTimeMillis() - bufferStartTime : 0;
                        break;
                    case 10002:
                        Log.d(TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
                        break;
                    case 801:
                        Log.d(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
                        break;
                    default:
                        Log.d(TAG, "info what:" + what + "extra:" + extra);
                        break;
                }
                return false;
            }
        });

        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // For -10000 a message is chosen from the network state and isLive and written to
                // the log. The user sees the not-available layout through showSourceError, which
                // stays hidden after the first frame or while a dialog is open.
                switch (what) {
                    case -10000:
                        String errorStr = "";
                        if (NetworkUtils.getNetworkType(context) == -1) {
                            errorStr = "请检查网络连接状态";
                        } else {
                            errorStr = isLive ? "获取不到视频源" : "服务器拒绝访问，请稍后再试";
                        }
                        Log.i(TAG, errorStr);
                        showSourceError();
                        break;
                    default:
                        // Every other error code goes to autoReconnect, which stops the player and
                        // retries after 2 seconds within the rate limit.
                        Log.i(TAG, "OnError what:" + what + " extra:" + extra);
                        //在这里执行断网重连
                        autoReconnect();
                        break;
                }
                return true;
            }
        });
        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                Log.i(TAG, "OnCompletionListener ....");
                // Shows the not-available layout only if no frame was ever rendered and no dialog
                // is held, then reports completion.
                showSourceError();
                reporter.reportCompletion();
            }
        });
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume....");
        super.onResume();
        initNetworkListener();
        NetworkUtils.addNetworkStateListener(context, networkListener);
        // 第三方工具上报
        Intent intent = new Intent();
        intent.setAction("com.jd.oa.thirdsdk.RESUME");
        intent.putExtra("SDK_TAG", "jd_video_player");
        intent.putExtra("PAGE_NAME", "PlaybackLandActivity");
        sendBroadcast(intent);
    }

    @Override
    public void onRestart() {
        // Setting the URI again makes the player prepare anew, and onPrepared then seeks to the
        // position saved in onStop. A buffering start seen before onStop belongs to the stopped
        // playback, so it is cleared.
        super.onRestart();
        bufferStartTime = 0;
        if (mVideoView != null && hasVideoUrl()) {
            mVideoView.setVideoURI(Uri.parse(playUrl));
        }
        if (reporter != null) {
            reporter.resume();
        }
    }


    @Override
    public void onPause() {
        // Mirrors the broadcast in onResume, with the PAUSE action and the same two extras.
        super.onPause();
        // 第三方工具上报
        Intent intent = new Intent();
        intent.setAction("com.jd.oa.thirdsdk.PAUSE");
        intent.putExtra("SDK_TAG", "jd_video_player");
        intent.putExtra("PAGE_NAME", "PlaybackLandActivity");
        sendBroadcast(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closing the dialog also clears errorDialog, so showDialog and showSourceError can act
        // again after a restart.
        dismissDialog();

        if (reporter != null) {
            // Sent before stopPlayback. bufferCostMillis is whatever the last rendering-start
            // event computed, possibly in an earlier run, and stays 0 if none occurred.
            reporter.report(this.roomId, this.appId, this.userPin, this.appVersion, this.buildNumber, playUrl, this.bufferCostMillis);
            reporter.stop();
        }
        if (mVideoView != null) {
            // A position of 0 does not overwrite seekTime, so stopping again before the restarted
            // player has prepared keeps the position saved earlier.
            if (mVideoView.getCurrentPosition() != 0) {
                seekTime = mVideoView.getCurrentPosition();
            }
            Log.i(TAG, "onStop....mSeekTime：" + seekTime);
            mVideoView.stopPlayback();
        }
        if (networkListener != null) {
            NetworkUtils.removeNetworkStateListener(context);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            // Frees the player when the activity ends; closePlayer also releases it before
            // finish().
            mVideoView.release(true);
        }
    }

    /**
     * States 1 and 2 take the same path: a toast, then, if the no-network layout shows, it is
     * hidden and nothing else happens. Otherwise any dialog is closed and, when a URL exists and
     * nothing plays, the URI is set again to reload. State 0 opens a disconnect dialog unless the
     * no-network layout already covers the screen.
     */
    private void initNetworkListener() {
        networkListener = new NetworkStateListener() {

            @Override
            public void onNetworkStateChanged(int newState, String netType) {
                switch (newState) {
                    // wifi网络
                    case 1:
                        Logger.i(getClassSimpleName(), "wifi network normal!!!");
                        showToast(context, getString(R.string.wifi_connect));
                        if (noNetLayout.getVisibility() == View.VISIBLE) {
                            noNetLayout.setVisibility(View.GONE);
                            // Because of this break, the first reconnect after the no-network
                            // layout only hides it, and no reload happens on that event.
                            break;
                        }
                        if (errorDialog != null) {
                            dismissDialog();
                        }
                        if (hasVideoUrl() && mVideoView != null && !mVideoView.isPlaying()) {
                            retryNetworkType = newState;
                            mVideoView.setVideoURI(Uri.parse(playUrl));
                        }
                        break;

                    // 移动网络
                    case 2:
                        Logger.i(getClassSimpleName(), "4G network normal!!!");
                        showToast(context, getString(R.string.mobile_connect));
                        if (noNetLayout.getVisibility() == View.VISIBLE) {
                            noNetLayout.setVisibility(View.GONE);
                            break;
                        }
                        if (errorDialog != null) {
                            dismissDialog();
                        }
                        if (hasVideoUrl() && mVideoView != null && !mVideoView.isPlaying()) {
                            retryNetworkType = 4;
                            mVideoView.setVideoURI(Uri.parse(playUrl));
                        }
                        break;

                    case 0: { // not connected to
                        // the internet
                        Logger.i(getClassSimpleName(), "no network!!!");
                        retryNetworkType = -1;
                        if (noNetLayout.getVisibility() != View.VISIBLE) {
                            // showDialog ignores this while another dialog is held, so the earlier
                            // dialog's title and button stay.
                            showDialog("网络已断开", "查看设置", true);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    /**
     * True only for a non-null, non-empty playUrl.
     */
    private boolean hasVideoUrl() {
        return ((playUrl != null) && !playUrl.equals("") && !playUrl.isEmpty());
    }

    /**
     * 显示提示对话框
     */
    protected void showDialog(String titleText, String buttonText, final boolean fatal) {
        if (notAvailableLayout.getVisibility() == View.VISIBLE) {
            hideNotAvailable();
        }
        if (errorDialog == null) {
            dialogIsFatal = fatal;
            errorDialog = new ErrorDialog(context, "", titleText, buttonText, "", true, false, true, false);
            errorDialog.show();
            errorDialog.setCloseVisible(true);
            errorDialog.setCanceledOnTouchOutside(false);
            errorDialog.setButtonClickListener(new ErrorDialog.ButtonClickListener() {

                @Override
                public void onButtonClick(View whichBtn) {
                    Button btn = (Button) whichBtn;
                    // Buttons are told apart by their text. "刷新看看" closes the dialog, reloads
                    // playUrl and clears errorDialog; "查看设置" closes it and opens Wi-Fi settings
                    // but keeps errorDialog set, so new dialogs and the error layout stay blocked
                    // until dismissDialog runs.
                    if ("刷新看看".equals(btn.getText())) {
                        errorDialog.close();
                        mVideoView.setVideoURI(Uri.parse(playUrl));
                        errorDialog = null;

                    } else if ("查看设置".equals(btn.getText())) {
                        errorDialog.close();
                        Intent intent = null;
                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                            intent = new Intent("android.settings.WIFI_SETTINGS");
                        } else {
                            intent = new Intent();
                            intent.setClassName("com.android.settings", "com.android.settings.ACTION_WIFI_SETTINGS");
                        }
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onButtonCancel(View whichBtn) {
                }
            });
        }
    }

    /**
     * dismiss dialog
     */
    private void dismissDialog() {
        // Both steps matter: showDialog makes a new dialog, and showSourceError shows its layout,
        // only while errorDialog is null.
        if (errorDialog != null) {
            errorDialog.close();
            errorDialog = null;
        }
    }

    /**
     * 这里是当发生onError时自动重连的做法，当然也可以不执行
     */
    public void autoReconnect() {
        Log.i(TAG, "autoReconnect ...retryTime:" + retryTime);
        if (!checkReconnectLimit() && mVideoView != null) {
            retryTime++;
            mVideoView.stopPlayback();
            mVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroyed()) {
                        mVideoView.setVideoURI(Uri.parse(playUrl));
                    }
                }
            }, 2000);
        }

    }

    /**
     * Uses a fixed 60-second window: the first call, or any call 60 s or more after the window
     * start, opens a new window with count 0, and each other call adds 1. It returns true,
     * refusing the reconnect, once the count passes 4. Trace: calls at 0, 5, 10, 15 and 20 s give
     * counts 0 to 4 and are allowed, while a call at 25 s gives 5 and is refused, as is every
     * later call until 60 s after 0 s. Refused calls still add to the count.
     */
    private boolean checkReconnectLimit() {
        now = System.currentTimeMillis();
        if (now - reconnectWindowStart >= 60000L) {
            reconnectWindowStart = now;
            reconnectCount = 0;
        } else {
            reconnectCount++;
        }
        Log.i(TAG, "countReconnectTime " + reconnectCount);
        if (reconnectCount > 4) {
            return true;
        }
        return false;
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden loading layout takes no space. The buffering
     * start and end events call it.
     */
    public void setLoadingVisible(boolean loadingVisible) {
        loadingLayout.setVisibility(loadingVisible ? View.VISIBLE : View.GONE);
    }

}
