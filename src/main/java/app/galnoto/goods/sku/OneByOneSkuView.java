/*
 * Collects SKU codes entered one per row in a list backed by `SkuEditAdapter`, and checks them
 * before adding them to the broadcast. On commit, `validateGoods` joins the non-empty rows into
 * `goodsCodeList` and looks for duplicates, both between rows and against `skuBeans`. If
 * duplicates exist, the adapter highlights those rows. Otherwise `getGoods` asks the presenter to
 * recognise the list for `storeId`. The presenter answers through `recognitionGoodsSuccess`, which
 * either highlights the rejected codes or calls `addSkuRequest`; that request sends message 34 to
 * the handler on success.
 */
package app.galnoto.goods.sku;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.SkuBean;
import com.jd.galnoto.http.contract.RecognitionGoodsContract;
import com.jd.galnoto.http.model.BroadcastModel;
import com.jd.galnoto.http.presenter.RecognitionGoodsPresenter;
import com.blankj.utilcode.util.ToastUtils;

import app.galnoto.adapter.SkuEditAdapter;
import app.ui.LoadingDialog;
import app.util.ScreenUtils;
import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * function:  单个添加商品模块view
 */
public class OneByOneSkuView extends LinearLayout implements RecognitionGoodsContract.View {

  public ImageView statusBarStub;
  public ImageView backButton;
  public TextView titleText;
  public ListView listView;
  public Button commitButton;
  public View.OnClickListener backClickListener;
  public SkuEditAdapter adapter;
  public String goodsCodeList;
  public final Context context;
  /**
   * 记录广播id
   */
  public long broadcastId;

  public final Handler handler;
  /**
   * Rebuilt on every commit; `validateGoods` writes it and then derives `goodsCodeList` from it.
   */
  public StringBuffer goodsCodes;
  // 已添加过的商品的数据集合，用于判断输入的商品是否有重复
  public List<SkuBean> skuBeans = new ArrayList<>();
  //商品识别接口的逻辑操作类
  public RecognitionGoodsPresenter presenter;
  /**
   * Fixed at construction and passed to both the recognition request and the add request.
   */
  public final String storeId;
  public LoadingDialog loadingDialog;

  /**
   * Must run after inflation; the constructor calls it right after `inflate`.
   */
  private void bindViews() {
    statusBarStub = (ImageView) findViewById(R.id.statusbar_stub_iv);
    backButton = (ImageView) findViewById(R.id.header_back_iv);
    titleText = (TextView) findViewById(R.id.header_center_tv);
    listView = (ListView) findViewById(R.id.lst_add_goods);
    commitButton = (Button) findViewById(R.id.btn_commit);
  }

  public OneByOneSkuView(Context context, long broadcastId, List<SkuBean> skuBeans,
      View.OnClickListener backClickListener, Handler handler, String storeId) {
    super(context);
    this.storeId = storeId;
    this.context = context;
    this.skuBeans = skuBeans;
    this.backClickListener = backClickListener;
    this.broadcastId = broadcastId;
    this.handler = handler;
    LayoutInflater.from(context).inflate(R.layout.all_products_onebyone_view, this);
    bindViews();
    setupViews();
    bindListeners();
  }

