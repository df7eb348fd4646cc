/*
 * Declares the lottery operations and their callbacks: adding a lottery, loading the list for a
 * live id and a set of activity ids, and starting one by activity and live id, each reporting
 * success or a message.
 */
package app.live.lottery.ui;

import com.jd.galnoto.http.bean.PingouLotteryListBean;

import java.util.List;

public class LotteryContracts {

    /**
     * Each operation reports only through the callback passed with it.
     */
    public interface LotteryOperator {
        void addLottery(PingouLotteryListBean.ActivitysBean lotteryBean, AddCallback callback);

        void queryLotteryList(long liveId, List<String> activityIds, LotteryListCallback callback);

        void startLottery(long activityId, long liveId, StartCallback callback);
    }

    public interface AddCallback {
        void addSuccess();
        void addFail(String msg);
    }

    public interface LotteryListCallback {
        void onLotteryList(List<PingouLotteryListBean.ActivitysBean> activities);
        void getLotteryListFail(String msg);
    }

    public interface StartCallback {
        void startSuccess();
        void startFail(String msg);
    }

}
