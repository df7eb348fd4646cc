/*
 * Declares the co-hosting link contract between guests and the anchor. The presenter requests,
 * lists, accepts, refuses, cancels and stops links, changes room link settings, reads history and
 * checks demotion. The view holds a success and a failure callback for each kind of result.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.LianMaiBean;

import java.util.List;

/**
 * 直播连麦  契约类
 */
public class LianMaiContract {

    public interface LianMaiViewInterface{
        /**
         * Requesting a link and getLinkLive each yield one LianMaiBean, while the list and history
         * calls yield lists.
         */
        void requestLinkSuccess(LianMaiBean lianMaiBean);
        void requestLinkFail(String errMsg);

        void getLinkListSuccess(List<LianMaiBean> lianMaiBeans);
        void getLinkListFail(String errMsg);

        void getLinkLiveSuccess(LianMaiBean lianMaiBean);
        void getLinkLiveFail(String errMsg);

        void getHistoryLinkSuccess(List<LianMaiBean> lianMaiBeans);
        void getHistoryLinkFail(String errMsg);

        /**
         * The status arrives as a raw String.
         */
        void getLinkLiveStatusSuccess(String status);
        void getLinkLiveStatusFail(String errMsg);

        void acceptLinkSuccess();
        void acceptLinkFail(String errMsg);

        void refuseLinkSuccess();
        void refuseLinkFail(String errMsg);
        //取消连麦
        void cancelLinkSuccess();
        void cancelLinkFail(String errMsg);
        //主播请求下麦
        void stopLinkSuccess();
        void stopLinkFail(String errMsg);
        /**
         * This callback pair carries no data on success.
         */
        void setLinkSettingSuccess();
        void setLinkSettingFail(String errMsg);
        //查询主播是否已经降级
        void getDemotionSuccess(boolean status);
        void getDemotionFail(String errMsg);
    }

    public interface LianMaiPresenterInterface{
        // 1、嘉宾申请连麦
        // 2、主播查询嘉宾连麦状态
        // 3、主播查询嘉宾申请列表
        // 4、主播邀请连麦
        // 5、主播查询连麦列表
        // 6、主播设置房间连麦
        // 7、嘉宾取消申请
        // 8、嘉宾接受邀请
        // 9、嘉宾拒绝邀请
        void requestLink(long liveIdFrom, long liveIdTo, int type, int mode);
        /**
         * typeMethod, pageIndex, type, mode and setting are all passed as plain ints.
         */
        void getLinkLive(long liveId,int typeMethod);
        /**
         * getLinkLiveStatus, linkList, linkSettings and getHistoryLink all key on the live id as a
         * long.
         */
        void getLinkLiveStatus(long liveId);
        void linkList(long liveId,int pageIndex);
        void linkSettings(long liveId,int setting);
        /**
         * cancelLink, acceptLink and refuseLink take a plain id rather than a live id. stopLink
         * takes both an id and the live id.
         */
        void cancelLink(long id);
        void acceptLink(long id);
        void refuseLink(long id);
        void stopLink(long id,long liveId);
        void getHistoryLink(long liveId);
        void getDemotion();//查询主播是否已经降级
    }
}
