/*
 * Turns server JSON responses into lists of music groups, material tags, material items and video
 * templates. Each of the four static methods works alone: it reads the integer "rc", goes on only
 * when it equals 200, then walks the "rv" array and copies fields into a fresh model object per
 * entry. Missing keys fall back to the org.json defaults of an empty string or 0, and a wrong or
 * absent status gives an empty list. No state is shared, so the methods can be called in any
 * order.
 */
package com.jd.lib.mediamaker.editer.video.parse;

import com.jd.lib.mediamaker.editer.video.model.MusicInfo;
import com.jd.lib.mediamaker.editer.video.model.MusicRecord;
import com.jd.lib.mediamaker.maker.material.entity.MaterialTag;
import com.jd.lib.mediamaker.maker.material.entity.MaterialItem;
import com.jd.lib.mediamaker.maker.template.VideoTemplate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Response解析类
 */
public class ResponseParser {

    /**
     * 解析配乐信息
     */
    public static ArrayList<MusicRecord> parseMusicRecords(JSONObject jsonObject){
        // Callers always get a list back, never null; it stays empty when the status check or the
        // "rv" lookup fails.
        ArrayList<MusicRecord> songs = new ArrayList<>();

        // With the -1 default, a missing or non-numeric "rc" can never match 200, so the whole
        // body is skipped.
        int rc = jsonObject.optInt("rc", -1);
        if (rc == 200) {
            JSONArray rv = jsonObject.optJSONArray("rv");
            if (rv != null) {
                int length = rv.length();

                for (int i = 0; i < length; i++) {
                    // The record is created before the element is checked, so a non-object entry
                    // still adds a record with no group id or name. For example, an "rv" of
                    // [groupA, 5, groupB] yields three records, the second one blank, keeping
                    // output positions aligned with "rv".
                    MusicRecord musicRecord = new MusicRecord();
                    JSONObject object = rv.optJSONObject(i);
                    if (object != null) {
                        // optString gives an empty string, not null, when the key is absent, so
                        // these fields are never null for object entries.
                        String groupId = object.optString("groupId");
                        String groupName = object.optString("groupName");
                        JSONArray groupItem = object.optJSONArray("groupItem");
                        if (groupItem != null) {
                            int length1 = groupItem.length();
                            for (int j = 0; j < length1; j++) {
                                // Song entries follow the same rule: a non-object element in
                                // "groupItem" still adds an empty MusicInfo to the record.
                                MusicInfo musicInfo = new MusicInfo();
                                JSONObject object1 = groupItem.optJSONObject(j);
                                if (object1 != null) {
                                    String musicId = object1.optString("musicId");
                                    String musicName = object1.optString("musicName");
                                    String musicTime = object1.optString("musicTime");
                                    String musicImage = object1.optString("musicImage");
                                    String musicUrl = object1.optString("musicUrl");
                                    String musicExtension = object1.optString("musicExtension");
                                    String artistsName = object1.optString("artistsName");
                                    String musicTimeFragment = object1.optString("musicTimeFragment");

                                    musicInfo.mMusicId = musicId;
                                    musicInfo.mMusicName = musicName;
                                    musicInfo.mMusicTime = musicTime;
                                    musicInfo.mMusicImage = musicImage;
                                    musicInfo.mMusicUrl = musicUrl;
                                    musicInfo.mMusicExtension = musicExtension;
                                    musicInfo.mArtistsName = artistsName;
                                    musicInfo.mMusicTimeFragment = musicTimeFragment;
                                }

                                musicRecord.mMusicInfos.add(musicInfo);
                            }
                        }

                        // Id and name are set after the songs are collected; the two steps touch
                        // separate fields, so their order has no effect.
                        musicRecord.mGroupId = groupId;
                        musicRecord.mGroupName = groupName;
                    }

                    songs.add(musicRecord);
                }
            }
        }

        return songs;
    }

    /**
     * 解析标签
     */
    public static ArrayList<MaterialTag> parseTags(JSONObject jsonObject){
        ArrayList<MaterialTag> tags = new ArrayList<>();

        int rc = jsonObject.optInt("rc", -1);
        // The same status gate as the music parser: only 200 continues, anything else returns the
        // empty list.
        if (rc == 200) {
            JSONArray rv = jsonObject.optJSONArray("rv");
            if (rv != null) {
                int length = rv.length();

                for (int i = 0; i < length; i++) {
                    // A non-object element in "rv" still adds a MaterialTag with id and tagName
                    // left unset.
                    MaterialTag tag = new MaterialTag();
                    JSONObject obj = rv.optJSONObject(i);
                    if (obj != null) {
                        String id = obj.optString("id");
                        String tag_name = obj.optString("tag_name");

                        tag.id = id;
                        tag.tagName = tag_name;
                    }

                    tags.add(tag);
                }
            }
        }

        return tags;
    }

