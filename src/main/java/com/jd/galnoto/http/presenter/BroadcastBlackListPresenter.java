/*
 * Adds, removes and lists blacklisted users of a live room. All three methods share one pattern.
 * They build a JSON payload with liveId, the target user or page, the main pin for the current app
 * id and, optionally, pinType. Then they sign a timestamped map of it and post it through the
 * color HTTP service with ColorTransformer.applySchedulers(). Add and delete show a toast for
 * either outcome before notifying the view; the list call only notifies the view. Unlike the other
 * presenters in this package, these requests are not composed with getLifecycle().
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.LiveBlacklistModel;
import com.jd.galnoto.http.contract.BroadcastBlackListContract;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.MainPinUtil;
import com.blankj.utilcode.util.ToastUtils;

import app.livehelper.LiveHelperManager;
import app.base.BasePresenter;
import app.util.security.sign.SignUtils;

import org.json.JSONObject;

/**
 * 直播拉黑名单
 */
public class BroadcastBlackListPresenter extends BasePresenter implements BroadcastBlackListContract.Presenter {

    /**
     * Set only by the constructor at the end of the class; it may be null, and every call on it is
     * guarded by a null check.
     */
    public BroadcastBlackListContract.View mainView;

    @Override
    public void addRoomBlackList(long liveId, String blackp) {
        JSONObject json = new JSONObject();
        try {
            json.put("liveId", liveId);
            json.put("blackp", blackp);
            // mainPin is looked up again from the current app id on every request rather than
            // cached.
            json.put("mainPin", MainPinUtil.getMainPin(LoginHelper.getAppId()));
            // pinType 2 is sent only while the live helper manager is bound; otherwise the key is
            // absent.
            if (LiveHelperManager.getInstance().isBound()) {
                json.put("pinType", 2);
            }
        } catch (Exception e) {
        }
        long ts = System.currentTimeMillis();
        String sign = SignUtils.sign(JDHttpUtils.getMap(json.toString(), "livesoa_rc_bl_add", ts), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(json.toString(), "livesoa_rc_bl_add", ts), json.toString());
        // applySchedulers() is used instead of a typed ColorTransformer, so the success value
        // arrives as a plain Object and is not read.
        HttpClient.getHttpServiceColor().addRoomBlackList("YOUR_APP_ID", "livesoa_rc_bl_add", ts + "", body, sign, UrlConfig.BEF)
                .compose(ColorTransformer.applySchedulers()).safeSubscribe(new BaseObserver<Object>() {
            @Override
            public void onError(String msg) {
                // The toast text comes from the application context, so the toast still appears
                // when mainView is null.
                ToastUtils.showShort(MyBaseApplication.getApp().getString(R.string.block_fail));
                if (mainView != null) mainView.addRoomBlackListFail(msg);
            }

            @Override
            public void onSuccess(Object base) {
                ToastUtils.showShort(MyBaseApplication.getApp().getString(R.string.block_success));
                // If the view's success handler throws, its message goes to addRoomBlackListFail;
                // by then the success toast has already been shown.
                try {
                    if (mainView != null) mainView.addRoomBlackListSuccess();
                } catch (Exception e) {
                    if (mainView != null) mainView.addRoomBlackListFail(e.getMessage());
                }
            }
        });
    }


    @Override
    public void delRoomBlackList(long liveId, String blackp) {
        JSONObject json = new JSONObject();
        try {
            json.put("liveId", liveId);
            json.put("blackp", blackp);
            json.put("mainPin", MainPinUtil.getMainPin(LoginHelper.getAppId()));
            if (LiveHelperManager.getInstance().isBound()) {
                json.put("pinType", 2);
            }
        } catch (Exception e) {
        }
        // As in the add call, one ts value serves the signature, the body and the ts argument.
        long ts = System.currentTimeMillis();
        String sign = SignUtils.sign(JDHttpUtils.getMap(json.toString(), "livesoa_rc_bl_delete", ts), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(json.toString(), "livesoa_rc_bl_delete", ts), json.toString());
        HttpClient.getHttpServiceColor().delRoomBlackList("YOUR_APP_ID", "livesoa_rc_bl_delete", ts + "", body, sign, UrlConfig.BEF)
                .compose(ColorTransformer.applySchedulers()).safeSubscribe(new BaseObserver<Object>() {
            @Override
            public void onError(String msg) {
                ToastUtils.showShort(MyBaseApplication.getApp().getString(R.string.delete_block_fail));
                if (mainView != null) mainView.delRoomBlackListFail(msg);
            }

            @Override
            public void onSuccess(Object base) {
                // The delete toasts use their own strings, distinct from the add ones.
                ToastUtils.showShort(MyBaseApplication.getApp().getString(R.string.delete_block_success));
                try {
                    if (mainView != null) mainView.delRoomBlackListSuccess();
                } catch (Exception e) {
                    if (mainView != null) mainView.delRoomBlackListFail(e.getMessage());
                }
            }
        });
    }


    /**
     * page is sent as given, with no bounds check.
     */
    @Override
    public void getRoomBlackList(long liveId, long page) {
        JSONObject json = new JSONObject();
        try {
            json.put("liveId", liveId);
            json.put("page", page);
            json.put("mainPin", MainPinUtil.getMainPin(LoginHelper.getAppId()));
            if (LiveHelperManager.getInstance().isBound()) {
                json.put("pinType", 2);
            }
        } catch (Exception e) {
        }
        long ts = System.currentTimeMillis();
        String sign = SignUtils.sign(JDHttpUtils.getMap(json.toString(), "livesoa_rc_bl_list", ts), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(json.toString(), "livesoa_rc_bl_list", ts), json.toString());
        HttpClient.getHttpServiceColor().getRoomBlackList("YOUR_APP_ID", "livesoa_rc_bl_list", ts + "", body, sign, UrlConfig.BEF)
                .compose(ColorTransformer.applySchedulers()).safeSubscribe(new BaseObserver<LiveBlacklistModel>() {
            @Override
            public void onError(String msg) {
                if (mainView != null) mainView.getRoomBlackListFail(msg);
            }

            @Override
            public void onSuccess(LiveBlacklistModel base) {
                // An exception thrown inside getRoomBlackListSuccess is turned into a
                // getRoomBlackListFail call carrying its message, so the view can receive both
                // callbacks for one response.
                try {
                    if (mainView != null) mainView.getRoomBlackListSuccess(base);
                } catch (Exception e) {
                    if (mainView != null) mainView.getRoomBlackListFail(e.getMessage());
                }
            }
        });
    }


    /**
     * Stores the view; no request is started here.
     */
    public BroadcastBlackListPresenter(BroadcastBlackListContract.View mainView) {
        this.mainView = mainView;
    }
}
