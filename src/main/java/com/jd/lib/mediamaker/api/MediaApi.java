/*
 * Builds JSON request bodies for media-editing server calls and hands each one to
 * ApiUtils.request, together with a function name and the caller's ApiCallback. Every public
 * method has the same shape. It fills a JSONObject. If a JSONException is thrown while filling it,
 * the method prints the trace, reports the exception message through onFailure when a listener
 * exists, and returns without sending anything. The methods return nothing, so results come back
 * through the ApiCallback. The class holds no state, so calls do not depend on each other's order.
 */
package com.jd.lib.mediamaker.api;

import android.text.TextUtils;

import com.jd.lib.mediamaker.util.ApiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaApi {
    /**
     * Shared instance, created when the class loads. No constructor is declared, so the default
     * public one still lets other instances be made.
     */
    public static final MediaApi INSTANCE = new MediaApi();   //单例

    public static MediaApi getInstance() {
        return INSTANCE;
    }

    /**
     * 获取标签
     * @param type 标签类型
     * @param cate3Id 三级分类的id
     * */
    public void getTagList(String type, String cate3Id, ApiCallback listener) {
        // Body carries the tag type and, when given, the third-level category id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            // cate3_id is added only when non-empty, so a null or empty category leaves the key
            // out of the body entirely.
            if (!TextUtils.isEmpty(cate3Id)) {
                jsonObject.put("cate3_id", cate3Id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The listener may be null, and the failure is then only printed. The return skips the
            // request, so a half-built body is never sent.
            if (listener != null) {
                listener.onFailure(e.getMessage());
            }
            return;
        }
        // The function name selects the server call. The listener is passed on without a null
        // check.
        ApiUtils.request("getTagList", jsonObject, listener);
    }

    /**
     * 获取标签状态信息
     * @param cate3Id 三级分类id
     * @param channel 渠道
     * */
    public void getTagStatusInfo(String cate3Id, String channel, ApiCallback listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike getTagList, both fields are put without any emptiness check.
            jsonObject.put("cate3_id", cate3Id);
            jsonObject.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e.getMessage());
            }
            return;
        }
        ApiUtils.request("getTagStatusInfo", jsonObject, listener);
    }

    /**
     * 获取tagId关联的内容
     * @param tagId 标签id
     * */
    public void getContentByTagId(String tagId, ApiCallback listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Paging is fixed at page 1 with up to 100 items, so content beyond the first 100 for
            // a tag is not requested here. The version string is a constant.
            jsonObject.put("version", "9.4.0");
            jsonObject.put("tag_id", tagId);
            jsonObject.put("current_page", 1);
            jsonObject.put("page_size", 100);
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e.getMessage());
            }
            return;
        }
        ApiUtils.request("getContentByTagId", jsonObject, listener);
    }

    public void getMusicList(ApiCallback listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The music list takes no caller input. Only a constant version is sent, under the key
            // v rather than the version key used by the tag and follow-video calls.
            jsonObject.put("v", "9.4.0");
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e.getMessage());
            }
            return;
        }
        ApiUtils.request("musicList", jsonObject, listener);
    }
    public void checkMusic(String musicIds, ApiCallback listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            // musicIds is one string passed through as is; any joining of several ids is left to
            // the caller.
            jsonObject.put("musicIds", musicIds);
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e.getMessage());
            }
            return;
        }
        ApiUtils.request("checkMusic", jsonObject, listener);
    }


    public void getFontStyle(String appId, ApiCallback listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sent as appid in lower case, the same key that getIconSwitch and the icon lookups
            // use.
            jsonObject.put("appid", appId);
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e.getMessage());
            }
            return;
        }
        ApiUtils.request("vd_api_getfontstyle", jsonObject, listener);
    }

    public void getIconSwitch(String appId, ApiCallback listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appid", appId);
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e.getMessage());
            }
            return;
        }
        ApiUtils.request("vd_api_getIconSwitch", jsonObject, listener);
    }

    /**
     * 上报音乐
     * @param itemId 音乐id
     * @param categoryId 音乐分类
     * @param duration 播放时长，同时作为歌曲时长上报
     * */
    public void reportMusicData(String itemId, String categoryId, int duration, ApiCallback listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_id", itemId);
            jsonObject.put("category_id", categoryId);
            // The single duration argument fills both duration_of_play and song_duration, so
            // passing 30 reports 30 for each.
            jsonObject.put("duration_of_play", duration);
            jsonObject.put("song_duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e.getMessage());
            }
            return;
        }
        ApiUtils.request("reportMusicData", jsonObject, listener);
    }

    public void getFollowVideoByCate3Id(String cate3Id, String channel, int pageSize, int currentPage, ApiCallback listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Paging is caller-controlled here, unlike getContentByTagId. pageSize and currentPage
            // go out unchanged, with no range check.
            jsonObject.put("cate3_id", cate3Id);
            jsonObject.put("channel", channel);
            jsonObject.put("page_size", pageSize);
            jsonObject.put("current_page", currentPage);
            jsonObject.put("version", "9.4.0");
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e.getMessage());
            }
            return;
        }
        ApiUtils.request("getFollowVideoByCate3Id", jsonObject, listener);
    }

    public void getIconByAppId(String appId, String resType, ApiCallback listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appid", appId);
            // resType keeps camel case while appid is lower case, so the keys must be matched
            // exactly as written.
            jsonObject.put("resType", resType);
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e.getMessage());
            }
            return;
        }
        ApiUtils.request("vd_api_geticonbyappid", jsonObject, listener);
    }

    public void getIconByAppIdAndTheme(String appId, String resType, String theme, ApiCallback listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Same body as getIconByAppId plus theme, sent under a separate function name.
            jsonObject.put("theme", theme);
            jsonObject.put("appid", appId);
            jsonObject.put("resType", resType);
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e.getMessage());
            }
            return;
        }
        ApiUtils.request("vd_api_geticonbyappidrestheme", jsonObject, listener);
    }
}
