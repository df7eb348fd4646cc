/*
 * Keeps one shared list of sticker entries and fills it from a paged backend list request, in the
 * same way as the music list. requestStickerData allows one asynchronous GET at a time, guarded by
 * isRequestData. A success reply is parsed inline into CommonRes entries appended to the inherited
 * list, and the observer is then told on the UI thread.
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
import com.jd.videoeditor.ui.util.HttpDownLoadUtils;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.Observer;

/**
 * 贴纸管理类
 */
public class StickerManager extends AbstractManager<String> {

    public static final String TYPE_STICKER = "sticker";           //贴纸类型

    private boolean isRequestData = false;
    private static StickerManager sInstance;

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

    private StickerManager(Context context) {
        super(context);
    }

    @Override
    protected void initManager(Context context) {
    }


    public static StickerManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new StickerManager(context);
        }
        return sInstance;
    }

    /**
     * True while a request is pending or once at least two entries are loaded; otherwise false,
     * including for an empty list.
     */
    public boolean isRequestFinish() {
        return isRequestData || list.size() > 1;
    }

    /**
     * A call made while a request is pending is dropped, not queued. Items from each successful
     * page are appended after those already loaded.
     */
    public void requestStickerData(int pg, int pn, final Observer observer) {
        if (isRequestData) return;
        isRequestData = true;
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setUrl(BackendHost.url("https://live.jd.com/l/getStickerList") + "?pg=" + pg + "&pn=" + pn);
        httpSetting.setPost(false);
        httpSetting.setListener(new HttpGroup.OnAllListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                isRequestData = false;
                try {
                    JdJsonObject jsonObject = JdJson.parseObject(httpResponse.getJSONObject().toString());
                    int code = jsonObject.optInt("code", -1);
                    String message = jsonObject.optString("msg");
                    // Success needs code 0 and a msg equal to "success" ignoring case; anything
                    // else goes to the failure path.
                    if (code == 0 && "success".equalsIgnoreCase(message)) {
                        JdJsonArray resultJSONArray = jsonObject.optJSONArray("data");
                        for (int i = 0, size = resultJSONArray.size(); i < size; i++) {
                            CommonRes<String> commonRes = new CommonRes<String>();
                            JdJsonObject stickerObj = resultJSONArray.getJSONObject(i);
                            commonRes.setIcon(stickerObj.optString("imgUrl"));
                            commonRes.setName(stickerObj.optString("stickerName"));
                            commonRes.setId(stickerObj.optString("id"));
                            // The resource is whatever HttpDownLoadUtils.fileExists returns for
                            // the sticker type and the icon URL. It is what getItemByName later
                            // hands back for this sticker's name.
                            String dst = StickerManager.TYPE_STICKER;
                            commonRes.setResource(HttpDownLoadUtils.fileExists(dst, commonRes.getIcon()));
                            list.add(commonRes);
                        }
                        if (observer != null) {
                            Utils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Both update arguments are null, so the observer must read
                                    // the list itself.
                                    observer.update(null, null);
                                }
                            });
                        }

                    } else {
                        // Resolves to the listener's onError, which clears the flag and calls the
                        // manager's empty hook.
                        onError(null);
                    }

                } catch (Exception e) {
                    // Parse errors are logged only: the observer is skipped and any entries
                    // appended before the error remain.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(HttpError httpError) {
                isRequestData = false;
                StickerManager.this.onError(httpError);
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

    /**
     * Empty hook reached from both the HTTP error path and a non-success reply, with null in the
     * latter case.
     */
    public void onError(HttpError httpError) {
    }
}
