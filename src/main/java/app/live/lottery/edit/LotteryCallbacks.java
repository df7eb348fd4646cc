/*
 * Groups the lottery request contract with one callback interface per request. Every callback has
 * a success method and a failure method that receives an error message string, and the request
 * methods return nothing, so results arrive only through these callbacks.
 */
package app.live.lottery.edit;

import com.jd.galnoto.http.bean.LotteryNewBean;
import com.jd.galnoto.http.bean.WinnerBean;

import java.util.List;

public class LotteryCallbacks {

    /**
     * Implemented by LotteryRepository; the requests for a single lottery (info, stop, winners)
     * take the lottery id first and the live id second.
     */
    public interface LotteryService {

        //获取抽奖详情
        void getLotteryInfo2(long lotteryId, long liveId, LotteryInfoCallback callback);

        //停止抽奖
        void stopLottery2(long lotteryId, long liveId, StopLotteryCallback callback);

        //新建抽奖
        void addLottery2(String lotteryType ,long liveId, LotteryNewBean lotteryNewBean, AddLotteryCallback callback);

        //抽奖中奖人
        void getWinners(long lotteryId, long liveId, WinnersCallback callback);

        //抽奖列表
        void getLotteryList(long liveId, LotteryListCallback callback);

        //编辑抽奖
        void updateLottery2(String lotteryType ,long liveId, LotteryNewBean lotteryNewBean, UpdateLotteryCallback callback);
    }

    /**
     * 抽奖详情回调
     */
    public interface LotteryInfoCallback {
        void onLotteryInfoSuccess(LotteryNewBean result);

        void onLotteryInfoFail(String errorMsg);
    }


    /**
     * 抽奖列表回调
     */
    public interface LotteryListCallback {
        void onListSuccess(List<LotteryNewBean> result);

        void onListFail(String errorMsg);
    }


    /**
     * 停止抽奖回调
     */
    public interface StopLotteryCallback {
        /**
         * Stop, add and update report success without a payload, unlike the info, list and winners
         * callbacks.
         */
        void onStopSuccess();

        void onStopFail(String errorMsg);
    }


    /**
     * 抽奖中奖回调
     */
    public interface WinnersCallback {
        void getWinnerSuccess(List<WinnerBean> results);

        void getWinnerFail(String errorMsg);
    }


    /**
     * 添加抽奖回调
     */
    public interface AddLotteryCallback {
        void addSuccess();

        void addFail(String errorMsg);
    }


    /**
     * 抽奖编辑回调
     */
    public interface UpdateLotteryCallback {
        void updateSuccess();

        void updateFail(String errorMsg);
    }


}
