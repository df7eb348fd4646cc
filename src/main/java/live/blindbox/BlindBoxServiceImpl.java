/*
 * Carries out the blind-box requests behind BlindBoxService. The two fetch methods go through the
 * list request of LotteryEditController and turn its callbacks into the ListCallback and
 * ActivityCallback forms. closeActivity builds and signs its request itself and subscribes to the
 * response. Extending BasePresenter supplies getLifecycle, which is composed into the close
 * request.
 */
package live.blindbox;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.PingouCommonTransformer;

import app.base.BasePresenter;
import app.galnoto.ui.lottery.LotteryApiContracts;
import app.galnoto.ui.lottery.LotteryEditController;
import app.util.security.sign.SignUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BlindBoxServiceImpl extends BasePresenter implements BlindBoxCallbacks.BlindBoxService {
    public void fetchActivity(long id, BlindBoxCallbacks.ActivityCallback callback) {
        List<String> ids = new ArrayList<>();
        // Example: id 42 becomes the single-element list "42".
        ids.add(String.valueOf(id));
        // Asks for this one id with -1 passed as the live id. Only the first activity returned is
        // passed on. An empty result or a failed request goes to onError.
        new LotteryEditController().requestLotteryList(-1, ids, 2, new LotteryApiContracts.LotteryListCallback() {
            public void getPingouNewLotteryListSuccess(PingouLotteryListBean returnData) {
                if (returnData != null && returnData.getActivitys() != null && returnData.getActivitys().size() > 0) {
                    callback.onSuccess(returnData.getActivitys().get(0));
                } else {
                    callback.onError(null);
                }
            }

            public void getPingouNewLotteryListFail(String failReason) {
                callback.onError(failReason);
            }
        });
    }

    public void fetchActivities(long liveId, BlindBoxCallbacks.ListCallback callback) {
        // A failure is passed on to onError of the ListCallback.
        new LotteryEditController().requestLotteryList(liveId, null, 2, new LotteryApiContracts.LotteryListCallback() {
            public void getPingouNewLotteryListSuccess(PingouLotteryListBean returnData) {
                // The response goes through unchanged, including a null activity list, which
                // refreshTask treats as a reason to stop polling.
                callback.onSuccess(returnData);
            }

            public void getPingouNewLotteryListFail(String failReason) {
                callback.onError(failReason);
            }
        });
    }

    public void closeActivity(long liveId, long activityId, final BlindBoxCallbacks.ActionCallback callback) {
        // Both ids are sent as strings under the keys activityId and liveId.
        JSONObject params = new JSONObject();
        try {
            params.put("activityId", String.valueOf(activityId));
            params.put("liveId", String.valueOf(liveId));
        } catch (Exception ex) {
        }
        // The same timestamp goes into the signature map and into the request's time argument, so
        // the two agree.
        long timestamp = System.currentTimeMillis();
        // The signature covers the map built from the JSON body, the function name and the
        // timestamp.
        String sign = SignUtils.sign(JDHttpUtils.getMap(params.toString(), "vdlottery_off_box_activity", timestamp), "YOUR_SIGN_SECRET");
        // The response passes through PingouCommonTransformer and the presenter's lifecycle before
        // BaseObserver maps it to the ActionCallback; the returned object itself is not used.
        HttpClient.getHttpServiceWithOutPara().pingouWithoutCallback("JD_Video", "vdlottery_off_box_activity", String.valueOf(timestamp), JDHttpUtils.getBody(JDHttpUtils.getMap(params.toString(), "vdlottery_off_box_activity", timestamp), params.toString()), sign, UrlConfig.BEF).compose(new PingouCommonTransformer()).compose(getLifecycle()).safeSubscribe(new BaseObserver<Object>() {
            public void onSuccess(Object returnData) {
                callback.onSuccess();
            }

            public void onError(String failMsg) {
                callback.onError(failMsg);
            }
        });
    }
}
