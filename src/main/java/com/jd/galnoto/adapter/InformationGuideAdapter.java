/*
 * Renders a list of InformationGuideBean items in two kinds. Type 0 items are headers and type 1
 * items are entries, and each kind has its own layout. The span lookup gives headers two grid
 * spans and entries one span. convert casts each item and hands it to bindItem, which writes the
 * bean's title into the textTitle view of either layout.
 */
package com.jd.galnoto.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.InformationGuideBean;

import java.util.List;

public class InformationGuideAdapter extends BaseMultiItemQuickAdapter {

    public InformationGuideAdapter(List data) {
        super(data);
        // Each bean's getItemType must return 0 or 1 to match one of these layouts.
        addItemType(0, R.layout.item_information_guide_header);
        addItemType(1, R.layout.item_information_guide);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // header items span the full row
                if(((InformationGuideBean)mData.get(position)).getItemType() == 0){
                    return 2;
                }
                return 1;
            }
        });
    }

    protected void bindItem(BaseViewHolder helper, InformationGuideBean bean) {
        switch (bean.getItemType()) {
            case 0:
                helper.setText(R.id.textTitle, bean.getTitle());
                break;
            case 1:
                // Sets the same text as the header branch, but through the view reference rather
                // than the holder helper.
                TextView textView = helper.getView(R.id.textTitle);
                textView.setText(bean.getTitle());
                break;
            // Items of any other type get no text bound.
            default:
                break;
        }

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (InformationGuideBean) o);
    }
}
