/*
 * Declares the room blacklist contract. The view gets a LiveBlacklistModel for a listing, bare
 * success for add or delete, and a message on any failure.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.LiveBlacklistModel;

/**
 * 播主-黑名单  契约类
 */
public class BroadcastBlackListContract {

    public interface View{
        // 获取直播间黑名单
        void getRoomBlackListSuccess(LiveBlacklistModel liveBlacklistModel);
        void getRoomBlackListFail(String errMsg);

        // 新增 直播间黑名单
        void addRoomBlackListSuccess();
        void addRoomBlackListFail(String errMsg);

        // 删除 直播间黑名单
        void delRoomBlackListSuccess();
        void delRoomBlackListFail(String errMsg);
    }

    /**
     * roomId and pageNum are longs, and the listing is paged by pageNum. Add and delete take the
     * same roomId and blackp String pair.
     */
    public interface Presenter{
        // 获取直播间黑名单
        void getRoomBlackList(long roomId,long pageNum);
        // 新增 直播间黑名单
        void addRoomBlackList(long roomId, String blackp);
        // 删除 直播间黑名单
        void delRoomBlackList(long roomId, String blackp);
    }
}
