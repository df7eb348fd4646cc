/*
 * Sends auction requests for a live room through a colour gateway: it lists goods that can be
 * added and goods already added, adds a good, and starts, reads or stops an auction. Each public
 * method encrypts the live id joined with its other id into an ssv token. It gathers the main pin,
 * a2, the device id and a platform value of 1, and passes them as name/value pairs to
 * gatewayParams, which returns the timestamp, body and signature. Replies go through
 * ColorTransformer schedulers into a BaseObserver that forwards them to the method's own callback
 * interface.
 */
package com.jd.galnoto.http.model;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.PaipinBean;
import com.jd.galnoto.http.bean.PaipinInfoBean;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.MainPinUtil;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.util.AppHelper;
import com.jd.livecommon.util.EncryptUtil;

import java.util.List;

import org.json.JSONObject;

import app.base.BasePresenter;
import app.util.security.sign.SignUtils;

public class PaimaiModel extends BaseModel {
    /**
     * Shared instance, created on the first getPaimaiModel call and returned on every later one.
     */
    private static PaimaiModel paimaiModel;

    public static PaimaiModel getPaimaiModel() {
        if (paimaiModel == null) {
            paimaiModel = new PaimaiModel();
        }
        return paimaiModel;
    }


    public void getListAddableAuctionSkus(Long liveId, AddableListCallback addableListCallback) {
        // If encryption throws, ssv stays empty and the request is still sent with the empty
        // token.
        String ssv = "";
        try {
            // String.valueOf on the boxed id gives its digits, e.g. 42 gives "42"; a null Long
            // gives the text "null".
            ssv = EncryptUtil.encrypt(String.valueOf(liveId), "YOUR_ENCRYPT_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String mainpin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        String a2 = UserInfo.getInstance().getA2();
        String deviceID = AppHelper.getInstance().getDeviceId();
        // Parses to the int 1, which is placed in the JSON as a number rather than a string.
        int SYS_PLATFORM = Integer.valueOf(("1"));
        // With a null callback nothing is sent, though the values above are still computed.
        if (addableListCallback != null) {
            String[] g = gatewayParams(UrlConfig.AUCTION_GET_ADDABLE_PRODUCT, "liveId", liveId, "ssv", ssv, "a2", a2, "uuid", deviceID, "sysPlatform", SYS_PLATFORM, "mainPin", mainpin);
            // This is the only request in the class that also composes getLifecycle() from
            // BaseModel; the presenter overload sets the presenter before calling this method.
            HttpClient.getHttpServiceColor().getListAddableAuctionSkus(GATEWAY_APP_ID, UrlConfig.AUCTION_GET_ADDABLE_PRODUCT, g[0], g[1], g[2], UrlConfig.BEF).compose(ColorTransformer.<List<PaipinBean>>applySchedulers())
                    .compose(getLifecycle())
                    .safeSubscribe(new BaseObserver<List<PaipinBean>>() {

                        @Override
                        protected void onSuccess(List<PaipinBean> paipinBeanList) {
                            // A null list is dropped without notice: neither getListSuccess nor
                            // getListFailed is called.
                            if (paipinBeanList != null) {
                                addableListCallback.getListSuccess(paipinBeanList);
                            }
                        }

                        @Override
                        protected void onError(String errorMsg) {

                            // The failure text is whatever message BaseObserver hands to onError.
                            addableListCallback.getListFailed(errorMsg);
                        }
                    });
        }
    }

    public void getListChosedAuctionSkus(Long liveId, ChosedListCallback chosedListCallback) {
        String ssv = "";
        try {
            ssv = EncryptUtil.encrypt(String.valueOf(liveId), "YOUR_ENCRYPT_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String mainpin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        String a2 = UserInfo.getInstance().getA2();
        String deviceID = AppHelper.getInstance().getDeviceId();
        int SYS_PLATFORM = Integer.valueOf(("1"));
        if (chosedListCallback != null) {
            String[] g = gatewayParams(UrlConfig.AUCTION_GET_ADDED_PRODUCT, "liveId", liveId, "ssv", ssv, "a2", a2, "uuid", deviceID, "sysPlatform", SYS_PLATFORM, "mainPin", mainpin);
            // Same request shape as the addable list with a different function id, but without the
            // getLifecycle() step.
            HttpClient.getHttpServiceColor().getListAddedAuctionSkus(GATEWAY_APP_ID, UrlConfig.AUCTION_GET_ADDED_PRODUCT, g[0], g[1], g[2], UrlConfig.BEF).compose(ColorTransformer.<List<PaipinBean>>applySchedulers())
                    .safeSubscribe(new BaseObserver<List<PaipinBean>>() {

                        @Override
                        protected void onSuccess(List<PaipinBean> paipinBeanList) {
                            // As with the addable list, a null list reaches neither callback
                            // method.
                            if (paipinBeanList != null) {
                                chosedListCallback.getListSuccess(paipinBeanList);
                            }
                        }

                        @Override
                        protected void onError(String errorMsg) {

                            chosedListCallback.getListFailed(errorMsg);
                        }
                    });
        }
    }

    public void addAutionSku(long liveId, String skuId, AddAutionSkuCallback addAutionSkuCallback) {
        String pin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        String a2 = UserInfo.getInstance().getA2();
        String deviceID = AppHelper.getInstance().getDeviceId();
        int SYS_PLATFORM = Integer.valueOf(("1"));
        String ssv = "";
        try {
            // A long plus a String concatenates, so liveId 12 and skuId "34" encrypt "1234", and a
            // null skuId gives "12null".
            ssv = EncryptUtil.encrypt(liveId + skuId, "YOUR_ENCRYPT_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (addAutionSkuCallback != null) {
            // The fields are listed in a different order than in the list calls, but they all
            // become keys of one JSONObject, so the order does not change the request.
            String[] g = gatewayParams(UrlConfig.AUCTION_GET_ADD_PRODUCT, "liveId", liveId, "skuId", skuId, "mainPin", pin, "a2", a2, "uuid", deviceID, "sysPlatform", SYS_PLATFORM, "ssv", ssv);
            HttpClient.getHttpServiceColor().addAutionSku(GATEWAY_APP_ID, UrlConfig.AUCTION_GET_ADD_PRODUCT, g[0], g[1], g[2], UrlConfig.BEF).compose(ColorTransformer.<Object>applySchedulers())
                    .safeSubscribe(new BaseObserver<Object>() {

                        @Override
                        protected void onSuccess(Object s) {

                            // The reply body is ignored; any success reply counts as added.
                            addAutionSkuCallback.addSuccess();
                        }

                        @Override
                        protected void onError(String errorMsg) {

                            addAutionSkuCallback.addFail(errorMsg);
                        }
                    });
        }
    }

    public void startAuction(long liveId, String auctionId, StartAuctionCallback startAuctionCallback) {
        String pin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        String a2 = UserInfo.getInstance().getA2();
        String deviceID = AppHelper.getInstance().getDeviceId();
        int SYS_PLATFORM = Integer.valueOf(("1"));
        String ssv = "";
        try {
            // Uses the same join as adding a good: the liveId digits followed by the auctionId
            // text.
            ssv = EncryptUtil.encrypt(liveId + auctionId, "YOUR_ENCRYPT_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (startAuctionCallback != null) {
            String[] g = gatewayParams(UrlConfig.AUCTION_START_AUCTION, "liveId", liveId, "auctionId", auctionId, "mainPin", pin, "a2", a2, "uuid", deviceID, "sysPlatform", SYS_PLATFORM, "ssv", ssv);
            HttpClient.getHttpServiceColor().startAuction(GATEWAY_APP_ID, UrlConfig.AUCTION_START_AUCTION, g[0], g[1], g[2], UrlConfig.BEF).compose(ColorTransformer.<Object>applySchedulers())
                    .safeSubscribe(new BaseObserver<Object>() {

                        @Override
                        protected void onSuccess(Object s) {

                            // The reply body is ignored here as well.
                            startAuctionCallback.startSuccess();
                        }

                        @Override
                        protected void onError(String errorMsg) {

                            startAuctionCallback.startFail(errorMsg);
                        }
                    });
        }
    }

    public void getCurrentAuction(long liveId, long auctionId, GetCurrentAuctionCallback getCurrentAuctionCallback) {
        // An auctionId of -1 means no particular auction: an empty string is sent under
        // auctionIds, and the ssv covers the live id alone. For example, liveId 7 gives "7", while
        // auctionId 9 gives "79".
        String auctionIds=auctionId==-1?"":String.valueOf(auctionId);
        String ssv = "";
        try {
            ssv = EncryptUtil.encrypt(liveId + auctionIds, "YOUR_ENCRYPT_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String mainpin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        String a2 = UserInfo.getInstance().getA2();
        String deviceID = AppHelper.getInstance().getDeviceId();
        int SYS_PLATFORM = Integer.valueOf(("1"));
        if (getCurrentAuctionCallback != null) {
            String[] g = gatewayParams(UrlConfig.AUCTION_GET_CURRENT_AUCTION, "liveId", liveId, "auctionIds", auctionIds, "ssv", ssv, "a2", a2, "uuid", deviceID, "sysPlatform", SYS_PLATFORM, "mainPin", mainpin);
            // This is the only call here that expects a single PaipinInfoBean rather than a list
            // or an ignored body.
            HttpClient.getHttpServiceColor().getCurrentAuction(GATEWAY_APP_ID, UrlConfig.AUCTION_GET_CURRENT_AUCTION, g[0], g[1], g[2], UrlConfig.BEF).compose(ColorTransformer.<PaipinInfoBean>applySchedulers())
                    .safeSubscribe(new BaseObserver<PaipinInfoBean>() {

                        @Override
                        protected void onSuccess(PaipinInfoBean data) {

                            // data is forwarded as received, null included.
                            getCurrentAuctionCallback.getSuccess(data);
                        }

                        @Override
                        protected void onError(String errorMsg) {

                            getCurrentAuctionCallback.getFail(errorMsg);
                        }
                    });
        }
    }

    public void stopAuction(long liveId, String auctionId, StopAuctionCallback stopAuctionCallback) {
        String pin = MainPinUtil.getMainPin(LoginHelper.getAppId());
        String a2 = UserInfo.getInstance().getA2();
        String deviceID = AppHelper.getInstance().getDeviceId();
        int SYS_PLATFORM = Integer.valueOf(("1"));
        String ssv = "";
        try {
            ssv = EncryptUtil.encrypt(liveId + auctionId, "YOUR_ENCRYPT_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (stopAuctionCallback != null) {
            // Same fields as startAuction but with the stop function id; ssv again joins liveId
            // and auctionId.
            String[] g = gatewayParams(UrlConfig.AUCTION_STOP_AUCTION, "liveId", liveId, "auctionId", auctionId, "mainPin", pin, "a2", a2, "uuid", deviceID, "sysPlatform", SYS_PLATFORM, "ssv", ssv);
            HttpClient.getHttpServiceColor().stopAuction(GATEWAY_APP_ID, UrlConfig.AUCTION_STOP_AUCTION, g[0], g[1], g[2], UrlConfig.BEF).compose(ColorTransformer.<Object>applySchedulers())
                    .safeSubscribe(new BaseObserver<Object>() {

                        @Override
                        protected void onSuccess(Object s) {

                            stopAuctionCallback.stopSuccess();
                        }

                        @Override
                        protected void onError(String errorMsg) {

                            stopAuctionCallback.stopFail(errorMsg);
                        }
                    });
        }
    }

    /**
     * Callback for the addable list; getListSuccess only ever receives a non-null list.
     */
    public interface AddableListCallback {
        void getListSuccess(List<PaipinBean> paipinBeanList);

        void getListFailed(String errorInfo);
    }

    /**
     * Callback for the already added list; like the addable list, it is never given a null list.
     */
    public interface ChosedListCallback {
        void getListSuccess(List<PaipinBean> paipinBeanList);

        void getListFailed(String errorInfo);
    }

    /**
     * Callback for addAutionSku; success carries no data.
     */
    public interface AddAutionSkuCallback {
        void addSuccess();

        void addFail(String errorInfo);
    }

    public interface StartAuctionCallback {
        void startSuccess();

        void startFail(String errorInfo);
    }

    /**
     * Callback for getCurrentAuction; getSuccess may receive null if the reply had no data.
     */
    public interface GetCurrentAuctionCallback {
        void getSuccess(PaipinInfoBean paipinInfoBean);

        void getFail(String errorInfo);
    }

    public interface StopAuctionCallback {
        void stopSuccess();

        void stopFail(String errorInfo);
    }

    /**
     * Sent as the appid on every gateway request in this class.
     */
    private static final String GATEWAY_APP_ID = "YOUR_APP_ID";

    /** The gateway's t, body and sign for a function id and its body fields (name, value pairs). */
    private static String[] gatewayParams(String functionId, Object... fields) {
        // All fields go into one JSONObject, where a repeated name keeps the later value. org.json
        // drops a key whose value is null, so a null a2, for example, is left out of the body.
        JSONObject json = new JSONObject();
        try {
            // Arguments are read as name, value pairs; with an odd count the last name has no
            // value and is skipped, e.g. five arguments give two pairs.
            for (int i = 0; i + 1 < fields.length; i += 2) {
                json.put(String.valueOf(fields[i]), fields[i + 1]);
            }
        } catch (Exception ignored) {
        }
        // One timestamp feeds both the signature and the body so the two agree, and g[0] passes
        // the same value to the request.
        long timestamp = System.currentTimeMillis();
        // The signature is computed with the app secret over the map built from the JSON text, the
        // function id and the timestamp.
        String sign = SignUtils.sign(JDHttpUtils.getMap(json.toString(), functionId, timestamp), "YOUR_APP_SECRET");
        // The body comes from a second map built from the same three inputs, so it matches the
        // signed one.
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(json.toString(), functionId, timestamp), json.toString());
        // The order is fixed as timestamp, body, sign, because every caller passes g[0], g[1],
        // g[2] in that order.
        return new String[]{String.valueOf(timestamp), body, sign};
    }

    /** The presenter form: binds the presenter, then loads the addable goods. */
    public void getListAddableAuctionSkus(BasePresenter presenter, Long liveId, AddableListCallback addableListCallback) {
        // setPresent runs first so the presenter is in place when the request that composes
        // getLifecycle() is built; with a null callback the presenter is still bound but nothing
        // is sent.
        setPresent(presenter);
        getListAddableAuctionSkus(liveId, addableListCallback);
    }
}
