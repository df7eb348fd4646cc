/*
 * Shows a list of marketing tools as tappable entries and sends each tap to an ActionListener,
 * chosen by the entry's title string. The full constructor stores its options, then buildItems
 * fills items from promotion switches, then initViews wires the back button, the RecyclerView
 * adapter and the click handlers, in that order. The ranking-list entry is the one entry with
 * server state. fetchRankingInfo reads its status and adds the entry if it is absent.
 * reportRankingUpdate sends the flipped status and changes the entry only on success. close
 * detaches the view from its host container.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.galnoto.adapter.MarketSetAdapter;
import app.galnoto.adapter.base.ItemClickListener;
import app.util.PromotionConfigCache;
import app.util.security.sign.SignUtils;
import app.tools.android.util.LogUtils2;

import com.jd.galnoto.R;
import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.bean.RankingInfo;
import com.jd.galnoto.http.jdhttp.JDHttpUtils;
import com.jd.galnoto.http.jdhttp.UrlConfig;
import com.jd.galnoto.http.subscriber.BaseObserver;
import com.jd.galnoto.http.transformer.ColorTransformer;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MarketSetView extends LinearLayout {
    public View rootView;
    /**
     * Entries in display order. buildItems appends to it, and the ranking fetch callback may
     * append the ranking entry later. Click positions from the adapter index into this list.
     */
    public List<MarketItem> items = new ArrayList<>();
    public MarketSetAdapter adapter;
    public Context context;
    public RecyclerView recyclerView;
    public int gridColumns;
    /**
     * Set from outside through setLotteryRunning. While true, a tap on either lottery entry shows
     * a toast instead of calling the listener.
     */
    public boolean lotteryRunning = false;
    /**
     * May be null. Every dispatch checks it first, so with no listener a tap only shows the toast
     * or closes the panel.
     */
    public ActionListener listener;
    public Handler handler;
    /**
     * Gates most entries in buildItems and every ranking update. The full constructor fills it
     * from its openLottery argument.
     */
    public boolean enableExtras;
    public int gridRows;
    public boolean isLive;

    /**
     * Decimal text of the long passed to the constructor; for example 12345 becomes "12345". Both
     * ranking requests send it as their liveId field.
     */
    public String liveId;

    public void setLotteryRunning(boolean running) {
        this.lotteryRunning = running;
    }

    public boolean isLotteryRunning() {
        return lotteryRunning;
    }

    public interface ActionListener {
        void onProgressChanged(int progress);

        void onPrizeClick();

        void onPopupCouponClick();

        void onCouponLotteryClick();

        void onCountdownClick();

        void onAuctionClick();

        void onBlindBoxClick();

        void onNewUserClick();

        void onTreasureBoxClick();

        void onWindowClick();

        void onBagCouponClick();
    }

    public FrameLayout container;
    public boolean showClose;
    public boolean autoRefresh;
    public View backView;
    public boolean showPaipin = false;
    /**
     * Set by setShow and cleared by close; isShowing reports it.
     */
    public boolean shown = false;

    /**
     * Needs rootView, which only the full constructor sets. It must run after buildItems so that
     * the adapter is created with the filled list.
     */
    private void initViews() {
        backView = rootView.findViewById(R.id.img_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        adapter = new MarketSetAdapter(context, enableExtras, gridColumns, gridRows, items);
        LogUtils2.log("tttttt",gridColumns+"000000"+gridRows);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // The position picks an entry from items, and the entry's title picks the callback. Titles
        // with no case here, such as the ranking list, do nothing in this handler.
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String title = MarketItem.getTitle(items.get(position));
                switch (title) {
                    case "拍卖":
                        if (listener != null) {
                            listener.onAuctionClick();
                        }
                        break;
                    case "实物抽奖":
                        // Blocks a second draw while one is marked as running; the listener is not
                        // called.
                        if (lotteryRunning) {
                            ToastUtils.showShort("有抽奖正在进行中，请稍等");
                        } else {
                            if (listener != null)
                                listener.onPrizeClick();
                        }
                        break;
                    case "新人券":
                        if (listener != null) {
                            listener.onNewUserClick();
                        }
                        break;
                    case "优惠宝盒":
                        if (listener != null) {
                            listener.onTreasureBoxClick();
                        }
                        break;
                    case "弹窗优惠券":
                        if (listener != null) {
                            listener.onPopupCouponClick();
                        }
                        break;
                    case "抽盲盒":
                        if (listener != null) {
                            listener.onBlindBoxClick();
                        }
                        break;
                    case "倒计时券":
                        if (listener != null) {
                            listener.onCountdownClick();
                        }
                        break;
                    case "橱窗":
                        if (listener != null) {
                            listener.onWindowClick();
                        }
                        // Unlike the other entries, this one also removes the panel from its
                        // container after notifying the listener.
                        close();
                        break;
                    case "购物袋券":
                        if (listener != null) {
                            listener.onBagCouponClick();
                        }
                        break;
                    case "优惠券抽奖":
                        if (lotteryRunning) {
                            ToastUtils.showShort("有抽奖正在进行中，请稍等");
                        } else {
                            if (listener != null) {
                                listener.onCouponLotteryClick();
                            }
                        }
                        break;
                }
            }
        });
        // Adapter callback that receives an entry. Only the ranking entry reacts, by sending its
        // toggled status to the server.
        adapter.setListener(item -> {
            if (TITLE_RANKING_LIST.equals(MarketItem.getTitle(item))) {
                reportRankingUpdate(item);
            }
        });
    }

    public boolean enabled = true;
    public boolean visible = true;

    /**
     * Only inflates the layout. No items are built, and rootView, the adapter and the click
     * handlers are not set up.
     */
    public MarketSetView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.market_set_view, this);
    }

    public MarketSetView(Context context, boolean enableExtras, boolean showClose, int gridColumns, int gridRows, FrameLayout container, Handler handler, boolean openLottery, boolean showCoupon, boolean autoRefresh, boolean isLive, int liveType, boolean showPaipin, long liveId, ActionListener listener) {
        super(context);


        if (openLottery)
            rootView = LayoutInflater.from(context).inflate(R.layout.market_set_view, this);
        else
            rootView = LayoutInflater.from(context).inflate(R.layout.market_set_view, this);

        this.context = context;
        this.showClose = showClose;
        this.container = container;
        this.gridColumns = gridColumns;
        this.gridRows = gridRows;
        this.handler = handler;
        this.enableExtras = openLottery;
        this.hasCoupons = showCoupon;
        this.autoRefresh = autoRefresh;
        this.isLive = isLive;
        this.showPaipin = showPaipin;
        this.liveType = liveType;
        this.listener = listener;
        this.liveId = String.valueOf(liveId);
        // Order matters. buildItems fills the list that initViews then gives to the adapter, and
        // buildItems may also start a ranking fetch whose callback uses the adapter.
        buildItems();
        initViews();
    }

    public boolean hasLoaded = false;
    public boolean hasCoupons;
    public int liveType;
    public boolean isFirstLoad = false;

    /**
     * One list entry. Its title is both the display label and the key that click dispatch and the
     * count setters match on.
     */
    public static class MarketItem {

        public String title;// 标题
        public int iconRes;// 图标资源
        /**
         * Toggled by reportRankingUpdate: 0 becomes 1, and any other value becomes 0.
         */
        public int rankingStatus = 0;// 排行榜状态
        /**
         * Written through assignCount by the set…Count methods, for entries matched by title.
         */
        public int count = 0;
        public int extraCount = 0;
        /**
         * Set to BADGE_ICON when the fetch callback creates the ranking entry.
         */
        public int badgeType;


        public static String getTitle(MarketItem item) {
            return item.title;
        }

        public static int getRankingStatusOf(MarketItem item) {
            return item.rankingStatus;
        }

        public int getCount() {
            return count;
        }

        public int getExtraCount() {
            return extraCount;
        }


        /**
         * Reads the same field as title, so setLabel also changes the key used for click dispatch.
         */
        public String getLabel() {
            return title;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getRankingStatus() {
            return rankingStatus;
        }


        public void setCount(int count) {
            this.count = count;
        }

        public void setExtraCount(int extraCount) {
            this.extraCount = extraCount;
        }


        public void setLabel(String label) {
            this.title = label;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public void setRankingStatus(int rankingStatus) {
            this.rankingStatus = rankingStatus;
        }

        /**
         * Each assign helper writes one field and returns the value it wrote.
         */
        public static String assignTitle(MarketItem item, String title) {
            item.title = title;
            return title;
        }

        public static int assignRankingStatus(MarketItem item, int rankingStatus) {
            item.rankingStatus = rankingStatus;
            return rankingStatus;
        }

        public static int assignIconRes(MarketItem item, int iconRes) {
            item.iconRes = iconRes;
            return iconRes;
        }

        public static int assignCount(MarketItem item, int count) {
            item.count = count;
            return count;
        }


    }

    // 切换下单排行榜开关
    private void reportRankingUpdate(MarketItem item) {
        // The target is the opposite of the current status: 0 sends 1, and 1 or any other value
        // sends 0, so the entry acts as an on/off switch.
        int status = MarketItem.getRankingStatusOf(item) == 0 ? 1 : 0;
        JSONObject params = new JSONObject();
        // An error while building the JSON is swallowed. The request is still sent with whatever
        // fields were added.
        try {
            params.put("appId", LoginHelper.getAppId());
            params.put("liveId", liveId);
            params.put("liveRankingStatus", status);
            params.put("pin", LoginHelper.getPin());
        } catch (Exception e) {

        }
        // One timestamp is read once and reused for the signature input, the body and the ts
        // argument, so all three describe the same request.
        long longTs = System.currentTimeMillis();
        // The signature and the body are both derived from one map, built from the JSON text, the
        // method name and the timestamp.
        String sign = SignUtils.sign(JDHttpUtils.getMap(params.toString(), "livesoa_ranking_update", longTs), "YOUR_SIGN_SECRET");
        String ts = String.valueOf(longTs);
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(params.toString(), "livesoa_ranking_update", longTs), params.toString());
        HttpClient.getHttpServiceColor()
                .changeRankingSwitch("YOUR_APP_ID", "livesoa_ranking_update",
                        ts, body, sign, UrlConfig.BEF)
                .compose(new ColorTransformer())
                .safeSubscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object response) {

                        // The local entry changes only after the server accepts the change. On
                        // error the entry keeps its old status and nothing is redrawn.
                        if (item != null) {
                            MarketItem.assignRankingStatus(item, status);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String s) {

                    }
                });
    }

    // 主动拉取排行榜状态
    private void fetchRankingInfo() {
        // Sends only appId and liveId. The reply's status is written into the ranking entry; a
        // null reply or an error writes 0.
        JSONObject params = new JSONObject();
        try {
            params.put("appId", LoginHelper.getAppId());
            params.put("liveId", liveId);
        } catch (Exception e) {

        }
        long longTs = System.currentTimeMillis();
        String sign = SignUtils.sign(JDHttpUtils.getMap(params.toString(), "livesoa_ranking_info", longTs), "YOUR_SIGN_SECRET");
        String ts = String.valueOf(longTs);
        String body = JDHttpUtils.getBody(JDHttpUtils.getMap(params.toString(), "livesoa_ranking_info", longTs), params.toString());
        HttpClient.getHttpServiceColor()
                .livesoaRankingInfo("YOUR_APP_ID", "livesoa_ranking_info",
                        ts, body, sign, UrlConfig.BEF)
                .compose(ColorTransformer.applySchedulers())
                .safeSubscribe(new BaseObserver<RankingInfo>() {

                    @Override
                    public void onSuccess(RankingInfo result) {
                        updateRankingStatus(result != null ? result.getStatus() : 0);
                    }

                    @Override
                    public void onError(String message) {
                        updateRankingStatus(0);
                    }

                    // Runs on both success and error, so with extras enabled any response leaves a
                    // ranking entry in the list.
                    private void updateRankingStatus(int status) {
                        // Without extras the list is left alone, whatever the server returned.
                        if (!isExtrasEnabled(MarketSetView.this)) return;
                        MarketItem current = null;
                        if (getItems(MarketSetView.this).size() > 0) {
                            // Searches from the end and stops at the first match. A repeated
                            // fetch, such as one per window attach, therefore updates the existing
                            // entry rather than adding another.
                            for (int i = getItems(MarketSetView.this).size() - 1; i >= 0; i--) {
                                MarketItem item = getItems(MarketSetView.this).get(i);
                                if (TITLE_RANKING_LIST.equals(MarketItem.getTitle(item))) {
                                    current = item;
                                    break;
                                }
                            }
                        }
                        // Appended at the end of the list with the badge type set but no icon
                        // resource, so iconRes stays 0.
                        if (current == null) {
                            current = new MarketItem();
                            MarketItem.assignTitle(current, TITLE_RANKING_LIST);
                            current.badgeType = BADGE_ICON;
                            getItems(MarketSetView.this).add(current);
                        }
                        int rankingStatus = status;
                        MarketItem.assignRankingStatus(current, rankingStatus);
                        getAdapter(MarketSetView.this).notifyDataSetChanged();
                    }
                });
    }

    /**
     * Static accessors that the anonymous callbacks use to reach this view's fields.
     */
    public static boolean isExtrasEnabled(MarketSetView marketSetView) {
        return marketSetView.enableExtras;
    }

    public static MarketSetAdapter getAdapter(MarketSetView marketSetView) {
        return marketSetView.adapter;
    }

    public static ActionListener getListener(MarketSetView marketSetView) {
        return marketSetView.listener;
    }


    public static boolean getLotteryRunning(MarketSetView marketSetView) {
        return marketSetView.lotteryRunning;
    }

    public static List<MarketItem> getItems(MarketSetView marketSetView) {
        return marketSetView.items;
    }

    public void setShow(boolean shown) {
        this.shown = shown;
    }

    public boolean isShowing() {
        return shown;
    }

    /**
     * False for a null or empty list.
     */
    public boolean hasItems() {
        return items != null && items.size() > 0;
    }

    /**
     * Appends without clearing items, so each call adds the matching entries again. The order of
     * the checks is the display order.
     */
    public void buildItems() {
        // Most entries need both enableExtras and their own promotion switch; "弹窗优惠券" needs only
        // its switch. Example: with extras off, that entry is the only one that can appear.
        if (enableExtras && PromotionConfigCache.getInstance().isEnabled(PromotionConfigCache.shiwuChoujiangKey)) {
            MarketItem prize = new MarketItem();
            MarketItem.assignTitle(prize, "实物抽奖");
            MarketItem.assignIconRes(prize, R.drawable.lottery_img_new);
            items.add(prize);
        }

        if (PromotionConfigCache.getInstance().isEnabled(PromotionConfigCache.couponChoujiangKey)) {
            MarketItem coupons = new MarketItem();
            MarketItem.assignTitle(coupons, "弹窗优惠券");
            MarketItem.assignIconRes(coupons, R.drawable.coupon_new_1);
            items.add(coupons);
        }

        if (enableExtras && PromotionConfigCache.getInstance().isEnabled(PromotionConfigCache.treasureBoxKey)) {
            MarketItem treasureBox = new MarketItem();
            MarketItem.assignTitle(treasureBox, "优惠宝盒");
            MarketItem.assignIconRes(treasureBox, R.drawable.icon_newer_coupon);
            items.add(treasureBox);
        }

        if (PromotionConfigCache.getInstance().isEnabled(PromotionConfigCache.hongbaoyuCouponKey) && enableExtras) {
            MarketItem couponLottery = new MarketItem();
            MarketItem.assignTitle(couponLottery, "优惠券抽奖");
            MarketItem.assignIconRes(couponLottery, R.drawable.icon_coupon);
            items.add(couponLottery);
        }

        if (PromotionConfigCache.getInstance().isEnabled(PromotionConfigCache.productWindowKey) && enableExtras) {
            MarketItem productWindow = new MarketItem();
            MarketItem.assignTitle(productWindow, "橱窗");
            MarketItem.assignIconRes(productWindow, R.mipmap.icon_shop_window);
            items.add(productWindow);
        }

        if (PromotionConfigCache.getInstance().isEnabled(PromotionConfigCache.couponCarKey) && enableExtras) {
            MarketItem bagCoupon = new MarketItem();
            MarketItem.assignTitle(bagCoupon, "购物袋券");
            // Uses the same icon as the "橱窗" entry.
            MarketItem.assignIconRes(bagCoupon, R.mipmap.icon_shop_window);
            items.add(bagCoupon);
        }

        // Here the fetch runs only for this app id and only with extras on. The attach hook below
        // fetches without the app id check.
        if (100017 == LoginHelper.getAppId() && enableExtras) {
            fetchRankingInfo();
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach starts a new fetch. The reverse search in updateRankingStatus keeps repeated
        // fetches from adding a second ranking entry.
        fetchRankingInfo();
    }

    /**
     * Changes the count of each entry titled "抽盲盒". The list shows the new count on the adapter's
     * next redraw.
     */
    public void setBlindBoxCount(int count) {
        for (MarketItem item : items) {
            if (MarketItem.getTitle(item).equals("抽盲盒")) {
                MarketItem.assignCount(item, count);
            }
        }
    }

    public void setNewUserCount(int count) {
        for (MarketItem item : items) {
            if (MarketItem.getTitle(item).equals("新人券")) {
                MarketItem.assignCount(item, count);
            }
        }
    }

    public void setCountdownCount(int count) {
        for (MarketItem item : items) {
            if (MarketItem.getTitle(item).equals("倒计时券")) {
                MarketItem.assignCount(item, count);
            }
        }
    }

    /**
     * With no container, only the shown flag is cleared.
     */
    public void close() {
        if (container != null) {
            container.removeView(this);
        }
        this.shown = false;
    }

    // 角标类型
    public static final int BADGE_ICON = 1;// 图标

    /**
     * Must match the entry title exactly. It is compared in the adapter callback and in the fetch
     * search, and it becomes the title of a created entry.
     */
    public static final String TITLE_RANKING_LIST = "下单排行榜";// 【下单排行榜】
}
