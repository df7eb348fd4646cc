/*
 * Coordinates product handling for a live broadcast. It sends cart, delete, top, push and explain
 * requests through ShopperPresenter, and the presenter's results come back through the
 * ShopperContract.ViewInterface methods implemented here. A cart response rebuilds the product
 * name map and the cart id list, finds which products carry a flagged status and whether that
 * flagged set changed, and then opens or refreshes the goods panel. Panel events come back through
 * the GoodsPanelListener set in setLiveInfo and become further presenter requests or
 * ExplainCallback notifications. The outcomes of explain, push and top requests are reported to
 * LiveTrackManager as underscore-joined strings.
 */
package shopper;

import android.content.Context;
import android.widget.FrameLayout;

import com.jd.galnoto.http.HttpResult;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.bean.LiveRoomInfoBean;
import com.jd.galnoto.http.bean.ShoppingCartBean;
import com.jd.galnoto.http.bean.SkuBean;
import com.jd.galnoto.http.contract.ShopperContract;
import com.jd.galnoto.http.interceptor.RiskHandleInterceptor;
import com.jd.galnoto.http.presenter.ShopperPresenter;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.ui.widget.ExplainTipView;
import com.blankj.utilcode.util.ToastUtils;

import app.live.config.LiveConstants;
import app.live.addproduct.AddProductPopup;
import app.util.DateUtils2;
import app.util.GoodsPanelController;
import app.util.LiveTypeText;
import app.live.analytics.LiveTrackManager;
import lib.verify.risk.handle.callback.RiskCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns ShopperPresenter results into updates for the goods panel, the explain tip view and the
 * cart id list. explainController and productList stay null until setLiveInfo runs. The result
 * callbacks that touch explainController must therefore arrive after setLiveInfo.
 */
public class ShopperManager implements ShopperContract.ViewInterface {
    /**
     * Receives explain status, cart refresh and message notifications produced here; it is set
     * once in the constructor.
     */
    private ExplainCallback explainCallback;
    /**
     * Goods panel created in setLiveInfo; submitExplainSkus, explainSkuSuccess and the cart and
     * top success callbacks dereference it directly, while stopExplain checks it for null first.
     */
    private GoodsPanelController explainController;
    private Context context;
    private FrameLayout container;
    private boolean fullScreen = false;
    private boolean liveFlag;
    /**
     * The bean passed to setLiveInfo, used for the merchant id and the panel setup; request ids
     * still come from liveInfo set in the constructor.
     */
    private LiveInfoBean currentLiveInfo;
    /**
     * Product ids from the latest cart response, top product first, or the ids reported by the
     * add-product popup; getExplainedIds hands out this same list object, so callers see it
     * cleared and refilled.
     */
    private List<String> cartIds = new ArrayList<>();
    private ShopperPresenter presenter;
    private AddProductPopup productList;
    private ExplainTipView explainTipView;
    private LiveInfoBean liveInfo;
    private LiveRoomInfoBean liveRoomInfo;
    private List<SkuBean> skuList = new ArrayList<>();
    /**
     * Gate for opening a hidden panel in submitExplainSkus; setCartOpened writes it.
     */
    private boolean explainEnabled = false;
    /**
     * Maps product id to name and is rebuilt on each cart response; for a duplicate id the last
     * name seen wins.
     */
    private Map<String, String> productNames = new HashMap<>();
    /**
     * Stored by setTopSku so that topSkuFailed can resend the same top request after risk
     * verification.
     */
    private String topSkuProductId;
    private int topSkuPosition;
    /**
     * Passed to the panel's product list when the panel opens; true until setPushEnabled changes
     * it.
     */
    private boolean pushEnabled = true;

    /**
     * Keeps the arguments and creates the presenter at once; liveInfoBean must be non-null because
     * initPresenter reads its screen value.
     */
    public ShopperManager(Context context, LiveInfoBean liveInfoBean, FrameLayout container, boolean liveFlag, ExplainTipView tipView, ExplainCallback callback) {
        this.context = context;
        liveInfo = liveInfoBean;
        this.container = container;
        this.liveFlag = liveFlag;
        explainTipView = tipView;
        explainCallback = callback;
        initPresenter();
    }

