/*
 * Fetches decal groups and each group's decal list through MediaApi, parses both with
 * ResponseParser as DECALS, and keeps them in memory. Groups go in a synchronized list; decals go
 * in a map keyed by group id. Group results and failures go to the attached DecalsView. List
 * results go to the caller's listener, and list failures go to both the listener and the view.
 */
package com.jd.lib.mediamaker.editer.photo.paste.decals;

import com.jd.lib.mediamaker.api.ApiCallback;
import com.jd.lib.mediamaker.api.MediaApi;
import com.jd.lib.mediamaker.data.parse.ResponseParser;
import com.jd.lib.mediamaker.prop.PropDataListener;
import com.jd.lib.mediamaker.pub.data.ReBean;
import com.jd.lib.mediamaker.pub.data.ReGroup;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads the decal groups and each group's decals through MediaApi (resource type "3"), caches
 * them, and reports to the attached DecalsView.
 */
public class DecalsManager {
    /**
     * Resource type passed to getIconByAppId to ask for decal groups.
     */
    public static final String RES_TYPE_DECALS = "3";

    public DecalsView mView;
    public String source;
    public final List<ReGroup> mReGroup = Collections.synchronizedList(new ArrayList<ReGroup>());
    public final ConcurrentHashMap<String, List<ReBean>> mHashMap = new ConcurrentHashMap<>();

    public void attachView(DecalsView view) {
        // The view may be null or attached later; every report checks it first.
        mView = view;
    }

    /**
     * Fetches the groups ahead of the panel; the panel then finds them cached.
     */
    public void loadData(String src) {
        loadGroups(src);
    }

    public void loadGroups(String src) {
        this.source = src;
        // A non-empty cache answers at once with a copy, so the view never holds the live list. An
        // empty cache, including one left by an empty answer, sends a new request.
        if (mReGroup.size() > 0) {
            if (mView != null) {
                mView.onGroupCompleted(new ArrayList<>(mReGroup));
            }
            return;
        }
        MediaApi.getInstance().getIconByAppId(source, RES_TYPE_DECALS, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                ArrayList<ReGroup> list = null;
                try {
                    list = ResponseParser.parseTypedReGroups(new JSONObject(result), ReBean.TYPE.DECALS);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A JSON error and a null parse result both end in onFailure, so the view gets
                // onGroupFailed instead of a list.
                if (list == null) {
                    onFailure("decals group parse error");
                    return;
                }
                // The cache is replaced rather than appended to, so a repeated fetch does not
                // duplicate groups.
                mReGroup.clear();
                mReGroup.addAll(list);
                if (mView != null) {
                    mView.onGroupCompleted(new ArrayList<>(mReGroup));
                }
            }

            @Override
            public void onFailure(String result) {
                if (mView != null) {
                    mView.onGroupFailed(result);
                }
            }
        });
    }

    public void loadSubListByGroupId(final String groupId, final PropDataListener.PropListListener listener) {
        List<ReBean> cached = mHashMap.get(groupId);
        // An empty cached list counts as missing, so a group whose answer held no decals is
        // requested again on every call.
        if (cached != null && cached.size() > 0) {
            if (listener != null) {
                listener.onPropListLoaded(groupId, cached);
            }
            return;
        }
        MediaApi.getInstance().getContentByTagId(groupId, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                List<ReBean> list = null;
                try {
                    list = ResponseParser.parseTypedReBeans(new JSONObject(result), ReBean.TYPE.DECALS);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (list == null) {
                    onFailure("decals list parse error");
                    return;
                }
                // The parsed list is cached and handed to the listener as the same object; groups,
                // by contrast, are copied.
                mHashMap.put(groupId, list);
                if (listener != null) {
                    listener.onPropListLoaded(groupId, list);
                }
            }

            @Override
            public void onFailure(String result) {
                // A failed list is reported to both the caller's listener and the view, and the
                // view also gets the group id.
                if (listener != null) {
                    listener.onPropListFailed(result);
                }
                if (mView != null) {
                    mView.onListFailed(result, groupId);
                }
            }
        });
    }
}
