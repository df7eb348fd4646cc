/*
 * Keeps one shared list of background-music entries and fills it from a paged backend list
 * request. requestMusicData sends one asynchronous GET at a time, guarded by isRequestData. On a
 * success reply it appends each parsed item to the inherited list and notifies the observer on the
 * UI thread. Each entry also carries a download progress read from MusicDownLoadUtils, which
 * refreshMusicDownLoadCache re-reads for every entry.
 */
package com.jd.videoeditor.ui.adapter.manager;

import com.jd.galnoto.http.jdhttp.BackendHost;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;

import com.jd.framework.json.JdJson;
import com.jd.framework.json.JdJsonArray;
import com.jd.framework.json.JdJsonObject;
import com.jd.framework.json.JsonParser;
import com.jd.videocore.utils.Utils;
import com.jd.videoeditor.ui.util.MusicDownLoadUtils;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.Observer;

/**
 * 音乐管理
 */
public class MusicManager extends AbstractManager<String> {

    public static final String TYPE_MUSIC = "music";           //音乐类型

    /**
     * True from the moment a request is sent until its onEnd or onError runs.
     */
    private boolean isRequestData = false;
    private static MusicManager sInstance;

    private static String getResourcesUri(Context context, int id) {
        Resources res = context.getResources();
        String uriPath = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                res.getResourcePackageName(id)
                + "/" +
                res.getResourceTypeName(id)
                + "/" +
                res.getResourceEntryName(id);

        return uriPath;
    }

    private MusicManager(Context context) {
        super(context);
    }

    @Override
    protected void initManager(Context context) {
    }


    /**
     * Lazily creates the single instance; contexts passed on later calls are ignored.
     */
    public static MusicManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MusicManager(context);
        }
        return sInstance;
    }

    /**
     * True while a request is in flight or once the list holds at least two entries. With no
     * request pending, an empty or one-entry list gives false.
     */
    public boolean isRequestFinish() {
        return isRequestData || list.size() > 1;
    }

    /**
     * Returns at once if a request is pending, so overlapping calls collapse into one; pg and pn
     * go into the query string. Each successful reply appends its items, so fetching the same page
     * twice adds its entries twice.
     */
    public void requestMusicData(int pg, int pn, final Observer observer) {
        if (isRequestData) return;
        isRequestData = true;
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setUrl(BackendHost.url("https://live.jd.com/l/getMusicList") + "?pg=" + pg + "&pn=" + pn);
        httpSetting.setPost(false);
        httpSetting.setListener(new HttpGroup.OnAllListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                isRequestData = false;
                try {
                    JdJsonObject jsonObject = JdJson.parseObject(httpResponse.getJSONObject().toString());
                    int code = jsonObject.optInt("code", -1);
                    String message = jsonObject.optString("msg");
                    // Only code 0 together with a msg of "success", in any letter case, counts as
                    // success. A missing code reads as -1.
                    if (code == 0 && "success".equalsIgnoreCase(message)) {
                        JdJsonArray resultJSONArray = jsonObject.optJSONArray("data");
                        for (int i = 0, size = resultJSONArray.size(); i < size; i++) {
                            JdJsonObject musicObj = resultJSONArray.getJSONObject(i);
                            CommonRes<String> commonRes = parseCommonRes(musicObj);
                            list.add(commonRes);
                        }
                        if (observer != null) {
                            Utils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The observer gets null for both arguments, so it must
                                    // re-read the list rather than use the update payload.
                                    observer.update(null, null);
                                }
                            });
                        }

                    } else {
                        // Inside this listener this call resolves to the listener's own onError,
                        // which clears the flag again and forwards to the manager's hook.
                        onError(null);
                    }

                } catch (Exception e) {
                    // A parse failure is only logged: the observer is not notified, and entries
                    // added before the failure stay in the list.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(HttpError httpError) {
                isRequestData = false;
                MusicManager.this.onError(httpError);
            }

            @Override
            public void onProgress(int total, int progress) {

            }

            @Override
            public void onStart() {

            }
        });
        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
    }

    private CommonRes<String> parseCommonRes(JdJsonObject musicObj) {
        CommonRes<String> commonRes = new CommonRes<String>();
        commonRes.setIcon(musicObj.optString("imgUrl"));
        commonRes.setName(musicObj.optString("musicName"));
        commonRes.setMusicUrl(musicObj.optString("musicUrl"));
        commonRes.setId(musicObj.optString("id"));
        commonRes.setDownloadProgress(getMusicDownLoadProgress(commonRes.getName()));
        return commonRes;
    }

    public void onError(HttpError httpError) {
    }

    public void refreshMusicDownLoadCache() {
        for (CommonRes<String> commonRes : list) {
            commonRes.setDownloadProgress(getMusicDownLoadProgress(commonRes.getName()));
        }
    }

    /**
     * Looks up the cache by the entry name with ".mp3" appended, so "rain" is looked up as
     * "rain.mp3". An entry with no cached record gets -1.
     */
    private int getMusicDownLoadProgress(String name) {
        Integer result = MusicDownLoadUtils.findMusicDownLoadProgress(name + ".mp3");
        return result == null ? -1 : result;
    }
}
