/*
 * Loads login-related data over the network and reports it back to the caller. The constructor
 * creates the helper repository and a ModulePresenter, and the ModulePresenter's success callback
 * saves any non-empty module list to SpUtils under "MODULERESULTS". Because modulePresenter is
 * assigned only in the constructor, loadModule relies on construction having finished.
 * loadRoomList and loadAnchorAppList build their requests the same way: a JSON body, one
 * timestamp, a sign and a body both derived from a map of body, method name and timestamp, then a
 * call through ColorTransformer that reports to the caller's InfoHint.
 */
package app.login.presenter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.RequestCallback;
import com.jd.galnoto.http.bean.ListInfoNewBean;
import com.jd.galnoto.http.bean.QueryHelperBean;
import com.jd.galnoto.http.contract.ModuleContract;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.model.GalnotoModel;
import com.jd.galnoto.http.model.LoginModel;
import com.jd.galnoto.http.presenter.ModulePresenter;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.module.login.bean.LoginBean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.MainPinUtil;

import app.livehelper.LiveHelperRepository;
import app.tools.common.util.SpUtils;
import app.util.security.sign.SignUtils;
import me.goldze.mvvmhabit.base.BaseModel;

import java.util.List;

import org.json.JSONObject;

public class RoomPresenter extends BaseModel {
    public final String tag = RoomPresenter.class.getSimpleName();

    public Activity activity;
    public LiveHelperRepository queryModel;

    public RoomPresenter(Activity activity) {
        this.activity = activity;

        queryModel = new LiveHelperRepository();

        // A null or empty list returns before writing, so a list saved earlier stays in place;
        // failures are ignored.
        modulePresenter = new ModulePresenter(new ModuleContract.ViewInterface() {
            @Override
            public void getModuleSuccess(List<String> list) {
                if (list == null || list.size() == 0)
                    return;

                SpUtils.getInstance().putList("MODULERESULTS", list);
            }

            @Override
            public void getModuleFail(String msg) {

            }
        });
    }

    //获取小助理的主人房间信息
    public void getQueryHelper(final RequestCallback<QueryHelperBean> listener) {
        // Passes true to queryHelper and forwards both outcomes unchanged, so the caller's
        // listener must not be null.
        queryModel.queryHelper(true, new RequestCallback<QueryHelperBean>() {
            @Override
            public void onSuccess(QueryHelperBean result) {

                listener.onSuccess(result);
            }

            @Override
            public void onError(Object object) {
                listener.onError(object);
            }
        });
    }

    public void loadRoomList(String appSign, int appId, int pg, @NonNull GalnotoModel.InfoHint infoHint) {
        // @NonNull is not checked at runtime, so this check stops a null hint before any request
        // is built.
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }

        JSONObject body = new JSONObject();
        // Any exception from put is swallowed, so the request still goes out with the keys added
        // before the failure.
        try {
            body.put("appId", appId);
            body.put("mainPin", MainPinUtil.getMainPin(LoginHelper.getAppId()));
            body.put("pinType", 2);

            body.put("status", 1);
            body.put("pg", pg);
            // The caller picks pg, while pn is always 10.
            body.put("pn", 10);
            body.put("hasAnalysisData",0);
        } catch (Exception e) {
        }

        // The sign, the body and the timestamp argument all use this one value, so they stay
        // consistent with each other.
        long timestamp = System.currentTimeMillis();
        String xSign = SignUtils.getSign(JDHttpUtils.getMap(body.toString(), "livesoa_room_list", timestamp), "YOUR_APP_SECRET");
        String xBody = JDHttpUtils.getBody(JDHttpUtils.getMap(body.toString(), "livesoa_room_list", timestamp), body.toString());
        // The response is composed with ColorTransformer.applySchedulers, and each result goes to
        // infoHint.
        HttpClient.getHttpServiceColor().getGalnotoList("YOUR_APP_ID", "livesoa_room_list", String.valueOf(timestamp),xBody, xSign, UrlConfig.BEF)
                .compose(ColorTransformer.<ListInfoNewBean>applySchedulers())
                .safeSubscribe(new BaseObserver<ListInfoNewBean>() {
                    @Override
                    public void onError(String msg) {
                        if (infoHint != null) {
                            infoHint.failInfo(msg);
                        }
                    }

                    @Override
                    public void onSuccess(ListInfoNewBean result) {
                        // A null result is reported as a failure with an empty message rather than
                        // passed on.
                        if (result != null) {
                            infoHint.successInfo(result.getListLiveBean());
                        } else {
                            infoHint.failInfo("");
                        }
                    }
                });
    }

    // ---------------   播管  ----------------
    public ModulePresenter modulePresenter;

    /**
     * The result reaches the callback set up in the constructor, not the caller.
     */
    public void loadModule(String model) {
        modulePresenter.getModule(model);
    }


    //登录
    public void loadAnchorAppList(String pin, @NonNull LoginModel.InfoHint infoHint) {
        // Same fail-fast check as in loadRoomList.
        if (infoHint == null) {
            throw new RuntimeException("InfoHint不能为空");
        }

        JSONObject body = new JSONObject();
        try {
            // The given pin is used for both mainPin and pin.
            body.put("mainPin", pin);
            body.put("pin", pin);
            body.put("pinType", 2);
        } catch (Exception e) {
        }

        long timestamp = System.currentTimeMillis();
        // The signing steps match loadRoomList but use the "livesoa_app_getAnchorAppList" method
        // name.
        String xSign = SignUtils.getSign(JDHttpUtils.getMap(body.toString(), "livesoa_app_getAnchorAppList", timestamp), "YOUR_APP_SECRET");
        String xBody = JDHttpUtils.getBody(JDHttpUtils.getMap(body.toString(), "livesoa_app_getAnchorAppList", timestamp), body.toString());
        HttpClient.getHttpServiceColor().getVideoAuthNew("YOUR_APP_ID", "livesoa_app_getAnchorAppList", String.valueOf(timestamp),xBody, xSign, UrlConfig.BEF)
                .compose(new ColorTransformer<LoginBean>())
                .safeSubscribe(new BaseObserver<LoginBean>() {
                    @Override
                    public void onError(String msg) {
                        infoHint.failInfo(msg);
                    }

                    @Override
                    public void onSuccess(LoginBean result) {
                        // The result is passed on as received, without the null check used in
                        // loadRoomList.
                        infoHint.successInfo(result);
                    }
                });
    }
}
