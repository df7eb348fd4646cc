/*
 * Lets the user type a comma-separated list of SKU codes, plus a store ID when
 * `setIsNeedStoreId(true)` was called. It checks the list locally, then hands it to a
 * `RecognitionGoodsPresenter`, which answers through `recognitionGoodsSuccess` or
 * `recognitionFail`. `commit` stores the trimmed text in `skuText` and the store text in
 * `storeIdText`, and the later steps (`getGoods`, `addSkuRequest` and the highlight methods) all
 * read these fields, so they see the values from the last commit. Duplicate or unrecognised codes
 * are coloured inside the input and listed in `listView` through a new `SkuErrorAdapter`. A clean
 * result is submitted with `addSkuByStoreId`, and on success message 35 is sent to the handler.
 */
package app.galnoto.goods.sku;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import app.galnoto.adapter.SkuErrorAdapter;
import app.ui.LoadingDialog;
import app.util.ScreenUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * function:  批量添加商品模块view
 */
public class BatchSkuView extends LinearLayout implements RecognitionGoodsContract.View {
  public ImageView statusBarStub;
  public ImageView backButton;
  public TextView titleText;
  public TextView storeLabel;
  public EditText storeInput;
  public ListView listView;
  public EditText skuInput;
  public Button commitButton;
  public View.OnClickListener backClickListener;
  public SkuErrorAdapter skuAdapter;
  /**
   * Trimmed input captured by `commit`; `findDuplicateIndices` and the highlight spans use offsets
   * into this string.
   */
  public String skuText;
  public final Context context;
  public long broadcastId;
  public final Handler handler;
  // 已添加过的商品的数据集合，用于判断输入的商品是否有重复编号
  public List<SkuBean> skuBeans = new ArrayList<>();
  public LoadingDialog loadingDialog;
  //商品识别接口的逻辑操作类
  public RecognitionGoodsPresenter presenter;
  public String sourceTag;
  public final String sessionKey;
  /**
   * The store ID is only checked when this is true, and only `setIsNeedStoreId` sets it.
   */
  public boolean needStoreId=false;

  public String storeIdText;

  /**
   * The layout is inflated before `bindViews`, because `findViewById` only finds children once
   * they are inflated. `bindListeners` runs last because it needs the bound buttons.
   */
  public BatchSkuView(Context context, long broadcastId, List<SkuBean> skuBeans,
      OnClickListener backClickListener, Handler handler, String sessionKey, String sourceTag) {
    super(context);
    this.context = context;
    this.skuBeans = skuBeans;
    this.backClickListener = backClickListener;
    this.broadcastId = broadcastId;
    this.sourceTag = sourceTag;
    this.handler = handler;
    this.sessionKey = sessionKey;
    LayoutInflater.from(context).inflate(R.layout.all_products_together_view, this);
    bindViews();
    setupViews();
    bindListeners();
  }

  private void bindViews() {
    statusBarStub = (ImageView) findViewById(R.id.statusbar_stub_iv);
    backButton = (ImageView) findViewById(R.id.header_back_iv);
    titleText = (TextView) findViewById(R.id.header_center_tv);
    listView = (ListView) findViewById(R.id.lst_add_goods);
    skuInput = (EditText) findViewById(R.id.edit_together);
    commitButton = (Button) findViewById(R.id.btn_commit);
    storeLabel = (TextView) findViewById(R.id.store_text);
    storeInput = (EditText) findViewById(R.id.edit_store);
  }

