/*
 * Lets the user paste a comma-separated batch of SKU ids, checks it locally, then asks the
 * presenter to recognize it. On commit, the trimmed text is split on commas. Over 150 entries is
 * refused. An entry repeated inside the input, or already in skuIdStrings, is highlighted in the
 * edit box and listed through SkuErrorAdapter instead of being sent. Otherwise recognizeGoods
 * shows progress and calls the presenter. Its callback either highlights and lists the failed ids,
 * or returns the whole text as the "skuids" extra with RESULT_OK and finishes.
 */
package com.jd.galnoto.module.addgoods.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.base.BaseActivity2;
import app.galnoto.adapter.SkuErrorAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.galnoto.R;
import com.jd.galnoto.http.contract.RecognitionGoodsContract;
import com.jd.galnoto.http.presenter.RecognitionGoodsPresenter;
import com.blankj.utilcode.util.ToastUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddGoodsTogetherActivity extends BaseActivity2<RecognitionGoodsPresenter> implements RecognitionGoodsContract.View {
    public static final String TAG = AddGoodsTogetherActivity.class.getName();

    @BindView(R.id.lst_add_goods)
    public ListView lstAddGoods;

    @BindView(R.id.edit_together)
    public EditText edit_together;
    /**
     * Comma-separated ids already added, filled from the "skuidStrings" extra in initView;
     * findDuplicateIndexes matches each input entry against it.
     */
    public String skuIdStrings = "";
    /**
     * Snapshot of the trimmed input taken at commit; the highlight methods and the success
     * callback work on this copy, not on the live edit box text.
     */
    public String goodsText;
    public String departmentId;
    public SkuErrorAdapter adapter;//重复或识别失败的SKU展示

    @OnClick({R.id.btn_commit})
    public void onClick(View v) {
        if (v.getId() == R.id.btn_commit) {
            goodsText = edit_together.getText().toString().trim();
            if (goodsText.length() > 0) {
                String[] goodsArray = goodsText.split(",");
                // String.split drops trailing empty parts, so "a,b," counts as 2 entries here.
                if (goodsArray.length > 150) {
                    ToastUtils.showShort("SKU数量超过150，请去掉部分SKU");
                    return;
                }
                String indexString = findDuplicateIndexes(goodsText);
                // For "a,b,a" with nothing already added, indexString is "0,2", so skuids becomes
                // {"a","a"}; the same id can appear more than once in the error list.
                if (!indexString.isEmpty() && indexString.split(",").length >= 1) {
                    ToastUtils.showShort("存在重复SKU");
                    String[] indexs = indexString.split(",");
                    String[] skuids = new String[indexs.length];
                    for (int i = 0; i < indexs.length; i++) {
                        skuids[i] = goodsText.split(",")[Integer.valueOf(indexs[i])];
                    }
                    highlightArray(skuids);
                    adapter = new SkuErrorAdapter(this, skuids, true);
                    lstAddGoods.setAdapter(adapter);
                    return;
                }
                // Reached only when no entry repeats another entry or an id already added.
                recognizeGoods();
            } else {
                if (adapter != null) {
                    adapter.clear();
                }
                ToastUtils.showShort("未输入商品编号");
            }
        }
    }

    private void recognizeGoods() {
        showProgeress();
        mPresenter.recognitionGoodsList(goodsText, departmentId, "");
    }

    /**
     * Colors every occurrence of each listed id inside goodsText with the style_color_F2270C
     * appearance. Pattern.quote makes the id match literally, so an id that is part of a longer id
     * also colors that part. The colored text then replaces the box contents, with the cursor
     * moved to the end.
     */
    private void highlightList(List<String> list) {
        SpannableString spannableString = new SpannableString(goodsText);
        for (String sku : list) {
            if (goodsText.contains(sku)) {
                Pattern pattern = Pattern.compile(Pattern.quote(sku));
                Matcher m = pattern.matcher(spannableString);
                while (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    spannableString.setSpan(new TextAppearanceSpan(this, R.style.style_color_F2270C), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            }
        }
        edit_together.setText(spannableString);
        edit_together.setSelection(goodsText.length());
    }

    /**
     * Same coloring as highlightList but over an array; used for the local duplicate errors.
     */
    private void highlightArray(String[] arrays) {
        SpannableString spannableString = new SpannableString(goodsText);
        for (int j = 0; j < arrays.length; j++) {
            if (goodsText.contains(arrays[j])) {
                Pattern pattern = Pattern.compile(Pattern.quote(arrays[j]));
                Matcher m = pattern.matcher(spannableString);
                while (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    spannableString.setSpan(new TextAppearanceSpan(this, R.style.style_color_F2270C), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        edit_together.setText(spannableString);
        edit_together.setSelection(goodsText.length());
    }

    //返回输入中重复或已添加SKU的下标，以逗号分隔
    public String findDuplicateIndexes(String inputString) {
        // Both loops add indices: every equal pair inside the input adds both positions, and every
        // match against skuIdStrings adds the input position again. For example, "a,b,a" gives
        // "0,2,". The trailing comma is cut at the end, and an empty string means no match.
        String[] words = inputString.split(",");
        String[] sets = skuIdStrings.split(",");
        String indxexStrings = "";
        for (int i = 0; i < words.length - 1; i++) {
            for (int j = i + 1; j < words.length; j++) {
                // Exact string equality, so spaces around commas make " a" differ from "a".
                if (words[i].equals(words[j])) {
                    indxexStrings += i + "," + j + ",";
                }
            }
        }
        if (sets.length > 0) {
            for (int m = 0; m < words.length; m++) {
                for (int n = 0; n < sets.length; n++) {
                    if (words[m].equals(sets[n])) {
                        indxexStrings += m + ",";
                    }
                }
            }
        }
        if (!indxexStrings.isEmpty()) {
            indxexStrings = indxexStrings.substring(0, indxexStrings.length() - 1);
        }
        return indxexStrings;
    }

    @Override
    public RecognitionGoodsPresenter loadPresenter() {
        return new RecognitionGoodsPresenter(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_together_add_goods;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        getTitleView().setNavigationTitle("批量添加");
        // Both values come from the launching Intent's extras, which are read here without a null
        // check.
        Bundle b = getIntent().getExtras();
        skuIdStrings = b.getString("skuidStrings");
        departmentId = b.getString("departmentId");
    }

    @Override
    public void recognitionFail(String msg) {
        hideProgeress();
        ToastUtils.showShort("商品SKUID识别失败");
    }

    @Override
    public void recognitionGoodsSuccess(List<String> failureList) {
        hideProgeress();
        // A non-empty list names ids the server did not recognize; they are shown with the adapter
        // flag false, where local duplicates use true.
        if (failureList != null && failureList.size() != 0) {
            try {
                String[] goodArray = failureList.toArray(new String[failureList.size()]);
                if (goodArray.length > 0) {
                    highlightList(failureList);
                    adapter = new SkuErrorAdapter(this, goodArray, false);
                    lstAddGoods.setAdapter(adapter);
                }
            } catch (Exception e) {
            }
        } else {
            //没有错误的sku
            Intent intent = new Intent();
            // Always true here, since recognizeGoods is only called after a non-empty input passed
            // the local checks.
            if (goodsText.length() > 0) {
                intent.putExtra("skuids", goodsText);
            }
            ToastUtils.showShort("全部添加成功");
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
