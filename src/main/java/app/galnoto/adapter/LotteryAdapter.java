/*
 * Shows prize plans in a ListView. Each row shows a title, a prize name and a time, with edit and
 * delete icons that forward to a LotteryActionListener. Two flags set at construction decide
 * whether the edit/delete area shows and whether the time is drawn in the highlight color. These
 * flags are applied only when a row is first inflated. The time shown is the creation time for
 * dateType "0" and the reservation time otherwise.
 */
package app.galnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LotteryNewBean;

import app.util.DateUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖品列表适配器
 */
public class LotteryAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor's list. It may be null, and getCount treats null as empty.
     */
    public List<LotteryNewBean> lotteries = new ArrayList<>();
    public Context context;
    /**
     * When null, taps on edit and delete do nothing.
     */
    public LotteryActionListener listener;
    public boolean showOperate = true; // 展示操作界面
    public boolean highlighted = false; // 时间字体高亮

    /**
     * Stores only the context and the list. The flags keep their field defaults (operations shown,
     * time not highlighted) and no listener is set.
     */
    public LotteryAdapter(Context context, boolean showOperate, boolean highlighted, List<LotteryNewBean> list) {
        this.context = context;
        this.lotteries = list;
    }

    /**
     * Callbacks for the row icons. Edit receives the whole bean, while delete receives only its
     * id.
     */
    public interface LotteryActionListener {
        /**
         * 编辑发奖计划
         *
         * @param bean 要编辑的发奖计划
         */
        void onEditLottery(LotteryNewBean bean);

        /**
         * 删除发奖计划
         *
         * @param lotteryId 要删除的发奖id
         */
        void onDeleteLottery(long lotteryId);
    }


    public LotteryAdapter(Context context, boolean showOperate, boolean highlighted, List<LotteryNewBean> lotteries, LotteryActionListener listener) {
        this.context = context;
        this.showOperate = showOperate;
        this.highlighted = highlighted;
        this.lotteries = lotteries;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView draws nothing instead of throwing.
        return lotteries == null ? 0 : lotteries.size();
    }

    @Override
    public Object getItem(int position) {
        return lotteries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LotteryViewHolder holder;
        // The flags are read only in this branch, so rows that were already inflated keep the look
        // they got at inflation.
        if (convertView == null) {
            holder = new LotteryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lottery_item, null);
            // The title and time ids come from the butterknife R class rather than the app's R.
            holder.titleView = (TextView) convertView.findViewById(butterknife.R.id.title);//发奖title 行
            holder.nameView = (TextView) convertView.findViewById(R.id.name);//奖品名字 行
            holder.timeView = (TextView) convertView.findViewById(butterknife.R.id.time);//时间 行
            holder.editView = (ImageView) convertView.findViewById(R.id.edit);//编辑
            holder.deleteView = (ImageView) convertView.findViewById(R.id.delate);//删除
            holder.operateLayout = (LinearLayout) convertView.findViewById(R.id.operate);
            if (showOperate) {
                holder.operateLayout.setVisibility(View.VISIBLE);
            } else {
                holder.operateLayout.setVisibility(View.GONE);
            }
            if (highlighted) {
                // Opaque ARGB colors: the first for highlighted time text, the second for normal
                // time text.
                holder.timeView.setTextColor(0xffFF2021);
            } else {
                holder.timeView.setTextColor(0xff262626);
            }
            convertView.setTag(holder);
        } else {
            holder = (LotteryViewHolder) convertView.getTag();
        }

        holder.titleView.setText(lotteries.get(position).getTitle());
        holder.nameView.setText(lotteries.get(position).getPrizeName());
        // The date type is compared as a string. "0" formats getCreateTime. Any other value, null
        // included, formats getReservationTime. Both use "yyyy.MM.dd HH:mm" through
        // DateUtils2.formatMillis.
        if ("0".equals(lotteries.get(position).getDateType())) { //即时开奖，获取创建时间，预约开奖获取预约开奖时间
            holder.timeView.setText(DateUtils2.formatMillis(lotteries.get(position).getCreateTime(), "yyyy.MM.dd HH:mm"));
        } else {
            holder.timeView.setText(DateUtils2.formatMillis(lotteries.get(position).getReservationTime(), "yyyy.MM.dd HH:mm"));
        }

        // The listener is replaced on each bind and captures this position, so a recycled row
        // reports the item at its current position.
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditLottery(lotteries.get(position));
                }
            }
        });

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The id is read from the list when the icon is clicked, so the list must
                    // still have an entry at that position.
                    listener.onDeleteLottery(lotteries.get(position).getLotteryId());
                }
            }
        });

        return convertView;

    }

    /**
     * Holds the views of one row, stored as the row's tag.
     */
    public class LotteryViewHolder {
        public TextView titleView;
        public TextView nameView;
        public TextView timeView;
        public ImageView editView;
        public ImageView deleteView;
        public LinearLayout operateLayout;
    }

}
