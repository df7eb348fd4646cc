/*
 * Plays one video URL passed through Intent extras in a full-screen Activity, with room info, a
 * loading overlay while buffering, and fallback layouts for no network or an unusable source.
 * onCreate reads the extras and binds the views; only when a URL is present does it configure the
 * video view and its prepared, info, error and completion listeners. onStop saves the playback
 * position, and the next onPrepared seeks back to it after onRestart reloads the URL. A network
 * listener registered in onResume reloads playback or shows an error dialog as connectivity
 * changes. Errors other than -10000 cause delayed reconnects, limited per 60-second window, and a
 * PlaybackReporter receives lifecycle events and the measured buffering time.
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
import com.jd.virtualengine.lib.utils.Logger;
import com.jd.jdvideoplayer.baseclass.RootActivity;
import com.jd.jdvideoplayer.network.NetworkStateListener;
import com.jd.jdvideoplayer.network.NetworkUtils;
import com.jd.jdvideoplayer.ui.ContextHolder;
import com.jd.jdvideoplayer.ui.ErrorDialog;
import com.jd.jdvideoplayer.view.CircleImageView;

import tv.jdlive.media.example.application.Settings;
import tv.jdlive.media.example.widget.media.JdLiveVideoView;
import tv.jdlive.media.example.widget.media.control.VideoPlayerOptions;
import tv.jdlive.media.player.IMediaPlayer;

/**
 * Handles clicks itself: bindListeners registers only the close button and the network-setting
 * button.
 */
public class PlaybackActivity extends RootActivity implements View.OnClickListener {
    private final static String TAG = PlaybackActivity.class.getSimpleName();

	private ImageView closeButton;
	private LinearLayout liveRoomInfoLayout;
	private LinearLayout controlLayout;
	private TextView titleText, anchorName, positionText, loadingText, playbackIcon;
	private ImageView anchorPhoto, topLayerImg;
	private RelativeLayout loadingLayout;

	/**
	 * 现在正在使用的网络类型
	 */
	private int networkType = -1;
	
	/**
	 * 重试前的网络类型
	 */
	private int retryNetworkType = -1;
	
	/**
	 * 网络广播监听器
	 */
	private NetworkStateListener networkListener = null;
	
	/**
	 * 是否在网络对话框外点击能取消
	 */
	private boolean cancelOnTouchOutside = false;
	
	/**
	 * 视频的地址
	 */
	private String url = "";

	/**
	 * 视频是否是直播流
	 */
	private boolean isLive = false;
	
	/**
	 * 自动重试time
	 */
	private int retryTime = 0;
	
	/**
	 * Position from getCurrentPosition, saved in onStop and applied by onPrepared, which then
	 * resets it to 0 so a later prepare starts from the beginning unless onStop saves a new value.
	 */
	private int seekTime = 0;
	
	/**
	 * 请求获取的直播间标题
	 */
	private String title;
	/**
	 * 请求获取的直播间地址
	 */
	private String address;
	/**
	 * 请求获取的直播主头像
	 */
	private String photoImg;
	private ProgressBar loadingProgress;
	private String anchorNick;

	private PlaybackReporter reporter;
	private long roomId;
	private String appId;
	private String userPin;
	private String appVersion;
	private String buildNumber;
	/**
	 * Zero means no buffering start has been seen since creation or since the last onRestart.
	 */
	private long bufferStartTime;
	private long bufferDuration;
	/**
	 * Set once the first video frame renders; from then on showUnavailable does nothing.
	 */
	private boolean rendering = false;

	JdLiveVideoView videoView;

	/**
	 * 播放器设置
	 */
	private Settings settings;

	/**
	 * 没有网络显示的提示布局
	 */
	private LinearLayout noNetLayout;
	/**
	 * 找不到当前网络状态的提示
	 */
	private TextView netFailText;
	/**
	 * 网络错误的提示
	 */
	private TextView netSettingText;
	/**
	 * 网络设置按钮
	 */
	private Button netSettingButton;

