/*
 * Relays live-broadcast control requests from BroadcastLandActivity to BroadcastModel and carries
 * the answers back. Every non-empty method builds a fresh BroadcastModel, passes its arguments
 * straight through and supplies an anonymous callback. The success branch hands any returned bean
 * to the matching Success method on the activity. The failure branch hands the message to the
 * matching Fail method, and most failure branches log it first. The presenter keeps no state of
 * its own: the view comes from the inherited getIView, and each forward is skipped when that
 * returns null.
 */
package com.jd.galnoto.http.presenter;

import app.base.BasePresenter;

import com.jd.galnoto.util.LogUtil;
import com.jd.galnoto.http.bean.ExplainBean;
import com.jd.galnoto.http.bean.LotteryBean;
import com.jd.galnoto.http.bean.ModifyStreamBean;
import com.jd.galnoto.http.bean.ShoppingCartBean;
import com.jd.galnoto.http.contract.BroadcastContract;
import com.jd.galnoto.http.model.BroadcastModel;
import com.jd.galnoto.ui.BroadcastLandActivity;

/**
 * Typed to BroadcastLandActivity, so getIView yields the activity itself and its result methods
 * are called without casts; the method set is the same as BroadcastPresenter's, which serves
 * BroadcastActivity.
 */
public class BroadcastLandPresenter extends BasePresenter<BroadcastLandActivity> implements BroadcastContract.BroadcastPresenter{



