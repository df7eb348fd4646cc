/*
 * Keeps a locally stored list of recently used music, newest first and capped at 50 entries, as
 * JSON in shared preferences, and appends it as a final "历史" group to the music groups fetched
 * from the server. loadMusicList fetches the groups and then calls syncHistory. syncHistory
 * reloads the stored list, drops unusable entries, asks the server which ids are still valid,
 * deletes the files and entries of the rest, saves the result, and ends by calling
 * finishWithHistory, either directly or from the checkMusic callback; finishWithHistory hands the
 * groups to HistoryCallback. addToHistory moves one track to the front and saves. The musicInfos
 * and historyRecord fields are shared by these steps, and the history group's list is rebound
 * whenever musicInfos is replaced.
 */
package com.jd.lib.mediamaker.music.picker;

import android.text.TextUtils;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.api.ApiCallback;
import com.jd.lib.mediamaker.api.MediaApi;
import com.jd.lib.mediamaker.editer.video.model.MusicInfo;
import com.jd.lib.mediamaker.editer.video.model.MusicRecord;
import com.jd.lib.mediamaker.jack.utils.AmSharedPreferences;
import com.jd.lib.mediamaker.data.parse.ResponseParser;
import com.jd.lib.mediamaker.utils.FileUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音乐选择视频音乐历史记录的封装
 */
public class MusicHistoryManager {
    // 音乐历史保存
    private static final String STORE_KEY_MUSIC_HISTORY = "mm_music_local_history";
    // 音乐分组列表
    private ArrayList<MusicRecord> historyRecords = new ArrayList<>();
    /**
     * In-memory copy of the stored history, replaced by readHistory in refreshMusicInfos and
     * syncHistory; because historyRecord.mMusicInfos points at the same list, in-place edits made
     * by addToHistory(..., false) also show up in the history group.
     */
    private ArrayList<MusicInfo> musicInfos = new ArrayList<>();
    /**
     * The one record reused as the history group; finishWithHistory refills it and re-adds it
     * rather than creating a new record each time.
     */
    private MusicRecord historyRecord = new MusicRecord();

    /**
     * Receives string resource ids for failure toasts and, on completion, the full group list with
     * the history group last.
     */
    public interface HistoryCallback {
        void showToastInCenterNoImage(int msgid);

        void onCompleted(ArrayList<MusicRecord> historyRecords);
    }

    private HistoryCallback callback;

    public MusicHistoryManager(HistoryCallback callback) {
        this.callback = callback;
    }

    /**
     * Reloads from storage and rebinds the history group to the new list, without calling the
     * callback; call it when storage was changed behind this manager.
     */
    public void refreshMusicInfos() {
        musicInfos = readHistory();
        if (historyRecord != null) {
            historyRecord.mMusicInfos = musicInfos;
        }
    }

