/*
 * Binds each LiveBean to a live-room row: cover, decoded title, start time, room id, tag, audit
 * badge and optional buttons. On each bind it reads a remote config switch into the shared static
 * LiveConfig.showHotQuestion. That flag, app id 32 and a non-empty sku list together decide
 * whether the hot-question button shows; tapping it opens a web page for the room's skus. Taps on
 * the message button go to the OnMessageClickListener set through setListener.
 */
package com.jd.galnoto.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.config.LiveConfig;
import com.jd.galnoto.h5.WebViewActivity;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.helper.PlatformHelper;
import com.jd.galnoto.util.TagParser;
import com.jd.galnoto.util.image.ImageLoader;
import com.jd.livecommon.util.AppVersionUtil;
import com.jd.livecommon.base.BaseApplication;
import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppointAdapter extends BaseQuickAdapter<LiveBean, BaseViewHolder> {

    private static final String CHECK_TYPE_1 = "1";
    private static final String CHECK_TYPE_2 = "2";

    public AppointAdapter(List<LiveBean> data) {
        super(R.layout.item_galnoto_list_new, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBean item) {
        convertLive(helper, item);
    }

    protected void convertLive(BaseViewHolder helper, final LiveBean live) {
        ImageLoader.load(mContext,  live.getImgurlRight(), (ImageView) helper.getView(R.id.imv_cover));   //设置封面图
        // The title is URL-decoded as UTF-8. If decoding throws, the error is only printed and the
        // row keeps its previous title.
        try {
            helper.setText(R.id.tv_title, URLDecoder.decode(live.getTitle(), "UTF-8"));   //设置直播间标题
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Read on every bind with "1.0" as the default. Only the exact value "2.0" sets the static
        // flag to true, and the write is visible outside this adapter.
        String showHot = JDMobileConfig.getInstance().getConfig("live-push-module", "live-push-hot", "show-hot", "1.0");
        if ("2.0".equals(showHot)) {
            LiveConfig.showHotQuestion = true;
        } else {
            LiveConfig.showHotQuestion = false;
        }
        if (LoginHelper.getAppId() == 32 && live.getSkuids().size() > 0 && LiveConfig.showHotQuestion) {
            helper.getView(R.id.product_question).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.product_question).setVisibility(View.GONE);
        }
        try {
            // The representative icon shows only when the smart-person id parses as a Long greater
            // than zero. A non-numeric id throws NumberFormatException, which is printed, and the
            // icon's visibility stays as it was.
            if (live != null && live.getSmartPersonId() != null && !live.getSmartPersonId().isEmpty() && Long.valueOf(live.getSmartPersonId()) > 0) {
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
                // Skus are joined by commas, e.g. ["1","2"] → "1,2". mContext must be an
                // Activity for the launch cast below.
                String skuList = "";
                for (int i = 0; i < live.getSkuids().size(); i++) {
                    String skuid = live.getSkuids().get(i);
                    skuList = skuList + skuid+",";
                }
                if (skuList.length() > 0) {
                    skuList = skuList.substring(0, skuList.length()-1);
                }
                AppToH5Bean appToH5Bean = new AppToH5Bean();
                appToH5Bean.setTitle("商品热门问题智能推荐");
                // The page address carries the sku list, the value from LoginHelper.getA2 and the
                // app version as query parameters.
                appToH5Bean.setUrl("https://h5.shop.example/babelDiy/Zeus/ZzF2sjZBSLCP1YRPS8mwFbKsNjn/index.html#/hotquestion?skuList=" + skuList + "&param=" + LoginHelper.getA2() + "&clientVer=" +  AppVersionUtil.getAppVersion(BaseApplication.getContext()));
                WebViewActivity.launch((Activity) mContext, appToH5Bean);
            }
        });
        String date = "";
        if (!TextUtils.isEmpty(live.getBeginTime())) {
            // beginTime is read as a millisecond timestamp string, and Long.valueOf throws on
            // non-numeric text. An empty value leaves the time text blank.
            Date dateTem = new Date(Long.valueOf(live.getBeginTime()));
            date = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(dateTem);
        }
        helper.setText(R.id.tv_time, date);   //设置时间
        helper.setText(R.id.tv_room, "ID: " + live.getId());   //设置房间ID
        // Parsed tags are used when they are not empty. Otherwise the tag shows the platform name
        // looked up from the room's appid.
        if (!TextUtils.isEmpty(TagParser.parse(live.getTags()))) {
            helper.setText(R.id.tv_tag, TagParser.parse(live.getTags()));   //设置直播间Tag
        } else {
            helper.setText(R.id.tv_tag, PlatformHelper.getAppName(live.getAppid()));   //设置直播间Tag
        }
        // A ddMsg of 0 hides the message button; any other value shows it. A tap calls
        // listener.onMessageClick directly, so setListener must be called before such a row is
        // tapped.
        if (live.getDdMsg() == 0) {
            helper.getView(R.id.message_ddms_rl).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.message_ddms_rl).setVisibility(View.VISIBLE);
            helper.getView(R.id.message_ddms_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMessageClick(live);
                }
            });
        }
        // For non-test rooms (liveType 0), both warning bars start hidden. Check types "1", "0"
        // and "3" each pick a badge. "2" picks the not-passed badge and shows bottom_war. Any
        // other value leaves the badge from an earlier bind.
        if (live.getLiveType() == 0) {  //非测试
            helper.getView(R.id.bottom_war).setVisibility(View.GONE);
            helper.getView(R.id.bottom_war_test).setVisibility(View.GONE);

            if (!TextUtils.isEmpty(live.getCheckType())) {
                if (CHECK_TYPE_1.equalsIgnoreCase(live.getCheckType())) {
                    helper.getView(R.id.imv_status).setBackgroundResource(R.drawable.tag_noline);
                } else {//不通过
                    if (CHECK_TYPE_2.equalsIgnoreCase(live.getCheckType())) {
                        helper.getView(R.id.imv_status).setBackgroundResource(R.drawable.tag_nopass);
                        helper.getView(R.id.bottom_war).setVisibility(View.VISIBLE);
                        helper.getView(R.id.bottom_war_test).setVisibility(View.GONE);
                    }
                }
                if (live.getCheckType().equals("0")) {
                    helper.getView(R.id.imv_status).setBackgroundResource(R.drawable.tag_noaudit);
                }
                if (live.getCheckType().equals("3")) {
                    helper.getView(R.id.imv_status).setBackgroundResource(R.drawable.tag_over);
                }
            }
        } else {  //测试
            // Any non-zero liveType counts as a test room: the test warning bar shows, and only
            // check types "1" and "3" change the badge. getCheckType must not be null here,
            // because equals is called on it.
            helper.getView(R.id.bottom_war_test).setVisibility(View.VISIBLE);
            helper.getView(R.id.bottom_war).setVisibility(View.GONE);

            if (CHECK_TYPE_1.equalsIgnoreCase(live.getCheckType())) {
                helper.getView(R.id.imv_status).setBackgroundResource(R.drawable.tag_noline);
            }
            if (live.getCheckType().equals("3")) {
                helper.getView(R.id.imv_status).setBackgroundResource(R.drawable.tag_over);
            }
        }
    }

    private OnMessageClickListener listener;

    public OnMessageClickListener getListener() {
        return listener;
    }

    public void setListener(OnMessageClickListener listener) {
        this.listener = listener;
    }


    public interface OnMessageClickListener {

        void onMessageClick(final LiveBean live);
    }
}
