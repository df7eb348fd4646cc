/*
 * Binds each LiveBean into a schedule row: cover, title, start time, room id, a tag chosen from
 * the app id and merchant fields, and a status tag picked from the item's live type and check
 * type. The question entry opens an in-app web page for the item's SKU ids. The message entry
 * hands the item to ddMsgListener. Both click handlers are created during each bind and capture
 * that bind's item and SKU list.
 */
package com.jd.galnoto.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.h5.WebViewActivity;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.module.login.helper.PlatformHelper;

import app.util.VideoLabelHelper;
import app.image.blur.ImageLoadHelper;
import app.tools.android.common.AppUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Binds LiveBean rows into item_galnoto_list_new. Rows are recycled, so the entries shown for
 * some items and hidden for others get an explicit visibility on every bind.
 */
public class AppointAdapter extends BaseQuickAdapter<LiveBean, BaseViewHolder> {
    /**
     * 预约
     */
    public static final String CHECK_TYPE_NO_LINE = "1";
    /**
     * 未通过
     */
    public static final String CHECK_TYPE_NO_PASS = "2";

    /**
     * The message click handler calls this without a null check, so set it through
     * setDdMsgListener before any row with a non-zero message count can be tapped.
     */
    public DdMsgClickListener ddMsgListener;

    public AppointAdapter(List<LiveBean> dataList) {
        super(R.layout.item_galnoto_list_new, dataList);
    }

    @Override
    public void convert(BaseViewHolder helper, final LiveBean item) {
        // A null item returns before any view of the row is touched.
        if (null == item) {
            return;
        }
        String cover = item.getImgurlRight();
        ImageLoadHelper.loadRoundedDefault(mContext, cover, (ImageView) helper.getView(R.id.imv_cover));

        // 标题
        String title = item.getTitle();
        // Any exception from setting the title is printed, and binding continues with the other
        // views.
        try {
            helper.setText(R.id.tv_title, title);
        } catch (Exception e) {
            e.printStackTrace();
        }


        final List skuIds = item.getSkuids();
        // The question entry shows only when the app id is 32 and the item has at least one SKU
        // id; a null or empty list hides it.
        if (LoginHelper.getAppId() == 32 && (skuIds != null && skuIds.size() > 0)) {
            helper.getView(R.id.product_question).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.product_question).setVisibility(View.GONE);
        }

