/*
 * Shows a panel that lists the goods available to a live session and lets the user pick items
 * whose status is 1, then submits the chosen SKU ids. The constructor inflates a portrait or
 * landscape layout, binds its views, starts the goods request and wires the listeners. Results
 * arrive through getProductsSuccess or getProductsFail, which fill goodsList and preselect goods
 * that match the passed skuList. Each selection is held in two places at once: the GoodsBean
 * selected flag and selectedSkus, keyed by list position. The add button sends the selected ids to
 * a check presenter, whose success callback adds the accepted ids through BroadcastModel and then
 * sends message 41 to the handler.
 */
package app.galnoto.goods.tip;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.GoodsBean;
import com.jd.galnoto.http.bean.SkuBean;
import com.jd.galnoto.http.contract.CheckSkuContract;
import com.jd.galnoto.http.contract.JXBroadcastGoodsContract;
import com.jd.galnoto.http.interceptor.RiskHandleInterceptor;
import com.jd.galnoto.http.model.BroadcastModel;
import com.jd.galnoto.http.presenter.CheckSkuPresenter;
import com.jd.galnoto.http.presenter.JXBroadcastGoodsPresenter;
import com.jd.galnoto.ui.adapter.jingxi.AddGoodsAdapterJX;
import com.jd.livecommon.widget.NoDataView;
import com.blankj.utilcode.util.ToastUtils;

