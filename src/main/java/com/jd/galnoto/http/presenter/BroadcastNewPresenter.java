/*
 * Connects the broadcast view to the models and HTTP calls it needs during a live session: message
 * checks, status changes, shop-window goods, share requests, notification pushes, stream changes,
 * anchor and room info, and anchor checks. Most operations create a fresh BroadcastModel from the
 * view's activity and turn its typed callbacks into the matching view methods. Anchor and room
 * info are built here as signed requests sent through the color HTTP service. The view is fetched
 * through getIView at call time and again inside each callback, so a result that arrives when
 * getIView returns null is dropped. The class keeps no fields of its own between calls.
 */
package com.jd.galnoto.http.presenter;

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
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.module.rtcsdk.widget.BroadcastView;

import app.util.DateUtils2;
import app.live.analytics.LiveTrackManager;
import app.base.BasePresenter;
import app.tools.android.util.LogUtils2;
import app.util.security.sign.SignUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述：广播室--新
 */
public class BroadcastNewPresenter extends BasePresenter<BroadcastView> implements BroadcastContract.BroadcastPresenter {

    @Override
    public void checkMessage(boolean isNoty, String message) {
        // Both the view and its activity must be present; otherwise the call returns without doing
        // anything and without reporting back.
        BroadcastView iView = getIView();
        if (iView != null && iView.getActivity() != null) {
            BroadcastModel model = new BroadcastModel(iView.getActivity());
            model.checkMessage(isNoty, message, new BroadcastModel.CheckMessageHint() {
                @Override
                public void checkMessageFail(String msg) {
                    // Read again inside the callback because getIView may return null by the time
                    // the model's result arrives.
                    BroadcastView iView = getIView();
                    if (iView != null) {
                        iView.checkMessageFail(msg);
                    }
                }

                @Override
                public void checkMessageSuccess(boolean isNoty, String message) {
                    BroadcastView iView = getIView();
                    if (iView != null) {
                        iView.checkMessageSuccess(isNoty, message);
                    }
                }
            });
        }
    }