    private void initPresenter() {
        // The presenter gets this object as its view, so its results come back through the
        // ViewInterface methods below.
        presenter = new ShopperPresenter(context, this);
        // A screen value of 0 selects full-screen panels and any other value the normal ones. The
        // choice is fixed at construction and handed to both panels in setLiveInfo.
        if (liveInfo.getScreen() == 0) {
            fullScreen = true;
        } else {
            fullScreen = false;
        }
    }

    /**
     * Builds the panel list with the selected item first and the others after it, so the panel
     * sees the top product followed by cart order. explainLimit is not read. With both inputs null
     * or empty, an empty list is sent.
     */
    private void submitExplainSkus(SkuBean selectedItem, List<SkuBean> list, long explainLimit, String luckPrice, int count ,boolean showSecond) {
        List<SkuBean> skuBeans = new ArrayList<>();
        if(selectedItem!=null){
            skuBeans.add(selectedItem);
        }
        if (list != null && list.size() > 0) {
            skuBeans.addAll(list);
        }
        // A hidden panel opens only when explainEnabled is set; an open panel just receives the
        // new list and the tip view's end time, whatever explainEnabled holds.
        if (!explainController.isShowing()) {
            if (explainEnabled) {
                explainController.showProductListView(pushEnabled, skuBeans, liveFlag, explainTipView.getExplainEndTime(), luckPrice, count, showSecond, liveInfo,liveRoomInfo);
            }
        } else {
            explainController.updateSkuListWithTimer(skuBeans, explainTipView.getExplainEndTime());
        }
    }

    @Override
    public void broadExplainSuccess() {
    }

