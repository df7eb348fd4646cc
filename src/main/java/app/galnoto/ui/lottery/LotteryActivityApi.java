/*
 * Bridges the lottery contract to the pingou http layer. Each presenter-backed method builds a
 * fresh PingouLotteryPresenter around a Results object and overrides just the success and failure
 * reports that its request produces. It then forwards those reports to the one callback passed in.
 * List queries go through LotteryListModel instead. The join-limit list is fetched straight from
 * the gateway service with a request signed here. No state is kept between calls, so each callback
 * hears only about its own request.
 */
package app.galnoto.ui.lottery;

import app.base.BasePresenter;
import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.PingouActivityBean;
import com.jd.galnoto.http.bean.PingouLimitListBean;
import com.jd.galnoto.http.bean.PingouLotteryBean;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.http.bean.PingouWinnerBean;
import com.jd.galnoto.http.contract.PingouLotteryContract;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.model.LotteryListModel;
import com.jd.galnoto.http.presenter.PingouLotteryPresenter;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.PingouCommonTransformer;
import com.jd.galnoto.login.helper.LoginHelper;
import com.weltetia.sdk.gatewaysign.GatewaySignatureHelper;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The pingou ("vdlottery") lottery requests of {@link LotteryEditController} and its views. Each call runs
 * through the http layer's PingouLotteryPresenter / LotteryListModel and hands the result to the one
 * callback passed with it.
 */
public class LotteryActivityApi extends BasePresenter implements LotteryApiContracts.LotteryApi {

    /**
     * The presenter takes the arguments in its own order: joinCondition third, an empty string
     * fourth, and activityType after isAddress, just ahead of eligibleType.
     */
    @Override
    public void createActivity(long liveId, String title, String joinCondition, String activityType, int limitTime,
                               String contact, String awardId, String awardSec, int isRedemption, int isAddress,
                               String eligibleType, LotteryApiContracts.CreateCallback callback) {
        new PingouLotteryPresenter(new Results() {
            @Override
            public void addPingouSuccess(long id) {
                // The numeric id from the server reaches the callback as a decimal string.
                callback.onCreated(String.valueOf(id));
            }

            @Override
            public void addPingouFail(String message) {
                callback.onCreateFailed(message);
            }
        }).addLottery(liveId, title, joinCondition, "", limitTime, contact, awardId, awardSec, isRedemption, isAddress,
                activityType, eligibleType);
    }

    @Override
    public void updateActivity(String title, long liveId, PingouLotteryListBean.ActivitysBean activity,
                               LotteryApiContracts.UpdateCallback callback) {
        // updateLottery receives the whole activity bean. Only the update success and failure are
        // forwarded; any other presenter report falls into Results' empty methods.
        new PingouLotteryPresenter(new Results() {
            @Override
            public void updatePingouSuccess() {
                callback.onUpdated();
            }

            @Override
            public void updatePingouFail(String message) {
                callback.onUpdateFailed(message);
            }
        }).updateLottery(title, liveId, activity);
    }

    @Override
    public void deleteActivity(long id, LotteryApiContracts.DeleteCallback callback) {
        // Delete maps onto the presenter's stop request: the stop result is reported as onDeleted
        // or onDeleteFailed.
        new PingouLotteryPresenter(new Results() {
            @Override
            public void stopPingouLotterySuccess() {
                callback.onDeleted();
            }

            @Override
            public void stopPingouLotteryFail(String message) {
                callback.onDeleteFailed(message);
            }
        }).stopLottery(id);
    }

    @Override
    public void queryLotteryListPage(long liveId, List<String> activityIds, int page,
                                     LotteryApiContracts.LotteryListCallback callback) {
        // Delegates to queryLotteryListByIds, so both list queries issue the same request.
        queryLotteryListByIds(liveId, activityIds, callback);
    }

    @Override
    public void queryLotteryListByIds(long liveId, List<String> activityIds, LotteryApiContracts.LotteryListCallback callback) {
        // The third argument is fixed at 0. The model's success and failure are forwarded under
        // the names the callback uses.
        new LotteryListModel().getLotteryList(liveId, activityIds, 0, new LotteryListModel.InfoHint() {
            @Override
            public void successInfo(PingouLotteryListBean bean) {
                callback.getPingouNewLotteryListSuccess(bean);
            }

            @Override
            public void failInfo(String msg) {
                callback.getPingouNewLotteryListFail(msg);
            }
        });
    }

    @Override
    public void getLotteryDetail(long lotteryId, LotteryApiContracts.LotteryDetailCallback callback) {
        // Two presenter failures end in onDetailFailed, the lottery-info one and the activity-info
        // one, so the callback cannot tell them apart.
        new PingouLotteryPresenter(new Results() {
            @Override
            public void getPingouLotteryInfoSuccess(PingouLotteryBean bean) {
                callback.onDetailLoaded(bean);
            }

            @Override
            public void getPingouLotteryInfoFail(String message) {
                callback.onDetailFailed(message);
            }

            @Override
            public void getPingouActivityInfoFailed(String message) {
                callback.onDetailFailed(message);
            }
        }).getLotteryInfo(lotteryId);
    }

