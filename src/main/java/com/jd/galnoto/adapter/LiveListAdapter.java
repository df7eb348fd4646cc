/*
 * Binds LiveBean items to replay cards. Each card shows a cover, a title, a time range, a room ID,
 * a tag and an address. Taps on the lottery-result and live-data views send the bean's id to the
 * LiveActionListener given at construction. The lottery view appears only when hasLottery is 1.
 * The representative icon appears only when smartPersonId parses to a positive number. The
 * live-data view appears only when the app id is 32. onItemChildClick only writes a log line.
 */
package com.jd.galnoto.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.helper.PlatformHelper;
import com.jd.galnoto.util.TagParser;
import com.jd.galnoto.util.image.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 直播列表Adapter
 */
public class LiveListAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Called without a null check from both click handlers, so it must be non-null before the user
     * taps.
     */
    private LiveActionListener listener;

    public LiveListAdapter(List<LiveBean> datas, LiveActionListener listener) {
        super(R.layout.item_livecastback_list, datas);
        this.listener = listener;
    }

    protected void bindLive(BaseViewHolder baseViewHolder, final LiveBean bean) {

        ImageLoader.loadImage(mContext, bean.getImgurl(), (ImageView) baseViewHolder.getView(R.id.imv_cover));
        baseViewHolder.setText(R.id.tv_title, bean.getTitle());
        String time_live_start = "";
        String time_live_end = "";
        // Both fields are millisecond strings. Long.valueOf throws NumberFormatException on
        // non-numeric text, and nothing here catches it.
        if (!TextUtils.isEmpty(bean.getBeginTime()) && !TextUtils.isEmpty(bean.getEndTime())) {//时间是毫秒，转成时分秒。
            Date date_start = new Date(Long.valueOf(bean.getBeginTime()));
            // This pattern yields 16 characters: the date in positions 0 to 9, a space at 10, and
            // the time in 11 to 15. The substring calls below depend on that layout.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
            time_live_start = sdf.format(date_start);

            Date date_end = new Date(Long.valueOf(bean.getEndTime()));
            SimpleDateFormat sdf_end = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
            time_live_end = sdf_end.format(date_end);
        }
        // If either time is missing the text is empty. Otherwise a start of "yyyy.MM.dd 20:00" and
        // an end of "yyyy.MM.dd 21:30" give "yyyy.MM.dd 20:00-21:30"; only the start's date is
        // kept.
        final String mTimeText = time_live_start.isEmpty() || time_live_end.isEmpty() ? "" :
                time_live_start.substring(0, 10) + " " + time_live_start.substring(11, 16) + "-" + time_live_end.substring(11, 16);
        // Listeners are set again on every bind, so a recycled holder reports the id of the bean
        // it now shows.
        baseViewHolder.getView(R.id.lottery_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLotteryResultClick(bean.getId());
            }
        });
        baseViewHolder.getView(R.id.live_data_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLiveDataClick(bean.getId());
            }
        });
        if (bean.getHasLottery() == 1) {//代表抽奖展示
            baseViewHolder.getView(R.id.lottery_result).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.lottery_result).setVisibility(View.GONE);
        }
        // 代表人图标展示
        try {
            // Non-numeric ids reach the catch block below and also hide the icon. Empty, null,
            // zero and negative ids hide it through the else branch.
            if (bean != null && bean.getSmartPersonId() != null && !bean.getSmartPersonId().isEmpty() &&
                    Long.valueOf(bean.getSmartPersonId()) > 0) {
                baseViewHolder.getView(R.id.representative_img).setVisibility(View.VISIBLE);
            } else {
                baseViewHolder.getView(R.id.representative_img).setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            baseViewHolder.getView(R.id.representative_img).setVisibility(View.GONE);
            e.printStackTrace();
        }

        if(LoginHelper.getAppId() == 32){
            baseViewHolder.getView(R.id.live_data_tv).setVisibility(View.VISIBLE);
        }else{
            baseViewHolder.getView(R.id.live_data_tv).setVisibility(View.GONE);
        }

        baseViewHolder.setText(R.id.tv_time, mTimeText);
        // The time label view is always hidden on these cards, and the time text is greyed.
        baseViewHolder.getView(R.id.tv_time_text).setVisibility(View.GONE);
        ((TextView) baseViewHolder.getView(R.id.tv_time)).setTextColor(0xFFB6B6B6);
        baseViewHolder.setText(R.id.tv_room, "ID:" + bean.getId());
        // Parsed tags take priority; when they parse to empty text, the name of the bean's
        // platform is shown instead.
        if (!TextUtils.isEmpty(TagParser.parseTags(bean.getTags()))) {
            baseViewHolder.setText(R.id.tv_tag, TagParser.parseTags(bean.getTags()));
        } else {
            baseViewHolder.setText(R.id.tv_tag, PlatformHelper.getAppName(bean.getAppid()));
        }
        if (!TextUtils.isEmpty(bean.getAddress())) {
            baseViewHolder.setText(R.id.tv_address, bean.getAddress());
        } else {
            // Fixed fallback text used when the bean has no address.
            baseViewHolder.setText(R.id.tv_address, "我在火星");
        }
        baseViewHolder.getView(R.id.imv_status).setBackgroundResource(R.drawable.tag_replay);

        // The online count and the delete button are always hidden on replay cards.
        baseViewHolder.setVisible(R.id.tv_online_people, false);
        baseViewHolder.getView(R.id.imv_delete).setVisibility(View.GONE);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindLive(baseViewHolder, (LiveBean) o);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        Log.v("qu", "click item child");
    }

    public interface LiveActionListener {
        /**
         * Receives the id of the live item whose view was tapped.
         */
        void onLotteryResultClick(long liveId);

        void onLiveDataClick(long liveId);
    }

}
