/*
 * Converts server JSON replies into music, recommendation and follow-video model objects, and
 * turns a MusicInfo list back into a JSON array string. Most methods read an envelope whose "rc"
 * must be 200, with the payload under "rv". parseTypedReGroups and parseTypedReBeans instead need
 * "code" 0, with the payload under "data". Missing string fields become empty strings through
 * optString and missing numbers become 0 through optInt, so absent keys do not stop parsing. On
 * failure the list parsers mostly return an empty list, while parseCommaSeparatedIds,
 * parseTypedReGroups, toMusicInfoJson and parseFollowVideoPage can return null.
 */
package com.jd.lib.mediamaker.data.parse;

import android.text.TextUtils;

import com.jd.lib.mediamaker.editer.video.model.MusicInfo;
import com.jd.lib.mediamaker.editer.video.model.MusicRecord;
import com.jd.lib.mediamaker.maker.follow.FollowVideo;
import com.jd.lib.mediamaker.maker.follow.FollowVideoPageData;
import com.jd.lib.mediamaker.pub.data.ReBean;
import com.jd.lib.mediamaker.pub.data.ReGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description : 服务端返回数据解析
 */
public class ResponseParser {

    /**
     * 将json解析成 MusicInfo List
     */
    public static ArrayList<MusicInfo> parseMusicInfoList(String json) {
        // The list is created before parsing, so a malformed string or a non-object element still
        // yields a list holding the entries parsed before the failure.
        ArrayList<MusicInfo> list = new ArrayList<MusicInfo>();
        try {
            JSONArray ar = new JSONArray(json);
            for (int i = 0; i < ar.length(); i++) {
                // The cast throws ClassCastException for a non-object element, which ends the loop
                // through the catch below.
                JSONObject object = (JSONObject) ar.get(i);
                MusicInfo musicInfo = new MusicInfo();
                // These key names match the ones written by toMusicInfoJson, so its output parses
                // back into the same fields.
                musicInfo.mMusicId = object.optString("musicId");
                musicInfo.mMusicName = object.optString("musicName");
                musicInfo.mMusicTime = object.optString("musicTime");
                musicInfo.mMusicImage = object.optString("musicImage");
                musicInfo.mMusicUrl = object.optString("musicUrl");
                musicInfo.mMusicExtension = object.optString("musicExtension");
                musicInfo.mArtistsName = object.optString("artistsName");
                musicInfo.mMusicTimeFragment = object.optString("musicTimeFragment");
                musicInfo.mMood = object.optString("mood");
                list.add(musicInfo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 把中间是逗号分割的json对象转换成String[]
     */
    public static String[] parseCommaSeparatedIds(JSONObject js) {
        // A missing "rc" defaults to -1 and the method returns null.
        int code = js.optInt("rc", -1);
        if (code == 200) {
            String strIds = js.optString("rv");
            if (!TextUtils.isEmpty(strIds)) {
                // Rejects the literal text null in any letter case, as well as an empty value.
                if (!"null".equals(strIds.toLowerCase())) {
                    // Pieces are not trimmed, and split drops trailing empty pieces: "a, b,,"
                    // gives ["a", " b"].
                    return strIds.split(",");
                }
            }
        }
        return null;
    }

    /**
     * 解析音乐
     */
    public static ArrayList<MusicRecord> parseMusicRecords(JSONObject js) {
        // Always returns a list, empty when rc is not 200 or when rv is missing or not an array.
        ArrayList<MusicRecord> musicRecordArrayList = new ArrayList<MusicRecord>();
        // 确保返回的json内容 body 的 { rc = 200 } 条件成立
        int resultCode = js.optInt("rc", -1);
        if (resultCode == 200) {
            // 判断是否有内容
            JSONArray respDatArray = js.optJSONArray("rv");
            if (respDatArray != null) {
                int size = respDatArray.length();
                //循环解析json
                for (int i = 0; i < size; i++) {
                    String groupId;
                    String groupName;
                    MusicRecord musicRecord = new MusicRecord();
                    // 获取对应位置的数据
                    JSONObject item = respDatArray.optJSONObject(i);
                    if (item != null) {
                        // 获得groupId组id
                        groupId = item.optString("groupId");
                        // 获得groupName 组名称
                        groupName = item.optString("groupName");
                        JSONArray groupItemArray = item.optJSONArray("groupItem");
                        if (groupItemArray != null) {
                            // 将groupItem解析
                            int length = groupItemArray.length();
                            for (int j = 0; j < length; j++) {
                                // A MusicInfo is added for every groupItem entry, including
                                // non-object ones, which stay unfilled.
                                MusicInfo musicInfo = new MusicInfo();
                                JSONObject groupItem = groupItemArray.optJSONObject(j);
                                if (groupItem != null) {
                                    musicInfo.mMusicId = groupItem.optString("musicId");
                                    musicInfo.mMusicName = groupItem.optString("musicName");
                                    musicInfo.mMusicTime = groupItem.optString("musicTime");
                                    musicInfo.mMusicImage = groupItem.optString("musicImage");
                                    musicInfo.mMusicUrl = groupItem.optString("musicUrl");
                                    musicInfo.mMusicExtension = groupItem.optString("musicExtension");
                                    musicInfo.mArtistsName = groupItem.optString("artistsName");
                                    musicInfo.mMusicTimeFragment = groupItem.optString("musicTimeFragment");
                                    musicInfo.mMood = groupItem.optString("mood");
                                }
                                // 将数据加入整个组里
                                musicRecord.mMusicInfos.add(musicInfo);
                            }
                        }
                        // 将ID 和 Name方入record实体类中
                        musicRecord.mGroupId = groupId;
                        musicRecord.mGroupName = groupName;
                    }
                    // 将record实体类加入array中
                    musicRecordArrayList.add(musicRecord);
                }
            }
        }
        return musicRecordArrayList;
    }

    /**
     * 解析推荐类别
     */
    public static ArrayList<ReGroup> parseReGroups(JSONObject js) {
        // Each rv entry yields one ReGroup read from id, tag_name and tag_type; a non-object entry
        // adds a ReGroup with none of these assigned.
        ArrayList<ReGroup> reGroups = new ArrayList<>();
        // 确保返回的json内容 body 的 { rc = 200 } 条件成立
        int resultCode = js.optInt("rc", -1);
        if (resultCode == 200) {
            // 判断是否有内容
            JSONArray respDatArray = js.optJSONArray("rv");
            if (respDatArray != null) {
                int size = respDatArray.length();
                for (int i = 0; i < size; i++) {
                    ReGroup reGroup = new ReGroup();
                    JSONObject item = respDatArray.optJSONObject(i);
                    if (item != null) {
                        String id = item.optString("id");
                        String name = item.optString("tag_name");
                        String type = item.optString("tag_type");
                        reGroup.id = id;
                        reGroup.name = name;
                        reGroup.type = type;
                    }
                    reGroups.add(reGroup);
                }
            }
        }

        return reGroups;
    }

    /**
     * 解析推荐素材
     */
    public static ArrayList<ReBean> parsePropBeans(JSONObject js) {
        ArrayList<ReBean> reBeans = new ArrayList<>();
        // 确保返回的json内容 body 的 { rc = 200 } 条件成立
        int resultCode = js.optInt("rc", -1);
        if (resultCode == 200) {
            // 判断是否有内容
            JSONArray respDatArray = js.optJSONArray("rv");
            if (respDatArray != null) {
                int size = respDatArray.length();
                for (int i = 0; i < size; i++) {
                    // Every bean is typed PROP regardless of its content.
                    ReBean reBean = new ReBean(ReBean.TYPE.PROP);
                    JSONObject item = respDatArray.optJSONObject(i);
                    if (item != null) {
                        // picUrl and fileUrl come from pic_url and file_url and tagId from tag_id;
                        // unlike parseTypedReBeans, no name or version is read.
                        String id = item.optString("id");
                        String picUrl = item.optString("pic_url");
                        String fileUrl = item.optString("file_url");
                        String fileMd5 = item.optString("file_md5");
                        String tagId = item.optString("tag_id");
                        reBean.id = id;
                        reBean.picUrl = picUrl;
                        reBean.fileUrl = fileUrl;
                        reBean.fileMd5 = fileMd5;
                        reBean.tagId = tagId;
                    }
                    reBeans.add(reBean);
                }
            }
        }
        return reBeans;
    }


    /**
     * 解析推荐类别
     *
     * @param js   接口下发数据
     * @param type 对应类型
     */
    public static ArrayList<ReGroup> parseTypedReGroups(JSONObject js, ReBean.TYPE type) {
        // Unlike the rc-based parsers, this returns null when code is not 0 (a missing code
        // defaults to -1), and an empty list when code is 0 but data is absent.
        ArrayList<ReGroup> reGroups = null;
        int code = js.optInt("code", -1);
        if (code == 0) {
            reGroups = new ArrayList<>();
            JSONArray respDatArray = js.optJSONArray("data");
            if (respDatArray != null) {
                int size = respDatArray.length();
                for (int i = 0; i < size; i++) {
                    ReGroup reGroup = new ReGroup();
                    JSONObject item = respDatArray.optJSONObject(i);
                    if (item != null) {
                        String id = item.optString("id");
                        String name = item.optString("name");
                        reGroup.id = id;
                        reGroup.name = name;
                    }
                    reGroups.add(reGroup);
                }
            }
        }
        return reGroups;
    }

    /**
     * 解析推荐内容
     *
     * @param js 接口下发数据
     * @param type 对应类型
     */
    public static ArrayList<ReBean> parseTypedReBeans(JSONObject js, ReBean.TYPE type) {
        // Returns an empty list, not null, when code is not 0, in contrast to parseTypedReGroups.
        ArrayList<ReBean> reBeans = new ArrayList<>();
         int code = js.optInt("code", -1);
        if (code == 0) {
            JSONArray respDatArray = js.optJSONArray("data");
            if (respDatArray != null) {
                int size = respDatArray.length();
                for (int i = 0; i < size; i++) {
                    // Each bean takes the type the caller passes, so one parser serves every
                    // recommendation kind.
                    ReBean reBean = new ReBean(type);
                    JSONObject item = respDatArray.optJSONObject(i);
                    if (item != null) {
                        String id = item.optString("id");
                        String picUrl = item.optString("image");
                        String name = item.optString("name");
                        String fileUrl = item.optString("contentFile");
                        String fileMd5 = item.optString("md5");
                        // tagId is read from the same "id" key as id, so both hold the same value.
                        String tagId = item.optString("id");
                        // Passing "" as the fallback gives the same result as plain optString when
                        // version is missing.
                        String version = item.optString("version", "");
                        reBean.id = id;
                        reBean.name = name;
                        reBean.picUrl = picUrl;
                        reBean.fileUrl = fileUrl;
                        reBean.fileMd5 = fileMd5;
                        reBean.tagId = tagId;
                        reBean.version = version;
                    }
                    reBeans.add(reBean);
                }
            }
        }

        return reBeans;
    }

    /**
     * 将 MusicInfo List 序列化成一个json
     */
    public static String toMusicInfoJson(ArrayList<MusicInfo> list) {
        // Null or empty input returns null rather than "[]".
        if (list == null || list.size() < 1) {
            return null;
        }

        String json = null;
        try {
            JSONArray ar = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                MusicInfo info = list.get(i);

                JSONObject o = new JSONObject();
                // A null field is left out of the object because JSONObject.put removes the key
                // for a null value; parseMusicInfoList then reads it back as an empty string.
                o.put("musicId", info.mMusicId);
                o.put("musicName", info.mMusicName);
                o.put("musicTime", info.mMusicTime);
                o.put("musicImage", info.mMusicImage);
                o.put("musicUrl", info.mMusicUrl);
                o.put("musicExtension", info.mMusicExtension);
                o.put("artistsName", info.mArtistsName);
                o.put("musicTimeFragment", info.mMusicTimeFragment);
                o.put("mood", info.mMood);
                ar.put(o);
            }

            // Any exception while building leaves json null, so the caller gets null rather than a
            // partial array.
            json = ar.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * @param json 后台返回数据
     * @return 返回数据对应实体类
     */
    public static FollowVideoPageData parseFollowVideoPage(JSONObject json) {
        // Returns null when rc is not 200 or when rv is missing or not an object; the object
        // created below is discarded in that case.
        FollowVideoPageData data = null;
        // 确保返回的json内容 body 的 { rc = 200 } 条件成立
        int resultCode = json.optInt("rc", -1);
        if (resultCode == 200) {
            data = new FollowVideoPageData();
            JSONObject jsonObject = json.optJSONObject("rv");
            if (jsonObject != null) {
                // Missing page counters default to 0 through optInt.
                int totalSize = jsonObject.optInt("total_size");
                int currentPage = jsonObject.optInt("current_page");
                int pageSize = jsonObject.optInt("page_size");
                int sumPage = jsonObject.optInt("sum_page");
                data.totalSize = totalSize;
                data.currentPage = currentPage;
                data.pageSize = pageSize;
                data.sumPage = sumPage;
                JSONArray listJson = jsonObject.optJSONArray("list");
                // When list is absent, data.list is not assigned here.
                if (listJson != null) {
                    ArrayList<FollowVideo> list = new ArrayList<>();
                    int size = listJson.length();
                    for (int i = 0; i < size; i++) {
                        // A non-object list entry still adds an unfilled FollowVideo, while a
                        // non-object fragment entry below is skipped, so a fragment list can be
                        // shorter than its source array.
                        FollowVideo followVideo = new FollowVideo();
                        JSONObject item = listJson.optJSONObject(i);
                        if (item != null) {
                            String id = item.optString("id");
                            String videoUrl = item.optString("video_url");
                            String showPicUrl = item.optString("show_pic_url");
                            // optInt turns a numeric string into its number; any other value, or a
                            // missing key, gives 0.
                            int cate3Id = item.optInt("cate3_id");
                            List<FollowVideo.FragmentItem> fragment = new ArrayList<>();
                            JSONArray fragArray = item.optJSONArray("fragment");
                            if (fragArray != null) {
                                for (int j = 0; j < fragArray.length(); j++) {
                                    JSONObject fragItem = fragArray.optJSONObject(j);
                                    if (fragItem != null) {
                                        int fragId = fragItem.optInt("id");
                                        String name = fragItem.optString("fragment_name");
                                        int begin = fragItem.optInt("begin");
                                        int end = fragItem.optInt("end");
                                        FollowVideo.FragmentItem fragmentItem = new FollowVideo.FragmentItem();
                                        fragmentItem.id = fragId;
                                        fragmentItem.fragmentName = name;
                                        fragmentItem.begin = begin;
                                        fragmentItem.end = end;
                                        fragment.add(fragmentItem);
                                    }
                                }
                            }

                            followVideo.id = id;
                            followVideo.videoUrl = videoUrl;
                            followVideo.showPicUrl = showPicUrl;
                            followVideo.cate3Id = cate3Id;
                            // fragment is never null; it is empty when the item has no fragment
                            // array.
                            followVideo.fragment = fragment;
                        }
                        list.add(followVideo);
                    }
                    data.list = list;
                }
                return data;
            }
        }
        return null;
    }

}