        try {
            // Only a NumberFormatException is caught here; it is printed and the rest of the row
            // is still bound.
            if (item.isRepresentative() || item.isHumanoid()) {
                helper.getView(R.id.representative_img).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.representative_img).setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        helper.getView(R.id.product_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String skuId = "";
                if (skuIds != null) {
                    // Joins the SKU ids with commas and then drops the trailing comma, so ids 11
                    // and 22 give "11,22".
                    for (int i = 0; i < skuIds.size(); i++) {
                        skuId += skuIds.get(i) + ",";
                    }
                    // A null or empty list leaves skuId empty, and this check keeps substring from
                    // being called with an end index of -1.
                    if (!skuId.isEmpty()) {
                        skuId = skuId.substring(0, skuId.length() - 1);
                    }
                }
                AppToH5Bean appToH5Bean = new AppToH5Bean();
                appToH5Bean.setTitle("商品热门问题智能推荐");
                appToH5Bean.setUrl("https://h5.mall.example/hotquestion/index.html#/hotquestion?" +
                        "skuList=" + skuId + "&param=" + LoginHelper.getA2() + "&clientVer=" + AppUtil.getClientVersion());

                // The cast requires the adapter's context to be an Activity; any other context
                // throws ClassCastException on tap.
                WebViewActivity.launch((Activity) mContext, appToH5Bean);
            }
        });

        // 时间
        String time = "";
        // beginTime is read as epoch milliseconds and shown as yyyy.MM.dd HH:mm in the default
        // locale; an empty value sets an empty time text.
        if (!TextUtils.isEmpty(item.getBeginTime())) {
            Date date = new Date(Long.valueOf(item.getBeginTime()));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
            time = sdf.format(date);
        }
        helper.setText(R.id.tv_time, time);

        // 房间
        helper.setText(R.id.tv_room, "ID: " + item.getId());

        // 标签
        if ((LoginHelper.getAppId() == 641 || LoginHelper.getAppId() == 745)
                && !TextUtils.isEmpty(item.getTenantName()) && !TextUtils.isEmpty(item.getMerchantName())) {
            // The tag is chosen in this order: for app id 641 or 745 with both names present,
            // tenant and merchant joined by a dash; for app id 332, the merchant name alone;
            // otherwise the label from the tags, or the platform app name when that label is
            // empty.
            helper.setText(R.id.tv_tag, item.getTenantName() + "-" + item.getMerchantName());
        } else if (LoginHelper.getAppId() == 332 && !TextUtils.isEmpty(item.getMerchantName())) {
            helper.setText(R.id.tv_tag, item.getMerchantName());
        } else {
            if (!TextUtils.isEmpty(VideoLabelHelper.getLabelName(item.getTags()))) {
                helper.setText(R.id.tv_tag, VideoLabelHelper.getLabelName(item.getTags()));
            } else {
                helper.setText(R.id.tv_tag, PlatformHelper.getAppName());
            }
        }


        // A message count of 0 hides the entry; any other value shows it and binds a click that
        // passes this item to ddMsgListener.
        if (item.getDdMsg() == 0) {
            helper.getView(R.id.message_ddms_rl).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.message_ddms_rl).setVisibility(View.VISIBLE);
            helper.getView(R.id.message_ddms_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ddMsgListener.onDdMsgClick(item);
                }
            });
        }

        // For live type 0 both bottom bars start hidden and only check type "2" shows bottom_war.
        // Check type "0" gives the no-audit tag, "1" the no-line tag, "2" the no-pass tag and "3"
        // the over tag. The empty check guards the equals calls below it.
        if (item.getLiveType() == 0) {
            helper.getView(R.id.bottom_war).setVisibility(View.GONE);
            helper.getView(R.id.bottom_war_test).setVisibility(View.GONE);

            if (!TextUtils.isEmpty(item.getCheckType())) {
                if (CHECK_TYPE_NO_LINE.equalsIgnoreCase(item.getCheckType())) {
                    helper.getView(R.id.imv_status).setBackgroundResource(R.drawable.tag_noline);
                }
                if (CHECK_TYPE_NO_PASS.equalsIgnoreCase(item.getCheckType())) {
                    helper.getView(R.id.imv_status).setBackgroundResource(R.drawable.tag_nopass);
                    helper.getView(R.id.bottom_war).setVisibility(View.VISIBLE);
                    helper.getView(R.id.bottom_war_test).setVisibility(View.GONE);
                }
                if (item.getCheckType().equals("0")) {
                    helper.getView(R.id.imv_status).setBackgroundResource(R.drawable.tag_noaudit);
                }
                if (item.getCheckType().equals("3")) {
                    helper.getView(R.id.imv_status).setBackgroundResource(R.drawable.tag_over);
                }

            }

        } else {
            // Any other live type shows bottom_war_test instead. equalsIgnoreCase with the
            // constant first returns false for a null check type. The short-circuit gives a null
            // check type the over tag before equals is reached.
            helper.getView(R.id.bottom_war_test).setVisibility(View.VISIBLE);
            helper.getView(R.id.bottom_war).setVisibility(View.GONE);
            if (CHECK_TYPE_NO_LINE.equalsIgnoreCase(item.getCheckType())) {
                helper.getView(R.id.imv_status).setBackgroundResource(R.drawable.tag_noline);
            }
            if (item.getCheckType() == null || item.getCheckType().equals("3")) {
                helper.getView(R.id.imv_status).setBackgroundResource(R.drawable.tag_over);
            }
        }
    }


    /**
     * Receives the LiveBean of the row whose message entry was tapped.
     */
    public interface DdMsgClickListener {
        void onDdMsgClick(LiveBean liveBean);
    }

    public DdMsgClickListener getDdMsgListener() {
        return ddMsgListener;
    }

    public void setDdMsgListener(DdMsgClickListener ddMsgListener) {
        this.ddMsgListener = ddMsgListener;
    }
}
