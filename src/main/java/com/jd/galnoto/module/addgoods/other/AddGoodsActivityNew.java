/*
 * Shows the shopping bag as a list built from a comma-separated SKU id string, lets the user add
 * more ids through two child screens, and lets them delete rows by long press. initData reads
 * "skuids" and "departmentId" from the intent, and loadGoodsList asks the presenter for the goods.
 * getGoodsSuccess merges each response into goodsList, maps list indexes to the ids still wanted
 * in skuPositionMap, and compares the invalid items with the static LiveConstants.goodsList to
 * decide whether to show the caution banner. It then refills selectedGoodsList with the valid
 * wanted items for the adapter. onActivityResult replaces skuIds with a child's result and
 * reloads, and back press returns the surviving ids as the "skuids" result.
 */
package com.jd.galnoto.module.addgoods.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.GoodsBean;
import com.jd.galnoto.http.contract.AddGoodsContract;
import com.jd.galnoto.http.interceptor.RiskHandleInterceptor;
import com.jd.galnoto.http.presenter.AddGoodsPresenter;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.ui.adapter.AddGoodsAdapter;
import com.jd.livecommon.widget.NoDataView;

import app.base.BaseActivity2;
import app.live.config.LiveConstants;
import app.live.analytics.LiveTrackManager;
import lib.verify.risk.handle.callback.RiskCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加购物车页面
 */
