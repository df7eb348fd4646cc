/*
 * Shows lottery activities in a ListView. Each row carries a title, an award name and one status
 * or time line, plus edit and delete icons that forward to LotteryActionListener. The showOperate
 * and emphasizeStatus flags are applied only when a row view is first inflated. The status line
 * reads "未开始" or "未配置" for status 0, and the formatted start time otherwise. For app id 100017,
 * checkStatus then overrides the text of status-0 rows.
 */
package app.galnoto.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.module.login.helper.LoginHelper;

import app.util.DateUtils2;

import java.util.ArrayList;
import java.util.List;

public class LotteryAdapter2 extends BaseAdapter {

    public interface LotteryActionListener {
        void onEdit(PingouLotteryListBean.ActivitysBean item);
        void onDelete(long id);
    }

    private Context context;
    private List<PingouLotteryListBean.ActivitysBean> activities = new ArrayList<>();
    /**
     * Defaults used by the four-argument constructor: operations visible and plain text color.
     */
    private boolean showOperate = true;
    private boolean emphasizeStatus = false;

    /**
     * Stays null under the four-argument constructor, in which case edit and delete taps do
     * nothing.
     */
    private LotteryActionListener actionListener;

    public LotteryAdapter2(Context context, boolean showOperate, boolean emphasizeStatus,
                                List<PingouLotteryListBean.ActivitysBean> activities, LotteryActionListener listener) {
        this.context = context;
        this.showOperate = showOperate;
        this.emphasizeStatus = emphasizeStatus;
        this.activities = activities;
        this.actionListener = listener;
    }

    // 只设置上下文和数据，两个开关参数不使用
    public LotteryAdapter2(Context context, boolean showOperateFlag, boolean emphasizeStatusFlag,
                                List<PingouLotteryListBean.ActivitysBean> activities) {
        this.context = context;
        this.activities = activities;
    }

    @Override
    public int getCount() {
        if (activities == null) {
            return 0;
        }
        return activities.size();
    }

    @Override
    public Object getItem(int position) {
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LotteryViewHolder mViewHolder;
        // A recycled view is assumed to carry a LotteryViewHolder tag set by this method on first
        // inflation.
        if (convertView == null) {
            mViewHolder = new LotteryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lottery_item, null);
            mViewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            mViewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            mViewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
            mViewHolder.editIcon = (ImageView) convertView.findViewById(R.id.edit);
            mViewHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.delate);
            mViewHolder.operateLayout = (LinearLayout) convertView.findViewById(R.id.operate);
            // Applied only when the view is created. This is enough because both flags are fixed
            // once the adapter is constructed.
            if (showOperate) {
                mViewHolder.operateLayout.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.operateLayout.setVisibility(View.GONE);
            }
            if (emphasizeStatus) {
                // ARGB colors: a red tint when the status is emphasized, and a dark gray
                // otherwise.
                mViewHolder.timeView.setTextColor(0xffff2021);
            } else {
                mViewHolder.timeView.setTextColor(0xff262626);
            }
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (LotteryViewHolder) convertView.getTag();
        }
        final PingouLotteryListBean.ActivitysBean activity = activities.get(position);

        mViewHolder.titleView.setText(activity.getTitle());
        mViewHolder.nameView.setText(activity.getAwardName());

        if (activity.getStatus() == 0) {
            mViewHolder.timeView.setText("未开始");
            // A status-0 activity missing its join condition or contact, or with a duration of 0
            // or less, reads "未配置". For example, an empty join condition with a duration of 5
            // gives "未配置".
            if (TextUtils.isEmpty(activity.getJoinCondition()) ||
                    activity.getDuration() <= 0 ||
                    TextUtils.isEmpty(activity.getContact())) {
                mViewHolder.timeView.setText("未配置");
            }
        } else {
            // Any status other than 0 shows the start time in milliseconds, formatted as
            // year.month.day hour:minute.
            mViewHolder.timeView.setText(DateUtils2.formatMillis(
                    activity.getStartTime(), "yyyy.MM.dd HH:mm"));
        }
        // 该应用下未开始的活动按checkStatus显示状态
        if (LoginHelper.getAppId() == 100017) {
            // Only status-0 rows are changed here. A checkStatus of 1 turns "未配置" back into "未开始",
            // and a checkStatus outside 0 to 2 keeps the text set above.
            if (activity.getStatus() == 0 &&
                    activity.getCheckStatus() == 0) {
                mViewHolder.timeView.setText("创建中");
            } else if (activity.getStatus() == 0 &&
                    activity.getCheckStatus() == 1) {
                mViewHolder.timeView.setText("未开始");
            } else if (activity.getStatus() == 0 &&
                    activity.getCheckStatus() == 2) {
                mViewHolder.timeView.setText("创建失败");
            }
        }

        // Both listeners are rebound on every call, so a recycled row acts on the activity it
        // currently shows.
        mViewHolder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onEdit(activity);
                }
            }
        });
        mViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // Delete passes only the activity id, while edit passes the whole bean.
                    actionListener.onDelete(activity.getId());
                }
            }
        });
        return convertView;
    }

    class LotteryViewHolder {
        private TextView titleView;
        private TextView nameView;
        private TextView timeView;
        private ImageView editIcon;
        private ImageView deleteIcon;
        private LinearLayout operateLayout;
    }

}
