package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.LotteryNewBean;
import com.jd.galnoto.http.bean.WinnerBean;
import com.jd.galnoto.http.contract.LotteryContract;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.CommonTransformer;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.MainPinUtil;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.util.AppHelper;
import com.jd.livecommon.util.EncryptUtil;

import java.util.List;

/**
 * 新抽奖Presenter
 */
public class LotteryPresenter implements LotteryContract.LotteryPersenterInterface {

    /**
     * Receives every result. No callback here checks it for null, so it must stay valid until each
     * request answers.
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
        // Session values are read on every call, not cached, so a re-login between calls is picked
        // up by the next request. Here the A2 value fills the pin slot.
        String pin = UserInfo.getInstance().getA2();
        String clientId = AppHelper.getInstance().getClientId();
        final String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        String finalSign = "";
        // The sign covers only the id as text, e.g. liveId 1024 is signed as "1024". If encryption
        // throws, the trace is printed and the request still goes out with finalSign empty.
        try {
            finalSign = EncryptUtil.encrypt(String.valueOf(liveId), "YOUR_SIGN_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getHttpService().getNewLotteryList(liveId, pin, clientId, 1, finalSign, mainPin)
                .compose(CommonTransformer.<List<LotteryNewBean>>applySchedulers())
                .safeSubscribe(new BaseObserver<List<LotteryNewBean>>() {
                    @Override
                    protected void onSuccess(List<LotteryNewBean> lotteryNewBean) {
                        viewInterface.getNewLotteryListSuccess(lotteryNewBean);
                    }

                    @Override
                    protected void onError(String errorMsg) {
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
        // The pin argument fills the first request slot, and the session a2 value is sent later in
        // the list. Both are sent.
        String a2 = UserInfo.getInstance().getA2();
        String clientId = AppHelper.getInstance().getClientId();
        final String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        String finalSign = "";
        try {
            // Signed over the lotteryId argument only, not over any bean field.
            finalSign = EncryptUtil.encrypt(String.valueOf(lotteryId), "YOUR_SIGN_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every bean field is read while building the call, so bean must be non-null. The values
        // are sent without checks.
        HttpClient.getHttpService()
                .addLottery(pin, lotteryId, bean.getTitle(), bean.getDateType(),
                        bean.getReservationTime(), bean.getSpeakContent(), bean.getCondition(),
                        bean.getPrizeName(), bean.getPrizeNum(), bean.getContactWay(), a2, clientId,
                        1, finalSign, mainPin, bean.getDuringTime())
                .compose(new CommonTransformer<>())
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
            finalSign = EncryptUtil.encrypt(String.valueOf(lotteryId), "YOUR_SIGN_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // bean.getLotteryId() is sent as a string next to the lotteryId argument, and only the
        // argument is signed.
        HttpClient.getHttpService()
                .updateLottery("" + bean.getLotteryId(), pin, lotteryId, bean.getTitle(),
                        bean.getDateType(), bean.getReservationTime(), bean.getSpeakContent(),
                        bean.getCondition(), bean.getPrizeName(), bean.getPrizeNum(),
                        bean.getContactWay(), a2, clientId, 1, finalSign, mainPin,
                        bean.getDuringTime())
                .compose(new CommonTransformer<>())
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
        String a2 = UserInfo.getInstance().getA2();
        String clientId = AppHelper.getInstance().getClientId();
        final String mainPin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        String finalSign = "";
        try {
            finalSign = EncryptUtil.encrypt(String.valueOf(lotteryId), "YOUR_SIGN_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stopping sends only the id and the session values.
        HttpClient.getHttpService()
                .stopLottery(lotteryId, a2, clientId, 1, finalSign, mainPin)
                .compose(new CommonTransformer<>())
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

        // The detail bean is handed to the view unchanged.
        HttpClient.getHttpService()
                .getLotteryInfo(lotteryId, a2, clientId, 1, finalSign, mainPin)
                .compose(CommonTransformer.<LotteryNewBean>applySchedulers())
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
        // The winner list is handed to the view unchanged.
        HttpClient.getHttpService()
                .getLotteryWinners(lotteryId, a2, clientId, 1, finalSign, mainPin)
                .compose(CommonTransformer.<List<WinnerBean>>applySchedulers())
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
}
