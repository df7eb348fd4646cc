/*
 * Binds notice rows: title, description, the update time formatted as a short date, and a type
 * badge. The badge is set by bindTypeView, which maps the numeric type to an icon, a label and a
 * colour.
 */
package com.jd.galnoto.ui.adapter.base;

import android.annotation.SuppressLint;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.InformationNoticeBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InformationAdapter extends BaseQuickAdapter<InformationNoticeBean, BaseViewHolder> {

    /**
     * The pattern gives a two-digit year, month and day joined by hyphens, in the device's default
     * time zone. One instance is shared by every bind.
     */
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd");

    public InformationAdapter(List<InformationNoticeBean> list) {
        super(R.layout.item_information_all, list);
    }

    @Override
    public void convert(BaseViewHolder helper, InformationNoticeBean item) {
        helper.setText(R.id.textTitle, item.getTitle());
        helper.setText(R.id.textContent, item.getDescription());
        // The update time is passed to Date(long), so it is read as milliseconds since the epoch.
        String dateStr = dateFormat.format(new Date(item.getUpdateTime()));
        helper.setText(R.id.textDate, dateStr);

        bindTypeView(helper, item);
    }

    /**
     * Only types 0, 1 and 2 have a case; any other type sets nothing, so the badge keeps what the
     * reused view last showed.
     */
    private void bindTypeView(BaseViewHolder helper, InformationNoticeBean item) {
        int type = item.getType();
        switch (type) {
            case 0:
                helper.setImageResource(R.id.information_type_icon, R.mipmap.information_red_type);
                helper.setText(R.id.textType, "平台公告");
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
