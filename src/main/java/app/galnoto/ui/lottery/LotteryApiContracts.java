/*
 * Declares the asynchronous contract of the lottery feature. Each callback interface pairs one
 * success method with one failure method that takes an error string. Each LotteryApi method takes
 * one of these callbacks as its last parameter instead of returning a value, and callers react
 * when the implementation calls back.
 */
package app.galnoto.ui.lottery;

import com.jd.galnoto.http.bean.PingouActivityBean;
import com.jd.galnoto.http.bean.PingouLimitListBean;
import com.jd.galnoto.http.bean.PingouLotteryBean;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.http.bean.PingouWinnerBean;

import java.util.List;

/**
 * 抽奖相关接口定义
 */
public class LotteryApiContracts {
    
    /**
     * 创建抽奖活动回调
     */
    public interface CreateCallback {
        void onCreated(String activityId);
        void onCreateFailed(String error);
    }
    
    /**
     * 更新抽奖活动回调
     */
    public interface UpdateCallback {
        void onUpdated();
        void onUpdateFailed(String error);
    }
    
    /**
     * 删除抽奖活动回调
     */
    public interface DeleteCallback {
        void onDeleted();
        void onDeleteFailed(String error);
    }
    
    /**
     * 抽奖列表回调
     */
    public interface LotteryListCallback {
        /**
         * Serves both the paged and the id-based list queries, so the callback alone cannot tell
         * an implementer which request produced a result.
         */
        void getPingouNewLotteryListFail(String error);
        void getPingouNewLotteryListSuccess(PingouLotteryListBean lotteryList);
    }
    
    /**
     * 抽奖详情回调
     */
    public interface LotteryDetailCallback {
        void onDetailLoaded(PingouLotteryBean detail);
        void onDetailFailed(String error);
    }
    
    /**
     * 中奖名单回调
     */
    public interface WinnerListCallback {
        void getPingouWinnerSuccess(List<PingouWinnerBean.UsersBean> list);
        void getPingouWinnerFail(String error);
    }
    
    /**
     * 抽奖结果回调
     */
    public interface DrawResultCallback {
        void onDrawSucceeded();
        void onDrawFailed(String error);
    }
    
    /**
     * 限制列表回调
     */
    public interface LimitListCallback {
        /**
         * showError is the failure path here; LotteryEditView implements this interface and opens
         * its limit picker with the loaded list.
         */
        void showError(String error);
        void onLimitsLoaded(List<PingouLimitListBean.LimitsBean> limits);
    }
    
    /**
     * 查询活动回调
     */
    public interface ActivityQueryCallback {
        void onQuerySucceeded(PingouActivityBean info);
        void onQueryFailed(String error);
    }
    
    /**
     * 抽奖API接口
     */
    public interface LotteryApi {
        /**
         * The create call takes the activity fields as separate arguments, and on success reports
         * only the new activity's id as a String.
         */
        void createActivity(long liveId, String title, String joinCondition, String activityType, int limitTime, String contact, String awardId, String awardSec, int isRedemption, int isAddress, String eligibleType, CreateCallback callback);
        /**
         * Updating takes a whole ActivitysBean rather than single fields, plus the title and live
         * id passed next to it.
         */
        void updateActivity(String title, long liveId, PingouLotteryListBean.ActivitysBean activity, UpdateCallback callback);
        void deleteActivity(long id, DeleteCallback callback);
        void queryLotteryListPage(long liveId, List<String> activityIds, int page, LotteryListCallback callback);
        void queryLotteryListByIds(long liveId, List<String> activityIds, LotteryListCallback callback);
        void getLotteryDetail(long lotteryId, LotteryDetailCallback callback);
        void getWinnerList(long lotteryId, WinnerListCallback callback);
        void drawLottery(long activityId, long liveId, DrawResultCallback callback);
        void loadLimitList(LimitListCallback callback);
        void queryActivity(String liveId, String apiKey, ActivityQueryCallback callback);
    }
}
