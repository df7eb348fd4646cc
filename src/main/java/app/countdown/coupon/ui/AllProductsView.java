/*
 * Shows a live room's product list with a header, an optional notice about invalid products, a
 * countdown to the next explanation, and a paged list that supports pull-to-refresh and load-more.
 * The full constructor inflates the layout, binds views, fills them from the given data and
 * attaches listeners, in that order. The list kept in skus is unfiltered; every path that feeds
 * the adapter except replaceSkus first drops items with status 10 or 9999. Paging goes through
 * broadcastModel, which answers through getQuerysku3Success or getQuerysku3Fail. User actions are
 * forwarded as Message codes to the owner's eventHandler (22 item tap, 32 and 33 bottom buttons,
 * 27 mask touch), and the countdown ticks through uiHandler message 1.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.bean.ShoppingCartBean;
import com.jd.galnoto.http.bean.SkuBean;
import com.jd.galnoto.http.interceptor.RiskHandleInterceptor;
import com.jd.galnoto.http.model.BroadcastModel;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.module.rtcsdk.widget.BroadcastView;
import com.jd.livecommon.widget.MyRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.live.config.LiveConstants;
import app.live.analytics.LiveTrackManager;
import app.util.DateUtils2;
import app.util.ScreenUtils;
import app.util.SpanHelper;
import app.util.StringUtils;
import app.image.blur.ImageLoadHelper;
import app.tools.android.util.LogUtils2;
import lib.verify.risk.handle.callback.RiskCallback;

/**
 * 全部商品列表界面
 */
public class AllProductsView extends LinearLayout implements BroadcastModel.getQuerysku3InfoHint {

    /**
     * Passed as the page size on every requestSkus call.
     */
    public static final int PAGE_SIZE = 150;//每次请求数据量
    public static final int FIRST_PAGE = 1;
    /**
     * Equals 2, so after setSkusAndCountdown supplies page one, the next load-more asks for page
     * 2. It is static and not final, so a change would reach every instance.
     */
    public static int INITIAL_PAGE = FIRST_PAGE + 1;
    public LinearLayout bottomLayout;
    public Button addOneByOneButton;
    public Button addTogetherButton;
    public final Handler eventHandler;
    public View maskView;
    public final Context context;
    /**
     * Unfiltered accumulated list. The constructor and setSkusAndCountdown take the caller's list
     * by reference rather than copying it.
     */
    public List<SkuBean> skus = new ArrayList<>();
    public List<SkuBean> pendingSkus = new ArrayList<>();
    public ProductAdapter adapter;
    public ListView productList;
    public TextView headerTitle;
    public TextView explainTimeView;
    public TextView notOnLineView;
    public ImageView backButton;
    public OnClickListener onBackClickListener;
    public View emptyView;
    public FrameLayout containerLayout;
    public MyRefreshLayout refreshLayout;
    public ImageView statusBarStub;
    public boolean isPortrait = true;
    public boolean isLive = false;
    public long explainCountdown;
    public String liveSessionTag;
    public int liveType;//直播间类型
    /**
     * Read once by refreshViews and set back to 0 after the notice is reported.
     */
    public int invalidCount = 0;     //失效商品数量
    public boolean showExplainFlag = false;
    public RelativeLayout cautionLayout;
    public TextView cautionText;
    public ImageView cautionClose;
    public boolean isLiveMode;


    /**
     * Starts at 2, goes up by one after each non-empty page, and drops to 1 on pull-to-refresh.
     */
    public int pageIndex = INITIAL_PAGE;
    public BroadcastModel broadcastModel;
    public LiveInfoBean liveInfo;

    /**
     * 构造方法
     *
     * @param context
     */
    public AllProductsView(Context context, Handler handler) {
        // Inflates no layout and binds nothing, so the view fields, adapter and broadcastModel
        // stay null after this constructor.
        super(context);
        this.context = context;
        this.eventHandler = handler;
    }

