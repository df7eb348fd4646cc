/*
 * Lays out template label strings as cells a quarter of the screen width wide and highlights at
 * most one of them. The mode passed to the constructor picks the screen-width source and the label
 * width. setSelectedPosition stores the highlighted position and redraws every row.
 */
package com.jd.galnoto.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.util.ScreenUtils2;

import java.util.List;

public class AddsTemplateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 means no cell is highlighted, because it never equals a real adapter position.
     */
    private int selectedPosition = -1;
    private int layoutMode;

    public AddsTemplateAdapter(List<String> data, int mode) {
        super(R.layout.item_adds_template, data);
        layoutMode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        convertTemplate(helper, item);
    }

    protected void convertTemplate(BaseViewHolder helper, String item) {
        TextView tvTemplate = helper.getView(R.id.template_tv);
        ViewGroup.LayoutParams params = helper.getView(R.id.rl).getLayoutParams();
        // Mode 0 divides getScreenWidth by four and uses the dp_75 dimension for the label. Any
        // other mode divides getScreenWidthAlt by four and uses dp_150. For example, a width of
        // 1080 pixels gives cells 270 pixels wide.
        if (layoutMode == 0) {
            params.width = ScreenUtils2.getScreenWidth(mContext) / 4;
            tvTemplate.getLayoutParams().width = (int) (mContext.getResources().getDimension(R.dimen.dp_75));
        } else {
            params.width = ScreenUtils2.getScreenWidthAlt(mContext) / 4;
            tvTemplate.getLayoutParams().width = (int) (mContext.getResources().getDimension(R.dimen.dp_150));
        }
        tvTemplate.getLayoutParams().height = (int) (mContext.getResources().getDimension(R.dimen.dp_30));
        helper.getView(R.id.rl).setLayoutParams(params);
        // Both branches set the background and the text colour, so a recycled cell never keeps an
        // earlier highlight.
        if (selectedPosition == helper.getAdapterPosition()) {
            tvTemplate.setBackground(tvTemplate.getContext().getResources().getDrawable(R.drawable.live_btn_red_bg));
            tvTemplate.setTextColor(tvTemplate.getContext().getResources().getColor(R.color.white));
        } else {
            tvTemplate.setBackground(tvTemplate.getContext().getResources().getDrawable(R.drawable.live_btn_white_bg));
            tvTemplate.setTextColor(tvTemplate.getContext().getResources().getColor(R.color.grey_b6));
        }
        tvTemplate.setText(item);
    }


    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }
}
