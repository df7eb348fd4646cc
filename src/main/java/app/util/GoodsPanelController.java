/*
 * Shows and removes a set of full-size overlay views for a live room's goods (product list,
 * explain card, detail, one-by-one and batch sku views) inside one host FrameLayout. init must run
 * first, since every show method reads the context, container and MessageHandler it sets. The
 * overlays are handed that handler, and its what codes are routed to show and close calls and to
 * GoodsPanelListener callbacks. Each overlay field is non-null while its view belongs to the
 * container. Show methods do nothing while the field is set, and the animated close methods clear
 * it only after the slide-out ends.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.bean.LiveRoomInfoBean;
import com.jd.galnoto.http.bean.SkuBean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.module.rtcsdk.BroadcastNewActivity;

import app.countdown.coupon.ui.AllProductsView;
import app.countdown.coupon.ui.ProductControlView;
import app.galnoto.goods.sku.BatchSkuView;
import app.galnoto.goods.sku.OneByOneSkuView;
import app.galnoto.goods.tip.AddProductView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GoodsPanelController {

    public Context context;
    public AllProductsView productListView;
    public ProductControlView explainCardView;
    public AddProductView skuDetailView;
    public OneByOneSkuView topSkuView;
    public BatchSkuView sortSkuView;
    /**
     * Replaced by reference in showProductListView and the update methods. Detail, top and sort
     * views created afterwards are handed whatever list is current at their creation.
     */
    public List<SkuBean> skuList = new ArrayList<>();
    /**
     * Created in init with the no-argument Handler constructor, so its messages run on the looper
     * of the thread that called init.
     */
    public MessageHandler messageHandler;
    public FrameLayout container;
    public GoodsPanelListener goodsListener;
    /**
     * Fixed by init. When false, showProductListView and hide change the activity's requested
     * orientation, which needs context to be a BroadcastNewActivity.
     */
    public boolean isPortrait = true;
    public boolean isLiveStarted;
    /**
     * Set only by showProductListView and read when an explain card is built.
     */
    public boolean isAnchor;
    /**
     * merchantId and tenantId stay null unless init gets a LiveInfoBean. The top view receives
     * merchantId, and the sort view receives both.
     */
    public String merchantId;
    public String tenantId;
    public long liveId;

    /**
     * Given to the product list as its header listener. The back icon and the confirm button both
     * slide the list out and drop any explain card; other view ids are ignored.
     */
    public final View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.header_back_iv:
                case R.id.btn_sure:
                    hide();
                    closeExplainCard();
                    break;
            }
        }
    };

    /**
     * Overlays reach the controller through the handler they were given. For the JSON cases
     * msg.obj must be a JSONObject. Its opt getters yield empty text, 0 or false for missing keys,
     * so a message lacking a key reports those defaults.
     */
    public class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cases that report a sku change (36, 12, 20, 18, 39) close the explain card
            // before calling the listener, so no card stays open over the changed sku. Cases 20
            // and 39 close it even when the listener or data is missing.
            switch (msg.what) {
                case 36: // sku removed
                    if (msg.obj != null) {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        String skuId = jsonObject.optString("skuId");
                        closeExplainCard();
                        if (goodsListener != null) {
                            goodsListener.onSkuRemoved(skuId);
                        }
                    }
                    break;
                case 12: // product name changed
                    if (msg.obj != null) {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        String skuId = jsonObject.optString("skuId");
                        String skuName = jsonObject.optString("name");
                        closeExplainCard();
                        if (goodsListener != null) {
                            goodsListener.onNameChanged(skuName, skuId);
                        }
                    }
                    break;
                case 20: // explain state changed
                    closeExplainCard();
                    if (msg.obj != null) {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        String skuId = jsonObject.optString("skuId");
                        int explain = jsonObject.optInt("explain");
                        int sort = jsonObject.optInt("sort");
                        boolean isCannel = jsonObject.optBoolean("isCannel");
                        if (goodsListener != null) {
                            goodsListener.onExplainChanged(skuId, explain, sort, isCannel);
                        }
                    }
                    break;
                case 22: // show explain card
                    if (msg.obj != null) {
                        // The old card goes first because showExplainCard does nothing while a
                        // card exists; this way the new pos and countdown take effect.
                        closeExplainCard();
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        int pos = jsonObject.optInt("pos");
                        int explainCountdown = jsonObject.optInt("explainCountdown");
                        // skuBean is read with opt and cast, so the sender must put the SkuBean
                        // object itself into the JSONObject, not a JSON form of it.
                        SkuBean skuBean = (SkuBean) jsonObject.opt("skuBean");
                        showExplainCard(pos, explainCountdown, skuBean);
                    }
                    break;
                case 23: // hide explain card
                    closeExplainCard();
                    break;
                case 27: // close product list
                    hide();
                    break;
                case 32: // show top sku view
                    showTopSkuView();
                    break;
                case 33: // show sort sku view
                    // An arg1 of 12 passes true as isNeedStoreId; any other value passes false.
                    // The flag only matters when no sort view exists yet.
                    if (msg.arg1 == 12) {
                        showSortSkuView(true);
                    } else {
                        showSortSkuView(false);
                    }
                    break;
                case 34: // close top sku view
                    closeTopSkuView();
                    // The listener hears of the dismissal at once, while the view is still sliding
                    // out and its field is still set.
                    goodsListener.onPanelDismissed();
                    break;
                case 35: // close sort sku view
                    closeSortSkuView();
                    goodsListener.onPanelDismissed();
                    break;
                case 39: // position changed
                    closeExplainCard();
                    if (goodsListener != null) {
                        // Data is read only when a listener is set; without one, this message just
                        // closes the card.
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        int pos = jsonObject.optInt("pos");
                        String skuId = jsonObject.optString("skuId");
                        boolean isCannel = jsonObject.optBoolean("isCannel");
                        goodsListener.onPositionChanged(skuId, pos, isCannel);
                    }
                    break;
                case 18: // top state changed
                    if (msg.obj != null) {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        String skuId = jsonObject.optString("skuId");
                        int top = jsonObject.optInt("top");
                        closeExplainCard();
                        if (goodsListener != null) {
                            goodsListener.onTopChanged(skuId, top);
                        }
                    }
                    break;
                case 40: // show detail view
                    addDetailView();
                    break;
                // Only notifies the listener; no view is closed.
                case 42:
                    goodsListener.onPanelDismissed();
                    break;
                case 41: // close detail view; the listener is notified once
                    closeDetailView();
                    goodsListener.onPanelDismissed();
                    break;
            }
        }
    }

    /**
     * 商品面板界面变化监听
     */
    public interface GoodsPanelListener {
        void onNameChanged(String name, String skuId);

        void onExplainChanged(String skuId, int explain, int sort, boolean isCannel);

        void onTopChanged(String skuId, int top);

        void onPositionChanged(String skuId, int pos, boolean isCannel);

        void onSkuRemoved(String skuId);

        void onPanelDismissed();
    }


    /**
     * Returns this for chaining. A null infoBean leaves merchantId and tenantId as they were.
     * Calling init again replaces messageHandler for views built from then on.
     */
    public GoodsPanelController init(Context context, long liveId, boolean isPortrait
            , FrameLayout container, LiveInfoBean infoBean) {
        this.context = context;
        this.isPortrait = isPortrait;
        this.container = container;
        this.liveId = liveId;
        if (infoBean != null) {
            merchantId = infoBean.getMerchantId();
        }
        if (infoBean != null) {
            tenantId = infoBean.getTenantId();
        }
        messageHandler = new MessageHandler();
        return this;
    }

    /**
     * Reached only through message 40. The detail view gets the current skuList and the handler,
     * and slides in from the bottom unless one is already shown.
     */
    private void addDetailView() {
        if (skuDetailView == null) {
            skuDetailView = new AddProductView(context, detailBackListener, isPortrait, liveId, skuList, messageHandler);
            FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.MATCH_PARENT);
            skuDetailView.setLayoutParams(rl);
            rl.setMargins(0, 0, 0, 0);
            container.addView(skuDetailView, rl);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.in_from_bottom);
            skuDetailView.startAnimation(animation);
        }
    }

    /**
     * Stays true during hide's slide-out, until the posted removal clears the field.
     */
    public boolean isShowing() {
        return productListView != null;
    }

    /**
     * Requires the list view to exist (see isShowing). Stores the list for views built later and
     * passes it to the list view together with currTime.
     */
    public void updateSkuListWithTimer(List<SkuBean> skuList, long currTime) {
        this.skuList = skuList;
        productListView.setSkusAndCountdown(skuList, currTime);
    }

    /**
     * Same as updateSkuListWithTimer but without a time; it also requires the list view.
     */
    public void updateSkuList(List<SkuBean> skuList) {
        this.skuList = skuList;
        productListView.replaceSkus(skuList);
    }

    /**
     * Closing from here does not call onPanelDismissed; only message 41 does that for the detail
     * view. The same holds for topBackListener and sortBackListener against messages 34 and 35.
     */
    public final View.OnClickListener detailBackListener = v -> {
        switch (v.getId()) {
            case R.id.header_back_iv:
                closeDetailView();
                break;
        }
    };

    public final View.OnClickListener topBackListener = v -> {
        switch (v.getId()) {
            case R.id.header_back_iv:
                closeTopSkuView();
                break;
        }
    };

    public final View.OnClickListener sortBackListener = v -> {
        switch (v.getId()) {
            case R.id.header_back_iv:
                closeSortSkuView();
                break;
        }
    };

    /**
     * Does nothing while a card exists, and unlike the other overlays it is added and removed
     * without animation. The card gets the isLiveStarted and isAnchor set by the last
     * showProductListView.
     */
    public void showExplainCard(int pos, int explainCountdown, SkuBean skuBean) {
        if (explainCardView == null) {
            explainCardView = new ProductControlView(isLiveStarted, context, container, pos, isPortrait, isAnchor, explainCountdown, messageHandler, skuBean);
            FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.MATCH_PARENT);
            explainCardView.setLayoutParams(rl);
            rl.setMargins(0, 0, 0, 0);
            container.addView(explainCardView, rl);
        }
    }

    /**
     * The field stays set until the posted removal runs after the slide-out. A second call in that
     * time starts the out animation again, and addDetailView still does nothing.
     */
    public void closeDetailView() {
        if (skuDetailView != null) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.out_to_bottom);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The removal is posted to the looper instead of being done inside
                    // onAnimationEnd, so the view leaves its parent after the animation callback
                    // has returned.
                    new Handler().post(new Runnable() {
                        public void run() {
                            container.removeView(skuDetailView);
                            skuDetailView = null;
                        }
                    });

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            skuDetailView.startAnimation(animation);
        }
    }

    /**
     * The explain card disappears at once; the other views slide out and are removed when their
     * animations end. hide also resets a landscape orientation.
     */
    public void closeAllViews() {
        closeTopSkuView();
        closeSortSkuView();
        closeDetailView();
        hide();
        closeExplainCard();
    }

    /**
     * Removes the card immediately, without animation, and does nothing when no card is shown;
     * many message cases call it before acting.
     */
    public void closeExplainCard() {
        if (explainCardView != null) {
            container.removeView(explainCardView);
            explainCardView = null;
        }
    }

    /**
     * The orientation step runs on every call, even with no list shown. In a landscape room, for
     * app ids other than 32, it requests landscape again and tells broadcastView only once the
     * live has started, undoing the portrait switch in showProductListView.
     */
    public void hide() {
        if (!isPortrait && LoginHelper.getAppId() != 32) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (((BroadcastNewActivity) context).broadcastView != null && isLiveStarted) {
                ((BroadcastNewActivity) context).broadcastView.onOrientationChanged();
            }
        }
        if (productListView != null) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.out_to_bottom);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    new Handler().post(new Runnable() {
                        public void run() {
                            container.removeView(productListView);
                            productListView = null;
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            productListView.startAnimation(animation);
        }
    }

    public void closeTopSkuView() {
        if (topSkuView != null) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.out_to_bottom);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    new Handler().post(new Runnable() {
                        public void run() {
                            container.removeView(topSkuView);
                            topSkuView = null;
                        }
                    });

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            topSkuView.startAnimation(animation);
        }
    }

    public void closeSortSkuView() {
        if (sortSkuView != null) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.out_to_bottom);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    new Handler().post(new Runnable() {
                        public void run() {
                            container.removeView(sortSkuView);
                            sortSkuView = null;
                        }
                    });

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            sortSkuView.startAnimation(animation);
        }
    }

    /**
     * Messages 34, 35, 41 and 42 call the listener directly, so set it before those can arrive;
     * the other cases skip it when it is null.
     */
    public void setGoodsListener(GoodsPanelListener listener) {
        goodsListener = listener;
    }


    /**
     * Built once with the current skuList, liveId and merchantId; later calls while it exists do
     * nothing. It is closed by topBackListener or by message 34.
     */
    public void showTopSkuView() {
        if (topSkuView == null) {
            topSkuView = new OneByOneSkuView(context, liveId, skuList, topBackListener, messageHandler, merchantId);
            FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.MATCH_PARENT);
            topSkuView.setLayoutParams(rl);
            rl.setMargins(0, 0, 0, 0);
            container.addView(topSkuView, rl);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.in_from_bottom);
            topSkuView.startAnimation(animation);
        }
    }

    /**
     * isNeedStoreId is applied only when the view is created. While a sort view exists the call
     * does nothing, even with a different flag.
     */
    public void showSortSkuView(boolean isNeedStoreId) {
        if (sortSkuView == null) {
            sortSkuView = new BatchSkuView(context, liveId, skuList, sortBackListener, messageHandler, merchantId, tenantId);
            FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.MATCH_PARENT);
            sortSkuView.setIsNeedStoreId(isNeedStoreId);
            sortSkuView.setLayoutParams(rl);
            rl.setMargins(0, 0, 0, 0);
            container.addView(sortSkuView, rl);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.in_from_bottom);
            sortSkuView.startAnimation(animation);
        }
    }

    /**
     * Does nothing while a list view exists, even one still sliding out. Otherwise stores the list
     * and flags that later views read. isLiveStarted takes the value of
     * canShowExplainBtn, which later explain cards and hide use. The app id chooses
     * which AllProductsView class is built.
     */
    public void showProductListView(boolean canShowExplainBtn, List<SkuBean> skuBeanList, boolean isAnchor, long liveId, String pin, int fromWhere, boolean isScoreProduct, LiveInfoBean liveInfo, LiveRoomInfoBean liveRoomInfo) {
        if (productListView != null) {
            return;
        }
        this.skuList = skuBeanList;
        isLiveStarted = canShowExplainBtn;
        this.isAnchor = isAnchor;
        // These app ids get the other AllProductsView class. It takes liveRoomInfo instead of the
        // app id, pin, fromWhere, isScoreProduct and liveInfo, and causes no orientation change.
        if (LoginHelper.getAppId() == 330 || LoginHelper.getAppId() == 745
                || LoginHelper.getAppId() == 714 || LoginHelper.getAppId() == 100017) {
            productListView = new app.live.core.module.goods.tip.AllProductsView(context, skuBeanList, isAnchor, headerClickListener,
                    isPortrait, liveId, messageHandler, liveRoomInfo, canShowExplainBtn);
        } else {
            // For the remaining app ids, a landscape room with the explain button enabled turns
            // portrait while the list is open, and hide turns it back. context must be
            // a BroadcastNewActivity here.
            if (!isPortrait && canShowExplainBtn && LoginHelper.getAppId() != 32) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (((BroadcastNewActivity) context).broadcastView != null) {
                    ((BroadcastNewActivity) context).broadcastView.onOrientationChanged();
                }
            }
            this.productListView = new AllProductsView(context, skuBeanList, isAnchor, headerClickListener,
                    isPortrait, liveId, messageHandler, LoginHelper.getAppId(), pin, fromWhere, isScoreProduct, liveInfo, canShowExplainBtn);
        }
        FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.MATCH_PARENT);
        productListView.setLayoutParams(rl);
        rl.setMargins(0, 0, 0, 0);
        // Added on top of the container's current children, so an overlay added later, such as an
        // explain card, covers it.
        container.addView(productListView, rl);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.in_from_bottom);
        productListView.startAnimation(animation);
    }

    /**
     * Leaves the list on screen and only asks it to refresh its adapter; it does nothing when no
     * list exists. Removing the list is left to hide.
     */
    public void dismissProductList() {
        if (productListView != null) {
            productListView.notifyAdapterChanged();
        }
    }

}
