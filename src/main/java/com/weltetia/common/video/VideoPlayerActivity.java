/*
 * Full-screen host for video playback, configured entirely from Intent extras. onCreate removes
 * the title bar and status bar, then reads the extras into fields. It then picks a fragment by
 * playType, places it in the content container and creates a trace id. The other lifecycle
 * overrides only forward to the superclass.
 */
package com.weltetia.common.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.jd.lib.un.video.R;

import base.unify.widget.report.trace.TraceIdUtil;
import video.fragment.BaseVideoFragment;
import video.fragment.LiveVideoFragment;
import video.fragment.PlayerFragment;

/** 视频播放页 */
public class VideoPlayerActivity extends FragmentActivity {
    public static final String TAG = VideoPlayerActivity.class.getSimpleName();

    public String coverImgUrl;
    public String videoUrl;
    public String sku;
    public String resId;
    public int seekToPoint;
    public int jumpFrom;
    public String exitOnEnd;
    public String eventParams;
    public int playType;
    public String videoId;
    public BaseVideoFragment fragment;
    public String orderId;
    public String wareInfoList;
    public String traceId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏顶部状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window feature and flags are set above before this call and before setContentView,
        // because requestWindowFeature must come before any content is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_uni_activity_video_player);
        readIntentParams();
        // playType 1 selects the live fragment, which takes only cover, URL, source, sku and
        // resId. Type 2 and every other value use PlayerFragment, differing only in the last
        // argument, which is true for 2. A missing extra reads as 0 and falls to the default
        // branch.
        switch (playType) {
            case 1:
                fragment = LiveVideoFragment.newInstance(coverImgUrl, videoUrl, jumpFrom, sku, resId);
                break;
            case 2:
                fragment = PlayerFragment.newInstance(coverImgUrl, videoUrl, sku, seekToPoint, jumpFrom, eventParams, exitOnEnd, orderId, wareInfoList, true);
                break;
            default:
                fragment = PlayerFragment.newInstance(coverImgUrl, videoUrl, sku, seekToPoint, jumpFrom, eventParams, exitOnEnd, orderId, wareInfoList, false);
        }
        if (fragment != null) {
            // Using replace rather than add leaves only this fragment in the container.
            getFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        }
        // A new trace id is generated on every onCreate, including when the activity is recreated.
        traceId = TraceIdUtil.createTraceId();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * String extras that are absent from the Intent become null, and the int extras fall back to
     * 0. The keys must match the ones callers put in.
     */
    private void readIntentParams() {
        Intent intent = getIntent();
        sku = intent.getStringExtra("sku");
        coverImgUrl = intent.getStringExtra("cover_img_url");
        videoUrl = intent.getStringExtra("video_url");
        seekToPoint = intent.getIntExtra("seek_to_point", 0);
        jumpFrom = intent.getIntExtra("jump_from", 0);
        playType = intent.getIntExtra("play_type", 0);
        resId = intent.getStringExtra("res_id");
        eventParams = intent.getStringExtra("event_params");
        exitOnEnd = intent.getStringExtra("exitOnEnd");
        orderId = intent.getStringExtra("order_id");
        wareInfoList = intent.getStringExtra("wareInfo_list");
        videoId = intent.getStringExtra("video_id");
    }

}
