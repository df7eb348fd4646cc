/*
 * Shows hot-question strings as text rows and caps how many rows appear, based on an expanded flag
 * that callers toggle.
 */
package com.jd.galnoto.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;

import java.util.List;

public class HotQuestionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts true, which makes getItemCount show at most one row.
     */
    private boolean expanded = true;

    public HotQuestionAdapter(List<String> data) {
        super(R.layout.item_hot_question, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        convertQuestion(holder, item);
    }

    protected void convertQuestion(BaseViewHolder helper, String item) {
        TextView tvQuestion = helper.getView(R.id.hot_question_tv);
        tvQuestion.setText(item);
    }

    public void setExpanded(boolean expanded){
        this.expanded = expanded;
    }
    public boolean isExpanded(){
        return this.expanded;
    }
    @Override
    public int getItemCount() {
        // When expanded is true, at most one row shows; when false, at most three. For example, 5
        // questions give 1 or 3 rows, 2 give 1 or 2, and an empty list gives 0. setExpanded does
        // not refresh the list, so callers must notify the adapter themselves.
        if(expanded) {
            if(getData().size() > 1){
                return 1;
            }else { //小于等于1
                return getData().size();
            }
        }else {
            if(getData().size() < 3){//小于3
                return getData().size();
            }else {//大于等于3
                return 3;
            }
        }
    }


}
