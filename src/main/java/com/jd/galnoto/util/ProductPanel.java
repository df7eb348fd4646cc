/*
 * Shows and hides an AddProductView overlay inside a given FrameLayout and posts the products
 * picked in it to the broadcast set by setBroadcastId. init stores the context, container and
 * cancel flag and must run before show; show adds the view with a slide-in animation, or refreshes
 * its products if the view is already present. The view's clicks go to clickListener: back and
 * mask dismiss the panel, and the add button sends the chosen SKU ids through
 * BroadcastModel.addSku and, on success, reports them to the listener and dismisses. A non-null
 * productView is what marks the panel as showing.
 */
package com.jd.galnoto.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.ProductBean;
import com.jd.galnoto.http.model.BroadcastModel;
import app.live.addproduct.AddProductView;
import app.live.common.util.ClickUtils;

import java.util.List;

public class ProductPanel {

    private Context context;
    /**
     * Stays 0 unless setBroadcastId is called before products are added.
     */
    private long broadcastId; // 直播间ID
    private boolean cancelable = true;
    private AddProductView productView;
    private ProductPanelListener listener;
    private FrameLayout container;

    public ProductPanel init(Context context, boolean cancelable, FrameLayout container) {
        this.context = context;
        this.cancelable = cancelable;
        this.container = container;
        return this;
    }

    public void show(List<ProductBean> products) {
        if (productView == null) {
            // clickListener is set by a field initializer, so it already exists when the view is
            // built here.
            productView = new AddProductView(context, products, clickListener, cancelable);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            productView.setLayoutParams(params);
            params.setMargins(0, 0, 0, 0);
            container.addView(productView, params);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.in_from_bottom);
            productView.startAnimation(animation);
        } else {
            productView.setProducts(products);
        }
    }

    public void dismiss() {
        if (productView != null) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal is posted rather than done inside the animation callback;
                    // productView stays non-null until then, so isShowing is true for the whole
                    // fade, and a show call in that window only refreshes products.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            container.removeView(productView);
                            productView = null;
                        }
                    });

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            productView.startAnimation(animation);
        }
    }

    public boolean isShowing() {
        return productView != null;
    }

    public void close() {
        dismiss();
    }

    /**
     * 商品添加的接口
     */
    private void addSkus(final List<String> skuIds, final List<String> names) {
        // Joins the ids with commas and strips the trailing one: ["11","22"] becomes "11,22"; the
        // caller never passes an empty list.
        String ids = "";
        for (String skuId : skuIds) {
            ids += skuId + ",";
        }
        if (ids.length() > 0 && ids.endsWith(",")) {
            ids = ids.substring(0, ids.length() - 1);
        }

        new BroadcastModel().addSku(broadcastId, ids, true, new BroadcastModel.AddSkuHint() {
            @Override
            public void addSkuSuccess() {
                ToastUtils.showShort("商品已添加");

                // listener must have been set; ids are reported before names, and onError is not
                // called from this path.
                listener.onSkusAdded(skuIds);
                listener.onNamesAdded(names);

                dismiss();
            }

            @Override
            public void addSkuFail(String s) {
                // Appending an empty string turns a null message into the text "null" instead of
                // failing.
                ToastUtils.showShort(s + "");
            }
        }, null);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.header_back_iv:
                case R.id.mask_view:
                    dismiss();
                    break;
                case R.id.add_btn:
                    // Clicks for which ClickUtils.isFastClick() returns true are dropped before
                    // any request is sent.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if(productView != null){
                        List<String> addProductSkuids = productView.getAddProductSkuids();
                        List<String> addProductNames = productView.getAddProductNames();
                        // An empty selection only shows a toast and sends nothing.
                        if (addProductSkuids.size() > 0) {
                            addSkus(addProductSkuids, addProductNames);
                        } else {
                            ToastUtils.showShort("亲，您没有添加商品哦~");
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 商品添加结果的回调
     */
    public interface ProductPanelListener {
        void onSkusAdded(List<String> skuIds);
        void onNamesAdded(List<String> names);
        void onError(String skuid);
    }

    public void setBroadcastId(long broadcastId) {
        this.broadcastId = broadcastId;
    }

    public void setListener(ProductPanelListener listener) {
        this.listener = listener;
    }



}
