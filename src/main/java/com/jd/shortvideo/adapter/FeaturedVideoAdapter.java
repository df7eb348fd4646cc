/*
 * Binds featured video beans into item_featured_video rows. The cover goes straight into a Fresco
 * view by URI. The uploader's avatar is either a bundled default drawable or is loaded through the
 * image utility with rounded corners. The uploader name is set as plain text.
 */
package com.jd.shortvideo.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.galnoto.R;
import com.jd.galnoto.module.shortvideo.bean.FeaturedVideoBean;
import com.weltetia.common.DpiUtil;
import com.jd.shortvideo.utils.ShortVideoUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

public class FeaturedVideoAdapter extends BaseQuickAdapter<FeaturedVideoBean, BaseViewHolder> {

    public FeaturedVideoAdapter(List<FeaturedVideoBean> data) {
        super(R.layout.item_featured_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeaturedVideoBean item) {
        if (item != null) {
            SimpleDraweeView draweeView = (SimpleDraweeView) helper.getView(R.id.featured_video_list_content);
            draweeView.setImageURI(ShortVideoUtils.safeParseUri(item.getImgUrl()));//封面图
            SimpleDraweeView draweeViewHead = (SimpleDraweeView) helper.getView(R.id.featured_video_list_head);
            // Falls back to the default avatar when safeParseUri turns the user image URL into
            // Uri.EMPTY. Otherwise the raw URL string, not the parsed Uri, is what goes to the
            // image loader.
            if (ShortVideoUtils.safeParseUri(item.getUserImgUrl()).equals(Uri.EMPTY)) {
                draweeViewHead.setImageResource(R.drawable.avatar_default);
            } else {
                JDDisplayImageOptions options = new JDDisplayImageOptions();
                // The 10 dp corner radius is converted to pixels for the screen density, e.g. 20
                // px on a density of 2.0.
                options.displayer(new JDRoundedBitmapDisplayer(DpiUtil.dip2px(helper.itemView.getContext(), 10.0F)));
                JDImageUtils.displayImage(item.getUserImgUrl(),draweeViewHead,options);
            }
            helper.setText(R.id.featured_video_list_name, item.getVideoCreateUser());
        }
    }
}