  private void setupViews() {
    backButton.setVisibility(VISIBLE);
    LinearLayout.LayoutParams statusBarStubParams =
        new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            ScreenUtils.getStatusBarHeight(context));
    statusBarStub.setLayoutParams(statusBarStubParams);
    titleText.setText("单个添加");
    // Created once, so typed rows and highlights persist across commits.
    adapter = new SkuEditAdapter(context);
    listView.setAdapter(adapter);
  }

  private void addSkuRequest() {
    // Sends the `goodsCodeList` built by the last `validateGoods`; a failure only shows the server
    // message.
    new BroadcastModel().addSku(broadcastId, goodsCodeList, true,
        new BroadcastModel.AddSkuHint() {
          @Override
          public void addSkuFail(String msg) {
            ToastUtils.showShort(msg);
          }

          @Override
          public void addSkuSuccess() {
            handler.sendEmptyMessage(34);
            ToastUtils.showShort("添加成功");
          }
        },storeId);
  }

  private void bindListeners() {
    backButton.setOnClickListener(backClickListener);
    // Tapping the background behaves like the back button.
    findViewById(R.id.gouwudai_background).setOnClickListener(backClickListener);
    commitButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        validateGoods();
      }
    });
  }

  /**
   * 客户端验证用户输入的单个商品是否正确
   */
  private void validateGoods() {
    // Collects row indexes that need highlighting, with a trailing comma after each.
    String highIndexs = "";
    // 以下代码用于判断EditText是否为空
    presenter = new RecognitionGoodsPresenter(this);
    goodsCodes = new StringBuffer();
    for (int i = 0; i < adapter.getCount(); i++) {
      // Skips null and empty rows; rows `"a"`, `""`, `"b"` give `"a,b,"`.
      if (!TextUtils.isEmpty(adapter.getItem(i))) {
        goodsCodes = goodsCodes.append(adapter.getItem(i) + ",");
      }
    }
    for (int i = 0; i < adapter.getCount() - 1; i++) {
      for (int j = i + 1; j < adapter.getCount(); j++) {
        // Empty or null rows are never counted as duplicates of each other.
        if ((adapter.getItem(i)!=null) && (adapter.getItem(i).equals(adapter.getItem(j))) &&
            !adapter.getItem(i).equals("")) {
          highIndexs += i + "," + j + ",";
        }
      }
    }
    if (skuBeans != null && skuBeans.size() != 0) {
      for (int i = 0; i < skuBeans.size(); i++) {
        for (int j = 0; j < adapter.getCount(); j++) {
          // Flags a row once for each already-added bean whose `product_id` matches it.
          if ((adapter.getItem(j) != null)&& (!adapter.getItem(j).isEmpty()) &&  (adapter.getItem(j).equals( skuBeans.get(i).getProduct_id()))) {
            highIndexs += j + ",";
          }
        }
      }
    }

    //高亮显示重复的商品ID
    if (!highIndexs.isEmpty() && highIndexs.split(",").length >= 1) {
      // The trailing comma is removed before the indexes are handed to the adapter.
      adapter.setHighlightIndexes(highIndexs.substring(0, highIndexs.length() - 1));
      ToastUtils.showShort("存在重复SKU");
    } else {
      if (goodsCodes.toString().length() > 0) {
        // Removes the trailing comma, turning `"a,b,"` into `"a,b"`.
        goodsCodeList = goodsCodes.substring(0, goodsCodes.length() - 1);
        getGoods();
      } else {
        // Reached when every row is empty or null.
        ToastUtils.showShort("未输入商品编号");
      }
    }
  }

  /**
   * 关闭弹窗
   */
  public void hideLoading() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  /**
   * 显示弹窗
   */
  public void showLoading() {
    // Created lazily and reused; it cannot be cancelled, so input is blocked until a callback
    // hides it.
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(context);
      loadingDialog.setCancelable(false);
      loadingDialog.setCanceledOnTouchOutside(false);
    }
    if (!loadingDialog.isShowing()) {
      loadingDialog.show();
    }
  }

  /**
   * 获取商品
   */
  private void getGoods() {
    showLoading();
    // Passes an empty string as the third argument.
    presenter.recognitionGoodsList(goodsCodeList,storeId, "");
  }

  @Override
  public void recognitionFail(String msg) {
    hideLoading();
    // The presenter's message is only logged; the user sees a fixed text.
    LogUtils.e("AddProductsOneByOneView", "商品SKUID识别失败" + msg);
    ToastUtils.showShort("商品SKUID识别失败");
  }

  @Override
  public void recognitionGoodsSuccess(List<String> errors) {
    hideLoading();
    // 单个添加中如果识别返回有错误
    if (errors != null && errors.size() != 0) {
      adapter.setHighlightList(errors);
      adapter.notifyDataSetChanged();
    } else {
      addSkuRequest();
    }
  }
}
