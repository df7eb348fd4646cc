/*
 * Shows a list of goods inside a LinearLayout, lets the user pick one, and reports the chosen item
 * to a listener. Callers call loadSkus, which stores the activity id and excluded ids and asks
 * LiveGoodsPresenter for the list. The presenter answers through querySkuSuccess or querySkuFail,
 * as the LiveGoodsContract.View this class implements. A successful answer is filtered in
 * setSkuList and handed to the inner GoodsAdapter. The adapter's selectedPosition is shared with
 * the click handlers: a row click sets it, and the add button reads it, passes the item to the
 * listener and clears it. When a request fails or returns no goods, a separately inflated no-data
 * view is put into the container.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.ShoppingCartBean;
import com.jd.galnoto.http.bean.SkuBean;
import com.jd.galnoto.http.contract.LiveGoodsContract;
import com.jd.galnoto.http.interceptor.RiskHandleInterceptor;
import com.jd.galnoto.http.presenter.LiveGoodsPresenter;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.blankj.utilcode.util.ToastUtils;

import lib.verify.risk.handle.callback.RiskCallback;
import app.util.StringUtils;
import app.image.blur.ImageLoadHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AllGoodsView extends LinearLayout implements LiveGoodsContract.View {

    public final Context context;

    private boolean showBackButton;
    private OnGoodsActionListener listener;

    /**
     * Holds the filtered goods. After the first setSkuList call the adapter holds this same list
     * instance, so clearing it here also empties the adapter's data.
     */
    private List<SkuBean> skuList = new ArrayList<>();

    private ListView listView;
    private GoodsAdapter adapter;
    private ImageView backView;
    private TextView titleView;
    private Button addButton;

    /**
     * Comma-joined product ids that are shown as unavailable and cannot be selected. Only loadSkus
     * sets it, and spaces are not trimmed.
     */
    private String excludedIds;
    /**
     * Kept so the query can be repeated with the same id after a risk check succeeds in
     * querySkuFail.
     */
    private long activityId;

    private LiveGoodsPresenter presenter;

    private FrameLayout container;
    /**
     * Inflated without a parent so it can be added to and removed from container as needed.
     */
    private View noDataView;

    /**
     * Receives the two user actions. Both calls are skipped when the listener given to the
     * constructor is null.
     */
    public interface OnGoodsActionListener {

        void onBackClick();

        /**
         * Gets the row that was selected when the add button was pressed.
         */
        void onAddTogether(SkuBean item);
    }

    public AllGoodsView(Context context, boolean showBackButton, OnGoodsActionListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;

        this.showBackButton = showBackButton;
        skuList = new ArrayList<>();
        // Inflating into this attaches the layout's children, so initViews can find them
        // afterwards.
        LayoutInflater.from(this.context).inflate(R.layout.all_goods_view, this);
        noDataView = LayoutInflater.from(this.context).inflate(R.layout.addgood_nodata_view, null);

        // Order matters: initAdapter uses the views found by initViews, and the presenter must
        // exist before loadSkus is called.
        initViews();
        initAdapter();
        initListeners();
        presenter = new LiveGoodsPresenter(this);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.product_lv);
        container = (FrameLayout) findViewById(R.id.container_fl);
        backView = (ImageView) findViewById(R.id.header_back_iv);
        titleView = (TextView) findViewById(R.id.header_center_tv);
        addButton = (Button) findViewById(R.id.add_together_btn);
    }

    private void initAdapter() {
        // The back view is only made visible here. When showBackButton is false, its visibility
        // stays as the layout sets it.
        if (showBackButton) {
            backView.setVisibility(VISIBLE);
        }
        titleView.setText("全部商品");

        // At construction skuList has just been created empty, so this branch adds the no-data
        // view.
        if(skuList != null && skuList.size() == 0){
            container.addView(noDataView);
        }else{
            container.removeView(noDataView);
        }
        // Rows with status 10 or 9999 are left out of the adapter's list. The same filter is
        // applied in setSkuList.
        List<SkuBean> tempList = new ArrayList<>();
        for(int i = 0 ; i<skuList.size() ; i++){
            if(skuList.get(i).getStatus() == 10
                    || skuList.get(i).getStatus() == 9999){
                continue;
            }
            tempList.add(skuList.get(i));
        }
        // The adapter starts with its own list; setSkuList later replaces it with skuList itself.
        adapter = new GoodsAdapter(context, tempList);
        listView.setAdapter(adapter);
    }

    private void initListeners() {
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the selection before handing control to the listener.
                adapter.setSelectedPosition(-1);
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });

        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null while selectedPosition is -1, which holds at start and after each back or
                // add click.
                SkuBean selectedItem = adapter.getSelectedItem();
                if (selectedItem == null) {
                    ToastUtils.showShort("请先选择商品");
                    return;
                }
                if (listener != null) {
                    listener.onAddTogether(selectedItem);
                }
                // Reset after the listener call, so a second tap without a new selection only
                // shows the prompt again.
                adapter.setSelectedPosition(-1);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An item counts as excluded when its product id is one of the comma-joined ids in
                // excludedIds. Excluded rows cannot be selected, and clicking one keeps the
                // previous selection. A null or empty excludedIds excludes nothing.
                if(!isExcluded(adapter.getItem(position).getProduct_id())){
                    // setSelectedPosition also redraws the rows, moving the tick to this row.
                    adapter.setSelectedPosition(position);
                }

            }
        });
    }

    public void refreshAdapter() {
        // Redraws every visible row from the current list, selection and excludedIds.
        adapter.notifyDataSetChanged();
    }

    /**
     * Matches whole ids only. With excludedIds "101,205", product "205" is excluded but "20" is
     * not. With "101, 205" the entry is " 205", which does not match "205".
     */
    private boolean isExcluded(String productId) {
        return !TextUtils.isEmpty(excludedIds) && Arrays.asList(excludedIds.split(",")).contains(productId);
    }

    public void loadSkus(long activityId, String excludedIds) {
        this.excludedIds = excludedIds;
        this.activityId = activityId;
        // The result arrives later through querySkuSuccess or querySkuFail.
        presenter.querySkuList(activityId);
    }

    /**
     * 请求商品失败
     * @param msg 失败返回信息
     */
    @Override
    public void querySkuFail(String msg){
        // A message that fails isValid is treated as a risk check: the user is sent to the
        // risk-handling flow, and its callback decides what happens next.
        if (!RiskHandleInterceptor.isValid(msg)) {
            RiskHandleInterceptor.jumpToRiskHandle(context, msg, new RiskCallback.Listener() {
                @Override
                public void onResult(String code) {
                    try {
                        boolean flag = RiskHandleInterceptor.checkResult(msg, code);
                        // A passed check repeats the query with the stored activityId. A failed
                        // check, or any exception thrown while checking, shows the no-data view.
                        if (flag) {
                            presenter.querySkuList(activityId);
                        } else {
                            // The getChildAt(0) check avoids re-adding noDataView when it is
                            // already the first child. Otherwise every child of container is
                            // dropped and noDataView becomes the only one.
                            if(container.getChildAt(0) != noDataView){
                                container.removeAllViews();
                                container.addView(noDataView);
                            }
                        }
                    }catch (Throwable throwable){
                        throwable.printStackTrace();
                        if(container.getChildAt(0) != noDataView){
                            container.removeAllViews();
                            container.addView(noDataView);
                        }
                    }

                }
            });
        } else {
            if(container.getChildAt(0) != noDataView){
                container.removeAllViews();
                container.addView(noDataView);
            }
        }
    }

    /**
     * 请求的商品列表成功
     */
    @Override
    public void querySkuSuccess(ShoppingCartBean shoppingCartBean){
        // Proceeds when either part of the response is present. The top item goes first, so top A
        // with skuids [B, C] gives [A, B, C].
        if(shoppingCartBean != null && (shoppingCartBean.getSkuids() != null || shoppingCartBean.getTop() != null)){
            List<SkuBean> skuBeanList  = new ArrayList<>();
            if(shoppingCartBean.getTop() != null){
                skuBeanList.add(shoppingCartBean.getTop());
            }
            if(shoppingCartBean.getSkuids() != null){
                skuBeanList.addAll(shoppingCartBean.getSkuids());
            }

            // The list can still be empty, for example with no top and an empty skuids list, which
            // counts as no data.
            if(skuBeanList.isEmpty()){
                if(container.getChildAt(0) != noDataView){
                    container.removeAllViews();
                    container.addView(noDataView);
                }
            }else{
                this.setSkuList(skuBeanList);
            }
        }else{
            if(container.getChildAt(0) != noDataView){
                container.removeAllViews();
                container.addView(noDataView);
            }
        }

    }


    /**
     * Rebuilds skuList from list, keeping null entries but dropping status 10 and 9999, the same
     * rule as initAdapter. For statuses [1, 10, 9999, 2], two items remain.
     */
    public void setSkuList(List<SkuBean> list) {
        this.skuList.clear();
        for (SkuBean sku : list) {
            if (sku == null || (sku.getStatus() != 10 && sku.getStatus() != 9999)) {
                this.skuList.add(sku);
            }
        }
        // Unlike querySkuFail, this adds noDataView without clearing the container's other
        // children.
        if(skuList != null && skuList.size() == 0){
            if(container.getChildAt(0) != noDataView){
                container.addView(noDataView);
            }
        }else{
            container.removeView(noDataView);
        }
        // setGoods calls notifyDataSetChanged, so the rows redraw from skuList at once.
        adapter.setGoods(skuList);
    }

    /**
     * Backs the ListView with the given goods and keeps one selected position, where -1 means
     * none. Rows also reflect excludedIds through isExcluded.
     */
    private class GoodsAdapter extends BaseAdapter {

        private final Context context;
        private List<SkuBean> goods;

        private int selectedPosition = -1;

        private ArrayList<ViewHolder> holders = new ArrayList<>();

        public GoodsAdapter(Context context, List<SkuBean> goods) {
            this.context = context;
            this.goods = goods;
        }

        public void setGoods(List<SkuBean> goods) {
            this.goods = goods;
            notifyDataSetChanged();
        }

        @Override
        public SkuBean getItem(int position) {
            return goods.get(position);
        }

        /**
         * Indexes the current goods list, so the selection is tied to a row index rather than to a
         * particular item.
         */
        public SkuBean getSelectedItem() {
            if (selectedPosition > -1) {
                return goods.get(selectedPosition);
            }
            return null;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return goods.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // New rows get a holder stored as the view tag, and recycled rows reuse it, so
                // child views are looked up only once per row view.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_all_goods, parent, false);
                holder = new ViewHolder();
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.product_thumbnail_sdv);
                holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.titleView = (TextView) convertView.findViewById(R.id.product_title_tv);
                holder.priceView = (TextView) convertView.findViewById(R.id.product_price_integer_tv);
                holder.commissionRateView = (TextView) convertView.findViewById(R.id.tv_commission);
                holder.commissionView = (TextView) convertView.findViewById(R.id.commission);
                holder.radioView = (ImageView) convertView.findViewById(R.id.imv_radio);
                holder.orderView = (TextView) convertView.findViewById(R.id.order_tv);
                holders.add(holder);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Rows whose entry is null, or whose position is past the list's end, get no data
            // bound.
            if (goods.size() > position && goods.get(position) != null) {
                SkuBean item = goods.get(position);
                ImageLoadHelper.loadRoundedDefault(context, item.getProduct_url(), holder.thumbnail);
                holder.titleView.setText(item.getProduct_name());
                holder.titleView.setText(item.getProduct_name());
                // Prices are taken in this order: goodsPrice, else the p value of
                // product_mobile_price. A non-empty wjPurchasePrice then overwrites either.
                if(item.getGoodsPrice() != null){
                    holder.priceView.setText(StringUtils.formatPrice(item.getGoodsPrice()));
                }else if(item.getProduct_mobile_price() != null){
                    holder.priceView.setText(StringUtils.formatPrice(item.getProduct_mobile_price().getP()));
                }
                if(!TextUtils.isEmpty(item.getWjPurchasePrice())){
                    holder.priceView.setText(StringUtils.formatPrice(item.getWjPurchasePrice()));
                }
                // A null or empty commission shows "0.00".
                if (item.getWlCommission() != null && !TextUtils.isEmpty(item.getWlCommission())) {
                    holder.commissionView.setText(StringUtils.formatPrice(item.getWlCommission()));
                } else {
                    holder.commissionView.setText("0.00");
                }

                // For the app ids listed, or when the commission or its share is empty, the rate
                // shows as 0.00%. Otherwise the share is formatted and followed by %.
                if(LoginHelper.getAppId()==259|| LoginHelper.getAppId()==332 || LoginHelper.getAppId()==299 || LoginHelper.getAppId()==300 || LoginHelper.getAppId()==306 || LoginHelper.getAppId()==583 || TextUtils.isEmpty(item.getWlCommission()) || TextUtils.isEmpty(item.getWlCommissionShare())) {
                    holder.commissionRateView.setText("佣金比：0.00%");
                }else{
                    holder.commissionRateView.setText("佣金比："+ StringUtils.formatPrice(item.getWlCommissionShare()) + "%");
                }
                // Shows a 1-based index: position 0 displays "1".
                holder.orderView.setText(String.valueOf(position + 1));
                if (selectedPosition == position) {
                    holder.radioView.setBackgroundResource(R.mipmap.icon_chenked);
                } else {
                    holder.radioView.setBackgroundResource(R.mipmap.icon_no_chosen);
                }
                // Checked after the selected state, so an excluded row always shows the
                // unavailable icon, even if it is the selected position.
                if(isExcluded(item.getProduct_id())){
                    holder.radioView.setBackgroundResource(R.mipmap.icon_window_nouse);
                }

            }

            return convertView;
        }

        /**
         * Caches a row's child views so binding does not look them up again.
         */
        private class ViewHolder {
            ImageView thumbnail;
            TextView titleView;
            TextView priceView;
            TextView commissionView;
            TextView commissionRateView;
            TextView orderView;
            ImageView radioView;
        }
    }
}
