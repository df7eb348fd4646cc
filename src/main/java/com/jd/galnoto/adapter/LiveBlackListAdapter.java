/*
 * Shows one row per element of the list passed in, using the blacklist item layout. convert binds
 * nothing, so each row shows only what the layout itself contains.
 */
package com.jd.galnoto.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;

import java.util.List;

public class LiveBlackListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public LiveBlackListAdapter(List<Object> listIds) {
        super(R.layout.item_blacklist_list, listIds);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {

    }
}