public class AddGoodsActivityNew extends BaseActivity2<AddGoodsPresenter>
    implements AddGoodsContract.View {

  public static final String CLASS_NAME = AddGoodsActivityNew.class.getName();

  /**
   * Built once in initAdapter over the selectedGoodsList instance, so that list must be changed in
   * place and never reassigned.
   */
  public AddGoodsAdapter adapter;

  /**
   * Every bean received across all loads, with no sku id repeated; it only grows after initData,
   * so an index into it keeps pointing at the same bean.
   */
  public List<GoodsBean> goodsList;

  /**
   * The rows on screen: beans whose status is neither 10 nor 9999 and whose sku id is a value in
   * skuPositionMap.
   */
  public List<GoodsBean> selectedGoodsList;

  @BindView(R.id.add_onebyone_btn)
  public Button add_onebyone_btn;

  @BindView(R.id.add_together_btn)
  public Button add_together_btn;

  @BindView(R.id.recycleview)
  public RecyclerView mRecyclerView;

  public View emptyView;

  /**
   * Comma-separated ids; set from the intent, replaced by a child screen's result, and shortened
   * by removeSkuIdFromList when a row is deleted.
   */
  public String skuIds;

  public String departmentId = "";

  /**
   * goodsList index to sku id for the items the user keeps; the sorted keys fix the order of the
   * ids returned in finishWithSkuIds.
   */
  public Map<Integer, Long> skuPositionMap;

  public NoDataView noDataView;

  /**
   * 无效商品提示业务
   */
  public int invalidCount = 0;
  @BindView(R.id.un_use_product)
  public RelativeLayout unUseProductCaution;
  @BindView(R.id.caution_content)
  public TextView catuionContent;
  @BindView(R.id.close_caution)
  public ImageView closeCaution;

  /**
   * Both add screens receive the current ids under "skuidStrings" with request code 0;
   * onActivityResult checks only the result code.
   */
  @OnClick({R.id.add_together_btn, R.id.add_onebyone_btn, R.id.close_caution})
  public void onClick(View view) {
    Bundle bundle = new Bundle();
    bundle.putString("skuidStrings", skuIds);
    bundle.putString("departmentId", departmentId);
    switch (view.getId()) {
      case R.id.add_onebyone_btn:
        startActivityForResult(AddGoodsOneByOneActivity.class, bundle, 0);
        break;
      case R.id.add_together_btn:
        startActivityForResult(AddGoodsTogetherActivity.class, bundle, 0);
        break;
      case R.id.close_caution:
        unUseProductCaution.setVisibility(View.GONE);
        // Marks the banner dismissed, so later loads show it again only when
        // LiveConstants.isSharing reports a changed set of invalid items.
        LiveConstants.isPlaying = true;
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK result replaces skuIds; an empty returned id string updates the field but
    // triggers no reload.
    if (resultCode == RESULT_OK) {
      skuIds = data.getStringExtra("skuids");
      if (!TextUtils.isEmpty(skuIds)) {
        loadGoodsList();
      }
    }
  }

  @Override
  public void initData() {
    goodsList = new ArrayList<>();
    goodsList.clear();
    selectedGoodsList = new ArrayList<>();
    selectedGoodsList.clear();
    skuPositionMap = new HashMap<>();
    initAdapter();
    int skuIdNum = 0;
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      skuIds = bundle.getString("skuids");
      if (!TextUtils.isEmpty(skuIds)) {
        // Counts the ids, e.g. "101,202" gives 2; with no ids the empty view is shown and no
        // request is made.
        skuIdNum = skuIds.split(",").length;
      }
      departmentId = bundle.getString("departmentId");
    }
    if (skuIdNum < 1) {
      adapter.setEmptyView(emptyView);
    } else {
      loadGoodsList();
    }

  }

  private void loadGoodsList() {
    // The progress indicator is hidden again in getGoodsSuccess or on the getGoodsFail paths.
    showProgeress();
    mPresenter.getGoodsList(skuIds, departmentId);
  }

  private void initAdapter() {
    adapter = new AddGoodsAdapter(selectedGoodsList);
    mRecyclerView.setAdapter(adapter);
    adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
        final View deleteLayout = view.findViewById(R.id.delet_ll);
        deleteLayout.setVisibility(View.VISIBLE);
        Button deleteButton = view.findViewById(R.id.btn_delete);
        Button cancelButton = view.findViewById(R.id.btn_cancel);
        deleteButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            deleteLayout.setVisibility(View.GONE);
            // Deleting removes the row, drops its id from skuIds and from skuPositionMap, so it is
            // neither returned on back nor shown after the next load; goodsList keeps the bean.
            if (adapter.getItem(position) != null) {
              long skuId = adapter.getItem(position).getSkuId();
              selectedGoodsList.remove(position);
              removeSkuIdFromList(skuId);
              // Iterates over a copy of the keys because removing from the map while iterating its
              // own key set would throw ConcurrentModificationException; every entry holding this
              // id is removed.
              for (Integer key : new ArrayList<>(skuPositionMap.keySet())) {
                if (skuPositionMap.get(key) != null && skuPositionMap.get(key)
                    .equals(Long.valueOf(skuId))) {
                  skuPositionMap.remove(key);
                }
              }
              adapter.notifyDataSetChanged();
            }
          }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            deleteLayout.setVisibility(View.GONE);
          }
        });
        return true;
      }
    });
  }

  /**
   * Rebuilds skuIds without the last token equal to skuid, e.g. "11,22,33" minus 22 becomes
   * "11,33,", then "11,33". If no token matches, deletePosition stays -1 and the string is rebuilt
   * unchanged. A token that is not a number throws NumberFormatException.
   */
  private void removeSkuIdFromList(long skuid) {
    if (!skuIds.isEmpty()) {
      String[] sku = skuIds.split(",");
      int deletePosition = -1;
      for (int i = 0; i < sku.length; i++) {
        if (Long.valueOf(sku[i]) == skuid) {
          deletePosition = i;
        }
      }
      String deleteSku = "";
      for (int i = 0; i < sku.length; i++) {
        if (i != deletePosition) {
          deleteSku = deleteSku + (sku[i] + ",");
        }
      }
      // Drops the trailing comma; removing the only id leaves an empty string.
      skuIds = deleteSku.isEmpty() ? deleteSku : deleteSku.substring(0, deleteSku.length() - 1);
    }

  }

  @Override
  public int setLayoutId() {
    return R.layout.activity_add_goods_new;
  }

  @Override
  public void initView() {
    getTitleView().setNavigationTitle("购物袋");
    // Routes the title bar's back arrow through onBackPressed, so both exits return the result.
    getTitleView().setNavigationLeftButtonClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    emptyView = LayoutInflater.from(this)
        .inflate(R.layout.addgood_nodata_view, null);
    noDataView = new NoDataView(this);
  }

  @Override
  public AddGoodsPresenter loadPresenter() {
    return new AddGoodsPresenter(this);
  }

  @Override
  public void getGoodsSuccess(List<GoodsBean> goodsBeans) {
    // Collects this load's invalid beans; they replace the previous set in
    // LiveConstants.goodsList.
    List<GoodsBean> invalidGoods = new ArrayList<GoodsBean>();
    hideProgeress();
    if (goodsBeans == null || goodsBeans.size() == 0) {
      adapter.setEmptyView(emptyView);
    } else {
      // Ids already in goodsList, so a bean returned again by a later load is not added twice.
      String nowFolderSku = "";
      for (int i = 0; i < goodsList.size(); i++) {
        nowFolderSku += goodsList.get(i).getSkuId() + ",";
      }
      for (int i = 0; i < goodsBeans.size(); i++) {
        if (!containsSku(nowFolderSku, goodsBeans.get(i).getSkuId())) {
          goodsList.add(goodsBeans.get(i));
        }
      }
      // Invalid items are recounted over the whole goodsList, not only this response.
      invalidCount = 0;
      for (int k = 0; k < goodsList.size(); k++) {
        GoodsBean bean = goodsList.get(k);
        if (!TextUtils.isEmpty(skuIds) && containsSku(skuIds, bean.getSkuId())) {
          // Keys are goodsList indexes; entries are only added or removed, never cleared, so ids
          // from earlier loads stay selected.
          skuPositionMap.put(k, bean.getSkuId());
        }
        //购物车无效商品
        if (goodsList.get(k).getStatus() == 10 || goodsList.get(k).getStatus() == 9999) {
          invalidCount++;
          invalidGoods.add(goodsList.get(k));
        }
      }
      //更新不同数据，弹窗
      if (LiveConstants.goodsList.size() == 0) {
        LiveConstants.goodsList.addAll(invalidGoods);
        LiveConstants.isSharing = true;
      } else {
        if (LiveConstants.goodsList.size() != invalidGoods.size()) {
          LiveConstants.isSharing = true;
        } else {
          int same = 0;
          for (int i = 0; i < LiveConstants.goodsList.size(); i++) {
            for (int j = 0; j < invalidGoods.size(); j++) {
              if (LiveConstants.goodsList.get(i).getSkuId() == invalidGoods.get(j).getSkuId()) {
                same = same + 1;
              }
            }
          }
          if (same == LiveConstants.goodsList.size()) {
            LiveConstants.isSharing = false;
          } else {
            LiveConstants.isSharing = true;
          }
        }
        LiveConstants.goodsList.clear();
        LiveConstants.goodsList.addAll(invalidGoods);
        invalidGoods.clear();

      }
      // For app id 306 with invalid items, the banner shows if it was never dismissed or the
      // invalid set changed. Showing it resets isPlaying, so it keeps reappearing until the close
      // icon is tapped.
      if ((invalidCount > 0 && !LiveConstants.isPlaying && LoginHelper.getAppId() == 306) ||
          (invalidCount > 0 && LiveConstants.isSharing
              && LoginHelper.getAppId() == 306))//有无效商品时提示
      {
        catuionContent.setText("您的购物袋有 " + invalidCount + " 件商品已失效，系统已自动下架");
        LiveConstants.isPlaying = false;
        unUseProductCaution.setVisibility(View.VISIBLE);
        String skuId = "";
        for (int i = 0; i < LiveConstants.goodsList.size(); i++) {
          skuId += LiveConstants.goodsList.get(i).getSkuId() + ",";
        }
        if (!skuId.isEmpty()) {
          skuId = skuId.substring(0, skuId.length() - 1);
        }
        // Reports the count and the comma-joined ids of the stored invalid set.
        LiveTrackManager.getInstance().report(0, "invalid_num-" + invalidCount +"-invalid_sku-" + skuId);
        invalidCount = 0;

      } else {
        unUseProductCaution.setVisibility(View.GONE);
      }
      //更新列表
      selectedGoodsList.clear();
      // Rebuilt in place because the adapter holds this same list instance.
      for (int i = 0; i < goodsList.size(); i++) {
        if (goodsList.get(i).getStatus() != 10 && goodsList.get(i).getStatus() != 9999
            && skuPositionMap.containsValue(goodsList.get(i).getSkuId())) {
          selectedGoodsList.add(goodsList.get(i));
        }
      }
      adapter.setNewData(selectedGoodsList);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onBackPressed() {
    // Does not call super; finishWithSkuIds sets the result and finishes instead.
    finishWithSkuIds();
  }

  /**
   * Matches whole tokens after trimming, e.g. "12, 345" contains 345 but not 34; a null or empty
   * string contains nothing.
   */
  private static boolean containsSku(String ids, long skuId) {
    if (TextUtils.isEmpty(ids)) {
      return false;
    }
    for (String id : ids.split(",")) {
      if (id.trim().equals(String.valueOf(skuId))) {
        return true;
      }
    }
    return false;
  }

  /**
   * Keys are sorted so ids follow goodsList order, e.g. {2→30, 0→10} gives "10,30". With no
   * entries the intent has no "skuids" extra but the result is still OK.
   */
  private void finishWithSkuIds() {
    StringBuffer skuIdBuffer = new StringBuffer();
    Object[] keys = skuPositionMap.keySet().toArray();
    Arrays.sort(keys);
    for (Object key : keys) {
      skuIdBuffer.append(
          String.valueOf(skuPositionMap.get(key)) + ",");
    }
    Intent intent = new Intent();
    if (skuIdBuffer.length() > 0) {
      intent.putExtra("skuids",
          skuIdBuffer.substring(0, skuIdBuffer.length() - 1));
    }
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public void getGoodsFail(final String msg) {
    // A message the risk check rejects goes to the risk handler first. If the check then passes,
    // the same request is retried and progress stays shown. Otherwise, or if the callback throws,
    // the error view is shown.
    if (!RiskHandleInterceptor.isValid(msg)) {
      RiskHandleInterceptor
          .jumpToRiskHandle(AddGoodsActivityNew.this, msg, new RiskCallback.Listener() {
            @Override
            public void onResult(String s) {
              try {
                if (RiskHandleInterceptor.checkResult(msg, s)) {
                  mPresenter.getGoodsList(skuIds, departmentId + "");
                } else {
                  hideProgeress();
                  adapter.setEmptyView(noDataView.setErrorMode(true));
                }
              } catch (Throwable e) {
                e.printStackTrace();
                hideProgeress();
                adapter.setEmptyView(noDataView.setErrorMode(true));
              }
            }
          });
    } else {
      hideProgeress();
      adapter.setEmptyView(noDataView.setErrorMode(true));
    }
  }

}
