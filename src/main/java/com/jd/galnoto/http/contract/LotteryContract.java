/*
 * Pairs a view callback interface with a request interface for lottery operations on a live
 * session: listing, adding, updating, stopping, and reading lottery info and winners. Each of the
 * six requests has a matching success and failure callback on the view, and every failure passes a
 * message string.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.LotteryNewBean;
import com.jd.galnoto.http.bean.WinnerBean;

import java.util.List;

public class LotteryContract {
    /**
     * 抽奖
     */
    public interface ViewInterface {
        void getNewLotteryListSuccess(List<LotteryNewBean> list);

        void getNewLotteryListFail(String msg);

        void addSuccess();

        void addFail(String msg);

        void getWinnerSuccess(List<WinnerBean> list);

        void getWinnerFail(String msg);

        void getLotteryInfoSuccess(LotteryNewBean bean);

        void getLotteryInfoFail(String msg);

        void stopLotterySuccess();

        void stopLotteryFail(String msg);

        void updateSuccess();

        void updateFail(String msg);
    }

    /**
     * Only add and update take a pin. The list, winner, info and stop calls need ids alone.
     */
    public interface LotteryPersenterInterface {
        /**
         * Keyed by the live id, unlike the winner, info and stop requests, which take a lottery id
         * together with a room id.
         */
        void getLotteryList(long liveId);

        void addLottery(String pin, long lotteryId, LotteryNewBean bean);

        void getLotteryWinners(long lotteryId, long roomId);

        void getLotteryInfo(long lotteryId, long roomId);

        void stopLottery(long lotteryId, long roomId);

        void updateLottery(String pin, long lotteryId, LotteryNewBean bean);
    }
}
