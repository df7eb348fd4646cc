/*
 * Shows the shopping bag: goods fetched by AddGoodsPresenter for a comma-separated skuids string,
 * with invalid items counted, reported and hidden. goodsList holds every fetched item merged by
 * skuId, goodsBeans holds only the displayed valid ones, and skuidMap maps goodsList positions to
 * selected skuIds. A long-press delete keeps all three lists and skuids in step. More goods come
 * from the one-by-one or together screens, whose returned skuids start a refetch. Invalid-goods
 * state is shared with other screens through LiveConfig's static fields. Back navigation returns
 * the selected skuIds, sorted by position, through setResult.
 */
package com.jd.galnoto.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.galnoto.R;
import com.jd.galnoto.adapter.AddGoodsAdapter;
import com.jd.galnoto.config.LiveConfig;
import com.jd.galnoto.http.bean.GoodsBean;
import com.jd.galnoto.http.contract.AddGoodsContract;
import com.jd.galnoto.http.presenter.AddGoodsPresenter;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import com.jd.galnoto.util.LogUtil;
import com.jd.galnoto.widget.AddGoodsDialog;
import com.jd.livecommon.widget.NoDataView;
import com.jd.shortvideo.mta.JDLiveMtaManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddGoodsActivityNew extends MyBaseAcitivty implements AddGoodsContract.View {
    private static final String TAG = AddGoodsActivityNew.class.getName();
    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;

    @BindView(R.id.add_onebyone_btn)
    Button add_onebyone_btn;
    @BindView(R.id.add_together_btn)
    Button add_together_btn;
    @BindView(R.id.un_use_product)
    RelativeLayout unUseProductCaution;
    @BindView(R.id.caution_content)
    TextView catuionContent;
    @BindView(R.id.close_caution)
    ImageView closeCaution;

    private List<GoodsBean> goodsList;
    private List<GoodsBean> goodsBeans;
    private AddGoodsAdapter goodsAdapter;
    private Map<Integer, Long> skuidMap;
    private String skuids;
    private AddGoodsPresenter mPresenter;
    /**
     * errorView supplies the failure empty view, while noDataView is a plain inflated layout for
     * an empty result.
     */
    private NoDataView errorView;
    private View noDataView;
    /**
     * The invalid items of goodsList, counted afresh on each fetch.
     */
    private int noUseProductNum = 0;

    /**
     * 从添加商品弹窗返回结果
     */
    private final AddGoodsDialog.SkuCallback skuCallback = new AddGoodsDialog.SkuCallback() {
        @Override
        public void callback(String _skuids) {
            // The whole string is replaced; earlier items still stay in goodsList because fetch
            // results are merged.
            skuids = _skuids;
            goodsAdapter.setEnableLoadMore(false);
			getGoods();
        }
    };

    @OnClick({R.id.add_onebyone_btn, R.id.add_together_btn, R.id.close_caution})
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Both child screens receive the current skuids under the key "skuidStrings".
        bundle.putString("skuidStrings", skuids);
        switch (v.getId()) {
            case R.id.add_onebyone_btn: {
                //点击添加一件商品，充多次跳转进入添加商品页面
                startActivityForResult(AddGoodsOneByOneActivity.class, bundle, 0);
                break;
            }
            case R.id.add_together_btn: {
                startActivityForResult(AddGoodsTogetherActivity.class, bundle, 0);
                break;
            }
            case R.id.close_caution: {
                unUseProductCaution.setVisibility(View.GONE);
                // Stored in LiveConfig so the caution stays hidden on later fetches unless the set
                // of invalid goods changes.
                LiveConfig.invalidCautionClosed = true;
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The field is overwritten even when the returned string is empty. In that case only
            // the refetch is skipped.
            skuids = data.getStringExtra("skuids");
            if(!TextUtils.isEmpty(skuids)) {
                getGoods();
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_goods_new;
    }

    @Override
    protected void initView() {
        super.initView();
        setNavigationTitle("购物袋");
        setNavigationLeftButtonClick(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Goes through onBackPressed, which is overridden to return the selection rather
                // than only closing.
                onBackPressed();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        noDataView =LayoutInflater.from(this).inflate(R.layout.addgood_nodata_view,null);
        errorView = new NoDataView(this);
    }

    @Override
    public void onBackPressed() {
        addover();
    }

    @Override
    protected void initData() {
        mPresenter = new AddGoodsPresenter(this);
        goodsList = new ArrayList<>();
        goodsList.clear();
        goodsBeans = new ArrayList<>();
        goodsBeans.clear();
        skuidMap = new HashMap<>();
        setGoods();
        Bundle bundle = getIntent().getExtras();//获取bundle
        int total = 0;
        if (bundle != null) {
            skuids = bundle.getString("skuids");
            if (!TextUtils.isEmpty(skuids)) {
                total = skuids.split(",").length;
            }
        }
        getGoods();
    }

    private void addover() {
        StringBuffer sb = new StringBuffer();
        // Keys are goodsList positions. Sorting them returns skuIds in list order, e.g. {3:40,
        // 1:20} gives "20,40".
        Object[] key = skuidMap.keySet().toArray();
        Arrays.sort(key);
        for (Object x : key) {
            sb.append(skuidMap.get(x) + ",");
        }
        Intent data = new Intent();
        if (sb.length() > 0) {
            data.putExtra("skuids", sb.substring(0, sb.length() - 1));
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 商品列表设置
     */
    private void setGoods() {
        // The adapter shows goodsBeans, so its positions are positions among valid items, not
        // goodsList indexes.
        goodsAdapter = new AddGoodsAdapter(goodsBeans);
        mRecyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // Each long press reveals that row's own delete panel and binds fresh listeners
                // that capture this press's position.
                final View delete_ll = view.findViewById(R.id.delet_ll);
                delete_ll.setVisibility(View.VISIBLE);
                Button delete = (Button) view.findViewById(R.id.btn_delete);
                Button cancel = (Button) view.findViewById(R.id.btn_cancel);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delete_ll.setVisibility(View.GONE);
                        //点击删除弹窗的删除确认按钮删除相应的产品
                        if (goodsAdapter.getItem(position) != null) {
                            long updats = goodsAdapter.getItem(position).getSkuId();
                            // position indexes goodsBeans, but skuidMap keys index goodsList, so
                            // the same item's goodsList index is looked up. With goodsList
                            // [A(invalid), B, C] and goodsBeans [B, C], deleting position 1
                            // removes C at goodsList index 2.
                            int index = goodsList.indexOf(goodsBeans.remove(position));
                            goodsList.remove(index);
                            // Drops the skuId from skuids so later fetches neither request nor
                            // select it.
                            updateSkuids(updats);
                            // Rebuilds skuidMap without the deleted skuId and shifts keys above
                            // index down by one to match the removal. With index 1, {0:11, 1:22,
                            // 2:33} minus 22 becomes {0:11, 1:33}.
                            Map<Integer, Long> kept = new HashMap<>();
                            for (Integer j : skuidMap.keySet()) {
                                if (skuidMap.get(j) != null && !skuidMap.get(j).equals(updats)) {
                                    kept.put(j > index ? j - 1 : j, skuidMap.get(j));
                                }
                            }
                            skuidMap.clear();
                            skuidMap.putAll(kept);
                            goodsAdapter.notifyDataSetChanged();
                        }
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delete_ll.setVisibility(View.GONE);
                    }
                });
                return true;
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
        List<GoodsBean> unUseGooods = new ArrayList<>();
        hideProgeress();
        if (datas == null || datas.size() == 0) {
            // An empty result leaves goodsList, skuidMap and the caution banner as they were.
            goodsAdapter.setEmptyView(noDataView);
            return;
        }

        String skuidsString = "";
        //将已有的商品数组转换为字符串如 1,2,4
        for (int i = 0; i < goodsList.size(); i++) {
            skuidsString += goodsList.get(i).getSkuId() + ",";
        }
        //比较新的商品列表中是否包含旧的商品，如果不包含则添加进去
        for (int i = 0; i < datas.size(); i++) {
            // The comma-wrapped test matches whole skuIds only, so skuId 2 is not mistaken for a
            // part of 12.
            if (!(("," + skuidsString).contains("," + datas.get(i).getSkuId() + ","))) {
                goodsList.add(datas.get(i));
            }
        }
        // Runs over the whole of goodsList, including items from earlier fetches, so the count
        // starts again from zero on each fetch.
        noUseProductNum = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            GoodsBean bean = goodsList.get(i);
            // skuidMap is not cleared first, so selections from earlier fetches persist.
            if (!TextUtils.isEmpty(skuids) && ("," + skuids + ",").contains("," + bean.getSkuId() + ",")) {
                skuidMap.put(i, bean.getSkuId());
            }

            //失效产品保存
            if (goodsList.get(i).getStatus() == 10 || goodsList.get(i).getStatus() == 9999){
                noUseProductNum = noUseProductNum + 1;
                unUseGooods.add(goodsList.get(i));
            }
        }

        //判断是否有产品更新
        if (LiveConfig.invalidGoods.size() == 0) {
            //从未获取过失效商品列表
            LiveConfig.invalidGoods.addAll(unUseGooods);
            LiveConfig.invalidGoodsChanged = true;
        } else {
            if (LiveConfig.invalidGoods.size() != unUseGooods.size()) {
                //失效产品数量发生变化，重新提示
                LiveConfig.invalidGoodsChanged = true;
            } else {
                //遍历对比新老产品sku，查看
                int result = 0;
                // Counts matching skuId pairs between the old and new lists. With equal sizes, a
                // count equal to the size means the same skuIds; e.g. old [5,7] and new [7,5] give
                // 2, so there is no change.
                for (int i = 0; i < LiveConfig.invalidGoods.size(); i++) {
                    for (int j =0; j < unUseGooods.size(); j++) {
                        if (LiveConfig.invalidGoods.get(i).getSkuId() == unUseGooods.get(j).getSkuId()){
                            result = result +1;
                        }
                    }
                }
                if (result == LiveConfig.invalidGoods.size()) {
                    //新老商品一致，不需要提示
                    LiveConfig.invalidGoodsChanged = false;
                } else {
                    //新老商品不一致，需要提示
                    LiveConfig.invalidGoodsChanged = true;
                }
            }
            // The stored list is replaced after every comparison, so the next fetch compares
            // against this one.
            LiveConfig.invalidGoods.clear();
            LiveConfig.invalidGoods.addAll(unUseGooods);
            unUseGooods.clear();
        }

//        判断是否有下架产品
        if ((noUseProductNum > 0 && !LiveConfig.invalidCautionClosed && LoginHelper.getAppId() == 306) ||
                (noUseProductNum > 0 && LiveConfig.invalidGoodsChanged && LoginHelper.getAppId() == 306)) {
            //第一次进入，或者添加商品后，需要提示有产品下架
            catuionContent.setText("您的购物袋有 "+noUseProductNum+" 件商品已失效，系统已自动下架");//提示下架了几件商品
            // Clearing the closed flag keeps the banner showing on later fetches while invalid
            // items remain, until the user closes it again.
            LiveConfig.invalidCautionClosed = false;
            unUseProductCaution.setVisibility(View.VISIBLE);
            String skus = "";
            // Joins the invalid skuIds, e.g. "5,7", for the tracking event sent with the count.
            for (int i = 0; i < LiveConfig.invalidGoods.size(); i++) {
                skus = skus + LiveConfig.invalidGoods.get(i).getSkuId() + ",";
            }
            if (!skus.isEmpty()) {
                skus = skus.substring(0, skus.length()-1);
            }
            //埋点，值域传下架数量
            JDLiveMtaManager.getMta().uploadValidProduct(0, "invalid_num-"+ noUseProductNum + "-invalid_sku-" + skus);
            // The count is reset after reporting, and it is recounted from zero on the next fetch.
            noUseProductNum = 0;
        } else {
            unUseProductCaution.setVisibility(View.GONE);
        }


        // goodsBeans is rebuilt from the full goodsList on every fetch, so earlier deletes must
        // have removed items from goodsList too.
        goodsBeans.clear();
        //去掉无效商品再展现
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).getStatus() != 10 && goodsList.get(i).getStatus() != 9999){
                goodsBeans.add(goodsList.get(i));
            }
        }
        // The adapter is given the same goodsBeans instance it was built with.
        goodsAdapter.setNewData(goodsBeans);
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void getGoodsFail(String err) {
        hideProgeress();
        // Failures show errorView's error variant, not the empty-result layout.
        goodsAdapter.setEmptyView(errorView.getEmptyView(true));
        LogUtil.error(TAG, "获取商品列表失败" + err);
    }

    /**
     * 长按删除后，更新skuids字符串
     * @param updats 被删除商品的skuId
     */
    private void updateSkuids(long updats) {
        // Splits skuids, drops the entry equal to the deleted skuId and rejoins the rest; e.g.
        // "11,22,33" minus 22 gives "11,33". An empty skuids is left unchanged.
        String updateSkuids = "";
        if (!TextUtils.isEmpty(skuids)) {
            String [] skuidList = skuids.split(",");
            int delete = -1;
            for (int i = 0; i < skuidList.length; i++) {
                // If the skuId appears more than once, only its last position is dropped.
                // Long.valueOf throws NumberFormatException on a non-numeric entry.
                if (Long.valueOf(skuidList[i]) == updats) {
                    delete = i;
                }
            }

            for (int i = 0; i < skuidList.length; i++) {
                if (i != delete) {
                    updateSkuids = updateSkuids + skuidList[i] + ",";
                }
            }
            // Removing the only entry leaves skuids as an empty string, which the next fetch
            // passes on unchanged.
            if (!updateSkuids.isEmpty()) {
                skuids = updateSkuids.substring(0,updateSkuids.length() - 1);
            } else {
                skuids = updateSkuids;
            }
        }
    }
}
