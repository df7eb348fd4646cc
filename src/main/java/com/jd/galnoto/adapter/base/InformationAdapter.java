/*
 * Binds InformationNoticeBean items to item_information_all rows. convert calls bindInformation,
 * which sets the title, description and a short date, then calls bindTypeStyle to pick an icon,
 * label text and label colour from the item's numeric type. One date formatter is shared by every
 * row this adapter binds.
 */
package com.jd.galnoto.adapter.base;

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
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd");

    public InformationAdapter(List<InformationNoticeBean> data) {
        super(R.layout.item_information_all, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationNoticeBean item) {
        bindInformation(helper, item);
    }

    protected void bindInformation(BaseViewHolder holder, InformationNoticeBean item) {
        holder.setText(R.id.textTitle, item.getTitle());
        holder.setText(R.id.textContent, item.getDescription());
        // getUpdateTime is read as epoch milliseconds by new Date(long) and formatted in the
        // device's default time zone.
        holder.setText(R.id.textDate, dateFormat.format(new Date(item.getUpdateTime())));
        bindTypeStyle(holder, item);
    }

    /**
     * Types 0, 1 and 2 each set an icon, a label and a label colour together.
     */
    private void bindTypeStyle(BaseViewHolder holder, InformationNoticeBean item) {
        switch (item.getType()) {
            case 0: {
                holder.setImageResource(R.id.information_type_icon, R.mipmap.information_red_type);
                holder.setText(R.id.textType, "平台公告");
                holder.setTextColor(R.id.textType, Color.parseColor("#F2270C"));
                break;
            }
            case 1: {
                holder.setImageResource(R.id.information_type_icon, R.mipmap.information_purple_type);
                holder.setText(R.id.textType, "入驻须知");
                holder.setTextColor(R.id.textType, Color.parseColor("#8440FF"));
                break;
            }
            case 2: {
                holder.setImageResource(R.id.information_type_icon, R.mipmap.information_blue_type);
                holder.setText(R.id.textType, "活动报名");
                holder.setTextColor(R.id.textType, Color.parseColor("#39C5EE"));
                break;
            }
            // Any other type sets nothing, so the icon, label and colour stay as the recycled row
            // last had them.
            default:
                break;
        }
    }
}
