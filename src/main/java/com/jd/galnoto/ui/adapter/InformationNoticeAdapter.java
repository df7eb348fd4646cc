/*
 * Binds notices with title, description, update date and a type badge; bindType picks the badge
 * icon, label and text color from the notice type.
 */
package com.jd.galnoto.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.InformationNoticeBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InformationNoticeAdapter extends BaseQuickAdapter<InformationNoticeBean, BaseViewHolder> {

    /**
     * One formatter shared by every bind, printing a two-digit year, month and day in the default
     * locale.
     */
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd");

    public InformationNoticeAdapter() {
        super(R.layout.item_information_all);
    }

    @Override
    public void convert(BaseViewHolder helper, InformationNoticeBean item) {
        helper.setText(R.id.textTitle, item.getTitle());
        helper.setText(R.id.textContent, item.getDescription());
        // updateTime is read as epoch milliseconds and formatted with the shared dateFormat.
        helper.setText(R.id.textDate, dateFormat.format(new Date(item.getUpdateTime())));

        bindType(helper, item);
    }

    private void bindType(BaseViewHolder helper, InformationNoticeBean item) {
        // Types 0, 1 and 2 each set their own icon, label and color; any other type sets none of
        // the three.
        switch (item.getType()) {
            case 0:
                helper.setImageResource(R.id.information_type_icon, R.mipmap.information_red_type);
                helper.setText(R.id.textType, "平台公告");
                // Each color is parsed from its hex string on every bind.
                helper.setTextColor(R.id.textType, Color.parseColor("#F2270C"));
                break;
            case 1:
                helper.setImageResource(R.id.information_type_icon, R.mipmap.information_purple_type);
                helper.setText(R.id.textType, "入驻须知");
                helper.setTextColor(R.id.textType, Color.parseColor("#8440FF"));
                break;
            case 2:
                helper.setImageResource(R.id.information_type_icon, R.mipmap.information_blue_type);
                helper.setText(R.id.textType, "活动报名");
                helper.setTextColor(R.id.textType, Color.parseColor("#39C5EE"));
                break;
        }
    }
}
