/*
 * Shows a product-picking panel inside a FrameLayout that the caller supplies, and sends the
 * chosen product to the server. init stores the context, container, layout flag and request
 * source. addProducts then builds an AddProductView and slides it in, or swaps in a new list if
 * the panel is already up. The panel's clicks come back to clickListener: the add button joins the
 * selected ids with commas and passes them to BroadcastModel.addSku, while back and mask clicks
 * call hide. On success the listener gets the ids and names, and the panel fades out and is
 * removed.
 */
package app.live.addproduct;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.ProductBean;
import com.jd.galnoto.http.model.BroadcastModel;
import com.blankj.utilcode.util.ToastUtils;

import app.live.common.util.ClickUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 添加商品弹窗
 */
public class AddProductPopup {
    public Context context;
    public AddProductListener listener;
    public FrameLayout container;
    public AddProductView productView;
    public long broadcastId;
    /**
     * Passed unchanged as the last argument of every addSku call.
     */
    public String requestSource;
    /**
     * Handed to AddProductView as its orientation flag, where true selects the portrait layout and
     * false the landscape one with a mask.
     */
    public boolean fullScreen=true;

    /**
     * Shared by every button AddProductView binds; it dispatches on view id. A view id with no
     * case here, such as add_product_id, falls through and does nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add_btn:
                    // Debounces repeated taps so one selection is not submitted twice in quick
                    // succession.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (productView != null) {
                        List<String> skuIds = productView.getAddProductSkuids();
                        List<String> reNames = productView.getAddProductNames();
                        // An empty selection shows a toast instead of contacting the server.
                        if (skuIds.size() > 0) {
                            submitSkus(skuIds, reNames);
                        } else {
                            ToastUtils.showShort("亲，您没有添加商品哦~");
                        }
                    }
                    break;
                case R.id.header_back_iv:
                // The back arrow and the landscape-only mask both close the panel.
                case com.jd.liveapp.R.id.mask_view:
                    hide();
                    break;
            }
        }
    };

    /**
     * Builds one comma-separated id string: ["101","205"] becomes "101,205," in the loop and then
     * "101,205" after the trim. Callers only reach this with a non-empty list.
     */
    private void submitSkus(final List<String> skuIds, final List<String> reNames) {
        Iterator<String> iterator = skuIds.iterator();
        String skuId = "";
        while (iterator.hasNext()) {
            skuId += iterator.next() + ",";
        }
        // The length check keeps substring from running on an empty string.
        if (skuId.length() > 0 && skuId.endsWith(",")) {
            skuId = skuId.substring(0, skuId.length() - 1);
        }
        // broadcastId is whatever setBroadcastId last stored, and 0 if it was never called.
        new BroadcastModel().addSku(broadcastId, skuId, true, new BroadcastModel.AddSkuHint() {
            @Override
            public void addSkuFail(String errMsg) {
                // Handle failed sku addition
                ToastUtils.showShort("" + errMsg);
            }

            @Override
            public void addSkuSuccess() {
                // Handle successful sku addition
                ToastUtils.showShort("商品已添加");
                // setListener must have been called before a successful add, because listener is
                // used here without a null check. The ids go to onSkusAdded and the names to
                // onSkusRemoved, both from the same selection.
                listener.onSkusAdded(skuIds);
                listener.onSkusRemoved(reNames);
                // Closes the panel only after the listener has been notified.
                hide();
            }
        }, requestSource);
    }

    /**
     * 关闭弹窗
     */
    public void close() {
        hide();
    }

    /**
     * Must run before addProducts or hide, because both use context and container. Returns
     * this so calls can be chained.
     */
    public AddProductPopup init(Context context, boolean isFullScreen, FrameLayout container, String requestSource) {
        this.context = context;
        this.fullScreen = isFullScreen;
        this.container = container;
        this.requestSource = requestSource;
        return this;
    }

    /**
     * Stays true through the whole fade-out, until the posted removal below clears productView.
     */
    public boolean isShowing() {
        return productView != null;
    }

    /**
     * Does nothing when no panel is shown. Otherwise it fades the view out and removes it only
     * after the animation ends, so the view stays attached while it animates.
     */
    public void hide() {
        if (productView != null) {

            Animation hideAnimation = AnimationUtils.loadAnimation(context, com.jd.liveapp.R.anim.fade_out);

            hideAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The no-argument Handler posts to the current thread's Looper. That defers
                    // the removal to a later message instead of detaching the view inside its own
                    // animation callback.
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            container.removeView(productView);
                            // Clearing the reference makes isShowing false, and the next
                            // addProducts builds a fresh view.
                            productView = null;
                        }
                    };
                    handler.post(runnable);
                }
            });
            productView.startAnimation(hideAnimation);
        }
    }

    public void setListener(AddProductListener listener) {
        this.listener = listener;
    }

    public void setBroadcastId(long broadcastId) {
        this.broadcastId = broadcastId;
    }

    public interface AddProductListener {
        void onSkusAdded(List<String> skuIds);

        void onSkusRemoved(List<String> names);
    }

    /**
     * The first call, or any call after hide has finished, builds and attaches a new view. A call
     * while the panel is showing only replaces its list through setProducts, which also drops the
     * current selection.
     */
    public void addProducts(List<ProductBean> products) {
        if (productView == null) {
            productView = new AddProductView(context, products, clickListener, fullScreen);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            productView.setLayoutParams(layoutParams);
            // The same LayoutParams object was just attached, so these zero margins still apply to
            // the view.
            layoutParams.setMargins(0, 0, 0, 0);
            container.addView(productView, layoutParams);
            Animation showAnimation = AnimationUtils.loadAnimation(context, R.anim.in_from_bottom);
            productView.startAnimation(showAnimation);
        } else {
            productView.setProducts(products);
        }
    }
}
