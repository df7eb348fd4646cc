/*
 * Lets the user pick goods from a one-tab pager hosting AddGoodsFragmentJX, then sends the chosen
 * SKU ids to CheckSkuPresenter and returns the accepted ones to the caller. The fragment owns the
 * goods list, the selection map and the adapter. It hands them over through updateSelection, and
 * this activity changes those same objects for select-all and clear-all. The caller's preselected
 * ids arrive as the extra "skuidStrings", and the fragment reads them through getSkuIds in
 * onAttach. Pressing add starts the check, and checkSkuSuccess sets RESULT_OK and finishes.
 */
package com.jd.galnoto.module.addgoods.jingxi;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.galnoto.adapter.TabPagerAdapter;
import app.base.BaseActivity2;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.GoodsBean;
import com.jd.galnoto.http.contract.CheckSkuContract;
import com.jd.galnoto.http.presenter.CheckSkuPresenter;
import com.jd.galnoto.ui.adapter.jingxi.AddGoodsAdapterJX;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddGoodsActivityJX extends BaseActivity2<CheckSkuPresenter> implements AddGoodsFragmentJX.ProductSelectionListener, CheckSkuContract.ViewInterface {

    @BindView(R.id.products_selected_tv)
    public TextView products_selected_tv;
    @BindView(R.id.select_all_iv)
    public ImageView mSelect_all;
    @BindView(R.id.selected_all_iv)
    public ImageView mSelected_all;
    @BindView(R.id.viewpager)
    public ViewPager mViewPager;
    @BindView(R.id.view_no_click)
    public View mViewNoClick;

    /**
     * The goods list, selection map and adapter below are the fragment's own objects, not copies.
     * They stay null until the fragment's first updateSelection call.
     */
    public List<String> titles;//页卡标题集合
    public List<GoodsBean> goodsList;
    /**
     * Maps a row position in goodsList to that row's SKU id.
     */
    public Map<Integer, Long> selectedSkuMap;
    public AddGoodsAdapterJX adapter;
    /**
     * Rebuilt on every add click.
     */
    public StringBuffer skuIdBuffer;
    public List<Fragment> fragments;

    @Override
    public int setLayoutId() {
        return R.layout.activity_add_goods_jx;
    }

    /**
     * Comma-separated SKU ids from the caller, such as "11,33". The fragment marks matching rows
     * as selected.
     */
    public String skuIds;

    public String getSkuIds() {
        return skuIds;
    }

    @Override
    public CheckSkuPresenter loadPresenter() {
        return new CheckSkuPresenter(this);
    }

    @Override
    public void initData() {
        // Set before the pager adapter is installed, so the value is present when the pager
        // attaches the fragment.
        skuIds = getIntent().getExtras().getString("skuidStrings");

        titles = new ArrayList<>(1);
        titles.add("购物车");
        fragments = new ArrayList<>(1);
        fragments.add(AddGoodsFragmentJX.newInstance());
        // One title and one fragment, so the pager shows a single page titled "cart".
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), titles, fragments));
    }

    @Override
    public void initView() {
        getTitleView().setNavigationTitle("添加商品");

        //全选操作
        mSelect_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelect_all.setVisibility(View.GONE);
                mSelected_all.setVisibility(View.VISIBLE);
                // Only rows with status 1 are added, keyed by position. With 5 rows of which 3
                // have status 1, the count shows 3.
                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.get(i).getStatus() == 1) {
                        selectedSkuMap.put(i, goodsList.get(i).getSkuId());
                        goodsList.get(i).setSelected(true);
                    }
                }
                adapter.notifyDataSetChanged();
                products_selected_tv.setText("" + selectedSkuMap.size());
            }
        });

        //取消全选操作
        mSelected_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelect_all.setVisibility(View.VISIBLE);
                mSelected_all.setVisibility(View.GONE);
                // Clears the shared map, so the fragment sees the empty selection too.
                selectedSkuMap.clear();
                products_selected_tv.setText("" + 0);
                for (int i = 0; i < goodsList.size(); i++) {
                    goodsList.get(i).setSelected(false);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setClickEnabled(boolean enabled) {
        // The overlay covers the controls while it is visible. Its clicks reach onClick, which has
        // no case for it, so they do nothing.
        mViewNoClick.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updateSelection(AddGoodsAdapterJX adapter, List<GoodsBean> goodsList, Map<Integer, Long> selectedMap, int count) {
        this.adapter = adapter;
        this.goodsList = goodsList;
        selectedSkuMap = selectedMap;
        products_selected_tv.setText("" + selectedMap.size());
        // The selected icon shows only when the list is non-empty and every row is in the map. For
        // example, 4 rows with 4 selected shows it, and 0 rows shows the unselected icon.
        if (goodsList.size() > 0 && goodsList.size() == selectedMap.size()) {
            mSelect_all.setVisibility(View.GONE);
            mSelected_all.setVisibility(View.VISIBLE);
        } else {
            mSelected_all.setVisibility(View.GONE);
            mSelect_all.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void checkSkuSuccess(List<String> failureList, List<String> successList) {
        hideProgeress();
        // A toast appears if any id failed; the failed ids are simply left out of the result.
        if (null != failureList && failureList.size() > 0) {
            ToastUtils.showLong("已自动为您删除无法在直播间内售卖的商品");
        }
        StringBuffer mSkuIds = new StringBuffer();
        if (null != successList) {
            // Each id gets a trailing comma, which the substring below drops. For example,
            // ["11","22"] becomes "11,22," and then "11,22".
            for (String skuId : successList) {
                mSkuIds.append(skuId + ",");
            }
        }
        Intent intent = new Intent();
        // With no successes, no "skuids" extra is added, but RESULT_OK is still returned.
        if (mSkuIds.length() > 0) {
            intent.putExtra("skuids", mSkuIds.substring(0, mSkuIds.length() - 1));
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void checkSkuFail(String error) {
        // Hides the progress shown by the add click; the activity stays open so the user can
        // retry.
        hideProgeress();
        if (!error.isEmpty()) {
            ToastUtils.showShort(error);
        }
    }

    @OnClick({R.id.add_btn, R.id.view_no_click})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_btn://点击 确定添加
                skuIdBuffer = new StringBuffer();
                // The joined order follows the map's key iteration, not the list order.
                for (int position : selectedSkuMap.keySet()) {
                    skuIdBuffer.append(String.valueOf(selectedSkuMap.get(position)) + ",");
                }
                if (skuIdBuffer.length() > 0) {
                    // The progress shown here is hidden again by either checkSkuSuccess or
                    // checkSkuFail.
                    mPresenter.checkSku(skuIdBuffer.substring(0, skuIdBuffer.length() - 1));
                    showProgeress();
                } else if (skuIdBuffer.length() == 0) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

}
