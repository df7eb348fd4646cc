/*
 * Hosts a live-stream player inside a fragment. newInstance packs the cover address, stream
 * address, jumpFrom, sku and resId into the argument bundle, and onCreate reads them back into
 * public fields. onCreateView then inflates the layout, finds the VideoPlayView and starts the
 * stream through configurePlayer. The player field is assigned only in onCreateView, so reset and
 * onDestroy rely on the view having been created first. checkNetwork only shows a data-usage toast
 * on mobile connections and does not touch playback.
 */
package video.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jd.lib.un.video.R;
import com.weltetia.common.unification.video.player.VideoPlayView;
import video.core.util.NetUtils;

/**
 * 直播视频播放器
 */
public class LiveVideoFragment extends BaseVideoFragment {

    /**
     * Each KEY constant names one bundle entry; newInstance writes it and onCreate reads the same
     * name back into the matching field.
     */
    public static final String COVER_URL_KEY = "coverUrl";
    public String coverUrl;

    public static final String LIVE_URL_KEY = "liveUrl";
    public String liveUrl;

    public static final String JUMP_FROM_KEY = "jumpFrom";
    public int jumpFrom;
    /**
     * 当前直播sku
     */
    public static final String SKU_KEY = "sku";

    /**
     * 资源id
     */
    public static final String RES_ID_KEY = "resId";

    public String sku;
    public String resId;


    public VideoPlayView player;

    private void configurePlayer() {
        // Settings are chained before play so they already apply to the stream that play starts:
        // no top bar, live mode on.
        player.setCoverUrl(coverUrl).setShowTopBar(false).setLiveVideo(true).play(liveUrl);
    }

    /**
     * 创建 LiveVideoFragment 实例
     *
     * @return LiveVideoFragment
     */
    public static LiveVideoFragment newInstance(String coverUrl, String url, int jumpFrom, String sku,String resId) {
        // All values travel in the argument bundle so they survive the fragment being recreated by
        // the framework.
        LiveVideoFragment fragment = new LiveVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(COVER_URL_KEY, coverUrl);
        bundle.putString(LIVE_URL_KEY, url);
        bundle.putInt(JUMP_FROM_KEY, jumpFrom);
        bundle.putString(SKU_KEY, sku);
        bundle.putString(RES_ID_KEY,resId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void checkNetwork() {
        // The type is compared against lowercase names such as "2g"; wifi or any other value shows
        // nothing.
        String networkType = NetUtils.getNetworkType(getActivity());
         if (NetUtils.isNetworkConnected(getActivity())){
        // The toast appears only when a connection exists and its type is 2g, 3g or 4g; the same
        // 3G/4G text is used for all three.
        if (TextUtils.equals(networkType, "2g") || TextUtils.equals(networkType, "3g") || TextUtils.equals(networkType, "4g")) {
            Toast.makeText(getActivity(), "正在使用3G/4G，注意您的流量损耗~", Toast.LENGTH_LONG).show();
        }
         }
    }


    @Override
    public void reset() {
        player.resetPlayer();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built without newInstance; the fields then keep
        // their defaults, null strings and jumpFrom 0.
        if (getArguments() != null) {
            coverUrl = getArguments().getString(COVER_URL_KEY);
            liveUrl = getArguments().getString(LIVE_URL_KEY);
            jumpFrom = getArguments().getInt(JUMP_FROM_KEY);
            sku = getArguments().getString(SKU_KEY);
            resId = getArguments().getString(RES_ID_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.lib_uni_fragment_video_live, container, false);
        player = (VideoPlayView) rootView.findViewById(R.id.videoPlay);
        configurePlayer();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super runs first, then the player is told to release its resources.
        player.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