  private void setupViews() {
    backButton.setVisibility(VISIBLE);
    // Gives the stub the status bar's height, so the header starts below the status bar.
    LinearLayout.LayoutParams statusBarStubParams =
        new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            ScreenUtils.getStatusBarHeight(context));
    statusBarStub.setLayoutParams(statusBarStubParams);
    titleText.setText("批量添加");
  }




  private void getGoods() {
    showLoading();
    // Shows a non-cancelable loading dialog; it stays up until one of the presenter callbacks
    // calls `hideLoading`.
    presenter.recognitionGoodsListByStore(this.storeIdText,skuText, sessionKey, sourceTag);
  }

  private void addSkuRequest() {
    // Submits the `storeIdText` and `skuText` captured at commit. On failure it only shows the
    // server message.
    new BroadcastModel()
        .addSkuByStoreId(broadcastId,storeIdText,skuText, true, new BroadcastModel.AddSkuHint() {
          @Override
          public void addSkuFail(String msg) {
            ToastUtils.showShort(msg);
          }

          @Override
          public void addSkuSuccess() {
            handler.sendEmptyMessage(35);
            ToastUtils.showShort("添加成功");
          }
        }, sessionKey, sourceTag);
  }

  private void bindListeners() {
    backButton.setOnClickListener(backClickListener);
    commitButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        commit();
      }
    });
  }

  /**
   * 提交普通商品
   */
  private void commit() {
    presenter = new RecognitionGoodsPresenter(this);


    // Read on every commit, even when the field is hidden. Only the emptiness check trims; a
    // non-empty value is sent as typed.
    storeIdText=storeInput.getText().toString().toString();

    //检验店铺id
    if(needStoreId&& StringUtils.isTrimEmpty(storeIdText)){
      ToastUtils.showShort("未输入店铺ID");
      return;
    }

    skuText = skuInput.getText().toString().trim();
    // Empty input also clears the error list left by an earlier commit.
    if (skuText.length() <= 0) {
      if(skuAdapter!=null) {
        skuAdapter.clear();
      }
      ToastUtils.showShort("未输入商品编号");
    } else if (skuText.split(",").length > 150) {
      ToastUtils.showShort("SKU数量超过150，请去掉部分SKU");
    } else {
      String highIndexs = findDuplicateIndices(skuText);
      if (!highIndexs.isEmpty() && highIndexs.split(",").length >= 1) {
        ToastUtils.showShort("存在重复SKU");
        String[] highStr = new String[highIndexs.split(",").length];
        //处理已添加重复和已在批量界面重复
        for (int i = 0; i < highStr.length; i++) {
          // Maps each index back to its code; for `"a,b,a"` the indices `"0,2"` give `{"a","a"}`,
          // and that array feeds both the highlight and the list.
          highStr[i] = skuText.split(",")[Integer.valueOf(highIndexs.split(",")[i])];
        }
        setRepeatSkuColor(highStr);
        skuAdapter = new SkuErrorAdapter(context, highStr, true);
        listView.setAdapter(skuAdapter);
      } else {
        getGoods();
      }
    }
  }

  /**
   * Matching is by plain substring, not by comma-separated item, so an error code `"12"` also
   * colours the `"12"` inside `"3124"`.
   */
  private void setErrorSkuColor(List<String> errors) {
    SpannableString spannableString = new SpannableString(skuText);
    for (String error : errors) {
      if (skuText.contains(error)) {
        // `Pattern.quote` makes regex characters in a code match literally.
        Pattern errorStr = Pattern.compile(Pattern.quote(error));
        Matcher errorMatcher = errorStr.matcher(spannableString);
        while (errorMatcher.find()) {
          int start = errorMatcher.start();
          int end = errorMatcher.end();
          spannableString.setSpan(
              new TextAppearanceSpan(context, R.style.style_color_F2270C), start, end,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
    }
    // `setText` puts the cursor back at the start, so it is moved to the end of the text
    // afterwards.
    skuInput.setText(spannableString);
    //设置光标位置
    skuInput.setSelection(skuText.length());
  }

  /**
   * Works like `setErrorSkuColor`, but over the duplicate array; a repeated entry only colours the
   * same ranges again.
   */
  private void setRepeatSkuColor(String[] highStr) {
    SpannableString spannableString = new SpannableString(skuText);
    for (int k = 0; k < highStr.length; k++) {
      if (skuText.contains(highStr[k])) {
        Pattern errorStr = Pattern.compile(Pattern.quote(highStr[k]));
        Matcher errorMatcher = errorStr.matcher(spannableString);
        while (errorMatcher.find()) {
          int start = errorMatcher.start();
          int end = errorMatcher.end();
          spannableString.setSpan(
              new TextAppearanceSpan(context, R.style.style_color_F2270C), start, end,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
    }
    skuInput.setText(spannableString);
    //设置光标位置
    skuInput.setSelection(skuText.length());
  }

  /**
   * 判断EditText中输入的商品是否有重复
   * 基本实现思路：遍历整个EditText，用逗号进行分割存入数组，遍历数组,判断是否有重复的,有就存坐标，最后返回坐标
   */
  public String findDuplicateIndices(String input) {
    String[] skus = input.split(",");
    String highIndexs = "";
    // Each equal pair adds both of its indices, so a code at 0, 1 and 2 yields `0,1,0,2,1,2` and
    // an index can appear more than once.
    for (int i = 0; i < skus.length - 1; i++) {
      for (int j = i + 1; j < skus.length; j++) {
        if (skus[i].equals(skus[j])) {
          highIndexs += i + "," + j + ",";
        }
      }
    }

    if (skuBeans != null && skuBeans.size() > 0) {
      for (int i = 0; i < skus.length; i++) {
        for (int j = 0; j < skuBeans.size(); j++) {
          // Adds an index once for each already-added bean whose `product_id` equals that code.
          if (skus[i].equals(skuBeans.get(j).getProduct_id())) {
            highIndexs += i + ",";
          }
        }
      }
    }

    // Drops the trailing comma left by the loops above.
    return highIndexs.isEmpty() ? highIndexs : highIndexs.substring(0, highIndexs.length() - 1);
  }

  public void hideLoading() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  /**
   * The dialog is created once and then reused. It cannot be cancelled by back or by an outside
   * touch, so it blocks input while a request runs.
   */
  public void showLoading() {
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(context);
      loadingDialog.setCancelable(false);
      loadingDialog.setCanceledOnTouchOutside(false);
    }
    if (!loadingDialog.isShowing()) {
      loadingDialog.show();
    }
  }

  @Override
  public void recognitionFail(String msg) {
    hideLoading();
    ToastUtils.showShort("商品SKUID识别失败");
  }

  @Override
  public void recognitionGoodsSuccess(List<String> errors) {
    hideLoading();
    // A non-empty error list shows the errors and stops. A null or empty list counts as success
    // and goes straight to `addSkuRequest`.
    if (errors != null && errors.size() != 0) {
      try {
        String[] results = errors.toArray(new String[errors.size()]);
        if (results.length > 0) {
          setErrorSkuColor(errors);
          skuAdapter = new SkuErrorAdapter(context, results,false);
          listView.setAdapter(skuAdapter);
        }
      } catch (Exception e) {}
    } else {
      addSkuRequest();
    }
  }

  /**
   * Passing false clears the flag but does not hide the store fields if they were already shown.
   */
  public void setIsNeedStoreId(boolean isNeedStoreId) {
    this.needStoreId=isNeedStoreId;
    if(this.needStoreId){
      storeLabel.setVisibility(View.VISIBLE);
      storeInput.setVisibility(View.VISIBLE);
    }
  }
}
