/*
 * Renders notice rows. Each row shows a title, a description, the update date and a type badge
 * made of an icon, a label and a label colour. convert casts each item and calls bindNotice.
 * bindNotice sets the three texts and then calls bindType to choose the badge from the bean's
 * numeric type. One SimpleDateFormat field is reused for every row.
 */
package com.jd.galnoto.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.InformationNoticeBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InformationNoticeAdapter extends BaseQuickAdapter {
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd");


    public InformationNoticeAdapter(){
        super(R.layout.item_information_all);
    }

    private void bindType(BaseViewHolder holder,InformationNoticeBean bean){
        // Types 0, 1 and 2 each set their own icon, label text and label colour together, so the
        // three always match.
        switch (bean.getType()){
            case 0:
                holder.setImageResource(R.id.information_type_icon,R.mipmap.information_red_type);
                holder.setText(R.id.textType,"平台公告");
                holder.setTextColor(R.id.textType, Color.parseColor("#F2270C"));
                break;
            case 1:
                holder.setImageResource(R.id.information_type_icon,R.mipmap.information_purple_type);
                holder.setText(R.id.textType,"入驻须知");
                holder.setTextColor(R.id.textType, Color.parseColor("#8440FF"));
                break;
            case 2:
                holder.setImageResource(R.id.information_type_icon,R.mipmap.information_blue_type);
                holder.setText(R.id.textType,"活动报名");
                holder.setTextColor(R.id.textType, Color.parseColor("#39C5EE"));
                break;
            // Any other type changes none of the badge views.
            default:
                break;
        }
    }

    protected void bindNotice(BaseViewHolder helper, InformationNoticeBean bean) {
        helper.setText(R.id.textTitle,bean.getTitle());
        helper.setText(R.id.textContent,bean.getDescription());
        // getUpdateTime is passed straight to the Date constructor, so it is read as milliseconds
        // since the epoch.
        helper.setText(R.id.textDate,dateFormat.format(new Date(bean.getUpdateTime())));
        bindType(helper,bean);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindNotice(baseViewHolder, (InformationNoticeBean) o);
    }
}
