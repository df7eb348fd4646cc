/*
 * Lets the user pick products on a one-tab pager holding AddProductFragment, and returns the
 * picked ids as a comma-separated "skuids" result. The fragment hands over its adapter, product
 * list and selection map through onSelectionChanged. This activity keeps those same objects, so
 * its select-all and deselect-all edits act on the fragment's own state. That call has to arrive
 * before the select-all icons or the add button are used, because those read the stored
 * references. On add, app id 32 sends the ids to the presenter for a check and closes only when no
 * id fails; other app ids close at once.
 */
package com.jd.galnoto.module.addgoods.faxian;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.ProductBean;
import com.jd.galnoto.http.contract.CheckSkuContract;
import com.jd.galnoto.http.presenter.CheckSkuPresenter;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.ui.adapter.AddProductAdapter;
import com.blankj.utilcode.util.ToastUtils;

import app.galnoto.adapter.TabPagerAdapter;
import app.base.BaseActivity2;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddProductActivity extends BaseActivity2<CheckSkuPresenter> implements AddProductFragment.ProductFragmentCallback, CheckSkuContract.ViewInterface {

    public static final String CLASS_NAME = AddProductActivity.class.getName();
    public AddProductAdapter productAdapter;
    public List<ProductBean> products;
    /**
     * Maps a row position to its product id; ids from skuIds that are not in the list are kept
     * under keys at or beyond the list size.
     */
    public Map<Integer, Long> selectedProductIds;

    /**
     * Comma-separated ids passed in under "skuids"; the fragment reads them through getSkuIds to
     * preselect rows.
     */
    public String skuIds;
    @BindView(R.id.products_selected_tv)
    public TextView products_selected_tv;
    @BindView(R.id.select_all_iv)
    public ImageView mSelect_all;
    @BindView(R.id.selected_all_iv)
    public ImageView mSelected_all;
    @BindView(R.id.viewpager)
    public ViewPager mViewPager;
    public List<String> titles;
    public List<Fragment> fragments;
    /**
     * Built on each add click and read again in checkSkuSuccess, so the result carries the ids of
     * the latest click.
     */
    public StringBuffer skuBuffer;

    @Override
    public int setLayoutId() {
        return R.layout.activity_add_product;
    }

    @Override
    public void initData() {
        Bundle mBundle = getIntent().getExtras();
        skuIds = mBundle.getString("skuids");
        titles = new ArrayList<>(1);

        titles.add("购物车");

        fragments = new ArrayList<>(1);
        fragments.add(AddProductFragment.newInstance());

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), titles, fragments);
        mViewPager.setAdapter(adapter);

    }

    @OnClick({R.id.add_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_btn:
                skuBuffer = new StringBuffer();
                Set<Integer> keys = selectedProductIds.keySet();
                // Follows the map's key order and gives each id a trailing comma; e.g. ids 11 and
                // 12 give "11,12,", and the substring below drops the last comma to leave "11,12".
                for (int index : keys) {
                    skuBuffer.append(String.valueOf(selectedProductIds.get(index)) + ",");
                }

                if (skuBuffer.length() > 0) {
                    // App id 32 waits for the server check before closing; any other app id
                    // returns the ids straight away.
                    if (LoginHelper.getAppId() == 32) {
                        mPresenter.checkSku(skuBuffer.substring(0, skuBuffer.length() - 1));
                    } else {
                        Intent intent = new Intent();
                        if (skuBuffer.length() > 0) {
                            intent.putExtra("skuids", skuBuffer.substring(0, skuBuffer.length() - 1));
                        }
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    // Shown on both branches; checkSkuFail and checkSkuSuccess hide it.
                    showProgeress();
                } else {
                    // With nothing selected, the result is RESULT_OK with no "skuids" extra.
                    if (skuBuffer.length() == 0) {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
        }
    }


    @Override
    public void initView() {
        getTitleView().setNavigationTitle("添加商品至购物袋");

        mSelect_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productAdapter.setSelectMode(1);
                productAdapter.notifyDataSetChanged();
                mSelect_all.setVisibility(View.GONE);
                mSelected_all.setVisibility(View.VISIBLE);
                // Keys 0 to size-1 map to every product, replacing any earlier entries for those
                // rows.
                for (int i = 0; i < products.size(); i++) {
                    selectedProductIds.put(i, products.get(i).getId());
                    products.get(i).setSelected(true);
                }
                //校验
                if (skuIds != null) {
                    String[] value = skuIds.split(",");
                    // Splitting an empty string gives one empty element, which this check skips;
                    // each non-empty piece must parse as a long.
                    if (value.length >= 1 && !TextUtils.isEmpty(value[0])) {
                        for (int i = 0; i < value.length; i++) {
                            if (!selectedProductIds.containsValue(Long.valueOf(value[i]))) {
                                // Preselected ids missing from the map are added after the rows;
                                // e.g. 3 products and skuIds "7,9" with 9 absent give key 3+1=4
                                // for 9.
                                selectedProductIds.put(products.size() + i, Long.valueOf(value[i]));
                            }
                        }
                    }
                }
                products_selected_tv.setText("" + selectedProductIds.size());
            }
        });
        mSelected_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productAdapter.setSelectMode(-1);
                productAdapter.notifyDataSetChanged();
                mSelect_all.setVisibility(View.VISIBLE);
                mSelected_all.setVisibility(View.GONE);
                // Only keys 0 to size-1 are removed, so ids stored past the rows stay and still
                // count; e.g. 3 products plus key 4 leave a count of 1.
                for (int i = 0; i < products.size(); i++) {
                    selectedProductIds.remove(i);
                }
                products_selected_tv.setText("" + selectedProductIds.size());
                for (int i = 0; i < products.size(); i++) {
                    products.get(i).setSelected(false);
                }
            }
        });

    }


    /**
     * Fragment点击选择商品 更新选择数量。
     */
    @Override
    public void onSelectionChanged(AddProductAdapter adapter, List<ProductBean> productList, Map<Integer, Long> selectedIds, int selectCount) {
        // Keeps references, not copies, so later changes made here are seen by the fragment and
        // its adapter.
        productAdapter = adapter;
        products = productList;
        selectedProductIds = selectedIds;

        products_selected_tv.setText("" + selectedIds.size());

        // The "all selected" icon shows only when the list is non-empty and every row is counted
        // (selectCount equals the list size). Otherwise the plain select-all icon shows.
        if (products.size() > selectedIds.size() || products.size() <= 0 || products.size() != selectCount) {
            mSelected_all.setVisibility(View.GONE);
            mSelect_all.setVisibility(View.VISIBLE);
        } else if (products.size() == selectCount && products.size() > 0) {
            mSelect_all.setVisibility(View.GONE);
            mSelected_all.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Read by the fragment when it attaches, to preselect matching rows.
     */
    public String getSkuIds() {
        return skuIds;
    }


    @Override
    public void checkSkuFail(String error) {
        hideProgeress();
        if (!StringUtils.isEmpty(error)) {
            ToastUtils.showShort(error);
        }
    }

    @Override
    public void checkSkuSuccess(List<String> checkInvalidList,List<String> checkValidList) {
        hideProgeress();

        // Joins the failed ids with commas, drops the last comma and hands the ids to the adapter;
        // the screen stays open so the user can change the selection.
        if (checkInvalidList != null && checkInvalidList.size() > 0) {
            String invalidSkuId="";
            for (int i = 0; i < checkInvalidList.size(); i++) {
                invalidSkuId+=checkInvalidList.get(i)+",";
            }
            ToastUtils.showShort("存在校验失败商品");
            productAdapter.setSelectedIds(invalidSkuId.substring(0, invalidSkuId.length() - 1));
        } else if (checkInvalidList == null || checkInvalidList.size() == 0) {
            Intent intent = new Intent();
            // Reuses the list from the last add click; an empty buffer yields no "skuids" extra.
            if (skuBuffer.length() > 0) {
                intent.putExtra("skuids", skuBuffer.substring(0, skuBuffer.length() - 1));
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public CheckSkuPresenter loadPresenter() {
        // The presenter gets this activity as its view and reports back through checkSkuSuccess or
        // checkSkuFail.
        return new CheckSkuPresenter(this);
    }
}