    /**
     * 构造方法
     *
     * @param context
     */
    public AllProductsView(Context context, List<SkuBean> skuBeanList, boolean isLive, OnClickListener onBackClick, boolean isPortrait, long explainCountdown,
                           Handler eventHandler, int liveType, String liveSessionTag, int invalidCount, boolean showExplainFlag, LiveInfoBean liveInfo, boolean isLiveMode) {
        super(context);
        this.context = context;
        this.isLive = isLive;
        this.onBackClickListener = onBackClick;
        // Stored by reference, so resetAndReload's clear later also empties the caller's list.
        this.skus = skuBeanList;
        this.isPortrait = isPortrait;
        this.isLiveMode = isLiveMode;
        this.explainCountdown = explainCountdown;
        this.eventHandler = eventHandler;
        this.liveType = liveType;
        this.liveSessionTag = liveSessionTag;
        this.invalidCount = invalidCount;
        this.showExplainFlag = showExplainFlag;
        this.liveInfo = liveInfo;
        // Portrait and live mode use the layout with the bottom add buttons. Landscape uses a
        // layout that has a mask view instead.
        if (isPortrait || isLiveMode) {
            LayoutInflater.from(context).inflate(R.layout.all_products_view, this);
        } else {
            //横屏显示
            LayoutInflater.from(context).inflate(R.layout.all_products_land_view, this);
        }
        // Inflated without a parent so it can be added to and removed from containerLayout as the
        // list empties and fills.
        emptyView = LayoutInflater.from(context).inflate(R.layout.addgood_nodata_view, null);
        bindViews();
        refreshViews();
        bindListeners();
        // Created after the listeners, but requestSkus only runs later from a user gesture or the
        // risk callback.
        broadcastModel = new BroadcastModel(this.context);
    }

