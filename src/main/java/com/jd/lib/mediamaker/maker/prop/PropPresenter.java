/*
 * Fetches and caches prop data for a media maker: tag groups for a category, the props in each
 * group, and on/off switches for props, beauty and filter, all held on one shared instance. Group
 * and prop requests go through MediaApi callbacks, which fill mReGroup and mPropHashMap and then
 * report through PropDataListener; later calls are answered from those caches. unZipAndParseData
 * runs on a worker pool, unpacks a downloaded prop archive and builds a PropFrameBean from its
 * template.json. getGidWithPath searches the prop cache from a file path back to its group id, and
 * clean resets the group list and the three switches.
 */
package com.jd.lib.mediamaker.maker.prop;

import android.text.TextUtils;

import com.jd.lib.mediamaker.api.ApiCallback;
import com.jd.lib.mediamaker.api.MediaApi;
import com.jd.lib.mediamaker.data.parse.ResponseParser;
import com.jd.lib.mediamaker.maker.prop.data.PropFrameBean;
import com.jd.lib.mediamaker.prop.PropDataListener;
import com.jd.lib.mediamaker.pub.data.ReBean;
import com.jd.lib.mediamaker.pub.data.ReGroup;
import com.jd.lib.mediamaker.util.LogUtil;
import com.jd.lib.mediamaker.util.ThreadPoolUtil;
import com.jd.lib.mediamaker.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropPresenter {

    /**
     * Created when the class loads; getInstance returns it, but the field is public and not final,
     * so it can also be read or replaced directly.
     */
    public static PropPresenter instance = new PropPresenter();
    /**
     * Group cache filled by loadGroupData and emptied by clean; while it holds any group,
     * loadGroupData answers from it instead of sending a request.
     */
    public final List<ReGroup> mReGroup = Collections.synchronizedList(new ArrayList<ReGroup>());
    /**
     * Prop lists keyed by group id, filled by loadPropListByGroupId and searched by
     * getGidWithPath; clean leaves this map untouched.
     */
    public final ConcurrentHashMap<String, List<ReBean>> mPropHashMap = new ConcurrentHashMap<>();
    /**
     * Runs the unzip-and-parse jobs of unZipAndParseData off the caller's thread.
     */
    public final ExecutorService mThreadPool = ThreadPoolUtil.newDiscardOldestPool(3, 5);
    public String cate3Id;
    /**
     * These three switches are set by getTagStatusInfo from tag_status, beauty_status and
     * filter_status, each true only when the server sends the string "1", and all are reset to
     * false by clean.
     */
    public boolean isOpenProp = false;
    public boolean isOpenFilter = false;
    public boolean isOpenBeauty = false;

    public static PropPresenter getInstance() {
        return instance;
    }

    /**
     * Resets for a new session by clearing the group list, so the next loadGroupData requests
     * again, and turning all three switches off; cached prop lists and cate3Id are kept.
     */
    public void clean() {
        if (mReGroup != null && mReGroup.size() > 0) {
            mReGroup.clear();
        }
        isOpenBeauty = false;
        isOpenFilter = false;
        isOpenProp = false;
    }

    /**
     * Returns the id of a group whose cached prop list holds a bean with exactly this path, or an
     * empty string when the path is null or empty or no cached bean matches. If the path occurs
     * under several groups, the key returned depends on the map's iteration order.
     */
    public synchronized String getGidWithPath(String path) {
        if (mPropHashMap != null && !TextUtils.isEmpty(path)) {
            Set<String> keys = mPropHashMap.keySet();
            for (String key : keys) {
                List<ReBean> beans = mPropHashMap.get(key);
                if (beans != null) {
                    for (int i = 0; i < beans.size(); i++) {
                        if (path.equals(beans.get(i).getPath())) {
                            return key;
                        }
                    }
                }
            }
            return "";
        } else {
            return "";
        }
    }


    /**
     * Asks the server for the prop, beauty and filter switches of a category and tag. After a
     * reply that parses, onRefresh is called even when rc is not 200 or rv is absent, and in that
     * case the switches keep their previous values; on a parse error or request failure the
     * listener is not called at all.
     */
    public void getTagStatusInfo(String cate3Id, String tagId, PropDataListener.PropRefreshListener listener) {
        MediaApi.getInstance().getTagStatusInfo(cate3Id, tagId, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int rc = jsonObject.optInt("rc", -1);
                    if (rc == 200) { // 服务器标签获取成功
                        JSONObject rv = jsonObject.optJSONObject("rv");
                        if (rv != null) {
                            String tagStatus = rv.optString("tag_status");
                            isOpenProp = "1".equals(tagStatus);
                            String beautyStatus = rv.optString("beauty_status");
                            isOpenBeauty = "1".equals(beautyStatus);
                            String filterStatus = rv.optString("filter_status");
                            isOpenFilter = "1".equals(filterStatus);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                if (listener != null) {
                    listener.onRefresh();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                LogUtil.logDebug(errMsg);
            }
        });

    }

    /**
     * Delivers the tag groups for a category, either from mReGroup when it already holds groups or
     * from a getTagList request whose parsed groups replace the cache. In both paths the listener
     * gets the list filtered by isArvr, or onGroupFailed with a message when parsing or the
     * request fails.
     */
    public void loadGroupData(String cate3Id, boolean isArvr, final PropDataListener listener) {
        // The parameter has the same name as the field, so the qualified name is needed to store
        // it; it is stored before the cache check and therefore also when cached groups are
        // returned.
        PropPresenter.this.cate3Id = cate3Id;
        if (mReGroup != null && mReGroup.size() > 0) {
            if (listener != null) {
                List<ReGroup> group = filterGroupDataByDepend(isArvr);
                listener.onGroupCompleted(group);
            }
        } else {
            MediaApi.getInstance().getTagList("1", cate3Id, new ApiCallback() {
                @Override
                public void onSuccess(String data) {
                    try {
                        // Cleared before parsing, so if parsing throws, the cache is left empty
                        // and the next call sends a new request.
                        mReGroup.clear();
                        JSONObject jsonObject = new JSONObject(data);
                        List<ReGroup> group = ResponseParser.parseReGroups(jsonObject);
                        mReGroup.addAll(group);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onGroupFailed("loadGroupData onCompleted error: Parse data error!!");
                        }
                        return;
                    } catch (Throwable e) {
                        if (listener != null) {
                            listener.onGroupFailed("loadGroupData onCompleted error: Parse data error!!");
                        }
                        throw e;
                    }
                    if (listener != null) {
                        List<ReGroup> groups = filterGroupDataByDepend(isArvr);
                        listener.onGroupCompleted(groups);
                    }
                }

                @Override
                public void onFailure(String errMsg) {
                    if (listener != null) {
                        listener.onGroupFailed(errMsg);
                    }
                }
            });
        }
    }

    /**
     * @return List<ReGroup>
     * 筛选Group
     */
    private List<ReGroup> filterGroupDataByDepend(boolean isArvr) {
        // When isArvr is true the shared cache list itself is returned, not a copy, so the caller
        // sees later clears and reloads; otherwise a new list keeps only the groups whose
        // isArvrPorp() is false.
        List<ReGroup> group = mReGroup;
        if (group == null) {
            return null;
        }
        if (isArvr == true) { // ARVR， 使用全部的group
            return group;
        } else {
            List<ReGroup> grouplist = Collections.synchronizedList(new ArrayList<ReGroup>());
            for (int i = 0; i < group.size(); i++) {
                if (group.get(i).isArvrPorp() == false) {
                    grouplist.add(group.get(i));
                }
            }
            return grouplist;
        }
    }

    /**
     * Delivers the props of one group, answering from mPropHashMap when that group's cached list
     * has more than one bean; otherwise it requests them with getContentByTagId, caches the parsed
     * list under groupId and then calls onPropListLoaded.
     */
    public void loadPropListByGroupId(String groupId, final PropDataListener.PropListListener listener) {
        if (mPropHashMap != null) {
            List<ReBean> cacheData = mPropHashMap.get(groupId);
            if (cacheData != null && cacheData.size() > 1) {
                if (listener != null) {
                    listener.onPropListLoaded(groupId, cacheData);
                }
                return;
            }
        }

        MediaApi.getInstance().getContentByTagId(groupId, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                List<ReBean> beans = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    beans = ResponseParser.parsePropBeans(jsonObject);
                    // Stored only after a successful parse, so a failed parse leaves any earlier
                    // entry for this group in place.
                    mPropHashMap.put(groupId, beans);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onPropListFailed("loadPropListByGroupId onCompleted error: Parse data error!!");
                    }
                    return;
                } catch (Throwable e) {
                    if (listener != null) {
                        listener.onPropListFailed("loadPropListByGroupId onCompleted error: Parse data error!!");
                    }
                    throw e;
                }
                if (listener != null) {
                    listener.onPropListLoaded(groupId, beans);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                if (listener != null) {
                    listener.onPropListFailed(errMsg);
                }
            }
        });
    }

    /**
     * Queues the job on mThreadPool and returns at once, so the listener is called on a pool
     * thread with the unzip directory and the parsed bean. Any exception from unzipping, reading
     * or parsing is only printed, and the listener is then never called.
     */
    public void unZipAndParseData(final String zipPath,
                                  final String unzipDir,
                                  final PropDataListener.PropDataParsedListener listener) {
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FileUtils.unZip(zipPath, unzipDir);
                    // template.json is read from the top level of the unzip directory.
                    String tempFile = unzipDir + File.separator + "template.json";
                    String buffer = FileUtils.readFile(tempFile);
                    if (buffer != null) {
                        // Every whitespace character in the file is removed before parsing, not
                        // only line breaks.
                        buffer = replaceBlank(buffer);
                    }
                    JSONObject jsonObject = new JSONObject(buffer);
                    PropFrameBean propFrameBean = new PropFrameBean();
                    propFrameBean.version = jsonObject.optInt("version");
                    JSONArray resPathArray = jsonObject.optJSONArray("resPath");
                    // A missing or empty array leaves resPath null rather than an empty list; the
                    // gif frames list below follows the same rule.
                    if (resPathArray != null && resPathArray.length() > 0) {
                        propFrameBean.resPath = new ArrayList<>();
                        for (int i = 0; i < resPathArray.length(); i++) {
                            // getJSONObject throws when an element is not an object, which aborts
                            // the whole parse and skips the listener.
                            JSONObject resPathJAO = resPathArray.getJSONObject(i);
                            PropFrameBean.ResPathBean resPathBean = new PropFrameBean.ResPathBean();
                            resPathBean.ratio = resPathJAO.optString("ratio");
                            resPathBean.folderPath = resPathJAO.optString("folderPath");
                            propFrameBean.resPath.add(resPathBean);
                        }
                    }
                    // gif, pic and wear each stay null when their object is missing, so a template
                    // holding only pic yields a bean whose gif and wear are null.
                    JSONObject gifJAO = jsonObject.optJSONObject("gif");
                    if (gifJAO != null) {
                        propFrameBean.gif = new PropFrameBean.GifBean();
                        JSONArray framesArray = gifJAO.optJSONArray("frames");
                        if (framesArray != null && framesArray.length() > 0) {
                            propFrameBean.gif.frames = new ArrayList<>();
                            for (int i = 0; i < framesArray.length(); i++) {
                                JSONObject framesJAO = framesArray.getJSONObject(i);
                                PropFrameBean.GifBean.FramesBean framesBean = new PropFrameBean.GifBean.FramesBean();
                                framesBean.fileName = framesJAO.optString("fileName");
                                framesBean.d = framesJAO.optDouble("d");
                                propFrameBean.gif.frames.add(framesBean);
                            }
                        }
                    }
                    JSONObject picJAO = jsonObject.optJSONObject("pic");
                    if (picJAO != null) {
                        propFrameBean.pic = new PropFrameBean.FileBean();
                        propFrameBean.pic.fileName = picJAO.optString("fileName");
                    }
                    JSONObject wearJAO = jsonObject.optJSONObject("wear");
                    if (wearJAO != null) {
                        propFrameBean.wear = new PropFrameBean.WearBean();
                        propFrameBean.wear.previewFileName = wearJAO.optString("previewFileName");
                        JSONObject guideJAO = wearJAO.optJSONObject("guide");
                        if (guideJAO != null) {
                            propFrameBean.wear.guide = new PropFrameBean.FileBean();
                            propFrameBean.wear.guide.fileName = guideJAO.optString("fileName");
                        }
                        JSONObject prospectJAO = wearJAO.optJSONObject("prospect");
                        if (prospectJAO != null) {
                            propFrameBean.wear.prospect = new PropFrameBean.FileBean();
                            propFrameBean.wear.prospect.fileName = prospectJAO.optString("fileName");
                        }

                    }
                    if (listener != null) {
                        listener.onDataParsed(unzipDir, propFrameBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 匹配字符串中含有的空格.注意\r\n属于空格
     */
    public static final Pattern REPLACE_BLANK_PATTERN = Pattern.compile("\\s*|\t|\r|\n");

    /**
     * 去掉字符串中的空格，和特殊符号\r\n等
     */
    public static String replaceBlank(String str) {
        // Returns an empty string for null input. The first alternative \s* already matches any
        // run of whitespace, tabs and line breaks included, so the result has none left: "a b"
        // followed by a newline and " c" becomes "abc".
        String after = "";
        if (str != null) {
            Matcher m = REPLACE_BLANK_PATTERN.matcher(str);
            after = m.replaceAll("");
        }
        return after;
    }


}