    /**
     * 获取音乐列表
     */
    public void loadMusicList() {
        MediaApi.getInstance().getMusicList(new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // Stays false both on a JSON parse error and on an empty group list, and both
                // cases show the failure toast; after a parse error historyRecords keeps whatever
                // it held before.
                boolean isDataSuccess = false;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    historyRecords = ResponseParser.parseMusicRecords(jsonObject);
                    if (historyRecords.size() > 0) {
                        isDataSuccess = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs from finally, so the history is synced and onCompleted can still fire
                    // even when the server list failed, possibly with only the history group in
                    // it.
                    syncHistory();
                    if (!isDataSuccess) {
                        callback.showToastInCenterNoImage(R.string.mm_get_music_list_failed);
                    }
                }
            }

            @Override
            public void onFailure(String errorInfo) {
                callback.showToastInCenterNoImage(R.string.mm_get_music_list_failed);
                // On a network failure the sync is skipped, so the history group gets the current
                // musicInfos as they are, without the file and server checks.
                finishWithHistory();
            }
        });
    }

    /**
     * 把本地历史记录作为一个分组加入列表并回调
     */
    private synchronized void finishWithHistory() {
        // Each call moves the same historyRecord object to the end of historyRecords, keeping one copy.
        historyRecord.mGroupId = STORE_KEY_MUSIC_HISTORY;
        // The group id reuses the storage key, which lets callers tell the history group apart
        // from server groups.
        historyRecord.mGroupName = "历史";
        historyRecord.mMusicInfos = musicInfos;
        historyRecords.remove(historyRecord);
        historyRecords.add(historyRecord);

        // The live historyRecords list is passed, not a copy, so later loads can change what the
        // callback holds.
        callback.onCompleted(historyRecords);
    }

    /**
     * 加入新的音乐历史记录
     */
    public void addToHistory(MusicInfo musicInfo, boolean readOld) {
        // With readOld true the work is done on a fresh list read from storage and musicInfos is
        // left alone; with false musicInfos itself is edited and then saved.
        if (musicInfos == null) {
            musicInfos = new ArrayList<>();
        }
        ArrayList<MusicInfo> oldHistory = readOld ? readHistory() : musicInfos;
        if (musicInfo != null) {
            // 首先移除这首歌
            for (int i = 0; i < oldHistory.size(); ) {
                MusicInfo old = oldHistory.get(i);
                if (old.mMusicId.equals(musicInfo.mMusicId)) {
                    oldHistory.remove(i);
                } else {
                    i++;
                }
            }
            oldHistory.add(0, musicInfo);
            // Saving trims the list to 50, so the oldest entries at the tail fall off.
            persistHistory(oldHistory);
        }
    }

    private ArrayList<MusicInfo> readHistory() {
        // An empty string is the default when nothing has been saved yet; the parse result is what
        // callers get.
        String musicHistoryStr = AmSharedPreferences.getString(STORE_KEY_MUSIC_HISTORY, "");
        return ResponseParser.parseMusicInfoList(musicHistoryStr);
    }

    private synchronized void persistHistory(ArrayList<MusicInfo> musicInfos) {
        // Removing index 50 until the size is 50 keeps the first 50 entries, which are the newest
        // since additions go to index 0; e.g. 52 entries lose indices 50 and 51. The caller's list
        // is trimmed in place.
        int HISTORY_MAX_COUNT = 50;
        // 防止无限的数据被保存
        while (HISTORY_MAX_COUNT < musicInfos.size()) {
            musicInfos.remove(HISTORY_MAX_COUNT);
        }
        String jsonStr = ResponseParser.toMusicInfoJson(musicInfos);
        // Serialization results that are empty or the literal "null" are not written, so the
        // stored history is left unchanged in that case.
        if (!TextUtils.isEmpty(jsonStr) && !"null".equals(jsonStr)) {
            AmSharedPreferences.putString(STORE_KEY_MUSIC_HISTORY, jsonStr);
        }
    }

    /**
     * 同步音乐历史记录
     */
    public void syncHistory() {
        musicInfos = readHistory();
        StringBuffer strings = new StringBuffer();
        if (musicInfos != null) {

            //在音乐列表中去除音乐文件不存在或音乐文件路径为空的音乐
            for (int i = 0; i < musicInfos.size(); ) {
                MusicInfo musicInfo = musicInfos.get(i);
                String filePath = FileUtils.getMusicFilePath(musicInfo.mMusicId);
                if (TextUtils.isEmpty(musicInfo.mMusicId) || TextUtils.isEmpty(musicInfo.mMusicUrl)
                        || !FileUtils.isFileExist(filePath)) {
                    musicInfos.remove(musicInfo);
                } else {
                    i++;
                }
            }

            //取出音乐id，用逗号分隔，拼装
            for (int i = 0; i < musicInfos.size(); i++) {
                strings.append(musicInfos.get(i).mMusicId);
                //最后一个不加逗号
                if (i < musicInfos.size() - 1) {
                    strings.append(",");
                }
            }

            // The local pruning is saved before the server check, so it sticks even if that
            // request fails.
            persistHistory(musicInfos);
        }

        // With no ids left, the server check is skipped and the groups are published at once.
        if (!TextUtils.isEmpty(strings.toString()) && !"null".equals(strings.toString())) {

            MediaApi.getInstance().checkMusic(strings.toString(), new ApiCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject resultNew = new JSONObject(result);
                        //服务器端返回的有效音乐id
                        String[] checkCode = ResponseParser.parseCommaSeparatedIds(resultNew);
                        // When the server response yields no id array, nothing is removed.
                        if (musicInfos != null && musicInfos.size() > 0 && checkCode != null) {
                            int i = 0;
                            // i advances only on a match; an unmatched entry has its file deleted
                            // and is removed, and the next entry is checked at the same index. For
                            // example, with local [A, B] and server ids "A", B is deleted and [A]
                            // is kept.
                            while (i < musicInfos.size()) {
                                MusicInfo musicInfo = musicInfos.get(i);
                                boolean isExist = false;
                                //在服务器返回的id中查找这首音乐
                                for (int j = 0; j < checkCode.length; j++) {
                                    if (musicInfo.mMusicId.equals(checkCode[j])) {
                                        i++;
                                        isExist = true;
                                        break;
                                    }
                                }
                                //没有找到对应的音乐，将其从本地记录里移除，音乐文件也移除掉
                                if (!isExist) {
                                    String filePath = FileUtils.getMusicFilePath(musicInfo.mMusicId);
                                    FileUtils.deleteFile(filePath);
                                    musicInfos.remove(musicInfo);
                                }
                            }
                            persistHistory(musicInfos);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after a parse error too, so the callback is still reached.
                    finishWithHistory();
                }

                @Override
                public void onFailure(String errorInfo) {
                    finishWithHistory();
                }
            });
        } else {
            finishWithHistory();
        }

    }
}