    /**
     * 解析素材
     */
    public static ArrayList<MaterialItem> parseResources(JSONObject jsonObject){
        ArrayList<MaterialItem> imgs = new ArrayList<>();

        int rc = jsonObject.optInt("rc", -1);
        if (rc == 200) {

            JSONArray rv = jsonObject.optJSONArray("rv");
            if (rv != null) {
                int length = rv.length();

                for (int i = 0; i < length; i++) {
                    // As in the other parsers, one MaterialItem is added per "rv" element, whether
                    // or not that element is an object.
                    MaterialItem img = new MaterialItem();

                    JSONObject o = rv.optJSONObject(i);
                    if (o != null) {
                        String id = o.optString("id");
                        String pic_url = o.optString("pic_url");
                        String file_url = o.optString("file_url");
                        // The checksum is copied as plain text; nothing here compares it against a
                        // downloaded file.
                        String file_md5 = o.optString("file_md5");
                        String tag_id = o.optString("tag_id");

                        img.id = id;
                        img.picUrl = pic_url;
                        img.fileUrl = file_url;
                        img.fileMd5 = file_md5;
                        img.tagId = tag_id;
                    }

                    imgs.add(img);
                }
            }
        }

        return imgs;
    }

    /**
     * 解析视频模板信息
     */
    public static ArrayList<VideoTemplate> parseVideos(JSONObject jsonObject){
        ArrayList<VideoTemplate> videos = new ArrayList<>();

        int rc = jsonObject.optInt("rc", -1);
        if (rc == 200) {
            JSONArray rv = jsonObject.optJSONArray("rv");
            if (rv != null) {
                int length = rv.length();

                for (int i = 0; i < length; i++) {
                    VideoTemplate videoTpl = new VideoTemplate();
                    JSONObject obj = rv.optJSONObject(i);
                    if (obj != null) {
                        String id = obj.optString("id");
                        String video_url = obj.optString("video_url");
                        String show_pic_url = obj.optString("show_pic_url");
                        // optInt returns 0 when "cate3_id" is missing or not a number, so such
                        // templates report category 0.
                        int cate3_id = obj.optInt("cate3_id");

                        // A new list is built per template and assigned even when "fragment" is
                        // absent, so object entries always end with a non-null, possibly empty,
                        // segment list.
                        List<VideoTemplate.Segment> videoTplSegments = new ArrayList<>();
                        JSONArray fragment = obj.optJSONArray("fragment");
                        if (fragment != null) {
                            // Unlike the outer "rv" loops, non-object fragments are skipped rather
                            // than added blank. For example, a fragment array [seg, null, seg]
                            // gives two segments, so the count can be smaller than
                            // fragment.length().
                            for (int j = 0; j < fragment.length(); j++) {
                                JSONObject videoTplSegmentObject = fragment.optJSONObject(j);
                                if (videoTplSegmentObject != null) {
                                    int fid = videoTplSegmentObject.optInt("id");
                                    String fragment_name = videoTplSegmentObject.optString("fragment_name");
                                    // Begin and end default to 0 when missing, and no check is
                                    // made that begin is not after end.
                                    int begin = videoTplSegmentObject.optInt("begin");
                                    int end = videoTplSegmentObject.optInt("end");

                                    VideoTemplate.Segment videoTplSegment = new VideoTemplate.Segment();
                                    videoTplSegment.id = fid;
                                    videoTplSegment.fragmentName = fragment_name;
                                    videoTplSegment.begin = begin;
                                    videoTplSegment.end = end;

                                    videoTplSegments.add(videoTplSegment);
                                }
                            }
                        }

                        videoTpl.id = id;
                        videoTpl.videoUrl = video_url;
                        videoTpl.showPicUrl = show_pic_url;
                        videoTpl.cate3Id = cate3_id;
                        videoTpl.segments = videoTplSegments;
                    }

                    // Every "rv" element adds a template; for a non-object element none of the
                    // fields above are assigned.
                    videos.add(videoTpl);
                }
            }
        }

        return videos;
    }
}
