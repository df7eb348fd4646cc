/*
 * Shows goods fetched by AddGoodsPresenter for a comma-separated skuids string and hands the
 * selected skuIds back to the caller. initData creates the presenter, goodsList, skuidMap and
 * adapter, then starts the first fetch. Each getGoodsSuccess merges new items into goodsList by
 * skuId and records in skuidMap which list positions match skuids. AddGoodsDialog replaces skuids
 * and triggers a refetch. The add button returns skuidMap's values, sorted by position, through
 * setResult and closes the screen.
 */
package com.jd.galnoto.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jd.galnoto.R;
import com.jd.galnoto.adapter.AddGoodsAdapter;
import com.jd.galnoto.http.bean.GoodsBean;
import com.jd.galnoto.http.contract.AddGoodsContract;
import com.jd.galnoto.http.presenter.AddGoodsPresenter;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import com.jd.galnoto.util.LogUtil;
import com.jd.galnoto.widget.AddGoodsDialog;
import com.jd.livecommon.widget.NoDataView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加商品
 */
public class AddGoodsActivity extends MyBaseAcitivty implements AddGoodsContract.View {
    private static final String TAG = AddGoodsActivity.class.getName();

    @BindView(R.id.products_total_tv)
    TextView products_total_tv;
    @BindView(R.id.products_selected_tv)
    TextView products_selected_tv;

    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_add_goods)
    TextView mBtnAddGoods;
    private List<GoodsBean> goodsList;
    private AddGoodsAdapter goodsAdapter;
    /**
     * Maps a goodsList position to the skuId at that position, for items whose skuId appears in
     * skuids. Its key order fixes the order of the returned result, and its size is the selected
     * count shown.
     */
    private Map<Integer, Long> skuidMap;
    /**
     * Comma-separated skuIds sent to the presenter. It starts from the launching intent's extra,
     * and each dialog callback replaces it as a whole.
     */
    private String skuids;
    private AddGoodsPresenter mPresenter;
    private NoDataView noDataView;

    /**
     * 从AddGoodsActivity的弹窗返回结果
     */
    private final AddGoodsDialog.SkuCallback skuCallback = new AddGoodsDialog.SkuCallback() {
        @Override
        public void callback(String _skuids) {
            // Replaces rather than appends, so the next request asks only for the dialog's skuIds.
            // Items already in goodsList remain because getGoodsSuccess merges into the list.
            skuids = _skuids;
            goodsAdapter.setEnableLoadMore(false);
			getGoods();
        }
    };

    @OnClick({R.id.add_btn, R.id.btn_add_goods})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_btn: {
                //点击添加到购物车
                StringBuffer sb = new StringBuffer();
                // Keys are sorted so the skuIds come back in list order; e.g. the map {2:55, 0:11}
                // yields "11,55".
                Object[] key = skuidMap.keySet().toArray();
                Arrays.sort(key);
                for (Object x : key) {
                    sb.append(skuidMap.get(x) + ",");
                }
                Intent data = new Intent();
                // The trailing comma is cut off. With nothing selected the extra is left out, but
                // the result is still RESULT_OK.
                if (sb.length() > 0) {
                    data.putExtra("skuids", sb.substring(0, sb.length() - 1));
                }
                setResult(RESULT_OK, data);
                finish();
                break;
            }
            case R.id.btn_add_goods: {
                //弹窗添加商品
                new AddGoodsDialog(AddGoodsActivity.this, skuCallback).show();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_goods;
    }

    @Override
    protected void initView() {
        super.initView();
        setNavigationTitle(R.string.add_products_title);
        mBtnAddGoods.setVisibility(View.VISIBLE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        noDataView = new NoDataView(this);
        // Retrying from the empty view opens the add dialog again instead of repeating the request
        // with the same skuids.
        noDataView.setViewInterface(new NoDataView.OnRetryListener() {
            @Override
            public void onRetry() {
                new AddGoodsDialog(AddGoodsActivity.this, skuCallback).show();
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new AddGoodsPresenter(this);
        goodsList = new ArrayList<>();
        goodsList.clear();
        skuidMap = new HashMap<>();
        setGoods();
        Bundle bundle = getIntent().getExtras();//获取bundle
        int total = 0;
        if (bundle != null) {
            skuids = bundle.getString("skuids");
            if (!TextUtils.isEmpty(skuids)) {
                // Counts the comma-separated entries, e.g. "11,22,33" gives 3. getGoodsSuccess
                // later overwrites this label with the merged list size.
                total = skuids.split(",").length;
            }
        }
        products_total_tv.setText(String.format(getResources().getString(R.string.product_total_info), total));
        getGoods();
    }

    /**
     * 商品列表设置
     */
    private void setGoods() {
        goodsAdapter = new AddGoodsAdapter(goodsList);
        mRecyclerView.setAdapter(goodsAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsBean bean = goodsList.get(position);
                // Refreshes the selected-count label from skuidMap and redraws the rows.
                products_selected_tv.setText(skuidMap.size()+"");
                goodsAdapter.notifyDataSetChanged();
            }
        });
    }

	private void getGoods() {
        //获取商品列表
        showProgeress();
        mPresenter.getGoodsList(skuids);
    }
    @Override
    public void getGoodsSuccess(List<GoodsBean> datas) {
        hideProgeress();
        // An empty or null result shows the non-error empty view and returns without touching
        // goodsList or the labels.
        if (datas==null||datas.size()==0){
            goodsAdapter.setEmptyView(noDataView.getEmptyView(false));
            return;
        }

        String skuidsString = "";
        //将已有的商品数组转换为字符串如 1,2,4
        for (int i = 0; i < goodsList.size(); i++) {
            skuidsString += goodsList.get(i).getSkuId() + ",";
        }
        //比较新的商品列表中是否包含旧的商品，如果不包含则添加进去
        for (int i = 0; i < datas.size(); i++) {
            // Wrapping both sides in commas makes the match exact per skuId. With skuidsString
            // "12,5,", the probe ",2," is not found in ",12,5,", so skuId 2 is added.
            if (!(("," + skuidsString).contains("," + datas.get(i).getSkuId() + ","))) {
                goodsList.add(datas.get(i));
            }
        }

        //初始化进入加购页的商品数量
        products_total_tv.setText(String.format(getResources().getString(R.string.product_total_info), goodsList.size()));

        //将从上个页面带过来的skuids和map匹配起来
        for (int i = 0; i < goodsList.size(); i++) {
            GoodsBean bean = goodsList.get(i);
            // skuidMap is never cleared, so positions matched on earlier fetches stay selected.
            if (!TextUtils.isEmpty(skuids) && ("," + skuids + ",").contains("," + bean.getSkuId() + ",")) {
                skuidMap.put(i, bean.getSkuId());
            }
        }

        //初始化已经加入购物车的商品个数
        products_selected_tv.setText(skuidMap.size()+"");

        // The adapter receives the same goodsList instance it was built with, now holding the
        // merged items.
        goodsAdapter.setNewData(goodsList);

        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void getGoodsFail(String err) {
        hideProgeress();
        // The error variant of the empty view is shown, unlike the empty-result case.
        goodsAdapter.setEmptyView(noDataView.getEmptyView(true));
        LogUtil.error(TAG, "获取商品列表失败" + err);
    }
}
