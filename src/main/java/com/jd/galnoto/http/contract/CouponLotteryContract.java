package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.PingouLotteryListBean;

import java.util.List;

public class CouponLotteryContract {
    /**
     * getLotteryList accepts several activity ids at once. updateLottery takes the whole
     * activity object rather than an id.
     */
    public interface PresenterInterface {
        // 获取活动列表
        void getLotteryList(long liveId, List<String> activityIds);
        // 更新活动
        void updateLottery(PingouLotteryListBean.ActivitysBean activity);

        // 开始活动
        void startLottery(long activityId, long liveId);
    }

    public interface ViewInterface {
        void getLotteryListSuccess(List<PingouLotteryListBean.ActivitysBean> data);
        void getLotteryListFail(String errorMsg);
        void addSuccess();
        void addFail(String errorMsg);
        void startSuccess();
        void startFail(String errorMsg);
    }
}
