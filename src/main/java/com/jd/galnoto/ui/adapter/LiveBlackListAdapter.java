/*
 * Inflates item_blacklist_list for every object in the list and binds no data, since convert
 * leaves each row exactly as the layout defines it.
 */
package com.jd.galnoto.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;

import java.util.List;

public class LiveBlackListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public LiveBlackListAdapter(List<Object> data) {
        super(R.layout.item_blacklist_list, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item) {

    }
}