    /**
     * 给UI控件绑定Java对象
     */
    private void bindViews() {
        refreshLayout = findViewById(R.id.all_pro_refresh);

        // Load-more starts off except for app id 306. The success and failure callbacks turn it on
        // for every app.
        if (LoginHelper.getAppId() != 306) {
            refreshLayout.setEnableLoadmore(false);
        }
        statusBarStub = (ImageView) findViewById(R.id.statusbar_stub_iv);
        productList = (ListView) findViewById(R.id.product_lv);
        containerLayout = (FrameLayout) findViewById(R.id.container_fl);
        backButton = (ImageView) findViewById(R.id.header_back_iv);
        headerTitle = (TextView) findViewById(R.id.header_center_tv);
        explainTimeView = (TextView) findViewById(R.id.explain_time_tv);
        notOnLineView = (TextView) findViewById(R.id.not_on_line_tv);
        cautionLayout = (RelativeLayout) findViewById(R.id.broadcast_sku_caution);
        cautionText = (TextView) findViewById(R.id.caution_content);
        cautionClose = (ImageView) findViewById(R.id.close_caution);
        cautionClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cautionLayout.setVisibility(View.GONE);
                // This shared flag is read by refreshViews. While it is true, the invalid-product
                // notice comes back only if showExplainFlag is set.
                LiveConstants.isRefreshing = true;
            }
        });

        // Only the landscape layout has this mask, so maskView stays null in portrait and live
        // mode.
        if (!isPortrait && !isLiveMode) {
            maskView = findViewById(com.jd.liveapp.R.id.mask_view);

        }

        // These buttons exist only in the portrait layout, which is why every use of them is
        // guarded by the same condition.
        if (isPortrait || isLiveMode) {
            bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
            addOneByOneButton = (Button) findViewById(R.id.add_onebyone_btn);
            addTogetherButton = (Button) findViewById(R.id.add_together_btn);
        }
        // Pull-down restarts from page 1 through resetAndReload. Load-more requests the current
        // pageIndex.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                requestSkus();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                resetAndReload();
            }
        });
    }


    /**
     * 根据数据刷新UI展示
     */
    private void refreshViews() {
        // The notice below appears only for app id 306 in portrait or live mode, with a positive
        // invalidCount, and with either the shared flag cleared or showExplainFlag set.
        if (isPortrait || isLiveMode) {
            backButton.setVisibility(View.VISIBLE);
        }
        //竖屏或直播模式下，有失效商品且提示未被关闭或需要提示时显示
        if (((isPortrait || isLiveMode) && invalidCount > 0 && !LiveConstants.isRefreshing && LoginHelper.getAppId() == 306) || ((isPortrait || isLiveMode) && invalidCount > 0 && showExplainFlag && LoginHelper.getAppId() == 306)) {
            //有失效商品，提示
            if (LoginHelper.getAppId() == 583) {
                cautionText.setText("您的购物袋有 " + invalidCount + " 件商品已失效，系统已自动下架");
            } else {
                cautionText.setText("您的购物袋有 " + invalidCount + " 件商品已失效，系统已自动下架");
            }
            // Clears the shared flag, so the next view built with a positive invalidCount shows
            // the notice even without showExplainFlag.
            LiveConstants.isRefreshing = false;
            cautionLayout.setVisibility(View.VISIBLE);
            // Joins the warnings with commas and trims the trailing one. For example, ["a","b"]
            // becomes "a,b," and then "a,b". An empty list leaves "" unchanged.
            String warnings = "";
            for (int i = 0; i < LiveConstants.warningMessages.size(); i++) {
                warnings += LiveConstants.warningMessages.get(i) + ",";
            }
            if (!warnings.isEmpty()) {
                warnings = warnings.substring(0, warnings.length() - 1);
            }
            // With invalidCount 2 and the warnings above, this reports
            // "invalid_num-2-invalid_sku-a,b".
            LiveTrackManager.getInstance().report(1, "invalid_num-" + invalidCount + "-invalid_sku-" + warnings);
            invalidCount = 0;
        } else {
            cautionLayout.setVisibility(View.GONE);
        }
        // The bottom buttons show only for the listed liveType values or app ids. notOnLineView is
        // hidden in both branches.
        if (liveType == 102 || liveType == 225 || LoginHelper.getAppId() == 259 || LoginHelper.getAppId() == 299 || LoginHelper.getAppId() == 300
                || LoginHelper.getAppId() == 306 || LoginHelper.getAppId() == 330 || LoginHelper.getAppId() == 332 || LoginHelper.getAppId() == 583 ||
                LoginHelper.getAppId() == 714) {
            notOnLineView.setVisibility(View.GONE);
            if (isPortrait || isLiveMode) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        } else {
            notOnLineView.setVisibility(View.GONE);
            if (isPortrait || isLiveMode) {
                bottomLayout.setVisibility(View.GONE);

            }
        }
        // Sizes the stub to the status bar height so the header sits below the status bar.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBarStub.setLayoutParams(params);
        headerTitle.setText("全部商品");

        // Checks the unfiltered list. A list that holds only status 10 or 9999 items shows no
        // empty view, yet the adapter receives an empty list.
        if (skus != null && skus.size() == 0) {
            containerLayout.addView(emptyView);
        } else {
            containerLayout.removeView(emptyView);
        }
        updateExplainCountdown();
        List<SkuBean> listResult = new ArrayList<>();
        for (int i = 0; i < skus.size(); i++) {
            //过滤状态为10和9999的商品
            if (skus.get(i).getStatus() != 10 && skus.get(i).getStatus() != 9999) {
                listResult.add(skus.get(i));
            }
        }
        // The only place the adapter is created. Later changes swap its list through updateSkus.
        adapter = new ProductAdapter(context, listResult);
        productList.setAdapter(adapter);
    }

    /**
     * 重置列表页码并重新加载第一页列表数据
     */
    private void resetAndReload() {
        // Clears the shared list and hands the same empty list to the adapter. Load-more stays off
        // until a callback turns it back on.
        skus.clear();
        adapter.updateSkus(skus);
        refreshLayout.setEnableLoadmore(false);
        // Requests page 1. A non-empty reply then moves pageIndex to 2.
        pageIndex = FIRST_PAGE;
        requestSkus();
    }

    /**
     * 重置页码
     */
    public void resetPageIndex() {
        pageIndex = INITIAL_PAGE;
    }


    /**
     * Uses the default Handler constructor, so messages run on the Looper of the thread that built
     * the view. Message 1 is the countdown tick.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    updateExplainCountdown();
                    break;

                default:
                    break;
            }

            super.handleMessage(msg);
        }

    };

    /**
     * Shows the value and then decrements it. Starting from 3, the text reads 3, 2, 1 one second
     * apart, and the fourth call hides the view. A later positive count shows the view again.
     */
    private void updateExplainCountdown() {
        if (explainCountdown > 0) {
            explainTimeView.setVisibility(View.VISIBLE);
            explainTimeView.setText("距下次讲解：" + DateUtils2.formatSecondsAsMinutes(explainCountdown));
            // Each positive tick posts the next one, so one chain keeps running until the count
            // reaches zero.
            uiHandler.sendEmptyMessageDelayed(1, 1000);
            explainCountdown--;
        } else {
            explainTimeView.setVisibility(View.GONE);
            uiHandler.removeMessages(1);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skips the restart when a tick is already queued. Two chains would make the count drop
        // twice per second.
        if (!uiHandler.hasMessages(1)) {
            updateExplainCountdown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the queued tick so nothing updates while the view is detached. Reattaching
        // resumes from the remaining count.
        uiHandler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    /**
     * 设置商品列表数据及倒计时
     *
     * @param skuBeanList
     * @param countdown
     */
    public void setSkusAndCountdown(List<SkuBean> skuBeanList, long countdown) {
        // The caller supplies page one, so the next load-more should ask for page 2.
        resetPageIndex();
        productList.removeAllViewsInLayout();
        this.skus = skuBeanList;
        explainCountdown = countdown;
        List<SkuBean> templist = new ArrayList<>();
        for (int i = 0; i < skuBeanList.size(); i++) {
            //过滤状态为10和9999的商品
            if (skuBeanList.get(i).getStatus() != 10 && skuBeanList.get(i).getStatus() != 9999) {
                templist.add(skuBeanList.get(i));
            }
        }

        if (templist.size() == 0) {
            // Looks only at the first child so emptyView is not added twice. Adding a view that
            // already has a parent throws.
            View view = containerLayout.getChildAt(0);
            if (view != emptyView) {
                containerLayout.addView(emptyView);
            }
        } else {
            containerLayout.removeView(emptyView);
        }

        // The adapter gets the filtered copy, while skus keeps the full list.
        adapter.updateSkus(templist);
        // Drops the pending tick before restarting, so only one chain runs with the new countdown.
        uiHandler.removeMessages(1);
        updateExplainCountdown();
    }

    /**
     * 替换商品列表
     *
     * @param skuList
     */
    public void replaceSkus(List<SkuBean> skuList) {
        productList.removeAllViewsInLayout();
        skus.clear();
        // Copies into the existing list, so skuList must be non-null and must not be the same
        // object as skus, since clear would empty both. Unlike setSkusAndCountdown, this path does
        // not filter statuses 10 and 9999.
        skus.addAll(skuList);
        if (skus != null && skus.size() == 0) {
            View view = containerLayout.getChildAt(0);
            if (view != emptyView) {
                containerLayout.addView(emptyView);
            }
        } else {
            containerLayout.removeView(emptyView);
        }
        // The adapter now shares skus itself rather than a copy, so later changes to skus change
        // the adapter's data.
        adapter.updateSkus(skus);
    }

    /**
     * 结束下拉刷新
     */
    public void finishRefresh() {
        if (refreshLayout != null) {
            // Ends both the pull-down and load-more animations. This runs on every success and
            // failure path.
            refreshLayout.finishRefreshAndLoadMore();
        }
    }

    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void bindListeners() {
        // The back icon and the background area both route to the same caller listener.
        backButton.setOnClickListener(onBackClickListener);
        findViewById(R.id.gouwudai_background).setOnClickListener(onBackClickListener);
        if (isPortrait || isLiveMode) {
            addOneByOneButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Codes 32 and 33 tell the owner handler which add button was tapped. The view
                    // itself does nothing else.
                    Message message = eventHandler.obtainMessage();
                    message.what = 32;
                    eventHandler.sendMessage(message);
                }
            });
            addTogetherButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = eventHandler.obtainMessage();
                    message.what = 33;
                    eventHandler.sendMessage(message);
                }
            });
        } else {
            // Fires for every touch event, so one gesture (down, moves, up) sends several 27
            // messages. Returning false leaves the event unconsumed.
            maskView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Message message = eventHandler.obtainMessage();
                    message.what = 27;
                    eventHandler.sendMessage(message);
                    return false;
                }
            });
        }
        productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's list, which can be a filtered copy of skus.
                onSkuClicked(position);
            }
        });
        if (notOnLineView != null && notOnLineView.getVisibility() == View.VISIBLE) {
            notOnLineView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    private void onSkuClicked(int position) {
        if (skus != null && skus.size() > position) {
            // The bound check uses skus, but the item is read from the adapter's list.
            SkuBean skuBean = (SkuBean) adapter.getItem(position);
            if (skuBean.isFilter()) { //过滤的商品不响应点击
                return;
            }
            Message message = eventHandler.obtainMessage();
            message.what = 22;
            // Packs the bean object, the position and the current countdown. If a put throws, the
            // message is still sent, with obj left null.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("skuBean", skuBean);
                jsonObject.put("pos", position);
                jsonObject.put("explainCountdown", explainCountdown);
                message.obj = jsonObject;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            eventHandler.sendMessage(message);
        }
    }

    private void requestSkus() {
        // liveInfo must be non-null here. The reply comes back through this view's
        // getQuerysku3Success or getQuerysku3Fail.
        broadcastModel.getQuerysku3(false, liveInfo.getId(), this, pageIndex, PAGE_SIZE);
    }

    @Override
    public void getQuerysku3Fail(final String message) {
        // A message the interceptor rejects starts risk verification. A passed check retries the
        // same page; a failed check or an exception restores load-more and ends the animation.
        if (!RiskHandleInterceptor.isValid(message)) {
            RiskHandleInterceptor.jumpToRiskHandle(context, message, new RiskCallback.Listener() {
                @Override
                public void onResult(String requestId) {
                    try {
                        if (RiskHandleInterceptor.checkResult(message, requestId)) {
                            //验证成功
                            requestSkus();
                        } else {
                            //验证失败
                            refreshLayout.setEnableLoadmore(true);
                            finishRefresh();
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();

                        refreshLayout.setEnableLoadmore(true);
                        finishRefresh();
                    }
                }
            });
        } else {
            // Any other failure leaves pageIndex unchanged, so the next load-more retries the same
            // page.
            refreshLayout.setEnableLoadmore(true);
            finishRefresh();
        }

    }

    @Override
    public void getQuerysku3Success(ShoppingCartBean datas) {
        // Turned back on even for app ids where bindViews disabled it.
        refreshLayout.setEnableLoadmore(true);
        if (datas != null) {
            List<SkuBean> tempList = datas.getSkuids();
            SkuBean topBean = datas.getTop();
            // The top item is flagged and placed at index 0 of this page. If skuids is null, a new
            // list is made to hold it.
            if (topBean != null) {
                //置顶商品标记后放到列表首位
                topBean.setTop(true);
                if (tempList == null) {
                    tempList = new ArrayList<>();
                }
                tempList.add(0, topBean);
            }
            if (tempList != null && tempList.size() > 0) {
                // Advances only when the page had items. For example, pageIndex 2 with 150
                // returned items becomes 3, while an empty page leaves it at 2.
                pageIndex++;
                if (skus == null) {
                    skus = new ArrayList<>();
                }
                skus.addAll(tempList);
                // The adapter gets a filtered copy, so items with status 10 or 9999 are not shown.
                List<SkuBean> filteredList = new ArrayList<>();
                for (int i = 0; i < skus.size(); i++) {
                    //过滤状态为10和9999的商品
                    if (skus.get(i).getStatus() != 10 && skus.get(i).getStatus() != 9999) {
                        filteredList.add(skus.get(i));
                    }
                }
                adapter.updateSkus(filteredList);
            }
        }

        if (skus != null && skus.size() == 0) {
            // Uses getParent to avoid adding emptyView twice. The check is against the unfiltered
            // skus.
            if (emptyView.getParent() == null) {
                containerLayout.addView(emptyView);
            }
        } else {
            containerLayout.removeView(emptyView);
        }

        finishRefresh();
    }

    private void highlightText(String content, String highlight, TextView textView) {
        // Colors only the first occurrence red. For example, content "abcabc" with highlight "bc"
        // gives from 1 and to 3.
        if (SpanHelper.getInstance().contains(content, highlight)) {
            int from = content.indexOf(highlight);
            int to = from + highlight.length();
            SpanHelper.getInstance().setForegroundSpan(content, from, to, Color.RED, textView, 0);
        }
    }

    /**
     * 商品列表Adapter
     */
    public class ProductAdapter extends BaseAdapter {
        /**
         * Gains one entry each time a row is inflated.
         */
        public ArrayList<ViewHolder> holders = new ArrayList<ViewHolder>();
        public final Context context;
        /**
         * The list on display. updateSkus replaces it by reference without copying.
         */
        public List<SkuBean> skus;// 商品列表
        /**
         * Reassigned on every getView call, so it holds the last row bound, not a selection.
         */
        public SkuBean currentSku;

        public ProductAdapter(Context context, List<SkuBean> skus) {
            this.context = context;
            this.skus = skus;
        }

        public void updateSkus(List<SkuBean> skus) {
            this.skus = skus;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return skus == null ? 0 : skus.size();
        }

        @Override
        public Object getItem(int position) {
            // No bound check, so an out-of-range position throws.
            return skus.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup unused) {
            ViewHolder holder;
            // Rows are inflated once and then reused through the holder stored as the tag.
            if (convertView == null) {
                // 生成convertView
                convertView = LayoutInflater.from(context).inflate(R.layout.item_all_products, unused, false);
                holder = new ViewHolder();
                holder.itemFrame = convertView.findViewById(R.id.lay_frame);
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.product_thumbnail_sdv);
                holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.titleView = (TextView) convertView.findViewById(R.id.product_title_tv);
                holder.priceView = (TextView) convertView.findViewById(R.id.product_price_integer_tv);
                holder.commissionRateView = (TextView) convertView.findViewById(R.id.product_commission_tv);
                holder.commissionView = (TextView) convertView.findViewById(R.id.commission);
                holder.orderView = (TextView) convertView.findViewById(R.id.order_tv);
                holder.topView = (TextView) convertView.findViewById(R.id.top_tv);
                holder.explainedView = (TextView) convertView.findViewById(R.id.explained_iv);
                holder.explainLayout = (LinearLayout) convertView.findViewById(R.id.explain_of_representative);
                holder.mallBadge = (ImageView) convertView.findViewById(R.id.lable_of_maioshao);
                holders.add(holder);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 刷新holder
            if (skus.size() > position) {
                SkuBean skuBean = skus.get(position);
                if (skuBean != null) {
                    currentSku = skuBean;

                    // The frame shows on filtered items, which onSkuClicked also ignores.
                    holder.itemFrame.setVisibility(currentSku.isFilter() ? View.VISIBLE : View.GONE);
                    // Marks the row being explained, only in live rooms. getProduct_id must not be
                    // null for equals.
                    if (currentSku.getProduct_id().equals(BroadcastView.getExplainIng()) && isLive) {
                        holder.explainLayout.setVisibility(View.VISIBLE);
                        LogUtils2.log("9999999", "111");
                    } else {
                        holder.explainLayout.setVisibility(View.GONE);
                        LogUtils2.log("9999999", "222-" + currentSku.getProduct_id() + "---" + BroadcastView.getExplainIng());
                    }

                    // Every branch below sets the title again.
                    holder.titleView.setText(currentSku.getProduct_name());

                    if (LoginHelper.getAppId() == 330) {
                        if (skuBean.getMspd() == 1) {
                            // 显示标签，标题前留出位置
                            holder.mallBadge.setVisibility(View.VISIBLE);
                            // The four full-width spaces leave room for the badge drawn over the
                            // start of the title.
                            holder.titleView.setText("　　　　" + currentSku.getProduct_name());

                        } else {
                            holder.mallBadge.setVisibility(View.GONE);
                            holder.titleView.setText(currentSku.getProduct_name());
                        }
                    } else {
                        holder.mallBadge.setVisibility(View.GONE);
                        holder.titleView.setText(currentSku.getProduct_name());
                    }
                    // goodsPrice comes first, then the mobile price. If both are null, the
                    // price text is cleared.
                    if (currentSku.getGoodsPrice() != null) {
                        holder.priceView.setText(StringUtils.formatPrice(currentSku.getGoodsPrice()));
                    } else {
                        if (currentSku.getProduct_mobile_price() != null) {
                            holder.priceView.setText(StringUtils.formatPrice(currentSku.getProduct_mobile_price().getP()));
                        } else {
                            holder.priceView.setText("");
                        }
                    }

                    // For app id 332, the mobile price overrides goodsPrice whenever it exists.
                    if (LoginHelper.getAppId() == 332 && currentSku.getProduct_mobile_price() != null) {
                        holder.priceView.setText(StringUtils.formatPrice(currentSku.getProduct_mobile_price().getP()));
                    }

                    // A null or empty commission shows "0.00".
                    if (currentSku.getWlCommission() != null && !TextUtils.isEmpty(currentSku.getWlCommission())) {
                        holder.commissionView.setText(StringUtils.formatPrice(currentSku.getWlCommission()));
                    } else {
                        holder.commissionView.setText("0.00");
                    }
                    // The rate is fixed at 0.00% for the listed app ids or when either commission
                    // field is empty. Otherwise it shows the formatted share plus "%".
                    if (LoginHelper.getAppId() == 259 || LoginHelper.getAppId() == 299 || LoginHelper.getAppId() == 300
                            || LoginHelper.getAppId() == 306 || TextUtils.isEmpty(currentSku.getWlCommission()) || TextUtils.isEmpty(currentSku.getWlCommissionShare())) {
                        holder.commissionRateView.setText("佣金比：0.00%");
                    } else {
                        holder.commissionRateView.setText("佣金比：" + StringUtils.formatPrice(currentSku.getWlCommissionShare()) + "%");
                    }
                    holder.orderView.setText(String.valueOf(currentSku.getSort()));

                    if (currentSku.isTop()) {
                        holder.topView.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the badge's space, so rows stay
                        // aligned.
                        holder.topView.setVisibility(View.INVISIBLE);
                    }
                    if (currentSku.getExplainStatus() != 0) {
                        holder.explainedView.setVisibility(View.VISIBLE);
                    } else {
                        holder.explainedView.setVisibility(View.INVISIBLE);
                    }

                    //图片
                    ImageLoadHelper.loadRoundedDefault(context, currentSku.getProduct_url(), holder.thumbnail);

                }
            }
            return convertView;
        }

        /**
         * Caches a row's child views so scrolling does not repeat findViewById.
         */
        public class ViewHolder {
            public ImageView thumbnail;
            public TextView titleView;
            public TextView priceView;
            public TextView commissionRateView;
            public TextView commissionView;
            public TextView orderView;//顺序
            public TextView topView;//是否置顶
            public TextView explainedView;
            //过滤的商品时显示
            public View itemFrame;
            //代表讲解中的view
            public LinearLayout explainLayout;
            public ImageView mallBadge;

        }
    }

}
