/*
 * Binds LiveBean records to rows of a RecyclerView list through BaseRecyclerAdapter, which asks
 * createViewHolder for a LiveViewHolder and then hands each item to its bindData. The holder finds
 * its views once in its constructor. bindData fills them on every bind: cover image, title,
 * decoded address, formatted start time, room id, a tag chosen by the login app id, the status
 * badge and which optional bars show. The Context given to the constructor is kept so that the
 * question link can open a web page from it as an Activity.
 */
package app.galnoto.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.h5.WebViewActivity;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.module.login.helper.PlatformHelper;

import app.image.blur.ImageLoadHelper;
import app.galnoto.adapter.base.BaseRecyclerAdapter;
import app.galnoto.adapter.base.BaseViewHolder2;
import app.util.VideoLabelHelper;
import app.tools.android.common.AppUtil;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 直播列表适配器
 */
public class LiveListAdapter2 extends BaseRecyclerAdapter<LiveBean> {

    /**
     * Kept from the constructor because the question click casts it to Activity to launch the web
     * page, so a context that is not an Activity fails with ClassCastException on that click.
     */
    public Context activityContext;

    public LiveListAdapter2(Context context, List<LiveBean> items) {
        super(context, items);
        activityContext = context;
    }

    @Override
    public BaseViewHolder2<LiveBean> createViewHolder(ViewGroup parent) {
        // Inflated against parent with attachToRoot false, so the row gets the parent's layout
        // params while the RecyclerView still adds the row itself.
        return new LiveViewHolder(LayoutInflater.from(context).inflate(R.layout.item_galnoto_list, parent, false));
    }

    /**
     * A holder is rebound many times as rows are recycled, so bindData sets each view's text or
     * visibility on both sides of its conditions instead of relying on the inflated defaults.
     */
    public class LiveViewHolder extends BaseViewHolder2<LiveBean> {

        /**
         * 封面视图
         */
        public ImageView coverView;

        /**
         * 状态视图
         */
        public ImageView statusView;

        /**
         * 在线人数视图
         */
        public TextView onlineCountView;

        /**
         * 标题视图
         */
        public TextView titleView;

        /**
         * 标签视图
         */
        public TextView tagView;

        /**
         * 地址视图
         */
        public TextView addressView;

        /**
         * Shows the record id with an "ID:" prefix, set in bindData.
         */
        public TextView roomView;


        /**
         * 时间视图
         */
        public TextView timeView;

        /*删除视图*/
        public ImageView deleteView;

        /**
         * Shown only when the item is marked representative or humanoid.
         */
        public RelativeLayout representativeLayout;

        /**
         * Shown for any live type other than 0 and hidden for type 0.
         */
        public LinearLayout bottomBar;

        /**
         * Visible only for app id 32 with a non-empty SKU list, and its click opens the
         * hot-question web page.
         */
        public TextView questionView;


        /**
         * Every child view is looked up once here, so bindData makes no findViewById calls when a
         * row is recycled.
         */
        public LiveViewHolder(View itemView) {
            super(itemView);

            coverView = (ImageView) itemView.findViewById(R.id.imv_cover);
            statusView = (ImageView) itemView.findViewById(R.id.imv_status);
            onlineCountView = (TextView) itemView.findViewById(R.id.tv_online_people);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            tagView = (TextView) itemView.findViewById(R.id.tv_tag);
            addressView = (TextView) itemView.findViewById(R.id.tv_address);
            roomView = (TextView) itemView.findViewById(R.id.tv_room);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            deleteView = (ImageView) itemView.findViewById(R.id.imv_delete);

            bottomBar = itemView.findViewById(R.id.bottom_war_test);
            questionView = itemView.findViewById(R.id.product_question);
            representativeLayout = itemView.findViewById(R.id.representative_img);
        }