    @Override
    public void deleteSkuFailed(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void deleteSkuSuccess() {
        // A successful delete reloads the cart with refresh set to true, so the panel gets the
        // list without the removed product.
        refreshGoods(true);
    }

    @Override
    public void explainSkuFailed(String msg) {
        ToastUtils.showShort(msg);
        // Falls back to fixed placeholder text when no live info is set, so the tracking string
        // keeps the same underscore-separated layout.
        String spaceId = liveInfo != null ? liveInfo.getId() + "_" : "当前无直播间id" + "_";
        String pin = UserInfo.getInstance().getAnchorNick() + "_";
        String other = "_讲解商品失败_";
        String time = DateUtils2.toDateTimeText(new Date()) + "_";
        String error = String.valueOf(msg);
        // Example: id 42, nick ann, time text T and message err give 42_ann__<fixed text>_T_err;
        // the doubled underscore comes from the leading underscore of the fixed part.
        String trackInfo = spaceId + pin + other + time + error;
        LiveTrackManager.getInstance().track("shiBai", trackInfo);
    }

    @Override
    public void explainSkuSuccess(HttpResult httpResult, String skuId) {
        // The tip view is handed the result before its countdown state is read below.
        explainTipView.onExplainResult(httpResult);
        // If the panel is open, a running countdown closes it; without a countdown only
        // explainEnabled is cleared, so the next cart response cannot reopen the panel once it is
        // hidden.
        if (explainController.isShowing()) {
            if (explainTipView.isCountingDown()) {
                explainController.closeAllViews();
            } else {
                explainEnabled = false;
            }
        }
        // The tracking string stays empty when liveInfo is null, but the event is still sent.
        String trackInfo = "";
        if (liveInfo != null) {
            String spaceId = liveInfo.getId() + "_";
            String pin = UserInfo.getInstance().getAnchorNick() + "_";
            String shopId = UserInfo.getInstance().getPinId() + "_";
            String spuId = skuId + "_";
            String time = DateUtils2.toDateTimeText(new Date()) + "_";
            String appId = LoginHelper.getAppId() + "_";
            String type = LiveTypeText.getLiveInfoTypeText(liveInfo);
            // Seven parts are joined, each but the last ending in an underscore: live id, anchor
            // nick, pin id, sku id, time text, app id and live type text.
            trackInfo = spaceId + pin + shopId + spuId + time + appId + type;
        }
        LiveTrackManager.getInstance().track("jiangJieShangPin", trackInfo);
    }

    @Override
    public void explainSkuSuccess(String skuId) {

    }

    @Override
    public void broadExplainSuccess(HttpResult result) {
    }

    @Override
    public void broadExplainFailed(String msg) {
    }

    /**
     * Sends a broadcast explain only for ids that parse as a positive long. For example, 0 or -5
     * send nothing, and abc or null also send nothing through the caught NumberFormatException.
     * The cancel path in setLiveInfo calls this with start time 0 and type 1.
     */
    public void startExplain(long startTime, String itemId, int type) {
        try {
            Long id = Long.valueOf(itemId);
            if (id > 0l) {
                presenter.broadExplain(liveInfo.getId(), startTime, itemId, LoginHelper.getPin(), type);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * When isValid returns false for the message, the risk verification flow opens. If its result
     * passes checkResult, the cart is loaded again with refresh false. Errors inside the check are
     * caught and shown as a short toast.
     */
    @Override
    public void getQuerysku3URLFailed(final String msg) {
        if (RiskHandleInterceptor.isValid(msg)) {
        } else {
            RiskHandleInterceptor.jumpToRiskHandle(context, msg, new RiskCallback.Listener() {
                @Override
                public void onResult(String result) {
                    try {
                        if (RiskHandleInterceptor.checkResult(msg, result)) {
                            refreshGoods(false);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showShort("验证失败");
                    }
                }
            });
        }
    }

    @Override
    public void getQuerysku3URLSuccess(ShoppingCartBean cart) {
        // showList collects the ids whose status is 10 or 9999 and topStatus counts them; both
        // include the top product.
        List<String> showList = new ArrayList<>();
        SkuBean top = cart.getTop();
        // Both collections are cleared before refilling, so ids and names from an earlier response
        // do not linger.
        productNames.clear();
        cartIds.clear();
        int topStatus = 0;
        if (top != null) {
            productNames.put(top.getProduct_id(), top.getProduct_name());
            // Marks the bean as the top product before it is placed first in the panel list.
            top.setTop(true);
            cartIds.add(top.getProduct_id());
            if (top.getStatus() == 10 || top.getStatus() == 9999) {
                showList.add(top.getProduct_id());
                topStatus++;
            }
        }

        List<SkuBean> itemVOS = cart.getSkuids();
        // The empty cart: no top product and no listed products.
        if (top == null && (itemVOS == null || itemVOS.size() <= 0)) {
            // these apps open the product panel even when the cart is empty
            if(LoginHelper.getAppId() == 102||LoginHelper.getAppId() == 225||LoginHelper.getAppId() == 259||
                    LoginHelper.getAppId() == 299||LoginHelper.getAppId() == 300|| LoginHelper.getAppId() == 306 ||
                    LoginHelper.getAppId() ==332|| LoginHelper.getAppId() ==330|| LoginHelper.getAppId() ==583
            ){
                // top is null here, so the panel gets an empty list, and a hidden panel opens only
                // if explainEnabled is set.
                submitExplainSkus(top, null, 0, "", 0, false);
            }else {
                // App id 641 gets no toast; every other app outside the list above gets one.
                if (LoginHelper.getAppId() != 641) {
                    ToastUtils.showShort("直播间还没有关联商品");
                }
                // The empty list is sent only when the panel may open or is already open, so an
                // open panel is handed the empty list.
                if (explainEnabled || explainController.isShowing()) {
                    submitExplainSkus(null, null, 0, "", 0, false);
                }
            }

        } else if (itemVOS != null && itemVOS.size() > 0) {
            boolean showSecond;
            // Each listed product adds its name and id, so cartIds ends with the top id first and
            // then cart order; flagged products also join showList.
            for (int i = 0; i < itemVOS.size(); i++) {
                productNames.put(itemVOS.get(i).getProduct_id(), itemVOS.get(i).getProduct_name());
                cartIds.add(itemVOS.get(i).getProduct_id());
                if (itemVOS.get(i).getStatus() == 10||itemVOS.get(i).getStatus() == 9999) {
                    topStatus++;
                    showList.add(itemVOS.get(i).getProduct_id());
                }
            }
            // showSecond is true when the set of flagged products changed
            if(LiveConstants.warningMessages.size() == 0 && showList.size() > 0){
                // warningMessages is a static list in LiveConstants and is kept across cart
                // responses. Stored [] with showList [A] stores [A] and gives true. Stored [A]
                // with [A] gives false. Stored [A] with [] clears the list and gives true. Stored
                // [] with [] gives false.
                LiveConstants.warningMessages.addAll(showList);
                showSecond = true;
            }else if (LiveConstants.warningMessages.size() > 0 && !LiveConstants.warningMessages.equals(showList)) {
                LiveConstants.warningMessages.clear();
                LiveConstants.warningMessages.addAll(showList);
                showSecond = true;
            } else {
                showSecond = false;
            }

            if (itemVOS.size() == 1) {
            } else if (itemVOS.size() > 1) {
            }
            if (explainEnabled || explainController.isShowing()) {
                // The price passed is the first listed product's, and topStatus counts flagged
                // products, the top one included.
                submitExplainSkus(top, itemVOS, cart.getExplainCountdown(), itemVOS.get(0).getProduct_qq_price(), topStatus, showSecond);
            }
        } else {
            // Reached only with a top product and no listed products, because the fully empty case
            // was taken above; showList then holds at most the top id.
            boolean showSecond;
            if(LiveConstants.warningMessages.size()==0&&showList.size()>0){
                LiveConstants.warningMessages.addAll(showList);
                showSecond = true;
            }else if (LiveConstants.warningMessages.size()>0&&!LiveConstants.warningMessages.equals(showList)) {
                LiveConstants.warningMessages.clear();
                LiveConstants.warningMessages.addAll(showList);
                showSecond = true;
            }else {
                showSecond =false;
            }
            if (explainEnabled || explainController.isShowing()) {
                // top is non-null on this branch, so its own price is used.
                submitExplainSkus(top, itemVOS, cart.getExplainCountdown(), top.getProduct_qq_price(), topStatus, showSecond);
            }
        }

        // explainEnabled is reset after every cart response, so the panel opens only on the first
        // response after setCartOpened(true). Later responses only refresh a panel that is
        // already showing.
        setCartOpened(false);
        // The owner hears of every cart response, empty or not, after the panel has been handled.
        explainCallback.refreshCart();
        // Holds the listed products of the latest response, without the top product.
        skuList = cart.getSkuids();
    }

    /**
     * Notifications sent to the owner: explain status, which is either cancel or a sku id,
     * recommendation and cart message text, cart refresh requests, and position changes from the
     * panel.
     */
    public interface ExplainCallback {
        void onExplainStatus(String status);

        void onSkuListChanged(String msg);

        void refreshCart();

        void showCartMessage(String msg);

        void onExplainUpdated(String skuId, int position, boolean shouldCancel);
    }
    /**
     * Null until this is called; it is passed on only when submitExplainSkus opens the panel.
     */
    public void setLiveRoomInfo(LiveRoomInfoBean liveRoomInfo) {
        this.liveRoomInfo = liveRoomInfo;
    }

    public void deleteSku(String skuId) {
        presenter.deleteSku(liveInfo.getId(), skuId);
    }

    public void onExplainAction(long startTime, long endTime, String skuId, int skuType) {
        // The outcome arrives in explainSkuSuccess or explainSkuFailed.
        presenter.explainSku(liveInfo.getId(), LoginHelper.getPin(), startTime, endTime, skuId, skuType);
    }

    /**
     * Shows one message per non-null, non-empty entry, each being the entry followed by a fixed
     * suffix; a null or empty list shows nothing.
     */
    public void notifyAddedToCart(List<String> messageList) {
        if (messageList != null && messageList.size() > 0) {
            for (int i = 0; i < messageList.size(); i++) {
                if (messageList.get(i) != null && !messageList.get(i).equals("")) {
                    explainCallback.showCartMessage(messageList.get(i) + " 加入了购物袋");
                }
            }
        }
    }

    /**
     * Prefixes the text with a fixed label; null or empty text sends nothing.
     */
    public void notifyRecommended(String messageList) {
        if (messageList != null && !messageList.equals("")) {
        explainCallback.onSkuListChanged("推荐了 " + messageList);
        }
    }

    /**
     * Null until setLiveInfo runs.
     */
    public AddProductPopup getProductList() {
        return productList;
    }

    public void pushProduct(String skuId) {
        presenter.pushProduct(liveInfo.getId(), skuId);
    }

    public GoodsPanelController getExplainList() {
        return explainController;
    }

    public void refreshGoods(boolean refresh) {
        // The result arrives in getQuerysku3URLSuccess or getQuerysku3URLFailed.
        presenter.getQuerysku3URL(refresh, liveInfo.getId());
    }

    public String getProductName(String productId) {
        // Returns null for an id absent from the latest cart response, since HashMap.get yields
        // null for a missing key.
        return productNames == null ? "" : productNames.get(productId);
    }

    public List<String> getExplainedIds() {
        // Returns the live list rather than a copy.
        return cartIds;
    }

    /**
     * Each call builds a fresh popup and controller, replacing earlier ones. The broadcast id
     * comes from the constructor's live info, while the merchant id and the panel setup use the
     * argument.
     */
    public void setLiveInfo(LiveInfoBean liveInfo) {
        currentLiveInfo = liveInfo;
        productList = new AddProductPopup();
        productList.setBroadcastId(this.liveInfo.getId());
        productList.init(context, fullScreen, container,currentLiveInfo.getMerchantId()).setListener(new AddProductPopup.AddProductListener() {
            @Override
            public void onSkusAdded(List<String> skuIds) {
                // An add from the popup replaces cartIds with the reported ids instead of merging
                // them, then asks the owner to refresh the cart.
                cartIds.clear();
                cartIds.addAll(skuIds);
                explainCallback.refreshCart();
            }

            @Override
            public void onSkusRemoved(List<String> names) {
            }
        });

        explainController = new GoodsPanelController();
        explainController.init(context, this.liveInfo.getId(), fullScreen, container, currentLiveInfo)
                .setGoodsListener(new GoodsPanelController.GoodsPanelListener() {
                    @Override
                    public void onTopChanged(String skuId, int top) {
                        setTopSku(skuId, top);
                    }

                    @Override
                    public void onExplainChanged(String skuId, int explain, int sort, boolean shouldCancel) {
                        // Cancel path: the status cancel goes out, the panel closes, a broadcast
                        // explain with start time 0 and type 1 is sent for the sku, and the tip
                        // view leaves its explain state.
                        if (shouldCancel) {
                            explainCallback.onExplainStatus("cancel");
                            explainController.closeAllViews();
                            startExplain(0l, skuId, 1);
                            explainTipView.finishExplain();
                            explainTipView.setExplain(false);
                            ToastUtils.showShort("讲解已取消");
                        } else {
                            explainCallback.onExplainStatus(skuId);
                            explainSkuOnSelected(skuId, explain, sort);
                        }
                    }

                    @Override
                    public void onPositionChanged(String skuId, int position, boolean shouldCancel) {
                        // The owner gets the position change first, then the panel closes.
                        explainCallback.onExplainUpdated(skuId, position, shouldCancel);
                        explainController.closeAllViews();
                    }

                    @Override
                    public void onNameChanged(String name, String skuId) {
                        // A name change triggers a push of the sku; the name itself is not used.
                        pushProduct(skuId);
                    }

                    @Override
                    public void onPanelDismissed() {
                        // Closing the panel reloads the cart with refresh false.
                        refreshGoods(false);
                    }

                    @Override
                    public void onSkuRemoved(String skuId) {
                        deleteSku(skuId);
                    }
                });
    }

    @Override
    public void pushProductFailed(String msg) {
        // The toast shows fixed text, and the server message goes only into the tracking string.
        ToastUtils.showShort("推送失败");
        String spaceId = liveInfo != null ? liveInfo.getId() + "_" : "当前无直播间id" + "_";
        String pin = UserInfo.getInstance().getAnchorNick() + "_";
        String other = "_推荐商品失败_";
        String time = DateUtils2.toDateTimeText(new Date()) + "_";
        String error = String.valueOf(msg);
        String trackInfo = spaceId + pin + other + time + error;
        LiveTrackManager.getInstance().track("shiBai", trackInfo);
    }

    @Override
    public void pushProductSuccess(String skuId) {
        // Uses the same seven-part layout as the explain success string, under a different event
        // name.
        ToastUtils.showShort("已推送");
        String trackInfo = "";
        if (liveInfo != null) {
            String spaceId = liveInfo.getId() + "_";
            String pin = UserInfo.getInstance().getAnchorNick() + "_";
            String shopId = UserInfo.getInstance().getPinId() + "_";
            String spuId = skuId + "_";
            String time = DateUtils2.toDateTimeText(new Date()) + "_";
            String appId = LoginHelper.getAppId() + "_";
            String type = LiveTypeText.getLiveInfoTypeText(liveInfo);
            trackInfo = spaceId + pin + shopId + spuId + time + appId + type;
        }
        LiveTrackManager.getInstance().track("tuiJianShangPin", trackInfo);
    }

    /**
     * Hands the sku with its explain and sort values to the tip view, starts its pre-countdown,
     * then closes the panel.
     */
    public void explainSkuOnSelected(String skuId, int explain, int sort) {
        explainTipView.setExplainParams(skuId, explain, sort);
        explainTipView.startPreCountDown();
        explainController.closeAllViews();
    }

    @Override
    public void topSkuFailed(final String msg) {
        // When isValid accepts the message, the failure is only tracked. Otherwise verification
        // runs: a passing check resends the top request with the stored product id and position,
        // and a failing check is tracked like a plain failure.
        if (RiskHandleInterceptor.isValid(msg)) {
            String spaceId = liveInfo != null ? liveInfo.getId() + "_" : "当前无直播间id" + "_";
            String pin = UserInfo.getInstance().getAnchorNick() + "_";
            String other = "_置顶商品失败_";
            String time = DateUtils2.toDateTimeText(new Date()) + "_";
            String error = String.valueOf(msg);
            String trackInfo = spaceId + pin + other + time + error;
            LiveTrackManager.getInstance().track("shiBai", trackInfo);
        } else {
            RiskHandleInterceptor.jumpToRiskHandle(context, msg, new RiskCallback.Listener() {
                @Override
                public void onResult(String result) {
                    try {
                        if (RiskHandleInterceptor.checkResult(msg, result)) {
                            presenter.topSku(liveInfo.getId(), topSkuProductId, topSkuPosition);
                        } else {
                            String spaceId = liveInfo != null ? liveInfo.getId() + "_" : "当前无直播间id" + "_";
                            String pin = UserInfo.getInstance().getAnchorNick() + "_";
                            String other = "_置顶商品失败_";
                            String time = DateUtils2.toDateTimeText(new Date()) + "_";
                            String error = String.valueOf(msg);
                            String trackInfo = spaceId + pin + other + time + error;
                            LiveTrackManager.getInstance().track("shiBai", trackInfo);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showShort("验证失败");
                    }
                }
            });
        }
    }

    @Override
    public void topSkuSuccess(ShoppingCartBean shoppingCartBean) {
        try{
            // The cart is reloaded first; the response's top and listed products are then gathered
            // into itemVOS, top first and marked as top.
            refreshGoods(true);
            List<SkuBean> itemVOS = new ArrayList<>();
            SkuBean top = shoppingCartBean.getTop();
            if (top != null) {
                top.setTop(true);
                itemVOS.add(top);
            }
            List<SkuBean> itemVOS1 = shoppingCartBean.getSkuids();
            if (itemVOS1 != null && itemVOS1.size() > 0) {
                itemVOS.addAll(itemVOS1);
            }
            // With the panel open, the change is tracked, using an empty string when liveInfo or
            // top is null; with the panel closed, a success toast is shown instead and nothing is
            // tracked.
            if (explainController.isShowing()) {
                String trackInfo = "";
                if (liveInfo != null && top != null) {
                    String spaceId = liveInfo.getId() + "_";
                    String pin = UserInfo.getInstance().getAnchorNick() + "_";
                    String shopId = UserInfo.getInstance().getPinId() + "_";
                    String spuId = top.getProduct_id() + "_";
                    String time = DateUtils2.toDateTimeText(new Date()) + "_";
                    String appId = LoginHelper.getAppId() + "_";
                    String type = LiveTypeText.getLiveInfoTypeText(liveInfo);
                    trackInfo = spaceId + pin + shopId + spuId + time + appId + type;
                }
                LiveTrackManager.getInstance().track("zhiDingShangPin", trackInfo);
            } else{
                ToastUtils.showShort("置顶成功");
            }
        }catch (Exception e){}
    }

    /**
     * The arguments are stored before the request goes out so topSkuFailed can resend them; a
     * second call before the first fails overwrites them.
     */
    public void setTopSku(String skuPid, int position) {
        topSkuProductId = skuPid;
        topSkuPosition = position;
        presenter.topSku(liveInfo.getId(), skuPid, position);
    }

    /**
     * Read only when submitExplainSkus opens the panel, so a change reaches an already open panel
     * only at its next opening.
     */
    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    /**
     * Sets explainEnabled; true lets the next cart response open a hidden panel, and
     * getQuerysku3URLSuccess sets it back to false.
     */
    public void setCartOpened(boolean explainEnabled) {
        this.explainEnabled = explainEnabled;
    }

    public void stopExplain(){
        // Does nothing before setLiveInfo has created the controller.
        if(explainController!=null){
            explainController.dismissProductList();
        }
    }
}
