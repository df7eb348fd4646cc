/*
 * Declares the news section contract. Three feeds, notices, guides and newcomer growth, load
 * without arguments, and each returns an InformationNoticeBean list.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.InformationNoticeBean;

import java.util.List;

/**
 * Folder 最新资讯 契约类
 */
public class InformationContract {
    public interface PresenterInterface {
        // 获取最新资讯数据  资讯公告
        void loadNotices();
        // 获取最新资讯数据  最新攻略
        void loadGuides();
        // 获取最新资讯数据  新手成长
        void loadUserGrow();
    }

    /**
     * The failure callbacks here take no message, unlike most contracts in this package, so the
     * view gets no cause text.
     */
    public interface ViewInterface {
        void loadNoticesSucess(List<InformationNoticeBean> beanList);
        void loadNoticesFailed();
        void loadGuidesSuccess(List<InformationNoticeBean> beanList);
        void loadGuidesFailed();
        void loadUserGrowSuccess(List<InformationNoticeBean> beanList);
        void loadUserGrowFailed();
    }
}