    @Override
    public void changeStatus(int appid, long liveId, String end, String param, int status, long timestamp) {
        // A new model per call means nothing is shared between requests; all six arguments go
        // through unchanged, so their meaning and valid ranges are set by BroadcastModel, not
        // checked here.
        new BroadcastModel().changeStatus(appid, liveId, end, param, status, timestamp, new BroadcastModel.ChangeStatusInfoHint() {
            @Override
            public void changeStatusSuccess() {
                // An Exception thrown by the activity's handler is caught here and only printed,
                // so it does not propagate back into the model's callback.
                try {
                    // Reading the view once into a local makes the null check and the call use the
                    // same reference.
                    BroadcastLandActivity iv = getIView();
                    if (iv != null) {
                        iv.changeStatusSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void changeStatusFail(String failString) {

                // Logged before the view is touched, so the failure is recorded even when no view
                // is attached; the tag reads BroadcastPresenter, the same string the
                // BroadcastPresenter class uses, so log lines from the two cannot be told apart by
                // tag.
                LogUtil.e("BroadcastPresenter.changeStatusFail", failString);
                try {
                    BroadcastLandActivity iv = getIView();
                    if (iv != null) {
                        iv.changeStatusFail(failString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void pushMessage(long liveId, String end, String param, String message) {
        // Unlike changeStatus, this and the later callbacks call getIView separately for the check
        // and for the call, and have no try/catch, so an exception from the activity's handler
        // leaves the callback.
        new BroadcastModel().pushMessage(liveId,end,param,message,  new BroadcastModel.PushMessageInfoHint() {
            @Override
            public void pushMessageSuccess() {
                if(getIView()!=null){
                    getIView().pushMessageSuccess();
                }
            }

            @Override
            public void pushMessageFail(String failString) {
                LogUtil.e("BroadcastPresenter.pushMessageFail",failString);
                if(getIView()!=null){
                    getIView().pushMessageFail(failString);
                }
            }
        });
    }


    @Override
    public void getQuerysku3URL(long liveId, String end, String param) {
        // On success the ShoppingCartBean is forwarded as received; the presenter does not inspect
        // or transform it.
        new BroadcastModel().getQuerysku3(liveId,end,param,  new BroadcastModel.getQuerysku3InfoHint() {
            @Override
            public void getQuerysku3Success(ShoppingCartBean shoppingCartBean) {
                if(getIView()!=null){
                    getIView().getQuerysku3Success(shoppingCartBean);
                }
            }

            @Override
            public void getQuerysku3Fail(String message) {
                // This is the one failure path in the class that forwards without logging, so
                // getQuerysku3 failures leave no LogUtil trace here.
                if(getIView()!=null){
                    getIView().getQuerysku3Fail(message);
                }
            }
        });
    }

    @Override
    public void getTopSkuURL(long liveId, String skuids, int top) {
    }

    @Override
    public void pushProduct(long liveId, String skuids, String end, String param) {

        // skuids is passed on as a single String; this presenter neither splits nor validates it.
        new BroadcastModel().pushProduct(liveId,skuids,end,param,new BroadcastModel.PushProductInfoHint() {
            @Override
            public void pushProductSuccess() {
                if (getIView() != null) {
                    getIView().pushProductSuccess();
                }
            }

            @Override
            public void pushProductFail(String message) {
                LogUtil.e("BroadcastPresenter.pushProductFail", message);
                if (getIView() != null) {
                    getIView().pushProductFail(message);
                }
            }
        });
    }

    @Override
    public void askShare(long liveId, String end, String param) {
        // Neither success callback for this request carries data; the view learns only that the
        // request finished.
        new BroadcastModel().askShare(liveId,end,param, new BroadcastModel.AskShareInfoHint() {
            @Override
            public void askShareSuccess() {
                if (getIView() != null) {
                    getIView().askShareSuccess();
                }
            }

            @Override
            public void askShareFail(String message) {
                LogUtil.e("BroadcastPresenter.askShareFail", message);
                if (getIView() != null) {
                    getIView().askShareFail(message);
                }
            }
        });
    }

    @Override
    public void getLotteryList(long liveId, String end, String param) {
        new BroadcastModel().getLotteryList(liveId,end,param, new BroadcastModel.GetLotteryListHint() {
            @Override
            public void getLotteryListSuccess(LotteryBean lotteryBean) {

                if (getIView() != null) {
                    getIView().getLotteryListSuccess(lotteryBean);
                }
            }

            @Override
            public void getLotteryListFail(String message) {
                LogUtil.e("BroadcastPresenter.getLotteryListFail", message);
                if (getIView() != null) {
                    getIView().getLotteryListFail(message);
                }
            }
        });
    }

    @Override
    public void topSku(long liveId, String skuids, int top, String end, String param) {
        // top is forwarded untouched; the success result is a ShoppingCartBean, the same type
        // getQuerysku3 delivers.
        new BroadcastModel().topSku(liveId, skuids, top, end, param, new BroadcastModel.TopSkuHint() {
            @Override
            public void topSkuSuccess(ShoppingCartBean shoppingCartBean) {
                if (getIView() != null) {
                    getIView().topSkuSuccess(shoppingCartBean);
                }
            }

            @Override
            public void topSkuFail(String message) {
                LogUtil.e("BroadcastPresenter.topSkuFail", message);
                if (getIView() != null) {
                    getIView().topSkuFail(message);
                }
            }
        });

    }

    @Override
    public void explainSku(long liveId, String skuids, String end, String param, int explain) {
        // explain, like the other arguments, is forwarded without any range check.
        new BroadcastModel().explainSku(liveId,skuids,end,param,explain, new BroadcastModel.ExplainSkuInfoHint() {
            @Override
            public void explainSkuSuccess(ExplainBean explainBean) {
                if (getIView() != null) {
                    getIView().explainSkuSuccess(explainBean);
                }
            }

            @Override
            public void explainSkuFail(String message) {
                LogUtil.e("BroadcastPresenter.explainSkuFail", message);
                if (getIView() != null) {
                    getIView().explainSkuFail(message);
                }
            }
        });
    }

    @Override
    public void modifyStream(long liveId, String end, String param, int type) {
        // type is forwarded without any check; on success the view receives a ModifyStreamBean.
        new BroadcastModel().modifyStream(liveId,end,param,type, new BroadcastModel.ModifyStreamHint() {
            @Override
            public void modifyStreamSuccess(ModifyStreamBean modifyStreamBean) {
                if (getIView() != null) {
                    getIView().modifyStreamSuccess(modifyStreamBean);
                }
            }

            @Override
            public void modifyStreamFail(String message) {
                LogUtil.e("BroadcastPresenter.modifyStreamFail", message);
                if (getIView() != null) {
                    getIView().modifyStreamFail(message);
                }
            }
        });
    }

}
