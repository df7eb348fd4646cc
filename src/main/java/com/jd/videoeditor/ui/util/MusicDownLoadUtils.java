/*
 * Tracks music downloads in a static map from music name to progress, guarded by the class lock,
 * so the UI can ask whether a track is downloading or done. submitMusicDownLoadTask starts a
 * download only when the name has no entry or one outside 0..100, then records progress and posts
 * an event carrying a "name:url" key as bytes arrive. Progress is stored as 5..99 while running
 * and 100 when finished; an error removes the entry so the track can be submitted again.
 * clearMusicFinish drops finished entries, and findMusicDownLoadProgress returns -1 for unknown
 * names.
 */
package com.jd.videoeditor.ui.util;

import android.util.Log;

import com.jd.videoeditor.ui.event.MusicInfoEventBus;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MusicDownLoadUtils {
    /**
     * As written by the download listener, a missing key means not started or failed, 5..99 means
     * running and 100 means done.
     */
    private static Map<String, Integer> cacheMusicProgress = new HashMap<>();
    public static final int MIN_PROGRESS = 0;
    public static final int MAX_PROGRESS = 100;
    public static final int MIN_UI_PROGRESS = 5;
    public static final int MAX_UI_PROGRESS = 99;

    /**
     * 提交music下载任务
     */
    public static synchronized void submitMusicDownLoadTask(final String musicName, String musicUrl) {
        Integer currentProgress = cacheMusicProgress.get(musicName);
        // An entry in 0..100 blocks a new request, so a running or finished track is not
        // downloaded twice.
        if (currentProgress == null || currentProgress < MIN_PROGRESS || currentProgress > MAX_PROGRESS) {
            HttpDownLoadUtils httpDownLoadUtils = new HttpDownLoadUtils();
            final String key = musicName + ":" + musicUrl;
            HttpSetting httpSetting = httpDownLoadUtils.downLoad(musicName, musicUrl);
            httpSetting.setListener(new HttpGroup.OnAllAndPauseListener() {
                @Override
                public void onEnd(final HttpResponse httpResponse) {
                    // Listener methods take the same class lock as the static synchronized
                    // methods, so map updates from the download do not interleave with reads.
                    synchronized (MusicDownLoadUtils.class) {
                        cacheMusicProgress.put(musicName, 100);
                        MusicInfoEventBus.getDefault().post(new MusicInfoEventBus.MusicInfoEvent(key, musicName, 100));
                    }
                }

                @Override
                public void onError(final HttpError error) {
                    synchronized (MusicDownLoadUtils.class) {
                        cacheMusicProgress.remove(musicName);
                    }
                }

                @Override
                public void onPause() {

                }

                @Override
                public void onProgress(int total, int progress) {
                    synchronized (MusicDownLoadUtils.class) {
                        // Computed from bytes as a long, e.g. 512000 of 1024000 bytes gives 50. An
                        // unknown total (zero or less) posts no progress.
                        if (total <= 0) {
                            return;
                        }
                        int currentProgress = (int) ((long) progress * MAX_PROGRESS / total);
                        // Clamped to the running range, e.g. 3% becomes 5 and 100% becomes 99, so
                        // only onEnd writes 100 and a live download always counts for
                        // hasMusicDownLoad.
                        if (currentProgress <= MIN_UI_PROGRESS) {
                            currentProgress = MIN_UI_PROGRESS;
                        }
                        if (currentProgress >= MAX_PROGRESS) {
                            currentProgress = MAX_UI_PROGRESS;
                        }
                        cacheMusicProgress.put(musicName, currentProgress);
                        Log.d("ghy", "progress downlaod " + currentProgress);
                        MusicInfoEventBus.getDefault().post(new MusicInfoEventBus.MusicInfoEvent(key, musicName,
                                currentProgress));
                    }
                }

                @Override
                public void onStart() {

                }
            });
        }
    }

    public static synchronized void updateMusicProgress(String musicName, int progress) {
        cacheMusicProgress.put(musicName, progress);
    }

    public static synchronized void clearMusicFinish() {
        Iterator<Map.Entry<String, Integer>> finishIterator = cacheMusicProgress.entrySet().iterator();
        while (finishIterator.hasNext()) {
            // The Integer value is unboxed for the comparison with the int constant, so 100
            // matches by value.
            if (finishIterator.next().getValue() == MAX_PROGRESS) {
                finishIterator.remove();
            }
        }
    }


    /**
     * 查找music下载信息
     */
    public static synchronized Integer findMusicDownLoadProgress(String musicName) {
        Integer progress = cacheMusicProgress.get(musicName);
        if (progress == null) {
            return -1;
        }
        return progress;
    }

    /**
     * 判断是否有music下载
     */
    public static synchronized boolean hasMusicDownLoad() {
        Set<Map.Entry<String, Integer>> musicSet = cacheMusicProgress.entrySet();
        for (Map.Entry<String, Integer> entry : musicSet) {
            int progress = entry.getValue();
            // Only the running range counts; entries at 100, or values outside 5..99 set through
            // updateMusicProgress, do not.
            if (progress >= MIN_UI_PROGRESS && progress <= MAX_UI_PROGRESS) {
                return true;
            }
        }
        return false;
    }

    public static synchronized boolean isMusicFinish(String musicName){
        Integer progress = cacheMusicProgress.get(musicName);
        if(progress != null && progress == MAX_PROGRESS){
            return true;
        }
        return false;
    }
}
