/*
 * Declares the view callbacks and the request interface for Pingou lottery activities tied to a
 * live id: creating, starting, stopping, updating, listing, and reading info, winners and activity
 * details. View callbacks come in success and failure pairs, and each failure passes a message
 * string.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.PingouActivityBean;
import com.jd.galnoto.http.bean.PingouLotteryBean;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.http.bean.PingouWinnerBean;

import java.util.List;

public class PingouLotteryContract {

    public interface ViewInterface {
        /**
         * The only success callback that carries a plain value, a long id, rather than nothing, a
         * list or a bean.
         */
        void addPingouSuccess(long id);

        void addPingouFail(String message);

        void getPingouWinnerSuccess(List<PingouWinnerBean.UsersBean> list);

        void getPingouWinnerFail(String message);

        void startPingouSuccess();

        void startPingouFail(String message);

        void getPingouLotteryInfoSuccess(PingouLotteryBean bean);

        void getPingouLotteryInfoFail(String message);

        void getPingouActivityInfoSuccess(PingouActivityBean bean);

        void getPingouActivityInfoFailed(String message);

        void getPingouNewLotteryListSuccess(List<PingouLotteryListBean.ActivitysBean> list);

        void getPingouNewLotteryListFail(String message);

        void stopPingouLotterySuccess();

        void stopPingouLotteryFail(String message);

        void updatePingouSuccess();

        void updatePingouFail(String message);

    }

    public interface LotteryPersenterInterface {
        /**
         * Takes each lottery field as a separate argument, while updateLottery receives them
         * bundled in an ActivitysBean along with a ticket string.
         */
        void addLottery(long liveId, String title, String joinCondition, String awardPrice, int durationTime, String contact, String awardId, String awardSec, int isRedemption, int isAddress, String activityType, String joinLimit);

        void getLotteryWinners(long id);

        void startLottery(long id, long liveId);

        void getLotteryInfo(long id);

        void getLotteryActivity(String awardId, String awardSec);

        void getLotteryList(long liveId, List<String> lotteryIds);

        /**
         * Differs from the overload above only by the extra int activityType; both take the live
         * id and the lottery ids as a list of strings.
         */
        void getLotteryList(long liveId, List<String> lotteryIds, int activityType);

        void stopLottery(long id);

        void updateLottery(String ticket, long id, PingouLotteryListBean.ActivitysBean bean);
    }


}