        @Override
        public void bindData(LiveBean item) {
            // A null item returns at once and leaves the row showing whatever it was last bound
            // to.
            if (item == null) {
                return;
            }

            // The cover is loaded with the adapter's own context, not with activityContext.
            ImageLoadHelper.loadRoundedDefault(LiveListAdapter2.this.context, item.getImgurl(), coverView);

            // The title is set before the address is decoded, so it survives a decoding failure.
            // The address is stored URL-encoded: "a+b%20c" decodes to "a b c". If decoding throws,
            // the catch shows the raw address. A null or empty address shows the fixed placeholder
            // text instead.
            try {
                titleView.setText(item.getTitle());
                addressView.setText(!TextUtils.isEmpty(item.getAddress())
                        ? URLDecoder.decode(item.getAddress(), "UTF-8")
                        : "我在火星");
            } catch (Exception e) {
                e.printStackTrace();
                addressView.setText(item.getAddress());
            }

            // beginTime holds epoch milliseconds as a string: "0" formats as 1970.01.01 00:00 in
            // UTC. With no value the view is set to an empty string, so a recycled row shows no
            // stale time.
            String dateString = "";
            if (!TextUtils.isEmpty(item.getBeginTime())) {
                Date date = new Date(Long.valueOf(item.getBeginTime()));
                // Uses the pattern "yyyy.MM.dd HH:mm" with the device's default locale and time
                // zone, and builds a new formatter on each bind.
                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
                dateString = format.format(date);
            }
            timeView.setText(dateString);
            roomView.setText("ID:" + item.getId());
            try {
                // Either flag shows the representative badge. Both false hide it.
                if (item.isRepresentative() || item.isHumanoid()) {
                    representativeLayout.setVisibility(View.VISIBLE);
                } else {
                    representativeLayout.setVisibility(View.GONE);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // The first matching case wins. App id 641 or 745 with both names present gives
            // "Tenant-Merchant". App id 332 with a merchant name gives that name. Otherwise the
            // label name resolved from the item's tags is used, and the platform app name is the
            // fallback when no label resolves.
            if ((LoginHelper.getAppId() == 641 || LoginHelper.getAppId() == 745) && !TextUtils.isEmpty(item.getTenantName()) && !TextUtils.isEmpty(item.getMerchantName())) {
                tagView.setText(item.getTenantName() + "-" + item.getMerchantName());
            } else if (LoginHelper.getAppId() == 332 && !TextUtils.isEmpty(item.getMerchantName())) {
                tagView.setText(item.getMerchantName());
            } else {
                if(!TextUtils.isEmpty(VideoLabelHelper.getLabelName(item.getTags()))){
                    tagView.setText(VideoLabelHelper.getLabelName(item.getTags()));
                }else{
                    tagView.setText(PlatformHelper.getAppName());
                }
            }
            // Final so that the click listener below can capture the SKU list of the item bound
            // now.
            final List<String> skuIds = item.getSkuids();
            if (LoginHelper.getAppId() == 32 && skuIds != null && skuIds.size() > 0) {
                questionView.setVisibility(View.VISIBLE);
            } else {
                questionView.setVisibility(View.GONE);
            }

            // A new listener is set on every bind and replaces the one left from the row's
            // previous item.
            questionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到智能商品问题推荐问题列表
                    String skuStr = "";
                    // The ids are joined by commas, so ["11","22"] builds "11,22" for the
                    // skuList parameter. A null list sends an empty value.
                    if (skuIds != null) {
                        for (int i = 0; i < skuIds.size(); i++) {
                            skuStr += skuIds.get(i) + ",";
                        }
                        if (!skuStr.isEmpty()) {
                            skuStr = skuStr.substring(0, skuStr.length() - 1);
                        }
                    }
                    // The page title is fixed. The url carries the joined SKU ids, the value of
                    // LoginHelper.getA2() as param, and the client version.
                    AppToH5Bean appToH5Bean = new AppToH5Bean();
                    appToH5Bean.setTitle("商品热门问题智能推荐");
                    appToH5Bean.setUrl("https://h5.example/babelDiy/Zeus/ZzF2sjZBSLCP1YRPS8mwFbKsNjn/index.html#/hotquestion?skuList=" + skuStr + "&param=" + LoginHelper.getA2() + "&clientVer=" + AppUtil.getClientVersion());
                    // Needs activityContext to be an Activity because of this cast.
                    WebViewActivity.launch((Activity) activityContext, appToH5Bean);
                }
            });

            // Both live-type branches choose the badge the same way: status 10 shows the pause tag
            // and any other status the online tag. They differ only in whether the bottom bar
            // shows.
            statusView.setVisibility(View.VISIBLE);
            if (item.getLiveType() == 0) {
                if (10 == item.getStatus()) {
                    statusView.setImageResource(R.drawable.tag_pause);
                } else {
                    statusView.setImageResource(R.drawable.tag_online);
                }
                bottomBar.setVisibility(View.GONE);
            } else {
                if (10 == item.getStatus()) {
                    statusView.setImageResource(R.drawable.tag_pause);
                } else {
                    statusView.setImageResource(R.drawable.tag_online);
                }
                bottomBar.setVisibility(View.VISIBLE);
            }
            // The delete control stays hidden in this list on every bind.
            deleteView.setVisibility(View.GONE);
        }
    }
}