    @Override
    public void getWinnerList(long lotteryId, LotteryApiContracts.WinnerListCallback callback) {
        // addPingouFail is forwarded too, reported as a winner-list failure alongside
        // getPingouWinnerFail.
        new PingouLotteryPresenter(new Results() {
            @Override
            public void getPingouWinnerSuccess(List<PingouWinnerBean.UsersBean> list) {
                callback.getPingouWinnerSuccess(list);
            }

            @Override
            public void getPingouWinnerFail(String message) {
                callback.getPingouWinnerFail(message);
            }

            @Override
            public void addPingouFail(String message) {
                callback.getPingouWinnerFail(message);
            }
        }).getLotteryWinners(lotteryId);
    }

    @Override
    public void drawLottery(long activityId, long liveId, LotteryApiContracts.DrawResultCallback callback) {
        // Success carries no data, only the signal that the request went through.
        new PingouLotteryPresenter(new Results() {
            @Override
            public void startPingouSuccess() {
                callback.onDrawSucceeded();
            }

            @Override
            public void startPingouFail(String message) {
                callback.onDrawFailed(message);
            }
        }).startLottery(activityId, liveId);
    }

    @Override
    public void loadLimitList(LotteryApiContracts.LimitListCallback callback) {
        // The body holds the user's pin and the platform id. The resulting string is built once,
        // and the same string is both signed and sent.
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("pin", LoginHelper.getUnaesPin());
            jObj.put("platId", LoginHelper.getAppId());
        } catch (Exception e) {
        }
        // One timestamp feeds both the signature map and the request, so the two always agree.
        long t = System.currentTimeMillis();
        String body = jObj.toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("body", body);
        map.put("functionId", UrlConfig.JOIN_LIMIT);
        map.put("t", String.valueOf(t));
        // The signature covers exactly appid, body, functionId and t. These must equal the values
        // passed to pingouGetLimit below, so changing one means changing both.
        String sign = GatewaySignatureHelper.signature(map, "YOUR_GATEWAY_SECRET");
        HttpClient.getHttpServiceWithOutPara()
                .pingouGetLimit("YOUR_APP_ID", UrlConfig.JOIN_LIMIT, String.valueOf(t), body, sign, UrlConfig.BEF)
                .compose(PingouCommonTransformer.<PingouLimitListBean>applySchedulers())
                .safeSubscribe(new BaseObserver<PingouLimitListBean>() {
                    @Override
                    public void onSuccess(PingouLimitListBean bean) {
                        // A null bean is reported as an error with an empty message, not as an
                        // empty limit list.
                        if (bean != null) {
                            callback.onLimitsLoaded(bean.getLimits());
                        } else {
                            callback.showError("");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        callback.showError(msg);
                    }
                });
    }

    @Override
    public void queryActivity(String liveId, String apiKey, LotteryApiContracts.ActivityQueryCallback callback) {
        // liveId arrives as a String here, unlike the long ids of the other calls, and goes to
        // getLotteryActivity together with the api key.
        new PingouLotteryPresenter(new Results() {
            @Override
            public void getPingouActivityInfoSuccess(PingouActivityBean bean) {
                callback.onQuerySucceeded(bean);
            }

            @Override
            public void getPingouActivityInfoFailed(String message) {
                callback.onQueryFailed(message);
            }
        }).getLotteryActivity(liveId, apiKey);
    }

    /** Receives one request's result; each call overrides the pair it waits for. */
    private static class Results implements PingouLotteryContract.ViewInterface {
        /**
         * Every method has an empty body, so a report the caller did not override is silently
         * dropped.
         */
        public void addPingouSuccess(long id) { }
        public void addPingouFail(String message) { }
        public void getPingouWinnerSuccess(List<PingouWinnerBean.UsersBean> list) { }
        public void getPingouWinnerFail(String message) { }
        public void startPingouSuccess() { }
        public void startPingouFail(String message) { }
        public void getPingouLotteryInfoSuccess(PingouLotteryBean bean) { }
        public void getPingouLotteryInfoFail(String message) { }
        public void getPingouActivityInfoSuccess(PingouActivityBean bean) { }
        public void getPingouActivityInfoFailed(String message) { }
        /**
         * This is never overridden in this class, because lottery lists come from LotteryListModel
         * rather than from the presenter.
         */
        public void getPingouNewLotteryListSuccess(List<PingouLotteryListBean.ActivitysBean> list) { }
        public void getPingouNewLotteryListFail(String message) { }
        public void stopPingouLotterySuccess() { }
        public void stopPingouLotteryFail(String message) { }
        public void updatePingouSuccess() { }
        public void updatePingouFail(String message) { }
    }
}
