/*
 * Binds guide entries into a grid where item type 0 uses the header layout and type 1 the entry
 * layout, and the span lookup makes headers wider than entries.
 */
package com.jd.galnoto.ui.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.InformationGuideBean;

import java.util.List;

public class InformationGuideAdapter extends BaseMultiItemQuickAdapter<InformationGuideBean, BaseViewHolder> {

    public InformationGuideAdapter(List<InformationGuideBean> data) {
        super(data);
        addItemType(0, R.layout.item_information_guide_header);
        addItemType(1, R.layout.item_information_guide);
        setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // position indexes mData directly. A header returns 2 and an entry 1, so in a
                // two-column grid a header fills its row and two entries sit side by side.
                InformationGuideBean bean = mData.get(position);
                //   头部类型占两个格子，其余占1个。返回几，占比就是几。
                if (bean.getItemType() == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

    }

    @Override
    public void convert(BaseViewHolder helper, InformationGuideBean item) {

        // Both types set only the title into textTitle; a type other than 0 or 1 binds nothing.
        switch (item.getItemType()) {
            case 1:
                TextView textTitle = helper.getView(R.id.textTitle);
                textTitle.setText(item.getTitle());
                break;
            case 0:
                helper.setText(R.id.textTitle, item.getTitle());
                break;
        }
    }
}
