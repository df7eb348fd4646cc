/*
 * Hosts an on-demand video player in a fragment, driven by arguments that newInstance packs and
 * onCreate unpacks into public fields. onCreateView inflates the layout, and initPlayer configures
 * the VideoPlayView, then starts playback, from seekToPoint if positive, when a video address is
 * present. Lifecycle calls are forwarded to the player: onPause records duration and position
 * before pausing, onResume resumes, and onDestroy releases it. checkNetwork reports the active
 * network type to the player while buffering is incomplete. A completion listener finishes the
 * host activity when exitOnEnd is "1".
 */
package video.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.un.video.R;
import com.weltetia.common.unification.video.player.VideoPlayView;
import video.core.player.listener.VideoPlayListener;
import video.core.util.NetUtils;

/**
 * 默认视频播放器
 */
public class PlayerFragment extends BaseVideoFragment {

    public VideoPlayView player;
    public String coverUrl;
    public static final String TAG = "VideoDefaultFragment";
    /**
     * Resume offset handed to playWithSeek; 0 or a negative value means play from the start.
     */
    public int seekToPoint;
    /**
     * Refreshed from the player on each onPause, together with duration below.
     */
    public int position;
    public int duration;
    public static final String COVER_URL_KEY = "coverUrl";
    public static final String VIDEO_URL_KEY = "videoUrl";
    public static final String SKU_KEY = "sku";
    public static final String SEEK_TO_POINT_KEY = "seekToPoint"; //断点位置
    public static final String JUMP_FROM_KEY = "jumpFrom";
    public String videoUrl;
    public String sku;
    public String eventParams;
    public String orderId;
    public String wareInfoList;

    /**
     * Read by the completion listener; only the exact string "1" closes the activity, so null or
     * any other value keeps the page open.
     */
    public String exitOnEnd;
    public static final String EVENT_PARAMS_KEY = "event_params";
    public static final String SHARE_INFO_KEY = "share_info";
    public static final String SHARE_ENABLE_KEY = "share_enable";
    public static final String VIDEO_ID_KEY = "videoId";
    public static final String ORDER_ID_KEY = "orderId";
    public static final String WARE_INFO_LIST_KEY = "wareInfo_list";
    public static final String IS_LOCAL_VIDEO_KEY = "isLocalVideo";
    public String videoId;

    /**
     * Passed to setLocalVideo before any play call, so onCreate must have filled it before
     * onCreateView runs.
     */
    public boolean localVideo;

    public int jumpFrom;
    public View rootView;

    private void initPlayer(View v) {
        player = (VideoPlayView) v.findViewById(R.id.player);
        // Configuration is chained onto the player before initView and playback so these settings
        // are in place when the video starts.
        player.setCoverUrl(coverUrl)
                .setVerticalDragEnable(true)
                .setShowTopBar(false).setLocalVideo(localVideo).setPlayListener(new VideoPlayListener() {
            @Override
            public void onCompletion() {
                // 播放完毕时按参数决定是否退出页面
                if ("1".equals(getExitOnEnd(PlayerFragment.this))) {
                    getActivity().finish();
                }

            }
        });

        player.initView();
        // A null or empty videoUrl starts no playback.
        if (!TextUtils.isEmpty(videoUrl)) {
            playUrl(videoUrl);
        }
    }

    /**
     * Static accessor used by the anonymous listener; it reads exitOnEnd when playback completes,
     * not when the listener is created.
     */
    public static String getExitOnEnd(PlayerFragment playerFragment) {
        return playerFragment.exitOnEnd;
    }

    /**
     * 创建播放器实例
     *
     * @param coverUrl
     * @return PlayerFragment
     */
    public static PlayerFragment newInstance(String coverUrl, String url, String sku, int seekToPoint, int jumpFrom, String eventParams, String exitOnEnd, String orderId, String wareInfoList, boolean localVideo) {
        PlayerFragment fragment = new PlayerFragment();
        // Every value goes into the argument bundle so it survives fragment recreation; onCreate
        // reads the same keys back.
        Bundle bundle = new Bundle();
        bundle.putString(COVER_URL_KEY, coverUrl);
        bundle.putString(VIDEO_URL_KEY, url);
        bundle.putString(SKU_KEY, sku);
        bundle.putInt(SEEK_TO_POINT_KEY, seekToPoint);
        bundle.putInt(JUMP_FROM_KEY, jumpFrom);
        bundle.putString(EVENT_PARAMS_KEY, eventParams);
        bundle.putString("exitOnEnd", exitOnEnd);
        bundle.putString(ORDER_ID_KEY, orderId);
        bundle.putString(WARE_INFO_LIST_KEY,wareInfoList);
        bundle.putBoolean(IS_LOCAL_VIDEO_KEY,localVideo);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void playUrl(String videoUrl) {
        //设置视频断点
        if (seekToPoint > 0) {
            player.playWithSeek(videoUrl, seekToPoint);
        } else {
            player.play(videoUrl);
        }
    }

    @Override
    public void checkNetwork() {
        // A buffer percentage of exactly 100 or below 0 returns early, so only a partly buffered
        // video reacts; for example, 40 continues to the network check.
        if (player.getBufferPercentage() == 100) {
            return;
        } else if (player.getBufferPercentage() < 0) {
            return;
        }
        String networkType = NetUtils.getNetworkType(getActivity());
        if (NetUtils.isNetworkConnected(getActivity())){
            // Wifi and the 2g/3g/4g types notify the player through different calls; no connection
            // or any other type notifies nothing.
            if (networkType.equals("wifi")){
                player.onWifiConnected();
            } else if (TextUtils.equals(networkType, "2g") || TextUtils.equals(networkType, "3g") || TextUtils.equals(networkType, "4g")) {
                player.onMobileNetConnected();
            }
        }
    }

    public void reset() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            coverUrl = getArguments().getString(COVER_URL_KEY);
            videoUrl = getArguments().getString(VIDEO_URL_KEY);
            sku = getArguments().getString(SKU_KEY);
            // getInt yields 0 for an absent key, which playUrl treats as playing from the start.
            seekToPoint = getArguments().getInt(SEEK_TO_POINT_KEY);
            jumpFrom = getArguments().getInt(JUMP_FROM_KEY);
            eventParams = getArguments().getString(EVENT_PARAMS_KEY);
            orderId = getArguments().getString(ORDER_ID_KEY);
            wareInfoList = getArguments().getString(WARE_INFO_LIST_KEY);
            videoId = getArguments().getString(VIDEO_ID_KEY);
            localVideo = getArguments().getBoolean(IS_LOCAL_VIDEO_KEY);
            exitOnEnd = getArguments().getString("exitOnEnd");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lib_uni_fragment_video_default, container, false);
        initPlayer(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super runs first, then the player is released; player is non-null only once onCreateView
        // has run.
        player.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Duration and position are read before player.onPause so they reflect the moment playback
        // was paused.
        duration  = player.getDuration();
        position = player.currentPosition;
        player.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The lifecycle call is forwarded first, then resumePlay restarts playback.
        player.onResume();
        player.resumePlay();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

}