import live.dialog.LoadingDialog;
import app.util.GoodsPanelController;
import app.util.ScreenUtils;
import lib.verify.risk.handle.callback.RiskCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddProductView extends LinearLayout implements JXBroadcastGoodsContract.View, CheckSkuContract.ViewInterface {

    private Context context;
    private ImageView backImage, selectAllImage, selectedAllImage;
    private RecyclerView recyclerView;
    private TextView titleText, selectedCountText;
    private Button addButton;
    /**
     * Live session id, used both to fetch goods and to add the accepted SKUs.
     */
    private final long liveId;
    private JXBroadcastGoodsPresenter goodsPresenter;
    private LoadingDialog loadingDialog;
    private final View.OnClickListener clickListener;
    private View noClickView, maskView;

    private List<GoodsBean> goodsList = new ArrayList<>();
    /**
     * List position to SKU id for each selected row; its size drives the selected-count text.
     */
    private Map<Integer, Long> selectedSkus;
    private AddGoodsAdapterJX adapter;
    /**
     * SKUs passed in by the caller; goods whose skuId matches one of their product ids start out
     * selected.
     */
    private List<SkuBean> skuList;

    private NoDataView noDataView;
    private View emptyView;
    /**
     * Receives message 41 once the add step ends, whether or not anything was actually added.
     */
    private final Handler handler;

    private CheckSkuPresenter checkSkuPresenter;
    /**
     * Set from the constructor's win flag; true picks the portrait layout, and false also binds
     * and wires maskView.
     */
    private boolean portrait = true;
    private ImageView statusBarStub;

    /**
     * findViews must run before initData and setListeners, because both use the bound views;
     * initData also starts the first goods request.
     */
    public AddProductView(Context context, final View.OnClickListener clickListener, boolean win, long liveId,
                          List<SkuBean> skus, final GoodsPanelController.MessageHandler handler) {
        super(context);

        this.context = context;
        this.clickListener = clickListener;
        this.portrait = win;
        this.skuList = skus;
        this.liveId = liveId;
        this.handler = handler;

        if (portrait) {
            LayoutInflater.from(context).inflate(R.layout.add_product_view_jx, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.add_product_land_view_jx, this);
        }

        findViews();
        initData();
        setListeners();
    }

    private void findViews() {
        statusBarStub = (ImageView) findViewById(R.id.statusbar_stub_iv);
        addButton = (Button) findViewById(R.id.add_btn);
        backImage = (ImageView) findViewById(R.id.header_back_iv);
        titleText = (TextView) findViewById(R.id.header_center_tv);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        selectAllImage = (ImageView) findViewById(R.id.select_all_iv);
        selectedAllImage = (ImageView) findViewById(R.id.selected_all_iv);
        selectedCountText = (TextView) findViewById(R.id.products_selected_tv);
        noClickView = findViewById(R.id.view_no_click);
        if (!portrait) {
            // Only the landscape layout has a mask view, so maskView stays null in portrait, and
            // its listener at the end of setListeners is guarded the same way.
            maskView = findViewById(com.jd.liveapp.R.id.mask_view);
        }
    }

    private void initData() {
        selectedSkus = new HashMap<>();

        titleText.setText("添加商品");
        backImage.setVisibility(VISIBLE);

        // 状态栏占位高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.getStatusBarHeight(context));
        // Makes the stub exactly as tall as the device status bar, so the header below it sits
        // clear of that bar.
        statusBarStub.setLayoutParams(params);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is given the same goodsList instance, so rows change whenever goodsList is
        // mutated and the adapter is notified.
        adapter = new AddGoodsAdapterJX(goodsList);
        recyclerView.setAdapter(adapter);

        noDataView = new NoDataView(context);
        emptyView = LayoutInflater.from(context).inflate(R.layout.addgood_nodata_view, null);
        TextView textView = (TextView) emptyView.findViewById(butterknife.R.id.text);
        textView.setText("您的购物车里没有商品，请先到京喜拼拼小程序/京喜APP/京喜小程序添加商品至购物车");

        goodsPresenter = new JXBroadcastGoodsPresenter(this);
        // The request is sent first and the loading dialog shown after it; every goods callback
        // dismisses the dialog.
        goodsPresenter.getProductsByLive(liveId);
        showLoadingDialog();
        checkSkuPresenter = new CheckSkuPresenter(this);

        // Retry reissues the same goods request for this live id and shows the loading dialog
        // again.
        noDataView.setViewInterface(new NoDataView.OnRetryListener() {
            @Override
            public void onRetry() {
                goodsPresenter.getProductsByLive(liveId);
                showLoadingDialog();
            }
        });
    }

    private void setListeners() {
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the selected ids in HashMap key order, then drops the trailing comma; for
                // example {0:101, 3:205} gives "101,205," and then "101,205".
                StringBuffer stringBuffer = new StringBuffer();
                for (int key : selectedSkus.keySet()) {
                    stringBuffer.append(selectedSkus.get(key) + ",");
                }

                if (stringBuffer.length() > 0) {
                    checkSkuPresenter.checkSku(stringBuffer.substring(0, stringBuffer.length() - 1));
                    showLoadingDialog();
                } else if (stringBuffer.length() == 0) {
                    // With nothing selected, the click is passed on to the shared listener
                    // carrying the back button's id, so it is handled like a back press.
                    v.setId(R.id.header_back_iv);
                    clickListener.onClick(v);
                }
            }
        });
        backImage.setOnClickListener(clickListener);
        findViewById(R.id.add_product_id).setOnClickListener(clickListener);
        if (!portrait) {
            maskView.setOnClickListener(clickListener);
        }
        // Selects only rows with status 1, keyed by position; a row that is already selected just
        // gets the same entry written again.
        selectAllImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAllImage.setVisibility(GONE);
                selectedAllImage.setVisibility(VISIBLE);
                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.get(i).getStatus() == 1) {
                        selectedSkus.put(i, goodsList.get(i).getSkuId());
                        goodsList.get(i).setSelected(true);
                    }
                }
                selectedCountText.setText(selectedSkus.size() + "");
                adapter.notifyDataSetChanged();
            }
        });

        // Clears every row's flag and the whole map, including rows that were preselected from
        // skuList.
        selectedAllImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAllImage.setVisibility(VISIBLE);
                selectedAllImage.setVisibility(GONE);
                selectedSkus.clear();
                selectedCountText.setText("0");
                for (int i = 0; i < goodsList.size(); i++) {
                    goodsList.get(i).setSelected(false);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // An empty listener that consumes taps on this view, so they do nothing while it is
        // visible.
        noClickView.setOnClickListener((v) ->{
        });

        // A zero change duration lets notifyItemChanged redraw a toggled row without the item
        // animator's change animation.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows whose status is not 1 ignore taps; otherwise the flag and the map entry for
                // this position flip together before the counters and icons are refreshed.
                GoodsBean goodsBean = goodsList.get(position);
                if (goodsBean.getStatus() == 1) {
                    if (goodsBean.isSelected()) {
                        goodsBean.setSelected(false);
                        selectedSkus.remove(position);
                    } else {
                        goodsBean.setSelected(true);
                        selectedSkus.put(position, goodsBean.getSkuId());
                    }
                    updateSelectionState();
                    AddProductView.this.adapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * For example, with statuses 1, 0, 1 and both status-1 rows selected, selectable is 2 and
     * allSelected stays true, so the selected-all icon is shown.
     */
    private void updateSelectionState() {
        selectedCountText.setText(selectedSkus.size() + "");
        // Counts only items whose status is 1. The count check keeps a list with no such items
        // from showing as all selected.
        int selectable = 0;
        boolean allSelected = true;
        for (GoodsBean goodsBean : goodsList) {
            if (goodsBean.getStatus() == 1) {
                selectable++;
                if (!goodsBean.isSelected()) {
                    allSelected = false;
                }
            }
        }
        if (selectable > 0 && allSelected) {
            selectAllImage.setVisibility(GONE);
            selectedAllImage.setVisibility(VISIBLE);
        } else {
            selectedAllImage.setVisibility(GONE);
            selectAllImage.setVisibility(VISIBLE);
        }
    }


    @Override
    public void checkSkuFail(String message) {
        dismissLoadingDialog();
        // An empty message closes the dialog without showing a toast.
        if (!message.isEmpty()) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void checkSkuSuccess(List<String> purgeList, List<String> addList) {
        dismissLoadingDialog();
        // A non-empty purge list only triggers a long toast; the removed ids are not used further.
        if (purgeList != null && purgeList.size() > 0) {
            ToastUtils.showLong("已自动为您删除无法在直播间内售卖的商品");
        }
        // Joins the accepted ids with commas, the same way the add button does, then trims the
        // last comma.
        StringBuffer skuIds = new StringBuffer();
        if (addList != null) {
            for (String skuId : addList) {
                skuIds.append(skuId + ",");
            }
        }
        // If nothing was accepted, no add call is made, but message 41 is still sent.
        if (skuIds.length() > 0) {
            new BroadcastModel().addSku(liveId, skuIds.substring(0, skuIds.length() - 1), false, new BroadcastModel.AddSkuHint() {
                @Override
                public void addSkuFail(String message) {
                    ToastUtils.showShort(message);
                }

                @Override
                public void addSkuSuccess() {
                    // Message 41 is sent only on success; on failure just the error toast appears.
                    handler.sendEmptyMessage(41);
                    ToastUtils.showShort("添加成功");
                }
            }, "");
        } else {
            handler.sendEmptyMessage(41);
        }
    }

    @Override
    public void getProductsFail(final String message) {
        dismissLoadingDialog();
        // A message that RiskHandleInterceptor rejects opens risk handling first; when that check
        // passes, the goods request is sent again, and otherwise the error view is shown.
        if (!RiskHandleInterceptor.isValid(message)) {
            RiskHandleInterceptor.jumpToRiskHandle(context, message, new RiskCallback.Listener() {
                @Override
                public void onResult(String s) {
                    try{
                        boolean checkSuccess = RiskHandleInterceptor.checkResult(message, s);
                        if(checkSuccess){
                            goodsPresenter.getProductsByLive(liveId);
                        } else{
                            adapter.setEmptyView(noDataView.setErrorMode(true));
                            noClickView.setVisibility(View.VISIBLE);
                        }

                    }catch (Throwable t){
                        t.printStackTrace();
                        adapter.setEmptyView(noDataView.setErrorMode(true));
                        noClickView.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            adapter.setEmptyView(noDataView.setErrorMode(true));
            noClickView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getProductsSuccess(List<GoodsBean> products) {
        dismissLoadingDialog();
        // goodsList is cleared before it is refilled, so a reload replaces the rows instead of
        // adding to them.
        goodsList.clear();
        if (products != null && products.size() != 0) {
            goodsList.addAll(products);
            adapter.setNewData(goodsList);

            // The overlay is hidden only when at least one item has status 1; otherwise it stays
            // as it was.
            for (GoodsBean goodsBean : products) {
                if (goodsBean.getStatus() == 1) {
                    noClickView.setVisibility(GONE);
                    break;
                }
            }
            // 将已有的商品标记为选中
            for (int i = 0; i < skuList.size(); i++) {
                for (int j = 0; j < goodsList.size(); j++) {
                    if (goodsList.get(j).getSkuId() == Long.parseLong(skuList.get(i).getProduct_id())) {
                        goodsList.get(j).setSelected(true);
                        selectedSkus.put(j, goodsList.get(j).getSkuId());
                    }
                }
            }
            // The full refresh redraws the preselected rows, and the state update then syncs the
            // count text and the select-all icons.
            adapter.notifyDataSetChanged();
            updateSelectionState();
        } else {
            // A null or empty result shows the empty-cart view and the overlay instead of the
            // rows.
            adapter.setEmptyView(emptyView);
            noClickView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The dialog is created once on first use and cannot be cancelled by back or an outside touch;
     * repeated calls while it is showing do not show it again.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
}
