/*
 * Declares the start-broadcast tips contract: fetch info as a MostLoveBean, and one-tap send for a
 * live id, each with a failure message.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.MostLoveBean;

/**
 * Folder 开播小贴士 契约类
 */
public class BeginBoradcastContract {
    public interface PresenterInterface {
        // 获取刷新数据
        void getMsgSendInfo();
        // 一键发送
        void sendMsg(long liveId);
    }

    public interface ViewInterface {
        void getInfoSuccess(MostLoveBean beanList);
        void getInfoFail(String errMsg);

        void sendMsgSuccess();
        void sendMsgFail(String errMsg);

    }
}
