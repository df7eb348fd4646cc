/*
 * Wraps a list of cloud video beans in a quick adapter that draws nothing: convert leaves every
 * row untouched, and no item layout is passed to the base class.
 */
package com.jd.shortvideo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.module.shortvideo.bean.CloudVideoBean;

import java.util.List;

public class CloudTransCodingVideoAdapter extends BaseQuickAdapter<CloudVideoBean, BaseViewHolder> {

    public CloudTransCodingVideoAdapter(List<CloudVideoBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CloudVideoBean item) {

    }
}
