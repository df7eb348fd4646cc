/*
 * Hosts a single-page ViewPager whose AddProductFragment lists products. The fragment hands back
 * its adapter, product list and selection map through transAdapter. This activity then drives
 * select-all, deselect-all and the selected count from that shared state. The selection map holds
 * the fragment's rows by position, plus ids passed in through the "skuids" extra. On add, the
 * selected ids are joined and either returned to the caller directly or, for app id 32, first
 * checked by CheckSkuPresenter. Its callbacks either mark failing ids on the adapter or return the
 * ids.
 */
package com.jd.galnoto.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jd.galnoto.R;
import com.jd.galnoto.adapter.AddProductAdapter;
import com.jd.galnoto.adapter.TabPagerAdapter;
import com.jd.galnoto.fragment.AddProductFragment;
import com.jd.galnoto.http.bean.ProductBean;
import com.jd.galnoto.http.contract.CheckSkuContract;
import com.jd.galnoto.http.presenter.BroadcastGoodsPresenter;
import com.jd.galnoto.http.presenter.CheckSkuPresenter;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import com.jd.livecommon.widget.NoDataView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddProductActivity extends MyBaseAcitivty implements AddProductFragment.ProductAdapterListener, CheckSkuContract.ViewInterface {

    private static final String TAG = AddProductActivity.class.getName();
    @BindView(R.id.products_total_tv) TextView products_total_tv;
    @BindView(R.id.products_selected_tv) TextView products_selected_tv;
    @BindView(R.id.select_all_iv) ImageView mSelect_all;
    @BindView(R.id.selected_all_iv) ImageView mSelected_all;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private List<String> titleList;
    private List<Fragment> fragmentList;
    private AddProductAdapter productAdapter;
    private List<ProductBean> products;
    /**
     * The same map object the fragment passed in. Keys from 0 to products.size()-1 are rows;
     * higher keys are incoming ids not found among the rows.
     */
    private Map<Integer,Long> skuidMap;
    private NoDataView notDataView;
    private CheckSkuPresenter checkSkuPresenter;
    private StringBuffer ids;
    private String skuids;
    private BroadcastGoodsPresenter broadcastGoodsPresenter;
    private List<String> failures = new ArrayList<>();
    @Override
    protected void initView() {
        super.initView();
        setNavigationTitle("添加商品至购物袋");
        /*商品添加验证Presenter*/
        checkSkuPresenter = new CheckSkuPresenter(this);
        mSelect_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all relies on transAdapter having run first, since productAdapter,
                // products and skuidMap are null until then.
                productAdapter.setSelectAll(1);
                productAdapter.notifyDataSetChanged();
                mSelect_all.setVisibility(View.GONE);
                mSelected_all.setVisibility(View.VISIBLE);
                for(int i = 0;i < products.size();i++){
                    skuidMap.put(i,products.get(i).getId());
                    products.get(i).setSelected(true);
                }
                /*传入的商品加上标注的所有商品*/
                if(skuids != null ){
                    String[] idStrArray = skuids.split(",");
                    if(idStrArray.length >= 1 && !TextUtils.isEmpty(idStrArray[0])){
                        for(int k = 0;k< idStrArray.length;k++){
                            // Long.valueOf throws NumberFormatException for a non-numeric entry.
                            if(!skuidMap.containsValue(Long.valueOf(idStrArray[k]))){
                                skuidMap.put(products.size() + k, Long.valueOf(idStrArray[k]));
                            }
                        }
                    }
                }
                products_selected_tv.setText("" + skuidMap.size());
            }
        });
        mSelected_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productAdapter.setSelectAll(-1);
                productAdapter.notifyDataSetChanged();
                mSelect_all.setVisibility(View.VISIBLE);
                mSelected_all.setVisibility(View.GONE);
                // Only row keys are removed, so incoming ids stored under higher keys stay
                // selected and still count.
                for(int i = 0;i < products.size();i++){
                    skuidMap.remove(i);
                }
                products_selected_tv.setText("" + skuidMap.size());
                for(int i = 0;i < products.size();i++){
                    products.get(i).setSelected(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // getSkuids exposes this value. With no "skuids" extra it is null, and select-all then
        // adds nothing beyond the rows.
        skuids = this.getIntent().getExtras().getString("skuids");
        titleList = new ArrayList<>(1);
        titleList.add("购物车");
        fragmentList = new ArrayList<>(1);
        fragmentList.add(AddProductFragment.newInstance());
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), titleList, fragmentList));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_product;
    }

    @OnClick({R.id.add_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_btn:
                ids = new StringBuffer();
                Set<Integer> keys = skuidMap.keySet();
                for(Integer key : keys){
                    // Ids are joined in the map's key iteration order, each followed by a comma.
                    ids.append(String.valueOf(skuidMap.get(key))+",");
                }
                if (ids.length() > 0) {
                    // Only app id 32 goes through the server check; any other app id returns the
                    // ids at once.
                    if(LoginHelper.getAppId() == 32) {
                        checkSkuPresenter.checkSku(ids.substring(0, ids.length() - 1));
                    }else {
                        Intent intent = new Intent();
                        if (ids.length() > 0) {
                            intent.putExtra("skuids", ids.substring(0, ids.length() - 1));
                        }
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    showProgeress();
                }else if(ids.length() == 0){//取消以前的所有选品
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void transAdapter(AddProductAdapter adapter, List<ProductBean> products, Map<Integer,Long> skuidMap, int select_counts) {
        this.productAdapter = adapter;
        this.products = products;
        this.skuidMap = skuidMap;
        products_selected_tv.setText("" + skuidMap.size());
        // Select-all shows as active only when the list is non-empty, the fragment's selected
        // count equals the number of rows, and the map holds at least that many entries.
        if(this.products.size() <= skuidMap.size() && this.products.size() > 0 && this.products.size() == select_counts){
            mSelect_all.setVisibility(View.GONE);
            mSelected_all.setVisibility(View.VISIBLE);
        }else {
            mSelected_all.setVisibility(View.GONE);
            mSelect_all.setVisibility(View.VISIBLE);
        }
    }
    public String getSkuids(){
        return skuids;
    }
    @Override
    public void checkSkuSuccess(List<String> failures,String times) {
        hideProgeress();
        this.failures = failures;
        if(failures != null && failures.size() > 0){
            String errorSkuIds = "";
            for(int i = 0;i< failures.size();i++) {
                errorSkuIds = errorSkuIds + failures.get(i) + ",";
            }
            ToastUtils.showShort(times);
            // Failing ids are passed as one comma-separated string, so ["7","9"] becomes "7,9".
            // The screen stays open for the user to change the selection.
            productAdapter.setErrorSkuIds(errorSkuIds.substring(0, errorSkuIds.length()-1));
        }else if (failures == null || failures.size() == 0){
            Intent intent = new Intent();
            // ids still holds the string built by the last add click.
            if (ids.length() > 0) {
                intent.putExtra("skuids", ids.substring(0, ids.length() - 1));
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void checkSkuFail(String msg) {
        hideProgeress();
        // msg must not be null; an empty message shows no toast.
        if(!msg.isEmpty()){
            ToastUtils.showShort(msg);
        }
    }

}
