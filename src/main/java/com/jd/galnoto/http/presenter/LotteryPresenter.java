/*
 * Builds the signed lottery requests for a live room and sends the outcome of each to one view.
 * Every public method gathers the session A2 value, the client id and the main pin, and encrypts
 * one id as the sign. It then packs the fields through gateway into a time stamp, a body and a
 * signature. Finally it calls the matching service method and maps onSuccess or onError to the
 * paired view callback. The only shared state is the view given to the constructor.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.LotteryNewBean;
import com.jd.galnoto.http.bean.WinnerBean;
import com.jd.galnoto.http.contract.LotteryContract;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.MainPinUtil;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.util.AppHelper;
import com.jd.livecommon.util.EncryptUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.util.security.sign.SignUtils;

/**
 * 新抽奖Presenter
 */
public class LotteryPresenter implements LotteryContract.LotteryPersenterInterface {

    /**
     * The view that every observer reports to. It is set once in the constructor and called with
     * no null check, so it must be non-null whenever a response arrives.
     */
    LotteryContract.ViewInterface viewInterface;

    public LotteryPresenter(LotteryContract.ViewInterface viewInterface) {
        this.viewInterface = viewInterface;
    }

    /**
     * 根据liveId获取抽奖列表
     *
     * @param liveId
     */
    @Override
    public void getLotteryList(final long liveId) {
        // Here the A2 value from UserInfo travels under the key "pin". The other methods send it
        // under "a2".
        String pin = UserInfo.getInstance().getA2();
        String clientId = AppHelper.getInstance().getClientId();
        final String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        // If encryption throws, the exception is only printed and the request still goes out with
        // an empty sign.
        String finalSign = "";
        try {
            // Only this method signs the live id; the other five sign the lottery id.
            finalSign = EncryptUtil.encrypt(String.valueOf(liveId), "YOUR_SIGN_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // clientType is the Integer 1 rather than a string, so it lands in the JSON body as a
        // number.
        String[] g = gateway(UrlConfig.LOTTERY_GET_LOTTERY_LIST, "liveId", String.valueOf(liveId), "pin", pin,
                "clientId", clientId, "clientType", 1, "sign", finalSign, "mainPin", mainPin);
        // g[0], g[1] and g[2] are the time stamp, body and sign from gateway, passed in the order
        // gateway returns them.
        HttpClient.getHttpServiceColor().getNewLotteryList("YOUR_APP_ID", UrlConfig.LOTTERY_GET_LOTTERY_LIST, g[0], g[1], g[2], UrlConfig.BEF)
                .compose(ColorTransformer.<List<LotteryNewBean>>applySchedulers())
                .safeSubscribe(new BaseObserver<List<LotteryNewBean>>() {
                    @Override
                    protected void onSuccess(List<LotteryNewBean> lotteryNewBean) {
                        viewInterface.getNewLotteryListSuccess(lotteryNewBean);
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // Only the message text reaches the view, because BaseObserver hands
                        // onError a String rather than the Throwable.
                        viewInterface.getNewLotteryListFail(errorMsg);
                    }
                });
    }

    /**
     * 添加抽奖接口
     *
     * @param lotteryId 抽奖id
     */
    @Override
    public void addLottery(String pin, final long lotteryId, LotteryNewBean bean) {
        // Both the pin argument and the session A2 value are sent, under "pin" and "a2".
        String a2 = UserInfo.getInstance().getA2();
        String clientId = AppHelper.getInstance().getClientId();
        final String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        String finalSign = "";
        try {
            finalSign = EncryptUtil.encrypt(String.valueOf(lotteryId), "YOUR_SIGN_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // type "0" marks an add. updateLottery posts to the same LOTTERY_ADD function id with type
        // "1", and only update adds an "id" field.
        String[] g = gateway(UrlConfig.LOTTERY_ADD, "pin", pin, "lotteryId", String.valueOf(lotteryId), "title", bean.getTitle(),
                "dateType", bean.getDateType(), "reservationTime", bean.getReservationTime(), "speakContent", bean.getSpeakContent(),
                "condition", bean.getCondition(), "prizeName", bean.getPrizeName(), "prizeNum", bean.getPrizeNum(),
                "contactWay", bean.getContactWay(), "a2", a2, "clientId", clientId, "clientType", 1, "sign", finalSign,
                "mainPin", mainPin, "lotteryDuration", bean.getDuringTime(), "type", "0");
        // The write calls (add, update, stop) compose a new ColorTransformer instance, while the
        // reads use ColorTransformer.applySchedulers(). The Object result is ignored, and success
        // only triggers addSuccess.
        HttpClient.getHttpServiceColor()
                .addLottery("YOUR_APP_ID", UrlConfig.LOTTERY_ADD, g[0], g[1], g[2], UrlConfig.BEF)
                .compose(new ColorTransformer<>())
                .safeSubscribe(new BaseObserver<Object>() {

                    @Override
                    protected void onSuccess(Object result) {
                        viewInterface.addSuccess();
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        viewInterface.addFail(errorMsg);
                    }
                });
    }

    /**
     * 修改抽奖接口
     *
     * @param lotteryId 抽奖id
     */
    @Override
    public void updateLottery(String pin, final long lotteryId, LotteryNewBean bean) {
        String a2 = UserInfo.getInstance().getA2();
        String clientId = AppHelper.getInstance().getClientId();
        final String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        String finalSign = "";
        try {
            // Signs the lotteryId argument, which is sent as "id". The "lotteryId" field comes
            // from bean.getLotteryId() instead, so the two values can differ.
            finalSign = EncryptUtil.encrypt(String.valueOf(lotteryId), "YOUR_SIGN_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses LOTTERY_ADD as its function id. The only things that set this request apart from
        // addLottery are type "1" and the extra "id" field.
        String[] g = gateway(UrlConfig.LOTTERY_ADD, "lotteryId", "" + bean.getLotteryId(), "pin", pin,
                "id", String.valueOf(lotteryId), "title", bean.getTitle(), "dateType", bean.getDateType(),
                "reservationTime", bean.getReservationTime(), "speakContent", bean.getSpeakContent(),
                "condition", bean.getCondition(), "prizeName", bean.getPrizeName(), "prizeNum", bean.getPrizeNum(),
                "contactWay", bean.getContactWay(), "a2", a2, "clientId", clientId, "clientType", 1, "sign", finalSign,
                "mainPin", mainPin, "lotteryDuration", bean.getDuringTime(), "type", "1");
        HttpClient.getHttpServiceColor()
                .updateLottery("YOUR_APP_ID", UrlConfig.LOTTERY_ADD, g[0], g[1], g[2], UrlConfig.BEF)
                .compose(new ColorTransformer<>())
                .safeSubscribe(new BaseObserver<Object>() {

                    @Override
                    protected void onSuccess(Object result) {
                        viewInterface.updateSuccess();
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        viewInterface.updateFail(errorMsg);
                    }
                });
    }

    /**
     * 结束抽奖
     *
     * @param lotteryId
     */
    @Override
    public void stopLottery(final long lotteryId, long roomId) {
        // Stop, info and winners share one field set: lotteryId, a2, clientId, clientType, sign,
        // mainPin, and the room id sent under "liveId".
        String a2 = UserInfo.getInstance().getA2();
        String clientId = AppHelper.getInstance().getClientId();
        final String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        String finalSign = "";
        try {
            finalSign = EncryptUtil.encrypt(String.valueOf(lotteryId), "YOUR_SIGN_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] g = gateway(UrlConfig.LOTTERY_STOP_LOTTERY, "lotteryId", String.valueOf(lotteryId), "a2", a2,
                "clientId", clientId, "clientType", 1, "sign", finalSign, "mainPin", mainPin, "liveId", String.valueOf(roomId));
        HttpClient.getHttpServiceColor()
                .stopLottery("YOUR_APP_ID", UrlConfig.LOTTERY_STOP_LOTTERY, g[0], g[1], g[2], UrlConfig.BEF)
                .compose(new ColorTransformer<>())
                .safeSubscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object result) {
                        viewInterface.stopLotterySuccess();
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        viewInterface.stopLotteryFail(errorMsg);
                    }
                });
    }

    /**
     * 获取抽奖详情
     *
     * @param lotteryId
     * @param roomId
     */
    @Override
    public void getLotteryInfo(final long lotteryId, final long roomId) {
        String a2 = UserInfo.getInstance().getA2();
        String clientId = AppHelper.getInstance().getClientId();
        final String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        String finalSign = "";
        try {
            finalSign = EncryptUtil.encrypt(String.valueOf(lotteryId), "YOUR_SIGN_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String[] g = gateway(UrlConfig.LOTTERY_GET_LOTTERY_INFO, "lotteryId", String.valueOf(lotteryId), "a2", a2,
                "clientId", clientId, "clientType", 1, "sign", finalSign, "mainPin", mainPin, "liveId", String.valueOf(roomId));
        // applySchedulers is typed to LotteryNewBean, so onSuccess receives the parsed detail
        // object and passes it on unchanged.
        HttpClient.getHttpServiceColor()
                .getLotteryInfo("YOUR_APP_ID", UrlConfig.LOTTERY_GET_LOTTERY_INFO, g[0], g[1], g[2], UrlConfig.BEF)
                .compose(ColorTransformer.<LotteryNewBean>applySchedulers())
                .safeSubscribe(new BaseObserver<LotteryNewBean>() {
                    @Override
                    protected void onSuccess(LotteryNewBean lotteryNewBean) {
                        viewInterface.getLotteryInfoSuccess(lotteryNewBean);
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        viewInterface.getLotteryInfoFail(errorMsg);
                    }
                });
    }

    /**
     * 获取中奖粉丝
     *
     * @param lotteryId
     * @param roomId
     */
    @Override
    public void getLotteryWinners(long lotteryId, long roomId) {
        String a2 = UserInfo.getInstance().getA2();
        String clientId = AppHelper.getInstance().getClientId();
        final String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        String finalSign = "";
        try {
            finalSign = EncryptUtil.encrypt(String.valueOf(lotteryId), "YOUR_SIGN_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] g = gateway(UrlConfig.LOTTERY_GET_LOTTERY_WINNERS, "lotteryId", String.valueOf(lotteryId), "a2", a2,
                "clientId", clientId, "clientType", 1, "sign", finalSign, "mainPin", mainPin, "liveId", String.valueOf(roomId));
        // The winner list goes to getWinnerSuccess as received, typed through applySchedulers as
        // List<WinnerBean>.
        HttpClient.getHttpServiceColor()
                .getLotteryWinners("YOUR_APP_ID", UrlConfig.LOTTERY_GET_LOTTERY_WINNERS, g[0], g[1], g[2], UrlConfig.BEF)
                .compose(ColorTransformer.<List<WinnerBean>>applySchedulers())
                .safeSubscribe(new BaseObserver<List<WinnerBean>>() {
                    @Override
                    protected void onSuccess(List<WinnerBean> winnerBeans) {
                        viewInterface.getWinnerSuccess(winnerBeans);
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        viewInterface.getWinnerFail(errorMsg);
                    }
                });

    }

    /**
     * The gateway form of a request ("api" with functionId): the fields travel as the JSON body,
     * signed with the time stamp. Returns {t, body, sign}.
     */
    private static String[] gateway(String functionId, Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            // Reads keyValues as key, value pairs. With an odd count the last key has no partner
            // and is skipped. For example, 5 items give the pairs (0,1) and (2,3), and item 4 is
            // dropped.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // Keys must be Strings, or the cast throws ClassCastException, which is not caught
                // here. A JSONException ends the loop, and the pairs already put are still sent.
                // Per org.json, a null value such as a missing pin removes the key instead of
                // storing null.
                json.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // One time stamp feeds both the body map and the signed map, so t, body and sign describe
        // the same request. Reading the clock twice could make them disagree.
        long now = System.currentTimeMillis();
        String body = json.toString();
        // getMap is called twice with identical arguments, once for getBody and once for
        // SignUtils.sign. The array is ordered t, body, sign.
        return new String[]{String.valueOf(now), JDHttpUtils.getBody(JDHttpUtils.getMap(body, functionId, now), body),
                SignUtils.sign(JDHttpUtils.getMap(body, functionId, now), "YOUR_APP_SECRET")};
    }
}
