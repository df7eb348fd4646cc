/*
 * Starts VideoPlayerActivity through an explicit Intent; each method fills an extras bundle with a
 * play_type code, a cover image address and a video address, plus sku, seek_to_point or
 * is_local_video where given. The five methods differ only in those extras: play_type 0 for
 * startPlayerFromActivity, startLocalPlayer and startPlayerAtPoint, 1 for startSkuPlayer and 2 for
 * startPlayer. The activity decides how to read these keys, so the key strings here must match the
 * ones it looks up.
 */
package video.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weltetia.common.video.VideoPlayerActivity;

/**
 * 封装各种方式的 Video 的调用
 */
public class VideoLauncher {
    public static final String ACTIVITY_KEY = "video_player_activity";

    /**
     * @param fragmentActivity 目标 Activity
     * @param coverPreload     封面图
     * @param url              视频地址
     */
    public static void startPlayerFromActivity(Activity fragmentActivity, String coverPreload, String url) {
        Bundle bundle = new Bundle();
        bundle.putInt("play_type", 0);
        bundle.putString("cover_img_url", coverPreload);
        bundle.putString("video_url", url);
        // The seek offset is fixed at 0, so this launcher always starts from the beginning.
        bundle.putInt("seek_to_point", 0);
        // putExtras copies the bundle into the Intent, then setClass targets the activity
        // explicitly.
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(fragmentActivity, VideoPlayerActivity.class);
        fragmentActivity.startActivity(intent);

    }

    /**
     * 启动sku播放器
     *
     * @param sku          sku
     * @param coverPreload 封面图
     * @param videoUrl     url
     */
    public static void startSkuPlayer(Context context, String sku, String coverPreload, String videoUrl) {
        Bundle bundle = new Bundle();
        // Only play_type 1 carries a sku; seek_to_point is not written, so a getInt read of it
        // yields 0 or the reader's default.
        bundle.putInt("play_type", 1);
        bundle.putString("sku", sku);
        bundle.putString("cover_img_url", coverPreload);
        bundle.putString("video_url", videoUrl);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, VideoPlayerActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动普通播放器
     *
     * @param coverPreload 封面图
     * @param url          url
     * @param seekToPoint  视频断点位置
     */
    public static void startPlayer(Context context, String coverPreload, String url, int seekToPoint) {
        Bundle bundle = new Bundle();
        // play_type 2 stores the caller's offset unchanged, for example 15000 goes into
        // seek_to_point as 15000.
        bundle.putInt("play_type", 2);
        bundle.putString("cover_img_url", coverPreload);
        bundle.putString("video_url", url);
        bundle.putInt("seek_to_point", seekToPoint);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, VideoPlayerActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动普通播放器
     * @param coverPreload 封面图
     * @param url           url
     * @param seekToPoint   视频断点位置
     * @param isLocalVideo  是否是本地视频
     *
     */
    public static void startLocalPlayer(Context context, String coverPreload, String url, int seekToPoint, boolean isLocalVideo) {
        Bundle bundle = new Bundle();
        bundle.putInt("play_type", 0);
        bundle.putString("cover_img_url", coverPreload);
        bundle.putString("video_url", url);
        bundle.putInt("seek_to_point", seekToPoint);
        // Only this launcher writes is_local_video; the others leave it absent, which a getBoolean
        // read turns into false.
        bundle.putBoolean("is_local_video", isLocalVideo);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, VideoPlayerActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动普通播放器
     * @param coverUrl 封面图
     * @param url      url
     * @param pos      视频断点位置
     */
    public static void startPlayerAtPoint(Context context, String coverUrl, String url, int pos) {
        Bundle bundle = new Bundle();
        // The extras match startLocalPlayer without is_local_video, with pos stored under
        // seek_to_point.
        bundle.putInt("play_type", 0);
        bundle.putString("cover_img_url", coverUrl);
        bundle.putString("video_url", url);
        bundle.putInt("seek_to_point", pos);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, VideoPlayerActivity.class);
        context.startActivity(intent);
    }

}
