/*
 * Takes a comma-separated list of SKU ids typed into one text field. It rejects empty input and
 * more than 100 entries, and checks locally for ids that repeat within the text or match ids
 * chosen earlier. Repeats are colored in the field and listed through ErrorSkuAdapter; otherwise
 * the trimmed text is sent to RecognitionGoodsPresenter. Ids the presenter rejects are colored and
 * listed the same way. When none are rejected, the text goes back to the caller as the "skuids"
 * result extra. skuids_over is set on commit and read by the coloring helpers and the success
 * callback.
 */
package com.jd.galnoto.ui;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jd.galnoto.R;
import com.jd.galnoto.adapter.ErrorSkuAdapter;
import com.jd.galnoto.adapter.SkuEditAdapter;
import com.jd.galnoto.http.contract.RecognitionGoodsContract;
import com.jd.galnoto.http.presenter.RecognitionGoodsPresenter;
import com.jd.galnoto.ui.base.MyBaseAcitivty;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddGoodsTogetherActivity extends MyBaseAcitivty implements RecognitionGoodsContract.View {

    private static final String TAG = AddGoodsTogetherActivity.class.getName();
    private String skuids_over;
    private RecognitionGoodsPresenter mPresenter;
    private SkuEditAdapter mAdapter;
    @BindView(R.id.lst_add_goods)
    ListView lstAddGoods;
    /**
     * Replaced by a new adapter each time errors are shown; stays null until the first error.
     */
    ErrorSkuAdapter addGoodsErrorAdapter;
    @BindView(R.id.edit_together)
    EditText edit_together;
    /**
     * The empty default is overwritten in initView by the "skuidStrings" extra.
     */
    private String addedSkuids = "";

    @Override
    protected void initView() {
        super.initView();
        setNavigationTitle("批量添加");
        // getExtras() returns null when the launching intent carries no extras, so this activity
        // must be started with a bundle.
        addedSkuids = getIntent().getExtras().getString("skuidStrings");
    }

    @Override
    protected void initData() {
        mPresenter = new RecognitionGoodsPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_together_add_goods;
    }

    @OnClick({R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit: {
                skuids_over = edit_together.getText().toString().trim();
                if (skuids_over.length() <= 0) {
                    if(addGoodsErrorAdapter != null) {
                        // Clears the earlier error list so stale entries do not stay visible after
                        // the field is emptied.
                        addGoodsErrorAdapter.clear();
                    }
                    ToastUtils.showShort("未输入商品编号");
                } else {
                    // String.split drops trailing empty strings, so "1,2," counts as two entries.
                    // 101 entries trigger the toast.
                    if(skuids_over.split(",").length > 100)
                        ToastUtils.showShort("SKU数量超过100，请去掉部分SKU");
                    else {
                        String checkStr = checkRepeat(skuids_over);
                        if (!checkStr.isEmpty() && checkStr.split(",").length >= 1){
                            ToastUtils.showShort("存在重复SKU");
                            String[] repeats = checkStr.split(",");
                            String[] repeatSkus = new String[repeats.length];
                            for(int i =0 ;i < repeats.length;i++){
                                // Positions from checkRepeat index into the same split. "11,22,11"
                                // with repeats "0,2" gives ["11","11"], so a SKU can appear more
                                // than once in this array.
                                repeatSkus[i] = skuids_over.split(",")[Integer.valueOf(repeats[i])];
                            }
                            setRepeatSkuColor(repeatSkus);
                            // Passes true for local repeats, where the server-rejection path
                            // passes false.
                            addGoodsErrorAdapter = new ErrorSkuAdapter(this,repeatSkus,true);
                            lstAddGoods.setAdapter(addGoodsErrorAdapter);
                        }else {
                            getGoods();
                        }
                    }
                }

            }
            break;
        }
    }

    private void getGoods() {
        showProgeress();
        mPresenter.recognitionGoodsList(skuids_over);
    }

    /**
     * Colors every occurrence of each rejected id in the field text with the style
     * R.style.style_color_F2270C. It then moves the cursor back to the end, because setText resets
     * it. Matching is by plain substring, so an id that is part of a longer id also colors that
     * part.
     */
    private void setErrorSkuColor(List<String> errors) {
        String str = skuids_over;
        SpannableString sp = new SpannableString(str);
        for (String error : errors) {
            if(skuids_over.contains(error)) {
                // Pattern.quote makes the id match literally, so any regex characters in it lose
                // their special meaning.
                Pattern pattern = Pattern.compile(Pattern.quote(error));
                Matcher matcher = pattern.matcher(sp);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(this, R.style.style_color_F2270C);
                    sp.setSpan(textAppearanceSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        edit_together.setText(sp);
        edit_together.setSelection(skuids_over.length());
    }

    /**
     * Same coloring as setErrorSkuColor, but takes an array of repeated ids.
     */
    private void setRepeatSkuColor(String[] strs){
        String str = skuids_over;
        SpannableString sp = new SpannableString(str);
        for (int i =0;i < strs.length;i++) {
            if(skuids_over.contains(strs[i])) {
                Pattern pattern = Pattern.compile(Pattern.quote(strs[i]));
                Matcher matcher = pattern.matcher(sp);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(this, R.style.style_color_F2270C);
                    sp.setSpan(textAppearanceSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        edit_together.setText(sp);
        edit_together.setSelection(skuids_over.length());
    }

    @Override
    public void recognitionGoodsSuccess(List<String> failureList) {
        hideProgeress();
        if (failureList != null && failureList.size() != 0) {
            String[] errorSkuids = failureList.toArray(new String[0]);
            if (errorSkuids.length > 0) {
                setErrorSkuColor(failureList);
                addGoodsErrorAdapter = new ErrorSkuAdapter(this,errorSkuids,false);
                lstAddGoods.setAdapter(addGoodsErrorAdapter);
            }
        } else {
            Intent intent = new Intent();
            if (skuids_over.length() > 0) {
                intent.putExtra("skuids", skuids_over);
            }
            ToastUtils.showShort("全部添加成功");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void recognitionFail(String msg) {
        hideProgeress();
        ToastUtils.showShort("商品SKUID识别失败");
    }
    /**
     * Returns the positions, within the split of skuStr, of entries that repeat another entry or
     * equal one of addedSkuids. They are joined by commas with no trailing comma, and the result
     * is empty when nothing repeats. Example: "11,22,11" with addedSkuids "22" gives "0,2," from
     * the pair loop and "1," from the second loop, returning "0,2,1".
     */
    public String checkRepeat(String skuStr){
        String[] skuids = skuStr.split(",");
        // addedSkuids must not be null here. An empty string splits into one empty element, so the
        // second loop still runs.
        String[] skus = addedSkuids.split(",");
        String repeat ="";
        for(int i = 0; i < skuids.length - 1; i++){
            for(int j = i + 1; j < skuids.length; j++){
                if(skuids[i].equals(skuids[j])){
                    repeat = repeat + i + "," + j + ",";
                }
            }
        }
        if(skus.length > 0){
            for(int i  = 0; i < skuids.length; i++ ){
                for(int j = 0; j < skus.length;j++){
                    if(skuids[i].equals(skus[j])){
                        repeat = repeat + i + ",";
                    }
                }
            }
        }
        if(!repeat.isEmpty()){
            return repeat.substring(0,repeat.length()-1);
        }


        return repeat;
    }
}
