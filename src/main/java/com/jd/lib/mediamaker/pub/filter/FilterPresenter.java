/*
 * Loads filter groups and per-group filter lists from MediaApi, parses them with ResponseParser,
 * and reports the results to a FilterView or a list listener. It also applies a lookup filter to
 * bitmaps through GpuImageCore. loadGroupData is the entry point: when either server switch
 * (apply-all or filter strength) is still unknown, it requests the switches, then either answers
 * from cached groups or requests them. Groups are kept in mReGroup and per-group lists in
 * mHashMap, which are thread-safe collections written from API callbacks and read by
 * FilterViewPagerAdapter. The static processFilter methods do not touch this state.
 */
package com.jd.lib.mediamaker.pub.filter;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jd.lib.mediamaker.api.MediaApi;
import com.jd.lib.mediamaker.api.ApiCallback;
import com.jd.lib.mediamaker.data.parse.ResponseParser;
import com.jd.lib.mediamaker.prop.PropDataListener;
import com.jd.lib.mediamaker.util.LogUtil;
import com.jd.lib.mediamaker.jack.AmApp;
import com.jd.lib.mediamaker.pub.data.ReBean;
import com.jd.lib.mediamaker.pub.data.ReGroup;
import com.jd.lib.mediamaker.pub.filter.gpuimage.GpuImageCore;
import com.jd.lib.mediamaker.pub.filter.gpuimage.MagicLookupFilter;
import com.jd.lib.mediamaker.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterPresenter {

    public FilterView mView;

    /**
     * Set on each loadGroupData call, after the switch request has already been given the same
     * value.
     */
    public String source;
    /**
     * Raw switch values from the server. They stay null until a successful response with a data
     * object arrives, and a null value makes loadGroupData request the switches again.
     */
    public String openApplyAllFromServer = null;
    public String openFilterStrengthFromServer = null;

    public final List<ReGroup> mReGroup = Collections.synchronizedList(new ArrayList<>());

    public final ConcurrentHashMap<String, List<ReBean>> mHashMap = new ConcurrentHashMap<>();

    /**
     * Only a response whose code is 0 updates the switches and notifies the view. Without a data
     * object, the view is still notified with the current values. Failures are ignored, which
     * leaves the fields null so the next loadGroupData retries.
     */
    private void getFilterConfig(String source) {
        MediaApi.getInstance().getIconSwitch(source, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject response = new JSONObject(result);
                    int code = response.optInt("code", -1);
                    if (code == 0) {
                        JSONObject data = response.optJSONObject("data");
                        if (data != null) {
                            openApplyAllFromServer = data.optString("applyAll");
                            openFilterStrengthFromServer = data.optString("filterStrength");
                        }
                        if (mView != null) {
                            mView.onFilterConfig(isEnableApplyAllFromServer(), isEnableFilterStrengthFromServer());
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    /**
     * Only the exact string "true" enables the switch; null or any other value, such as "True",
     * gives false.
     */
    public boolean isEnableApplyAllFromServer() {
        return "true".equals(openApplyAllFromServer);
    }

    public boolean isEnableFilterStrengthFromServer() {
        return "true".equals(openFilterStrengthFromServer);
    }

    public String getSource() {
        return source;
    }

    /**
     * Once mReGroup holds entries, later calls answer from it without a request, whatever src is
     * passed.
     */
    public void loadGroupData(String src) {
        // This request runs alongside the group request, so onGroupCompleted may report both
        // switches as false before a later onFilterConfig delivers the server values.
        if (openApplyAllFromServer == null || openFilterStrengthFromServer == null) {
            getFilterConfig(src);
        }

        this.source = src;
        if (mReGroup != null && mReGroup.size() > 0) {
            if (mView != null) {
                mView.onGroupCompleted(mReGroup, isEnableApplyAllFromServer(), isEnableFilterStrengthFromServer());
            }
            return;
        }

        MediaApi.getInstance().getIconByAppId(source, "2", new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                boolean success = false;
                try {
                    // Cleared before parsing so that a failed parse leaves the list empty, and the
                    // next loadGroupData fetches again rather than answering from the cache.
                    mReGroup.clear();
                    JSONObject response = new JSONObject(result);
                    ArrayList<ReGroup> list = ResponseParser.parseTypedReGroups(response, ReBean.TYPE.FILTER);
                    if (list != null) {
                        success = true;
                        mReGroup.addAll(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The view receives the shared mReGroup instance itself, not a copy.
                    if (success) {
                        if (mView != null) {
                            mView.onGroupCompleted(mReGroup, isEnableApplyAllFromServer(), isEnableFilterStrengthFromServer());
                        }
                    } else {
                        if (mView != null) {
                            mView.onGroupFailed("loadGroupData onCompleted error: Parse data error!!");
                        }
                    }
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

    /**
     * Only a cached list with more than one entry is reused; a missing, empty or single-entry list
     * is fetched again. The listener is called from inside the API callback and is not switched to
     * the UI thread here.
     */
    public void loadSubListByGroupId(final String groupId, final PropDataListener.PropListListener listener) {
        if (mHashMap != null) {
            List<ReBean> list = mHashMap.get(groupId);
            if (list != null && list.size() > 1) {
                if (listener != null) {
                    listener.onPropListLoaded(groupId, list);
                }
                return;
            }
        }

        MediaApi.getInstance().getContentByTagId(groupId, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                List<ReBean> list = new ArrayList<>();
                try {
                    JSONObject response = new JSONObject(result);
                    list = ResponseParser.parseTypedReBeans(response, ReBean.TYPE.FILTER);
                    mHashMap.put(groupId, list);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A null list makes the finally block report a failure instead of the empty
                    // list the variable started with.
                    list = null;
                } finally {
                    if (list != null) {
                        if (listener != null) {
                            listener.onPropListLoaded(groupId, list);
                        }
                    } else {
                        if (listener != null) {
                            listener.onPropListFailed("loadPropListByGroupId onCompleted error: Parse data error!!");
                        }
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                if (listener != null) {
                    listener.onPropListFailed(result);
                }
            }
        });
    }

    /**
     * Forwards a per-group list failure, keyed by group id, to the view. SubListCallback reports
     * failures through this method.
     */
    public void onListFailed(String key, String msg) {
        if (mView != null) {
            mView.onListFailed(key, msg);
        }
    }

    public void setView(FilterView view) {
        this.mView = view;
    }

    public static String getLocalIconPath(int res) {
        Application app = AmApp.getApplication();

        StringBuilder sb = new StringBuilder();
        sb.append("res://")
                .append(app.getPackageName()).append("/")
                .append(res);
        return sb.toString();
    }

    /**
     * Returns origin unchanged when there is nothing to apply: a null or recycled bitmap, or a
     * path that is empty or the literal "null". Otherwise each call builds a fresh GpuImageCore
     * and a MagicLookupFilter for the lookup image at path, passes intensity to the filter, and
     * renders a new bitmap.
     */
    public static Bitmap processFilterImpl(Context context, Bitmap origin, String path, float intensity) {
        if (origin == null || origin.isRecycled() || TextUtils.isEmpty(path) || "null".equals(path)) {
            return origin;
        }

        long start = System.currentTimeMillis();

        GpuImageCore core = new GpuImageCore(context);
        core.setImage(origin);
        MagicLookupFilter filter = new MagicLookupFilter(context, path);
        filter.setIntensity(intensity);
        core.setFilter(filter);
        Bitmap output = core.getBitmapWithFilterApplied();

        LogUtil.logVerbose("LookupFilterHelper","filter cost\uff1a" + (System.currentTimeMillis() - start));
        return output;
    }

    /**
     * Decodes the background image with BitmapUtil.getFitSampleBitmap and delegates to the Bitmap
     * overload.
     */
    public static Bitmap processFilter(Context context, String backgroundPath, String path, float intensity) {
        Bitmap origin = BitmapUtil.getFitSampleBitmap(context, backgroundPath);
        return processFilter(context, origin, path, intensity);
    }

    /**
     * Runs the filter once more when the first result is null or recycled; when origin itself is
     * null, the retry returns null as well. The logged time covers both attempts.
     */
    public static Bitmap processFilter(Context context, Bitmap origin, String path, float intensity) {
        long start = System.currentTimeMillis();
        Bitmap rs = processFilterImpl(context, origin, path, intensity);
        if (rs == null || rs.isRecycled()) {
            rs = processFilterImpl(context, origin, path, intensity);
        }
        LogUtil.logVerbose("LookupFilterHelper","filter cost\uff1a" + (System.currentTimeMillis() - start));
        return rs;
    }
}
