/*
 * Connects the broadcast screen's view to the network layer: each method sends one request and
 * passes the result back to the attached view. Most calls go through BroadcastModel or
 * ShopWindowModel. requestLiveInfo and requestAnchorInfo instead build a signed request themselves
 * and subscribe through HttpClient, with threading supplied by ColorTransformer. Every callback
 * checks getIView() again, because the view may have detached while the request was in flight.
 * Methods that need an Activity return at once, without a request or a callback, when the view or
 * its activity is absent.
 */
package app.appoint.presenter;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.AnchorInfoBean;
import com.jd.galnoto.http.bean.LiveRoomInfoBean;
import com.jd.galnoto.http.bean.ModifyStreamBean;
import com.jd.galnoto.http.bean.ShopWindowGoods;
import com.jd.galnoto.http.contract.BroadcastContract;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.model.BroadcastModel;
import com.jd.galnoto.http.model.ShopWindowModel;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.module.live.faxian.FXBroadcastView;
import com.jd.galnoto.login.utils.UserInfo;

import app.tools.android.util.LogUtils2;
import app.util.DateUtils2;
import app.live.analytics.LiveTrackManager;
import app.base.BasePresenter;
import app.util.security.sign.SignUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class FXBroadcastPresenter extends BasePresenter<FXBroadcastView> implements BroadcastContract.BroadcastPresenter {

    @Override
    public void pushMessage(long liveId, String message) {

        // Uses the no-argument BroadcastModel, so the message is sent even when no view or
        // activity is attached. Only the delivery of the result depends on a view being present
        // when the callback runs.
        new BroadcastModel().pushMessage(liveId, message, new BroadcastModel.PushMessageInfoHint() {
            @Override
            public void pushMessageFail(String msg) {
                LogUtils2.log("BroadcastPresenter.pushMessageFail", msg);
                if (getIView() != null) {
                    getIView().pushMessageFail(msg);
                }
                // The failure is tracked as liveId, anchor nick, a fixed label, the current
                // date-time and the message, joined by underscores.
                LiveTrackManager.getInstance().track("shiBai", liveId + "_" + UserInfo.getInstance().getAnchorNick() + "__发送通知失败_" + DateUtils2.toDateTimeText(new Date()) + "_" + msg);
            }

            @Override
            public void pushMessageSuccess() {
                if (getIView() != null) {
                    getIView().pushMessageSuccess();
                }
            }
        });
    }

    @Override
    public void checkMessage(boolean isRetry, String msg) {
        // This early return sends no request and gives no callback, so the caller never sees
        // either success or failure.
        if (getIView() == null || getIView().getActivity() == null) {
            return;
        }
        // The callback's isRetry and msg parameters shadow the outer ones. The view receives
        // whatever values the model passes back, not the arguments of this call.
        new BroadcastModel(getIView().getActivity()).checkMessage(isRetry, msg, new BroadcastModel.CheckMessageHint() {
            @Override
            public void checkMessageFail(String msg) {
                if (getIView() != null) {
                    getIView().checkMessageFail(msg);
                }
            }

            @Override
            public void checkMessageSuccess(boolean isRetry, String msg) {
                if (getIView() != null) {
                    getIView().checkMessageSuccess(isRetry, msg);
                }
            }
        });
    }

    @Override
    public void changeStatus(long liveId, int status, long playTime) {
        if (getIView() == null || getIView().getActivity() == null) {
            return;
        }
        BroadcastModel broadcastModel = new BroadcastModel(getIView().getActivity());
        broadcastModel.changeStatus(liveId,status,playTime, new BroadcastModel.ChangeStatusInfoHint() {
            @Override
            public void changeStatusFail(String msg) {
                LogUtils2.log("BroadcastPresenter.changeStatusFail", msg);
                // Only this callback wraps the view call in try/catch. An exception thrown by the
                // view's failure handler is printed and does not propagate back into the model's
                // callback.
                try {
                    if (getIView() != null) {
                        getIView().changeStatusFail(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void changeStatusSuccess(boolean isSuccess) {
                if (getIView() != null) {
                    getIView().changeStatusSuccess(isSuccess);
                }
            }
        });
    }

    @Override
    public void askShare(long liveId) {
        if (getIView() == null || getIView().getActivity() == null) {
            return;
        }
        // askShare follows the same guard-then-delegate pattern, and its success result carries no
        // data.
        BroadcastModel broadcastModel = new BroadcastModel(getIView().getActivity());
        broadcastModel.askShare(liveId, new BroadcastModel.AskShareInfoHint() {
            @Override
            public void askShareFail(String msg) {
                LogUtils2.log("BroadcastPresenter.askShareFail", msg);
                if (getIView() != null) {
                    getIView().askShareFail(msg);
                }
            }

            @Override
            public void askShareSuccess() {
                if (getIView() != null) {
                    getIView().askShareSuccess();
                }
            }
        });
    }

    @Override
    public void modifyStream(long liveId, int videoQuality) {
        if (getIView() == null || getIView().getActivity() == null) {
            return;
        }
        BroadcastModel broadcastModel = new BroadcastModel(getIView().getActivity());
        // The ModifyStreamBean returned by the model reaches the view unchanged.
        broadcastModel.modifyStream(liveId,videoQuality,new BroadcastModel.ModifyStreamHint() {
            @Override
            public void modifyStreamFail(String msg) {
                LogUtils2.log("BroadcastPresenter.modifyStreamFail", msg);
                if (getIView() != null) {
                    getIView().modifyStreamFail(msg);
                }
            }

            @Override
            public void modifyStreamSuccess(ModifyStreamBean modifyStreamBean) {
                if (getIView() != null) {
                    getIView().modifyStreamSuccess(modifyStreamBean);
                }
            }
        });
    }

    @Override
    public void checkAnchor() {

    }

    @Override
    public void requestLiveInfo(long liveId) {
        // One timestamp is used for the header map, the signature and the timestamp argument, so
        // all three agree.
        long timestamp = System.currentTimeMillis();
        JSONObject params =  new JSONObject();

        String apiName = "livesoa_room_info";
        // JSONObject.put declares a checked JSONException. With constant keys and string or
        // boolean values it is not expected here, so nothing is handled.
        try{
            params.put("liveId",String.valueOf(liveId));
            // liveId is sent as a JSON string and isFromLiveWeb as a JSON boolean.
            params.put("isFromLiveWeb",true);
        }catch (Exception e){}
        String paramsJson = params.toString();
        // sign the request headers with the gateway secret
        String sign = SignUtils.sign(JDHttpUtils.getMap(paramsJson,apiName,timestamp), "YOUR_SIGN_SECRET");
        // The body is built from the same header map that was signed, together with the parameter
        // JSON.
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(paramsJson,apiName,timestamp),paramsJson);
        // The arguments are the app id, the API name, the timestamp as text, the body, the
        // signature and UrlConfig.BEF. applySchedulers chooses the threads the response is
        // delivered on.
        HttpClient.getHttpServiceColor()
                .liveRoomInfo("YOUR_APP_ID", apiName, String.valueOf(timestamp),body,sign, UrlConfig.BEF)
                .compose(ColorTransformer.applySchedulers())
                .safeSubscribe(new BaseObserver<LiveRoomInfoBean>() {
                    @Override
                    public void onSuccess(LiveRoomInfoBean bean) {
                        // A null bean is dropped. onError is empty, so on a failed request the
                        // view receives no callback at all.
                        if (null != bean && getIView() != null) {
                            getIView().getLiveRoomInfo(bean);
                        }
                    }

                    @Override
                    public void onError(String s) {
                    }
                });
    }

    @Override
    public void requestAnchorInfo(long liveId) {
        // Works the same way as requestLiveInfo, with the API name view_user_info and only liveId
        // in the parameters. The response is parsed as AnchorInfoBean.
        long timestamp = System.currentTimeMillis();
        JSONObject params =  new JSONObject();
        String apiName = "view_user_info";
        try{
            params.put("liveId",String.valueOf(liveId));
        }catch (Exception e){}
        String paramsJson = params.toString();
        // sign the request headers with the gateway secret
        String sign = SignUtils.sign(JDHttpUtils.getMap(paramsJson,apiName,timestamp), "YOUR_SIGN_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(paramsJson,apiName,timestamp),paramsJson);
        HttpClient.getHttpServiceColor()
                .anchorInfo("YOUR_APP_ID", apiName, String.valueOf(timestamp),body,sign, UrlConfig.BEF)
                .compose(ColorTransformer.applySchedulers())
                .safeSubscribe(new BaseObserver<AnchorInfoBean>() {
                    @Override
                    public void onSuccess(AnchorInfoBean anchorInfoBean) {
                        if (anchorInfoBean != null && getIView() != null){
                            getIView().getAnchorInfo(anchorInfoBean);
                        }
                    }

                    @Override
                    public void onError(String s) {

                    }
                });
    }

    @Override
    public void queryShopWindowGoods(long liveId, long commanderId) {
        // ShopWindowModel receives this presenter. Unlike the BroadcastModel calls there is no
        // activity guard, so the request always goes out and only the result delivery checks for a
        // view.
        new ShopWindowModel(this).getShopWindowList(liveId, commanderId, new ShopWindowModel.InfoHint() {
            @Override
            public void failInfo(String msg) {
                if (getIView() != null) {
                    getIView().queryShopWindowFail(msg);
                }
            }

            @Override
            public void successInfo(List<ShopWindowGoods> shopWindowGoods) {
                if (getIView() != null) {
                    getIView().queryShopWindowSuccess(shopWindowGoods);
                }
            }
        });
    }
}
