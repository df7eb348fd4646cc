/*
 * Declares the anchor-side live room contract. The presenter has calls for anchor and room info,
 * message checks and pushes, share reminders, shop window goods, status changes and camera stream
 * switching. The view has a result callback for each.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.AnchorInfoBean;
import com.jd.galnoto.http.bean.LiveRoomInfoBean;
import com.jd.galnoto.http.bean.LotteryBean;
import com.jd.galnoto.http.bean.ModifyStreamBean;
import com.jd.galnoto.http.bean.ShopWindowGoods;

import java.util.List;

/**
 * 播主  契约类
 */
public class BroadcastContract {

    public interface BroadcastView{
        // 获取用户信息
        void getAnchorInfo(AnchorInfoBean data);
        // 查询用户信息
        void checkAnchorFail(String errMsg);
        /**
         * checkAnchorSuccess carries no data, unlike getAnchorInfo, which delivers an
         * AnchorInfoBean.
         */
        void checkAnchorSuccess();
        // 获取直播间信息
        void getLiveRoomInfo(LiveRoomInfoBean data);
        // 查询可发送的消息
        void checkMessageSuccess(boolean isNoty,String message);
        void checkMessageFail(String errMsg);
        // 推送消息
        void pushMessageSuccess();
        void pushMessageFail(String errMsg);
        // 提醒分享
        void askShareSuccess();
        void askShareFail(String errMsg);
        // 查橱窗商品
        void queryShopWindowSuccess(List<ShopWindowGoods> data);
        void queryShopWindowFail(String errMsg);
        // 变更开播状态
        void changeStatusFail(String message);
        /**
         * Even the success path carries a boolean, so a caller has to read its value rather than
         * take the call as done.
         */
        void changeStatusSuccess(boolean success);
        // 开启、关闭摄像头
        void modifyStreamSuccess(ModifyStreamBean data);
        void modifyStreamFail(String errMsg);
        // 获取奖券信息 根据直播间获取奖券列表
        void getLotteryListSuccess(LotteryBean data);
        void getLotteryListFail(String errMsg);
    }

    /**
     * Every call except checkAnchor and checkMessage takes the live id as a long.
     * queryShopWindowGoods also takes a long commanderId, changeStatus an int status and a long
     * timestamp, and modifyStream an int type.
     */
    public interface BroadcastPresenter{
        // 获取用户信息
        void requestAnchorInfo(long liveId);
        // 查询用户信息
        void checkAnchor();
        // 获取直播间信息
        void requestLiveInfo(long liveId);
        // 查询可发送的消息
        void checkMessage(boolean isNoty,String msg);
        // 推送消息
        void pushMessage(long liveId,String msg);
        // 提醒分享
        void askShare(long liveId);
        // 查橱窗商品
        void queryShopWindowGoods(long liveId,long commanderId);
        // 变更开播状态
        void changeStatus(long liveId,int status,long timestamp);
        // 开启、关闭摄像头
        void modifyStream(long liveId,int type);
    }
}
