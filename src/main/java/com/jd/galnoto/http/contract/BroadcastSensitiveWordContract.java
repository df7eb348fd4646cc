/*
 * Declares the room sensitive word contract. Listing is paged, adding and deleting report bare
 * success, and any failure carries a message.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.SensitiveWordModel;

/**
 * 播主-敏感词  契约类
 */
public class BroadcastSensitiveWordContract {

    public interface View{
        // 获取直播间敏感词列表
        void getSensitiveWordListSuccess(SensitiveWordModel sensitiveWordModel);
        void getSensitiveWordListFail(String errMsg);

        // 新增 直播间敏感词
        void addSensitiveWordListSuccess();
        void addSensitiveWordListFail(String errMsg);

        // 删除 直播间敏感词
        void delSensitiveWordListSuccess();
        void delSensitiveWordListFail(String errMsg);
    }

    /**
     * roomId and pageNum are longs. Add takes sensitiveWord and delete takes sensitiveWords, each
     * a single String passed with the room id.
     */
    public interface Presenter{
        // 获取直播间敏感词列表
        void getSensitiveWordList(long roomId,long pageNum);
        // 新增 直播间敏感词列表
        void addSensitiveWord(long roomId, String sensitiveWord);
        // 删除 直播间敏感词列表
        void delSensitiveWordList(long roomId, String sensitiveWords);
    }
}
