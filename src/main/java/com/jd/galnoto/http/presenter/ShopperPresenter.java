/*
 * Forwards shop-item actions for a live room (explaining, querying the list, pinning, pushing and
 * deleting items) to BroadcastModel, and relays each outcome to the view. Every request method
 * first requires a non-null viewInterface and throws a RuntimeException if it is missing. Each
 * call then builds a new BroadcastModel and passes an anonymous callback whose success and failure
 * methods map one-to-one onto viewInterface methods. Nothing is kept between calls beyond the
 * context and view given to the constructor.
 */
package com.jd.galnoto.http.presenter;

import android.content.Context;

import com.jd.galnoto.http.bean.ShoppingCartBean;
import com.jd.galnoto.http.contract.ShopperContract;
import com.jd.galnoto.http.model.BroadcastModel;

public class ShopperPresenter implements ShopperContract.ShopperPresenterInterface {
    /**
     * Passed to each BroadcastModel built with a context; broadExplain and deleteSku use the
     * no-argument constructor and do not pass it.
     */
    public Context mContext;


    /**
     * Receives every result and must be set before any request method runs, because each method
     * checks it up front and throws instead of sending the request.
     */
    public ShopperContract.ViewInterface viewInterface;

    public ShopperPresenter(Context mContext, ShopperContract.ViewInterface viewInterface) {
        this.mContext = mContext;
        this.viewInterface = viewInterface;
    }

    @Override
    public void explainSku(long roomId, String pin, long startTime, long endTime, String skuIds, int skuType) {
        // The check runs on the caller's thread before anything is sent, so a missing view fails
        // at once rather than later inside the callback.
        if (viewInterface == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        new BroadcastModel(mContext)
                .explainSku(roomId, pin, startTime, endTime, skuIds, skuType, new BroadcastModel.ExplainSkuInfoHint() {
                    @Override
                    public void explainSkuSuccess(String skuId) {
                        // The skuId reported here comes from the model's reply, not from the
                        // comma-free or combined skuIds argument passed in.
                        viewInterface.explainSkuSuccess(skuId);
                    }

                    @Override
                    public void explainSkuFail(String message) {
                        viewInterface.explainSkuFailed(message);
                    }
                });
    }

    @Override
    public void getQuerysku3URL(boolean isLoading,long roomId) {
        if (viewInterface == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        new BroadcastModel(mContext)
                .getQuerysku3(isLoading,roomId, new BroadcastModel.getQuerysku3InfoHint() {
                    @Override
                    public void getQuerysku3Success(ShoppingCartBean bean) {
                        viewInterface.getQuerysku3URLSuccess(bean);
                    }

                    @Override
                    public void getQuerysku3Fail(String message) {
                        viewInterface.getQuerysku3URLFailed(message);
                    }
                });
    }

    @Override
    public void broadExplain(long roomId, long startTime, String skuId, String pin,int status) {
        if (viewInterface == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Uses the no-argument BroadcastModel constructor and passes pin before startTime and
        // skuId, unlike this method's own parameter order.
        new BroadcastModel().broadExplain(roomId, pin, startTime, skuId, status, new BroadcastModel.BroadExplainSkuInfoHint() {
            @Override
            public void broadExplainSuccess() {
                viewInterface.broadExplainSuccess();
            }

            @Override
            public void broadExplainFail(String message) {
                viewInterface.broadExplainFailed(message);
            }
        });
    }

    @Override
    public void topSku(long roomId, String skuId, int status) {
        if (viewInterface == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        new BroadcastModel(mContext)
                .topSku(roomId, skuId, status, new BroadcastModel.TopSkuHint() {
                    @Override
                    public void topSkuSuccess(ShoppingCartBean bean) {
                        // Success gives the view the ShoppingCartBean returned by the model rather
                        // than echoing the skuId that was sent.
                        viewInterface.topSkuSuccess(bean);
                    }

                    @Override
                    public void topSkuFail(String message) {
                        viewInterface.topSkuFailed(message);
                    }
                });
    }

    @Override
    public void pushProduct(long roomId, String skuId) {
        if (viewInterface == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        new BroadcastModel(mContext)
                .pushProduct(roomId, skuId, new BroadcastModel.PushProductInfoHint() {
                    @Override
                    public void pushProductSuccess() {
                        // The model's success callback has no arguments, so the skuId parameter,
                        // captured by this anonymous class, tells the view which item was pushed.
                        viewInterface.pushProductSuccess(skuId);
                    }

                    @Override
                    public void pushProductFail(String message) {
                        viewInterface.pushProductFailed(message);
                    }
                });
    }

    @Override
    public void deleteSku(long roomId, String skuId) {
        if (viewInterface == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // The no-argument constructor is used here, so mContext is not given to the model for this
        // request.
        new BroadcastModel()
                .deleteSku(roomId, skuId, new BroadcastModel.DeleteSkuHint() {
                    @Override
                    public void deleteSkuSuccess() {
                        viewInterface.deleteSkuSuccess();
                    }

                    @Override
                    public void deleteSkuFail(String message) {
                        viewInterface.deleteSkuFailed(message);
                    }
                });
    }
}
