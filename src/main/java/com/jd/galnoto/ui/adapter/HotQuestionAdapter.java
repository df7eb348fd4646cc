/*
 * Shows hot questions as text rows and caps how many rows the list reports through getItemCount,
 * driven by the isExpanded flag.
 */
package com.jd.galnoto.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;

import java.util.List;

public class HotQuestionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public boolean isExpanded = true;  //是否展开

    public HotQuestionAdapter(List<String> data) {
        super(R.layout.item_hot_question, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        TextView hotQuestionTv = helper.getView(R.id.hot_question_tv);
        hotQuestionTv.setText(item);
    }

    @Override
    public int getItemCount() {
        // With isExpanded true at most one row shows, otherwise at most three. Five questions give
        // 1 or 3 rows; two give 1 or 2.
        if (isExpanded) {
            if (getData().size() > 1) {
                return 1;
            }
            return getData().size();
        } else if (getData().size() < 3) {
            return getData().size();
        } else {
            return 3;
        }
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    /**
     * Only stores the flag; the list must be refreshed for the new count to show.
     */
    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
