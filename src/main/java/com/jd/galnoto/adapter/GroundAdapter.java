/*
 * Fills one ground video row from a GroundVideoBean. Each text view gets the bean's value or a
 * fallback, the cover is sized from the screen width and loaded from the image URL, the anchor
 * avatar is loaded over a default, and a status icon is chosen from the numeric status. convert
 * casts the item and hands it to bindGroundVideo, which subclasses can override.
 */
package com.jd.galnoto.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.galnoto.R;
import app.ui.common.screen.window.ScreenUtil;
import com.jd.galnoto.http.bean.GroundVideoBean;

import java.util.List;

/**
 * Binds ground video rows from item_galnoto; every item in the list must be a GroundVideoBean, or
 * the cast in convert throws ClassCastException.
 */
public class GroundAdapter extends BaseQuickAdapter {
    public GroundAdapter(List data) {
        super(R.layout.item_galnoto, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        GroundVideoBean bean = (GroundVideoBean) item;
        bindGroundVideo(helper, bean);
    }

    protected void bindGroundVideo(BaseViewHolder helper, final GroundVideoBean bean) {

        // The default avatar is set first because the anchor URL is applied only when it is
        // non-empty; without this, a recycled row would keep the previous anchor's picture.
        helper.setImageResource(R.id.avatar_iv, R.drawable.avatar_default);


        if (!TextUtils.isEmpty(bean.getTitle())) {
            helper.setText(R.id.nickname_tv, bean.getTitle());
        } else {
            helper.setText(R.id.nickname_tv, "");
        }

        if (!TextUtils.isEmpty(bean.getContent())) {
            helper.setText(R.id.title_tv, bean.getContent());
        } else {
            helper.setText(R.id.title_tv, "");
        }

        if (!TextUtils.isEmpty(bean.getOnlineCount() + "")) {
            helper.setText(R.id.viewer_tv, bean.getOnlineCount() + "人在看");
        } else {
            helper.setText(R.id.viewer_tv, "0人在看");
        }

        // An empty or null address falls back to a fixed placeholder text rather than a blank
        // field.
        if (!TextUtils.isEmpty(bean.getAddress())) {
            helper.setText(R.id.location_tv, bean.getAddress());
        } else {
            helper.setText(R.id.location_tv, "我在火星");
        }

        if (!TextUtils.isEmpty(bean.getBeginTime())) {
            helper.setText(R.id.explain_time_tv, bean.getBeginTime());
        } else {
            helper.setText(R.id.explain_time_tv, "");
        }

        SimpleDraweeView cover = helper.getView(R.id.cover_sdv);
        ViewGroup.LayoutParams pp = cover.getLayoutParams();
        pp.width = ScreenUtil.getScreenWidth(mContext);
        // Height is two thirds of the width using integer division, so a 1080 px wide screen gives
        // 1080 * 2 / 3 = 720 px.
        pp.height = ScreenUtil.getScreenWidth(mContext) * 2 / 3;
        cover.setLayoutParams(pp);//设置封面宽高比是3:2

        // The cover URL is parsed without a check, so getImgurl must not be null, since Uri.parse
        // rejects null.
        cover.setImageURI(Uri.parse(bean.getImgurl()));

        SimpleDraweeView avatar = helper.getView(R.id.avatar_iv);
        if (!TextUtils.isEmpty(bean.getAnchorImgUrl())) {
            avatar.setImageURI(Uri.parse(bean.getAnchorImgUrl()));
        }

        ImageView ivStatus = helper.getView(R.id.status_iv);
        // Status 1 and status 10 each get their own icon; any other value, including 0, shows the
        // record icon.
        switch (bean.getStatus()) {
            case 1://直播中
                ivStatus.setImageResource(R.drawable.galnoto_processing);
                break;
            case 10:
                ivStatus.setImageResource(R.drawable.galnoto_pausing);
                break;
            default:
                ivStatus.setImageResource(R.drawable.galnoto_record);
                break;
        }
    }


}