	/**
	 * 暂无提示的布局
	 */
	private LinearLayout notAvailableLayout;
	/**
	 * 暂无的显示文字
	 */
	private TextView comingText;

	/**
	 * 地址错误的显示
	 */
	private TextView addressErrorText;

	/**
	 * 网络设置的时候用到
	 */
	private ErrorDialog errorDialog;

	/**
	 * Static, so the count is shared by every instance of this Activity in the process, while the
	 * window start below belongs to each instance.
	 */
	private static int reconnectCount = 0;

	private long reconnectNow;
	/**
	 * Starts at 0, so the first shouldGiveUpReconnect call always opens a new window.
	 */
	private long reconnectWindowStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate....");
		super.onCreate(savedInstanceState);
		setNetworkCheckEnabled(false);
		// Must be assigned before findViews, because setTextSizes passes context to scaleHeight,
		// and Settings below also takes it.
		context = this;
		showNetworkTip = true;
		setContentView(R.layout.playback_layout);
		findViews();
		readIntentExtras();
		settings = new Settings(context);
		// MediaCodec is enabled in the settings only on API 16 and above.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			settings.setUsingMediaCodec(false);
		} else {
			settings.setUsingMediaCodec(true);
		}
		networkType = NetworkUtils.getNetworkType(context);
		// Types 2, 3 and 4 only get a toast, -1 shows the no-network layout, and any other value
		// changes nothing.
		if (networkType == 2
				|| networkType == 3
				|| networkType == 4) {
			showToast(context, "\u5f53\u524d\u975ewifi\u7f51\u7edc\uff0c\u571f\u8c6a\u8bf7\u7ee7\u7eed~");
		} else if (networkType == -1) {
			noNetLayout.setVisibility(View.VISIBLE);
		}
		// Without a URL the video view is never configured and reporter stays null, which is why
		// the lifecycle methods null-check it.
		if (!hasUrl()) {
			showUnavailable();
		} else {
			bindData();
			initVideoView();
		}
		bindListeners();
		// Full-screen plus translucent status and navigation bars let the layout draw under the
		// system bars.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	}

	/**
	 * 显示不可用的状态
	 */
	private void showUnavailable() {
		// After the first frame, or while an error dialog is open, the layout stays hidden; for
		// example, a completion after playback has rendered shows nothing.
		if (rendering) return;
		if (errorDialog != null) return;
		notAvailableLayout.setVisibility(View.VISIBLE);
		comingText.setText("\u89c6\u9891\u65e0\u6cd5\u83b7\u53d6");
	}

	private void hideUnavailable() {
		notAvailableLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * 读取Intent传递的参数
	 */
	private void readIntentExtras() {
		// With no extras, url keeps its empty default and hasUrl is false; a missing "url" key
		// yields null, which hasUrl also rejects, and roomId and isLive fall back to 0 and false.
		if (getIntent().getExtras() != null) {
			url = getIntent().getExtras().getString("url");
			isLive = getIntent().getExtras().getBoolean("isLive");
			title = getIntent().getExtras().getString("title");
			address = getIntent().getExtras().getString("address");
			photoImg = getIntent().getExtras().getString("photoImg");
			anchorNick = getIntent().getExtras().getString("anchorNick");
			appId = getIntent().getExtras().getString("appId");
			userPin = getIntent().getExtras().getString("userPin");
			appVersion = getIntent().getExtras().getString("appVersion");
			buildNumber = getIntent().getExtras().getString("buildNumber");
			roomId = getIntent().getExtras().getLong("roomId");
		}
	}

	private void bindData() {
		// An empty title leaves the layout's own text, whereas an empty address is replaced with a
		// fixed fallback string.
		if (title != null && !title.equals("")) {
			titleText.setText(title);
		}
		if (address != null && !address.equals("")) {
			positionText.setText(address);
		} else {
			positionText.setText("\u5728\u706b\u661f");
		}
		if (photoImg != null) {
			// The photo is loaded asynchronously with the display options shared through
			// ContextHolder.
			ImageLoader.getInstance().displayImage(photoImg, anchorPhoto, ContextHolder.getInstance(context.getApplicationContext()).getImageOptions());
		}
		if (anchorNick != null) {
			anchorName.setText(anchorNick);
		}
	}

	/**
	 * 初始化控件
	 */
	private void findViews() {
		videoView = (JdLiveVideoView) findViewById(R.id.jdvideo_videoview);
		loadingProgress = (ProgressBar) findViewById(R.id.jdvideo_loading);
		loadingText = (TextView) findViewById(R.id.loading_text);

		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);

		closeButton = (ImageView) findViewById(R.id.jdvideo_close_btn);
		liveRoomInfoLayout = (LinearLayout) findViewById(R.id.liveroom_info_layout);
		playbackIcon = (TextView) findViewById(R.id.playback_icon);
		titleText = (TextView) findViewById(R.id.liveroom_title);
		anchorPhoto = (CircleImageView) findViewById(R.id.jdvideo_anchor_photo);
		anchorName = (TextView) findViewById(R.id.anchor_name);
		positionText = (TextView) findViewById(R.id.liveroom_position);

		//网络错误
		noNetLayout = (LinearLayout) findViewById(R.id.jdvideo_no_net);
		netFailText = (TextView) findViewById(R.id.jdvideo_setting_net_fail);
		netSettingText = (TextView) findViewById(R.id.jdvideo_setting_net_txt);
		netSettingButton = (Button) findViewById(R.id.jdvideo_setting_net); //配置网络连接按钮

		//视频源不可用
		notAvailableLayout = (LinearLayout) findViewById(R.id.jdvideo_not_available);
		comingText = (TextView) findViewById(R.id.jdvideo_coming_txt);
		addressErrorText = (TextView) findViewById(R.id.jdvideo_address_error);

		controlLayout = (LinearLayout) findViewById(R.id.controlLayout);
		topLayerImg = (ImageView) findViewById(R.id.top_layer_img);
		//字体适配
		setTextSizes();
	}

	private void setTextSizes() {
		// Design sizes go through scaleHeight from the base class and are applied as raw pixels,
		// so they follow screen height rather than the user's font scale.
		playbackIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(context, 29));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(context, 29));
		anchorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(context, 27));
		positionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(context, 27));
		netFailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(context, 32));
		netSettingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(context, 30));
		netSettingButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(context, 30));
		comingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(context, 32));
		addressErrorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(context, 30));
		loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(context, 30));
	}

	/**
	 * 绑定触发事件
	 */
	private void bindListeners() {
		closeButton.setOnClickListener(this);
		netSettingButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Resource ids are widened to long; the comparisons with R.id values still work because
		// int converts to long.
		long resId = v.getId();
		if (resId == R.id.jdvideo_close_btn) {//关闭
			closeAndRelease();
			//配置网络
		} else if (resId == R.id.jdvideo_setting_net) {
			openWifiSettings();
		}
	}

	private void openWifiSettings() {
		Intent intent = null;
		// Above API 10 the public Wi-Fi settings action is used; on older versions the settings
		// component is named explicitly.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
		} else {
			intent = new Intent();
			intent.setClassName("com.android.settings", "com.android.settings.ACTION_WIFI_SETTINGS");
		}
		context.startActivity(intent);
	}

	/**
	 * 关闭直播
	 */
	private void closeAndRelease() {
		try {
			if (videoView != null) {
				// Playback is stopped and the player released before finish, so nothing keeps
				// decoding while the Activity closes.
				videoView.stopPlayback();
				videoView.release(true);
			}
			this.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showVideoView() {
		// Hides the cover image and shows the controls only once a frame has actually rendered.
		rendering = true;
		topLayerImg.setVisibility(View.INVISIBLE);
		controlLayout.setVisibility(View.VISIBLE);
	}

	/*******************************************************************初始化videoview********************************************************/

	private void initVideoView() {
		Logger.d(getClassSimpleName(), "initVideoView------mUri:" + url);
		// A new reporter is made for each initVideoView call; onStop, onRestart and onCompletion
		// all use this instance.
		reporter = new PlaybackReporter(this, videoView, false);
		VideoPlayerOptions options = new VideoPlayerOptions();
		options.MEDIACODEC = 1;
		// An .m3u8 URL is always played as non-live; for example, isLive true with ".../a.m3u8"
		// gives ISLIVE false, while isLive true with any other URL gives true.
		if (url.endsWith(".m3u8") || !isLive) {
			options.ISLIVE = false;
		} else {
			options.ISLIVE = isLive;
		}
		videoView.setOptions(options);
		videoView.setVideoURI(Uri.parse(url));
		videoView.setAspectRatio(1);
		//初始化该videoview
		videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(IMediaPlayer mp) {
				Logger.d(TAG,"onPrepared start....mSeekTime\uff1a"+seekTime);
				// Resumes at the position saved in onStop; on first start seekTime is 0.
				videoView.seekTo(seekTime);
				seekTime =0;
				videoView.start();
				videoView.getDuration();
			}
		});

		videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
				switch (what) {
					case IMediaPlayer.MEDIA_INFO_BUFFERING_START: // 开始缓冲
						setLoadingVisible(true);
						Log.d(TAG, "\u5f00\u59cb\u7f13\u51b2");
						// Each buffering start overwrites the timestamp, so only the latest one
						// before rendering counts.
						bufferStartTime = System.currentTimeMillis();
						break;
					case IMediaPlayer.MEDIA_INFO_BUFFERING_END: // 结束缓冲
						setLoadingVisible(false);
						Log.d(TAG, "\u7ed3\u675f\u7f13\u51b2");
						break;
					case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: // 视频开始渲染
						showVideoView();
						Log.d(TAG, "\u89c6\u9891\u5f00\u59cb\u6e32\u67d3");
						// The buffering time is measured from the most recent buffering-start
						// event to the first rendered frame, and onStop reports it. With no
						// buffering-start event before the frame, no buffering time is counted.
						bufferDuration = bufferStartTime > 0 ? System.currentTimeMillis() - bufferStartTime : 0;
						break;
					case 801:
						Log.d(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
						break;
					case 10002:
						Log.d(TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
						break;
					default:
						Log.d(TAG, "info what:" + what + "extra:" + extra);
						break;
				}
				// Returning false leaves the info events open to the player's own handling.
				return false;
			}
		});
		videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {

				switch (what) {
					// For -10000 the message is chosen by network state, then by isLive, but it is
					// only logged; the user sees the unavailable layout.
					case -10000:
						String message = "\u670d\u52a1\u5668\u62d2\u7edd\u8bbf\u95ee\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
						if (NetworkUtils.getNetworkType(context) == -1) {
							message = "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u72b6\u6001";
						} else if (isLive) {
							message = "\u83b7\u53d6\u4e0d\u5230\u89c6\u9891\u6e90";
						}
						Log.i(TAG, message);
						showUnavailable();
					break;

					default:
						Log.i(TAG, "OnError what:" + what + " extra:" + extra);
						// Every other error code goes through the reconnect limiter.
						autoReconnect();
					break;
				}
				// Returning true marks the error as handled by this listener.
				return true;
			}
		});
		videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(IMediaPlayer mp) {
				Log.i(TAG, "OnCompletionListener ....");
				// After playback has rendered, rendering is true, so this call shows nothing and
				// only the reporter hears of the completion.
				showUnavailable();
				reporter.onComplete();
			}
		});
	}
	
	/**************************************************************视频生命周期*********************************************************************/

	@Override
	public void onResume() {
		Log.i(TAG, "onResume....");
		super.onResume();
		// A fresh listener is built and registered on every resume, matching the unregister in
		// onStop.
		initNetworkListener();
		NetworkUtils.registerNetworkListener(context, networkListener);
		Intent intent = new Intent();
		// Announces to other receivers that this page came to the foreground, tagged with the SDK
		// and page name; onPause sends the matching pause.
		intent.setAction("com.jd.oa.thirdsdk.RESUME");
		intent.putExtra("SDK_TAG", "jd_video_player");
		intent.putExtra("PAGE_NAME", "PlaybackActivity");
		sendBroadcast(intent);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// A buffering start seen before onStop belongs to the stopped playback, not to the new one.
		bufferStartTime = 0;
		// onStop stopped playback, so the URL must be set again; the next onPrepared seeks to the
		// position onStop saved.
		if(videoView != null && hasUrl()) {
			videoView.setVideoURI(Uri.parse(url));
		}
		if (reporter != null) {
			reporter.restart();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Intent intent = new Intent();
		intent.setAction("com.jd.oa.thirdsdk.PAUSE");
		intent.putExtra("SDK_TAG", "jd_video_player");
		intent.putExtra("PAGE_NAME", "PlaybackActivity");
		sendBroadcast(intent);
	}

	@Override
	public void onStop() {
		super.onStop();
		// The dialog is closed and cleared so a later showErrorDialog can build a new one.
		dismissErrorDialog();
		if (reporter != null) {
			// Reporting happens before reporter.stop, with the buffering time measured at the last
			// render start.
			reporter.report(roomId, appId, userPin, appVersion, buildNumber, url, bufferDuration);
			reporter.stop();
		}
		if (videoView != null) {
			// A position of 0 is not saved, so a stop before anything played keeps the earlier
			// saved position.
			if(videoView.getCurrentPosition()!=0) {
				seekTime = videoView.getCurrentPosition();
			}
			Log.i(TAG, "onStop....mSeekTime\uff1a"+seekTime);
			videoView.stopPlayback();
		}
		// Unregistering whenever a listener exists keeps registrations balanced with onResume.
		if(networkListener != null) {
			NetworkUtils.unregisterNetworkListener(context);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(videoView != null) {
			//destroy resource
			videoView.release(true);
		}
	}

	/*************************************************************** 网络广播处理 ********************************************************/

	private void initNetworkListener() {
    	networkListener = new NetworkStateListener() {
			
			@Override
			public void onNetworkChanged(int netType, String extraInfo) {
				switch (netType) {
				// Wi-Fi and mobile (case 2) follow the same steps: if the no-network layout is
				// showing, it is only hidden; otherwise any dialog is closed and an idle player
				// reloads the URL.
				case 1: // wifi
					Logger.d(getClassSimpleName(), "wifi network normal!!!");
					showToast(context,getString(R.string.wifi_connect));
					if (noNetLayout.getVisibility() == View.VISIBLE) {
						noNetLayout.setVisibility(View.GONE);
					} else {
						if (errorDialog != null) {
							dismissErrorDialog();
						}
						if (!hasUrl()) {
							return;
						}
						// A player that is already playing is left alone, so a switch between
						// networks does not restart a working stream.
						if (videoView != null && !videoView.isPlaying()) {
							//视频未在播放, 尝试启动
							retryNetworkType = 1;
							videoView.setVideoURI(Uri.parse(url));
						}
					}
					break;
				case 2: // 移动网络
					Logger.d(getClassSimpleName(), "4G network normal!!!");
					showToast(context,getString(R.string.mobile_connect));
					if (noNetLayout.getVisibility() == View.VISIBLE) {
						noNetLayout.setVisibility(View.GONE);
					} else {
						if (errorDialog != null) {
							dismissErrorDialog();
						}
						if (!hasUrl()) {
							return;
						}
						if (videoView != null && !videoView.isPlaying()) {
							//视频未在播放, 尝试启动
							retryNetworkType = 4;
							videoView.setVideoURI(Uri.parse(url));
						}
					}
					break;
				case 0: // 无网络
					Logger.d(getClassSimpleName(), "no network!!!");
					retryNetworkType = -1;
					// The dialog is skipped while the no-network layout is visible, so the two
					// never stack; its button text selects the settings branch in showErrorDialog.
					if(noNetLayout.getVisibility() != View.VISIBLE) {
						showErrorDialog("\u7f51\u7edc\u5df2\u65ad\u5f00", "\u67e5\u770b\u8bbe\u7f6e", true);
					}
					break;
				default:
					break;
				}
			}
			
		};
	}

	private boolean hasUrl() {
		// Rejects both null and empty; the equals and isEmpty checks test the same case.
		return url != null && !url.equals("") && !url.isEmpty();
	}
	
	/**
	 * 当出现错误时显示错误对话框
	 * @param message
	 */
    protected void showErrorDialog(String message, String buttonText, boolean isTouchOutside) {
    	// The unavailable layout is hidden so it never shows under the dialog.
    	if (notAvailableLayout.getVisibility() == View.VISIBLE) {
    		hideUnavailable();
    	}
		// While a dialog exists, further calls do nothing, so repeated network-loss events show
		// one dialog.
		if(errorDialog == null) {
			cancelOnTouchOutside = isTouchOutside;
			errorDialog = new ErrorDialog(context, "", message, buttonText, "", true, false, true, true);
			errorDialog.show();
			errorDialog.setAutoDismiss(true);
			errorDialog.setCanceledOnTouchOutside(false);
			errorDialog.setButtonClickListener(new com.jd.jdvideoplayer.ui.ErrorDialog.ButtonClickListener() {
				
				@Override
				public void onConfirmClick(View v) {
					Button btn = (Button) v;
					// The action depends on the button's text matching one of these literal
					// strings, so the buttonText given to showErrorDialog decides what the button
					// does.
					if ("\u5237\u65b0\u770b\u770b".equals(btn.getText())) {
						errorDialog.close();
						// Reloading the URL triggers onPrepared again, which seeks to any saved
						// position; errorDialog is then cleared so a new dialog can appear.
						videoView.setVideoURI(Uri.parse(url));
						errorDialog = null;
					} else if ("\u67e5\u770b\u8bbe\u7f6e".equals(btn.getText())) {
						errorDialog.close();
						Intent intent = null;
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
							intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
						} else {
							intent = new Intent();
							intent.setClassName("com.android.settings", "com.android.settings.ACTION_WIFI_SETTINGS");
						}
						context.startActivity(intent);
					}
				}
				
				@Override
				public void onCancelClick(View v) {}
			});
		}
	}
	
	/**
	 * 关闭错误对话框
	 * 当网络错误切换到网络正常的时候需要把对话框消除掉
	 */
	private void dismissErrorDialog() {
		// Clearing the field also lets showUnavailable display its layout again, since it returns
		// early while a dialog exists.
		if (errorDialog != null) {
			errorDialog.close();
			errorDialog = null;
		}
	}

	/**
	 * 自动重连中间
	 */
	public void autoReconnect() {
		Log.i(TAG, "autoReconnect ...retryTime:" + retryTime);

		// Checked before anything else, so a refused attempt neither stops the player nor counts
		// in retryTime.
		if (shouldGiveUpReconnect()) return;
		if (videoView != null) {
			// retryTime counts all attempts but is only logged.
			retryTime++;
			videoView.stopPlayback();
			// The reload waits 2000 ms after stopping; the isDestroyed check skips it if the
			// Activity was destroyed in the meantime.
			videoView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!isDestroyed()) {
						videoView.setVideoURI(Uri.parse(url));
					}
				}
			}, 2000);
		}
	}

	private boolean shouldGiveUpReconnect() {
		boolean shouldGiveUp = false;

		reconnectNow = System.currentTimeMillis();
		// Example: a first call at t opens a window with count 0, and calls 2 to 5 within 60 s
		// raise it to 4 and are allowed; the sixth raises it to 5 and is refused, as is every
		// later call until one arrives 60 s or more after t and opens a new window.
		if (reconnectNow - reconnectWindowStart >= 60 * 1000) {
			reconnectWindowStart = reconnectNow;
			reconnectCount = 0;
		} else {
			reconnectCount++;
		}
		Log.i(TAG, "countReconnectTime " +  reconnectCount);
		if (reconnectCount > 4) {
			shouldGiveUp = true;
		}
		return shouldGiveUp;
	}

	/**
	 * loading界面展示
	 * @param visible
	 */
	public void setLoadingVisible(boolean visible) {
		// GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
		loadingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	/*************************************************************** 网络广播处理结束 ********************************************************/
}
