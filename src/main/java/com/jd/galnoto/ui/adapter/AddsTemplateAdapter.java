/*
 * Shows template names as cells in item_adds_template rows and highlights the selected one. Each
 * bind sizes the cell and its title from layoutType and the screen size, then gives the title a
 * red background with white text when the row's adapter position equals selectedPosition, and a
 * white background with grey text otherwise. setSelectedPosition stores the choice and rebinds all
 * rows so the old highlight is cleared.
 */
package com.jd.galnoto.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import app.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;

import java.util.List;

public class AddsTemplateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * 0 sizes cells from the screen width; any other value uses the screen height.
     */
    public int layoutType;

    public AddsTemplateAdapter(List<String> data,int layType) {
        super(R.layout.item_adds_template, data);
        layoutType = layType;
    }

    /**
     * -1 matches no adapter position, so no cell is highlighted until setSelectedPosition is
     * called.
     */
    public int selectedPosition = -1;

    @Override
    public void convert(BaseViewHolder helper, String item) {
        TextView titleTv = helper.getView(R.id.template_tv);
        ViewGroup.LayoutParams rlLayoutParams = (ViewGroup.LayoutParams) helper.getView(R.id.rl).getLayoutParams();
        if (layoutType == 0) {
            // A quarter of the screen width, e.g. 1080 px gives 270 px per cell, with a 75 dp
            // title.
            rlLayoutParams.width = DisplayUtils.getScreenWidth(mContext)/4;
            titleTv.getLayoutParams().width = (int) mContext.getResources().getDimension(R.dimen.dp_75);

        } else {
            // Uses the screen height instead, e.g. 1920 px gives 480 px, with a 150 dp title.
            rlLayoutParams.width = DisplayUtils.getScreenHeight(mContext)/4;
            titleTv.getLayoutParams().width = (int) mContext.getResources().getDimension(R.dimen.dp_150);

        }

        titleTv.getLayoutParams().height = (int) mContext.getResources().getDimension(R.dimen.dp_30);
        // Set back explicitly so the changed width is applied to the view.
        helper.getView(R.id.rl).setLayoutParams(rlLayoutParams);
        // Matched by adapter position, not by text, and both branches set background and colour so
        // a recycled row loses its old style.
        if (selectedPosition == helper.getAdapterPosition()) {
            titleTv.setBackground(titleTv.getContext().getResources().getDrawable(R.drawable.live_btn_red_bg));
            titleTv.setTextColor(titleTv.getContext().getResources().getColor(R.color.white));

        } else {
            titleTv.setBackground(titleTv.getContext().getResources().getDrawable(R.drawable.live_btn_white_bg));
            titleTv.setTextColor(titleTv.getContext().getResources().getColor(R.color.grey_b6));
        }
        titleTv.setText(item);
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    /**
     * notifyDataSetChanged rebinds every row so the previously selected cell loses its highlight.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
