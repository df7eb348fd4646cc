/*
 * Screen where the user types SKU ids into the rows of a SkuEditAdapter list. On submit it joins
 * the non-empty rows and rejects the input if a row repeats another row or an id passed in as
 * "skuidStrings", highlighting the offending rows. Otherwise it asks the presenter to recognize
 * the ids. If every id is recognized it returns them as "skuids" with RESULT_OK; if not, the
 * failed ids are highlighted and the screen stays open.
 */
package com.jd.galnoto.module.addgoods.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.galnoto.R;
import com.jd.galnoto.http.contract.RecognitionGoodsContract;
import com.jd.galnoto.http.presenter.RecognitionGoodsPresenter;
import com.jd.livecommon.widget.NoDataView;
import com.blankj.utilcode.util.ToastUtils;

import app.base.BaseActivity2;
import app.galnoto.adapter.SkuEditAdapter;
import app.util.DisplayUtils;
import app.tools.android.util.LogUtils2;

import java.util.List;

/**
 * 单个添加页面
 */
public class AddGoodsOneByOneActivity extends BaseActivity2<RecognitionGoodsPresenter> implements
    RecognitionGoodsContract.View, View.OnLayoutChangeListener {

  public static final String CLASS_NAME = AddGoodsOneByOneActivity.class.getName();

  @BindView(R.id.lst_add_goods)
  public ListView lstAddGoods;

  public String skuIds;

  public String departmentId = "";

  public SkuEditAdapter adapter;

  public StringBuffer skuBuffer;

  /**
   * Ids already in the bag, used only for the duplicate check.
   */
  public String skuIdStrings;

  @Override
  public RecognitionGoodsPresenter loadPresenter() {
    return new RecognitionGoodsPresenter(this);
  }

  @Override
  public void initData() {
    adapter = new SkuEditAdapter(this);
    lstAddGoods.setAdapter(adapter);
  }

  @Override
  public void initView() {
    getTitleView().setNavigationTitle("单个添加");
    Bundle bundle = getIntent().getExtras();
    skuIdStrings = bundle.getString("skuidStrings");
    departmentId = bundle.getString("departmentId");
    noDataView=new NoDataView(this);
  }

  @Override
  public int setLayoutId() {
    return R.layout.activity_onebyone_add_goods;
  }

  @OnClick({R.id.btn_commit})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_commit:
        // Rebuilt on every tap from the non-empty rows, each followed by a comma.
        skuBuffer = new StringBuffer();
        for (int i = 0; i < adapter.getCount(); i++) {
          if (TextUtils.isEmpty(adapter.getItem(i))) {
            continue;
          }
          skuBuffer = skuBuffer.append(adapter.getItem(i) + ",");
        }
        String needHightLightStr = "";
        // Compares every pair of rows, e.g. rows "5", "", "5" give "0,2,"; empty rows never count
        // as duplicates, and a row can be listed more than once.
        for (int i = 0; i < adapter.getCount() - 1; i++) {
          for (int j = i + 1; j < adapter.getCount(); j++) {
            if (adapter.getItem(i) != null && adapter.getItem(i).equals(adapter.getItem(j))) {
              if (!adapter.getItem(i).equals("")) {
                needHightLightStr += i + "," + j + ",";
              }
            }
          }
        }
        // A row equal to an id already in the bag is also highlighted, e.g. skuIdStrings "5,9"
        // with row 1 holding "9" adds "1,".
        if (skuIdStrings != null && !skuIdStrings.isEmpty()) {
          String[] skuStr = skuIdStrings.split(",");
          for (int i = 0; i < skuStr.length; i++) {
            for (int j = 0; j < adapter.getCount(); j++) {
              if (adapter.getItem(j) != null && !adapter.getItem(j).isEmpty() && adapter.getItem(j)
                  .equals(skuStr[i])) {
                needHightLightStr = needHightLightStr + j + ",";
              }
            }
          }
        }
        if (!needHightLightStr.isEmpty()) {
          String highLightList[] = needHightLightStr.split(",");
          if (highLightList.length >= 1) {
            // Passes the index list without its trailing comma and stops before any request.
            adapter.setHighlightIndexes(
                needHightLightStr.substring(0, needHightLightStr.length() - 1));
            ToastUtils.showShort("存在重复SKU");
            return;
          }
        }
        // All rows were empty.
        if (skuBuffer.toString().length() <= 0) {
          ToastUtils.showShort("未输入商品编号");
          return;
        }
        // Drops the trailing comma, e.g. "5,9," becomes "5,9".
        skuIds = skuBuffer.substring(0, skuBuffer.length() - 1);
        requestRecognition();
        break;
    }
  }

  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
      int oldTop, int oldRight, int oldBottom) {
    // The threshold is 0 times the screen height, so any upward move of the bottom edge between
    // two non-zero layouts shows the toast.
    if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > (0 * DisplayUtils
        .getScreenHeight(this))) {
      ToastUtils.showShort("软键盘弹起");

    }
  }

  @Override
  public void recognitionFail(String msg) {
    hideProgeress();
    LogUtils2.log(CLASS_NAME,"商品SKUID识别失败"+msg);
    ToastUtils.showShort("商品SKUID识别失败");

  }

  private void requestRecognition() {
    showProgeress();
    // The third argument is always an empty string here.
    mPresenter.recognitionGoodsList(skuIds, departmentId, "");
  }

  @Override
  public void recognitionGoodsSuccess(List<String> failureList) {
    hideProgeress();
    // A null or empty failure list means every id was recognized. Only the ids entered on this
    // screen are returned, not the ones passed in.
    if (failureList == null || failureList.size() == 0) {
      Intent intent = new Intent();
      if (skuIds.length() > 0) {
        intent.putExtra("skuids", skuIds);
      }
      setResult(RESULT_OK, intent);
      finish();
    } else {
      adapter.setHighlightList(failureList);
      adapter.notifyDataSetChanged();
    }
  }

}