    @Override
    public void changeStatus(long liveId, int status, long timestamp) {
        BroadcastView iView = getIView();
        if (iView != null && iView.getActivity() != null) {
            BroadcastModel model = new BroadcastModel(iView.getActivity());
            model.changeStatus(liveId, status, timestamp, new BroadcastModel.ChangeStatusInfoHint() {
                @Override
                public void changeStatusFail(String msg) {
                    // The failure is logged before the view sees it, and any exception thrown by
                    // the view's handler is printed and not passed back into the model's callback.
                    LogUtils2.log("BroadcastPresenter.changeStatusFail", msg);
                    try {
                        BroadcastView iView = getIView();
                        if (iView != null) {
                            iView.changeStatusFail(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void changeStatusSuccess(boolean isSuccess) {
                    BroadcastView iView = getIView();
                    if (iView != null) {
                        iView.changeStatusSuccess(isSuccess);
                    }
                }
            });
        }
    }

    @Override
    public void queryShopWindowGoods(long liveId, long commanderId) {
        // Unlike the activity-bound calls, the shop-window model is built from the presenter
        // itself and needs no view up front; the view is looked up only when the result arrives.
        ShopWindowModel model = new ShopWindowModel(this);
        model.getShopWindowList(liveId, commanderId, new ShopWindowModel.InfoHint() {
            @Override
            public void failInfo(String msg) {
                BroadcastView iView = getIView();
                if (iView != null) {
                    iView.queryShopWindowFail(msg);
                }
            }

            @Override
            public void successInfo(List<ShopWindowGoods> list) {
                BroadcastView iView = getIView();
                if (iView != null) {
                    iView.queryShopWindowSuccess(list);
                }
            }
        });
    }

    @Override
    public void askShare(long liveId) {
        BroadcastView iView = getIView();
        if (iView != null && iView.getActivity() != null) {
            BroadcastModel model = new BroadcastModel(iView.getActivity());
            model.askShare(liveId, new BroadcastModel.AskShareInfoHint() {
                @Override
                public void askShareFail(String msg) {
                    LogUtils2.log("BroadcastPresenter.askShareFail", msg);
                    BroadcastView iView = getIView();
                    if (iView != null) {
                        iView.askShareFail(msg);
                    }
                }

                @Override
                public void askShareSuccess() {
                    BroadcastView iView = getIView();
                    if (iView != null) {
                        iView.askShareSuccess();
                    }
                }
            });
        }
    }

    @Override
    public void pushMessage(final long liveId, String message) {
        // Built without an activity, so a push is sent even when no view is attached; only the
        // callbacks need the view.
        BroadcastModel model = new BroadcastModel();
        model.pushMessage(liveId, message, new BroadcastModel.PushMessageInfoHint() {
            @Override
            public void pushMessageFail(String msg) {
                LogUtils2.log("BroadcastPresenter.pushMessageFail", msg);
                BroadcastView iView = getIView();
                if (iView != null) {
                    iView.pushMessageFail(msg);
                }
                // The report string joins the room id, the anchor nick, a fixed failure label, the
                // current time text and the error with underscores; for room 42 it starts "42_",
                // then the nick followed by a double underscore.
                String logInfo = liveId + "_" + UserInfo.getInstance().getAnchorNick() + "__" + "发送通知失败_" + DateUtils2.toDateTimeText(new Date()) + "_" + msg;
                // Sent under a fixed event key whether or not a view was present to show the
                // failure.
                LiveTrackManager.getInstance().report("shiBai", logInfo);
            }

            @Override
            public void pushMessageSuccess() {
                BroadcastView iView = getIView();
                if (iView != null) {
                    iView.pushMessageSuccess();
                }
            }
        });

    }

    @Override
    public void modifyStream(long liveId, int type) {
        // type is passed through to the model unchanged.
        BroadcastView iView = getIView();
        if (iView != null && iView.getActivity() != null) {
            BroadcastModel model = new BroadcastModel(iView.getActivity());
            // The ModifyStreamBean from the model is handed to the view without inspection, so any
            // null handling belongs to the view.
            model.modifyStream(liveId, type, new BroadcastModel.ModifyStreamHint() {
                @Override
                public void modifyStreamFail(String msg) {
                    LogUtils2.log("BroadcastPresenter.modifyStreamFail", msg);
                    BroadcastView iView = getIView();
                    if (iView != null) {
                        iView.modifyStreamFail(msg);
                    }
                }

                @Override
                public void modifyStreamSuccess(ModifyStreamBean bean) {
                    BroadcastView iView = getIView();
                    if (iView != null) {
                        iView.modifyStreamSuccess(bean);
                    }
                }
            });
        }
    }

    @Override
    public void requestAnchorInfo(long roomId) {
        // As in the other signed calls, a single timestamp feeds the signature, the body and the
        // timestamp parameter so they agree.
        long timeStamp = System.currentTimeMillis();
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("liveId", String.valueOf(roomId));
        } catch (Exception ignore) {
        }
        // Uses getMap rather than getMapWithEid, and the operation name view_user_info appears
        // both in the signed map and in the request parameters.
        String sign = SignUtils.getSign(JDHttpUtils.getMap(requestJson.toString(), "view_user_info", timeStamp), "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(requestJson.toString(), "view_user_info", timeStamp), requestJson.toString());
        HttpClient.getHttpServiceColor().anchorInfo("YOUR_APP_ID", "view_user_info", String.valueOf(timeStamp), body, sign, UrlConfig.BEF)
                .compose(ColorTransformer.applySchedulers()).safeSubscribe(new BaseObserver<AnchorInfoBean>() {
            // Failures are dropped without telling the view, and a successful reply with a null
            // bean is also skipped by the check below.
            @Override
            public void onError(String errorMsg) {
            }

            @Override
            public void onSuccess(AnchorInfoBean bean) {
                BroadcastView iView = getIView();
                if (iView != null && bean != null) {
                    iView.getAnchorInfo(bean);
                }
            }
        });
    }

    @Override
    public void requestLiveInfo(long roomId) {
        long timeStamp = System.currentTimeMillis();
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("liveId", String.valueOf(roomId));
            // isFromLiveWeb is sent as a JSON boolean, while liveId is sent as a string.
            requestJson.put("isFromLiveWeb", true);
        } catch (Exception ignore) {
        }
        String sign = SignUtils.getSign(JDHttpUtils.getMap(requestJson.toString(), "livesoa_room_info", timeStamp), "YOUR_APP_SECRET");
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(requestJson.toString(), "livesoa_room_info", timeStamp), requestJson.toString());
        HttpClient.getHttpServiceColor().liveRoomInfo("YOUR_APP_ID", "livesoa_room_info", String.valueOf(timeStamp), body, sign, UrlConfig.BEF)
                .compose(ColorTransformer.applySchedulers()).safeSubscribe(new BaseObserver<LiveRoomInfoBean>() {
            // A failure is reported as getLiveRoomInfo(null), so the view's handler must treat a
            // null bean as the error case; a null bean on success reaches it the same way.
            @Override
            public void onError(String errorMsg) {
                BroadcastView iView = getIView();
                if (iView != null) {
                    iView.getLiveRoomInfo(null);
                }
            }

            @Override
            public void onSuccess(LiveRoomInfoBean bean) {
                BroadcastView iView = getIView();
                if (iView != null) {
                    iView.getLiveRoomInfo(bean);
                }
            }
        });
    }

    @Override
    public void checkAnchor() {
        BroadcastView iView = getIView();
        if (iView != null && iView.getActivity() != null) {
            BroadcastModel model = new BroadcastModel(iView.getActivity());
            model.checkAnchor(new BroadcastModel.CheckAnchorHint() {
                // The callback names start with a capital letter as CheckAnchorHint declares them;
                // both outcomes go straight to the view.
                @Override
                public void CheckAnchorFail(String msg) {
                    BroadcastView iView = getIView();
                    if (iView != null) {
                        iView.checkAnchorFail(msg);
                    }

                }

                @Override
                public void CheckAnchorSuccess() {
                    BroadcastView iView = getIView();
                    if (iView != null) {
                        iView.checkAnchorSuccess();
                    }
                }
            });
        }

    }
}
