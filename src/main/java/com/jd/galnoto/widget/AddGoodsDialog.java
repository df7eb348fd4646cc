/*
 * Collects up to ten SKU strings in a ten-row list of text fields and hands them to a callback as
 * one comma-joined string. The dialog wraps a second AlertDialog built from a styled builder.
 * show() displays that inner dialog and replaces its window content with the inflated layout
 * holding the list and the commit button. GoodsAdapter keeps the entered text in a fixed array,
 * written by one shared text watcher that is attached only to the focused row's field. On commit
 * the non-empty entries are joined and passed on, and the inner dialog is dismissed either way.
 */
package com.jd.galnoto.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.galnoto.R;

public class AddGoodsDialog extends AlertDialog implements View.OnClickListener {

    /**
     * The dialog that is actually shown and dismissed; the outer AlertDialog holds the listener
     * and the callback.
     */
    private final AlertDialog mAlertDialog;
    private final View mDialogLayout;
    private final GoodsAdapter mAdapter;
    /**
     * Rebuilt from scratch on each commit click, so earlier commits leave nothing behind.
     */
    private StringBuffer mSkuids;
    private SkuCallback icb;

    public AddGoodsDialog(Context context) {
        this(context, null);
    }

    public AddGoodsDialog(Context context, SkuCallback icb) {
        super(context);
        this.icb = icb;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.ActionSheetDialogStyle);
        mDialogLayout = View.inflate(context, R.layout.activity_onebyone_add_goods, null);
        builder.setView(new EditText(context));
        mAdapter = new GoodsAdapter(context);
        // InitUI
        initView();
        // initView can run before create() because it only wires views inside mDialogLayout, which
        // is attached to the window later in show().
        mAlertDialog = builder.create();
    }

    private void initView() {
        ListView lstAddGoods = mDialogLayout.findViewById(R.id.lst_add_goods);
        lstAddGoods.setAdapter(mAdapter);
        View btnCommit = mDialogLayout.findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void show() {
        // The window only exists once the dialog is shown, so its content is replaced here rather
        // than at construction.
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        if (window != null) {
            window.setContentView(mDialogLayout);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_commit) {
            mSkuids = new StringBuffer();
            // Walks all ten slots; null and empty entries are skipped, so blank rows leave no gap
            // in the output.
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (!TextUtils.isEmpty(mAdapter.getSku(i))) {
                    mSkuids = mSkuids.append(mAdapter.getSku(i) + ",");
                }
            }
            if (mSkuids != null && !mSkuids.toString().isEmpty()) {
                // Drops the trailing comma: slots "A", null, "B" build "A,B," and the substring up
                // to the last comma gives "A,B". A non-empty buffer always ends in a comma, so
                // lastIndexOf finds one.
                String mSkuid = mSkuids.toString().substring(0, mSkuids.lastIndexOf(","));
                // icb needs to be set, by constructor or setIcb, whenever any row holds text.
                icb.callback(mSkuid);
                mAlertDialog.dismiss();
            } else {
                // With every row blank the dialog just closes and the callback is not invoked.
                mAlertDialog.dismiss();
            }
        }
    }

    public SkuCallback getIcb() {
        return icb;
    }

    public void setIcb(SkuCallback icb) {
        this.icb = icb;
    }

    public interface SkuCallback {
        void callback(String skuid);
    }

    private class GoodsAdapter extends BaseAdapter {

        /**
         * The row count is fixed; getCount returns the array length, so the list always shows ten
         * fields.
         */
        private static final int ITEM_COUNT = 10;

        private final String[] skus;
        private final SkuTextWatcher skuTextWatcher;
        private final Context context;

        GoodsAdapter(Context context) {
            this.context = context;
            // Slots start null, which TextUtils.isEmpty treats as blank both in getView and in the
            // commit loop.
            skus = new String[ITEM_COUNT];
            // One watcher serves every row; its position field is repointed whenever a field gains
            // focus.
            skuTextWatcher = new SkuTextWatcher();
        }

        @Override
        public int getCount() {
            return skus.length;
        }

        @Override
        public Object getItem(int position) {
            return getSku(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public String getSku(int position) {
            return skus[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoodsItemViewHolder goodsItemViewHolder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_add_goods_edit, null);
                goodsItemViewHolder = new GoodsItemViewHolder(convertView);
                convertView.setTag(goodsItemViewHolder);
            } else {
                goodsItemViewHolder = (GoodsItemViewHolder) convertView.getTag();
            }
            //刷新之前，去除输入框焦点
            goodsItemViewHolder.skuEdit.clearFocus();

            // The focus clear above fires onFocusChange(false), which detaches the shared watcher
            // before setText below. Without it, a recycled field's setText would copy this row's
            // text into the slot of the row the field last showed. Row 0 is labelled "1.".
            goodsItemViewHolder.numView.setText(String.format("%d.", position+1));
            // The tag carries the row index to onFocusChange, since recycled views move between
            // rows.
            goodsItemViewHolder.skuEdit.setTag(position);
            if (!TextUtils.isEmpty(skus[position])) {
                goodsItemViewHolder.skuEdit.setText(skus[position]);
            } else {
                goodsItemViewHolder.skuEdit.setText("");
            }

            return convertView;
        }


        private class GoodsItemViewHolder implements View.OnFocusChangeListener {
            TextView numView;
            EditText skuEdit;

            private GoodsItemViewHolder(View convertView) {
                numView = convertView.findViewById(R.id.item_num);
                skuEdit = convertView.findViewById(R.id.item_sku);
                skuEdit.setOnFocusChangeListener(this);
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus detaches the watcher, so later setText calls on this recycled field
                // do not write into skus.
                if (!hasFocus) {
                    ((EditText) v).removeTextChangedListener(skuTextWatcher);
                    int position = (int) v.getTag();
                } else {
                    // Gaining focus points the shared watcher at this row before attaching it, so
                    // typed text lands in skus[position].
                    int position = (int) v.getTag();
                    skuTextWatcher.position = position;
                    ((EditText) v).addTextChangedListener(skuTextWatcher);
                }
            }
        }

        private class SkuTextWatcher implements TextWatcher {
            private int position;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the whole text on every edit, so the slot mirrors the focused field.
                skus[position] = s.toString();
            }
        }

        public String[] getSkus() {
            return skus;
        }
    }
}
