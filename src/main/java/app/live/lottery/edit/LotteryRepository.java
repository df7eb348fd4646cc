/*
 * Implements the lottery requests as signed HTTP calls, one method per operation. Every method
 * follows the same sequence: build a JSON body, sign it with a timestamp, send it through the
 * shared HTTP service, and pass the outcome to the caller's callback. Each body carries the live
 * id as a string, the main pin only when one is available, and pinType 2 only while the live
 * helper is bound. Requests are composed with the lifecycle from BasePresenter before subscribing,
 * and each BaseObserver maps its success and error methods one to one onto the callback's success
 * and fail methods.
 */
package app.live.lottery.edit;

import android.text.TextUtils;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.LotteryNewBean;
import com.jd.galnoto.http.bean.WinnerBean;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.MainPinUtil;

import app.base.BasePresenter;
import app.livehelper.LiveHelperManager;
import app.util.security.sign.SignUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LotteryRepository extends BasePresenter implements LotteryCallbacks.LotteryService {


    @Override
    public void getLotteryInfo2(long lotteryId, long liveId, final LotteryCallbacks.LotteryInfoCallback callback) {
        // The pin is read on every call, so a change of login is picked up by the next request.
        String pin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        JSONObject jsonObject = new JSONObject();
        // A JSON failure in this block is swallowed, and the request still goes out with whatever
        // fields were added before it.
        try {
            // Ids go into the body as strings, so liveId 123 becomes "123", while pinType is put
            // as the number 2.
            jsonObject.put("liveId", String.valueOf(liveId));
            if (!TextUtils.isEmpty(pin)) {
                jsonObject.put("mainPin", pin);
            }
            jsonObject.put("lotteryId", String.valueOf(lotteryId));
            // isBound is checked at call time, so the same lottery can be requested with or
            // without pinType, depending on the helper's state at that moment.
            if (LiveHelperManager.getInstance().isBound()) {
                jsonObject.put("pinType", 2);
            }
        } catch (Exception e) {
        }
        // One timestamp feeds the signing map, the body map and the request's time argument, so
        // all three agree; reading the clock twice could make the signature cover a different time
        // from the one sent.
        long nowTime = System.currentTimeMillis();
        Map<String, String> jdAuthMap = JDHttpUtils.getMap(jsonObject.toString(), "livesoa_lottery_getLotteryInfo", nowTime);
        // The signature is computed over the map for this method name and timestamp; the body is
        // built from a second map made with the same arguments.
        String jsonSign = SignUtils.sign(jdAuthMap, "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_lottery_getLotteryInfo", nowTime), jsonObject.toString());

        // The typed transformer, lifecycle and observer keep the response as a LotteryNewBean,
        // which goes to onLotteryInfoSuccess unchanged.
        HttpClient.getHttpServiceColor()
                .getLotteryInfo("YOUR_APP_ID", "livesoa_lottery_getLotteryInfo", String.valueOf(nowTime), body, jsonSign, UrlConfig.BEF)
                .compose(ColorTransformer.<LotteryNewBean>applySchedulers()).compose(this.<LotteryNewBean>getLifecycle())
                .safeSubscribe(new BaseObserver<LotteryNewBean>() {
                    @Override
                    public void onSuccess(LotteryNewBean result) {
                        callback.onLotteryInfoSuccess(result);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Errors reach the callback only as a message string; no exception or
                        // status code is passed on.
                        callback.onLotteryInfoFail(errorMsg);
                    }
                });

    }

    /**
     * Sends the same identifiers as getLotteryInfo2 (liveId, optional mainPin, lotteryId, optional
     * pinType), but signs and sends them under the stopLottery method name.
     */
    @Override
    public void stopLottery2(long lotteryId, long liveId, final LotteryCallbacks.StopLotteryCallback callback) {
        String pin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("liveId", String.valueOf(liveId));
            if (!TextUtils.isEmpty(pin)) {
                jsonObject.put("mainPin", pin);
            }
            jsonObject.put("lotteryId", String.valueOf(lotteryId));
            if (LiveHelperManager.getInstance().isBound()) {
                jsonObject.put("pinType", 2);
            }
        } catch (Exception e) {

        }
        long nowTime = System.currentTimeMillis();
        Map<String, String> jdAuthMap = JDHttpUtils.getMap(jsonObject.toString(), "livesoa_lottery_stopLottery", nowTime);
        String jsonSign = SignUtils.sign(jdAuthMap, "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_lottery_stopLottery", nowTime), jsonObject.toString());
        // Stop uses the untyped transformer and observer, so the response payload is ignored and
        // only success or failure reaches the callback.
        HttpClient.getHttpServiceColor()
                .stopLottery("YOUR_APP_ID", "livesoa_lottery_stopLottery", String.valueOf(nowTime), body, jsonSign, UrlConfig.BEF)
                .compose(new ColorTransformer())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        callback.onStopSuccess();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onStopFail(errorMsg);
                    }
                });


    }

    @Override
    public void addLottery2(String lotteryType ,long liveId, LotteryNewBean lotteryNewBean, final LotteryCallbacks.AddLotteryCallback callback) {
        String pin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("liveId", String.valueOf(liveId));
            if (!TextUtils.isEmpty(pin)) {
                jsonObject.put("mainPin", pin);
            }
            jsonObject.put("lotteryType", lotteryType);
            // A null bean throws inside this try and is caught, so the request is then sent with
            // only liveId, any mainPin and lotteryType.
            jsonObject.put("title", lotteryNewBean.getTitle());
            jsonObject.put("dateType", lotteryNewBean.getDateType());
            jsonObject.put("condition", lotteryNewBean.getCondition());
            jsonObject.put("reservationTime", lotteryNewBean.getReservationTime());
            jsonObject.put("speakContent", lotteryNewBean.getSpeakContent());
            jsonObject.put("description", lotteryNewBean.getDescription());
            jsonObject.put("prizeName", lotteryNewBean.getPrizeName());
            jsonObject.put("prizeNum", lotteryNewBean.getPrizeNum());
            jsonObject.put("contactWay", lotteryNewBean.getContactWay());
            // The bean's during time is sent under the lotteryDuration key.
            jsonObject.put("lotteryDuration", lotteryNewBean.getDuringTime());
            // addLottery2 sends type "0" where updateLottery2 sends "1"; otherwise update differs
            // only by adding lotteryId.
            jsonObject.put("type", "0");

            if (LiveHelperManager.getInstance().isBound()) {
                jsonObject.put("pinType", 2);
            }
        } catch (Exception e) {

        }
        // The timestamp is passed as a long to the map builders but converted to a string for the
        // request argument.
        long nowTime = System.currentTimeMillis();
        Map<String, String> jdAuthMap = JDHttpUtils.getMap(jsonObject.toString(), "livesoa_lottery_add", nowTime);
        String jsonSign = SignUtils.sign(jdAuthMap, "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_lottery_add", nowTime), jsonObject.toString());
        HttpClient.getHttpServiceColor()
                .addLottery("YOUR_APP_ID", "livesoa_lottery_add", String.valueOf(nowTime), body, jsonSign, UrlConfig.BEF)
                .compose(new ColorTransformer())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        callback.addSuccess();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.addFail(errorMsg);
                    }
                });

    }

    @Override
    public void getWinners(long lotteryId, long liveId, final LotteryCallbacks.WinnersCallback callback) {
        String pin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("liveId", String.valueOf(liveId));
            if (!TextUtils.isEmpty(pin)) {
                jsonObject.put("mainPin", pin);
            }
            jsonObject.put("lotteryId", String.valueOf(lotteryId));
            if (LiveHelperManager.getInstance().isBound()) {
                jsonObject.put("pinType", 2);
            }
        } catch (Exception e) {
        }
        long nowTime = System.currentTimeMillis();
        Map<String, String> jdAuthMap = JDHttpUtils.getMap(jsonObject.toString(), "livesoa_lottery_getLotteryWinners", nowTime);
        String jsonSign = SignUtils.sign(jdAuthMap, "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_lottery_getLotteryWinners", nowTime), jsonObject.toString());
        // The winners list from the typed observer is handed to getWinnerSuccess as received.
        HttpClient.getHttpServiceColor()
                .getLotteryWinners("YOUR_APP_ID", "livesoa_lottery_getLotteryWinners", String.valueOf(nowTime), body, jsonSign, UrlConfig.BEF)
                .compose(ColorTransformer.<List<WinnerBean>>applySchedulers()).compose(this.<List<WinnerBean>>getLifecycle())
                .safeSubscribe(new BaseObserver<List<WinnerBean>>() {
                    @Override
                    public void onSuccess(List<WinnerBean> results) {
                        callback.getWinnerSuccess(results);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.getWinnerFail(errorMsg);
                    }
                });

    }

    @Override
    public void getLotteryList(long liveId, final LotteryCallbacks.LotteryListCallback callback) {

        String pin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        JSONObject jsonObject = new JSONObject();
        try {
            // The list request carries no lottery id; with no pin and no bound helper, liveId 123
            // gives the body {"liveId":"123"}.
            jsonObject.put("liveId", String.valueOf(liveId));
            if (!TextUtils.isEmpty(pin)) {
                jsonObject.put("mainPin", pin);
            }
            if (LiveHelperManager.getInstance().isBound()) {
                jsonObject.put("pinType", 2);
            }
        } catch (Exception e) {

        }
        long nowTime = System.currentTimeMillis();
        Map<String, String> jdAuthMap = JDHttpUtils.getMap(jsonObject.toString(), "livesoa_lottery_getLotteryList", nowTime);
        String jsonSign = SignUtils.sign(jdAuthMap, "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_lottery_getLotteryList", nowTime), jsonObject.toString());
        // The response arrives as a list of LotteryNewBean and is passed to onListSuccess as is.
        HttpClient.getHttpServiceColor()
                .getNewLotteryList("YOUR_APP_ID", "livesoa_lottery_getLotteryList", String.valueOf(nowTime), body, jsonSign, UrlConfig.BEF)
                .compose(ColorTransformer.<List<LotteryNewBean>>applySchedulers()).compose(this.<List<LotteryNewBean>>getLifecycle())
                .safeSubscribe(new BaseObserver<List<LotteryNewBean>>() {
                    @Override
                    public void onSuccess(List<LotteryNewBean> results) {
                        callback.onListSuccess(results);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onListFail(errorMsg);
                    }
                });

    }

    @Override
    public void updateLottery2(String lotteryType ,long liveId, LotteryNewBean lotteryNewBean, final LotteryCallbacks.UpdateLotteryCallback callback) {
        String pin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("liveId", String.valueOf(liveId));
            if (!TextUtils.isEmpty(pin)) {
                jsonObject.put("mainPin", pin);
            }
            jsonObject.put("lotteryType", lotteryType);
            // The fields match addLottery2 key for key and in the same order, apart from type and
            // lotteryId below.
            jsonObject.put("title", lotteryNewBean.getTitle());
            jsonObject.put("dateType", lotteryNewBean.getDateType());
            jsonObject.put("condition", lotteryNewBean.getCondition());
            jsonObject.put("reservationTime", lotteryNewBean.getReservationTime());
            jsonObject.put("speakContent", lotteryNewBean.getSpeakContent());
            jsonObject.put("description", lotteryNewBean.getDescription());
            jsonObject.put("prizeName", lotteryNewBean.getPrizeName());
            jsonObject.put("prizeNum", lotteryNewBean.getPrizeNum());
            jsonObject.put("contactWay", lotteryNewBean.getContactWay());

            jsonObject.put("lotteryDuration", lotteryNewBean.getDuringTime());
            jsonObject.put("type", "1");
            // The lottery id is read from the bean itself, unlike the other single-lottery
            // requests, which take it as a parameter.
            jsonObject.put("lotteryId", String.valueOf(lotteryNewBean.getLotteryId()));
            if (LiveHelperManager.getInstance().isBound()) {
                jsonObject.put("pinType", 2);
            }
        } catch (Exception e) {

        }
        long nowTime = System.currentTimeMillis();
        // Signing and the request use the same method name as addLottery2, so the add and update
        // bodies differ only by type "1" and lotteryId.
        Map<String, String> jdAuthMap = JDHttpUtils.getMap(jsonObject.toString(), "livesoa_lottery_add", nowTime);
        String jsonSign = SignUtils.sign(jdAuthMap, "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(jsonObject.toString(), "livesoa_lottery_add", nowTime), jsonObject.toString());
        // As with stop and add, the response payload is discarded, and only updateSuccess or
        // updateFail is called.
        HttpClient.getHttpServiceColor()
                .updateLottery("YOUR_APP_ID", "livesoa_lottery_add", String.valueOf(nowTime), body, jsonSign, UrlConfig.BEF)
                .compose(new ColorTransformer())
                .compose(getLifecycle())
                .safeSubscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        callback.updateSuccess();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.updateFail(errorMsg);
                    }
                });

    }


}
