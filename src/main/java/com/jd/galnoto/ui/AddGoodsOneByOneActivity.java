/*
 * Lets the user type SKU ids one per row, checks them locally for repeats among the rows and
 * against ids the caller already holds, and sends the rest to RecognitionGoodsPresenter for
 * recognition. The presenter answers through recognitionGoodsSuccess or recognitionFail. Ids it
 * rejects are marked on the adapter; otherwise the comma-joined ids go back to the caller as the
 * "skuids" result extra. The commit handler sets skuids_over, and the success callback reads it,
 * so that callback depends on a commit having run first.
 */
package com.jd.galnoto.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jd.galnoto.R;
import com.jd.galnoto.adapter.SkuEditAdapter;
import com.jd.galnoto.http.contract.RecognitionGoodsContract;
import com.jd.galnoto.http.presenter.RecognitionGoodsPresenter;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import com.jd.galnoto.util.LogUtil;
import app.util.ScreenUtils;
import com.jd.livecommon.widget.NoDataView;

import java.util.List;

public class AddGoodsOneByOneActivity extends MyBaseAcitivty implements View.OnLayoutChangeListener, RecognitionGoodsContract.View {

    private static final String TAG = AddGoodsOneByOneActivity.class.getName();
    /**
     * Rebuilt on every commit; holds each non-empty row followed by a comma.
     */
    private StringBuffer skuids;
    private String skuids_over;
    /**
     * Comma-separated ids the caller already has, read from the "skuidStrings" extra; any row
     * equal to one of them counts as a repeat.
     */
    private String addedSkuids;
    private RecognitionGoodsPresenter mPresenter;
    private  SkuEditAdapter mAdapter;
    @BindView(R.id.lst_add_goods)
    ListView lstAddGoods;
    @Override
    protected void initView() {
        super.initView();
        setNavigationTitle("单个添加");
        // getExtras() returns null when the launching intent carries no extras, so this activity
        // must be started with a bundle.
        addedSkuids = getIntent().getExtras().getString("skuidStrings");
        // noDataView is not declared in this class, so it is a field of the base activity.
        noDataView = new NoDataView(this);
    }

    @Override
    protected void initData() {
        mPresenter = new RecognitionGoodsPresenter(this);
        mAdapter = new SkuEditAdapter(this);
        lstAddGoods.setAdapter(mAdapter);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_onebyone_add_goods;
    }

    @OnClick({R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // Rows ["12", "", "34"] give "12,34,"; the trailing comma is cut off before the
                // request is sent.
                skuids = new StringBuffer();
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    if (!TextUtils.isEmpty(mAdapter.getSku(i))) {
                        skuids = skuids.append(mAdapter.getSku(i) + ",");
                    }
                }
                String repeat = "";
                // Each equal non-empty pair adds both positions, so rows ["5","7","5"] give
                // "0,2,". Three equal rows list each position twice, e.g. "0,1,0,2,1,2,".
                for (int i = 0; i < mAdapter.getCount() - 1; i++) {
                    for (int j = i + 1; j < mAdapter.getCount(); j++) {
                        if (mAdapter.getSku(i) != null) {
                            if (mAdapter.getSku(i).equals(mAdapter.getSku(j)) && !mAdapter.getSku(i).equals("")) {
                                repeat = repeat + i + "," + j + ",";
                            }
                        }
                    }
                }
                // A row that matches an earlier id adds its position once per matching id. With
                // addedSkuids "7", the example above grows to "0,2,1,".
                if(addedSkuids != null && !addedSkuids.isEmpty()){
                    String[] eles = addedSkuids.split(",");
                    for(int i =0;i < eles.length;i++){
                        for(int j = 0;j < mAdapter.getCount(); j++){
                            if(mAdapter.getSku(j) != null && !mAdapter.getSku(j).isEmpty() && mAdapter.getSku(j).equals(eles[i])){
                                repeat = repeat + j + ",";
                            }
                        }
                    }
                }
                if (!repeat.isEmpty() && repeat.split(",").length >= 1) {
                    // The trailing comma is dropped here, so the adapter receives "0,2,1".
                    mAdapter.setHighlightPositions(repeat.substring(0,repeat.length()-1));
                    ToastUtils.showShort("存在重复SKU");
                } else if (skuids.toString().length() <= 0) {
                    ToastUtils.showShort("未输入商品编号");
                } else {
                    // skuids is non-empty here and ends in a comma, so the result keeps at least
                    // one character.
                    skuids_over = skuids.substring(0, skuids.length() - 1);
                    getGoods();
                }
                break;
        }
    }

    private void getGoods() {
        showProgeress();
        mPresenter.recognitionGoodsList(skuids_over);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // old_h > h 键盘弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > (ScreenUtils.getScreenHeight(this) * 0)) {
            ToastUtils.showShort("软键盘弹起");
        }
    }

    @Override
    public void recognitionGoodsSuccess(List<String> failureList) {
        hideProgeress();
        // A non-empty list means some ids were not accepted. They are handed to the adapter, and
        // the screen stays open so the user can edit them.
        if (failureList != null && failureList.size() != 0) {
            mAdapter.setExistingSkus(failureList);
            mAdapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent();
            if (skuids_over.length() > 0) {
                intent.putExtra("skuids", skuids_over);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void recognitionFail(String msg) {
        hideProgeress();
        // The presenter's message goes only to the log; the user sees a fixed text.
        LogUtil.logNotice(TAG, "商品SKUID识别失败" + msg);
        ToastUtils.showShort("商品SKUID识别失败");
    }


}
