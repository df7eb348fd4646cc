/*
 * Shows MarketItem entries in a RecyclerView. Each row has an icon, a label, and either a switch
 * or a right arrow, depending on badgeType. When badgeType is above 0, the switch's selected state
 * mirrors rankingStatus == 1, and tapping it passes the bound item to SetItemClickListener. A
 * corner tip image shows coupon header state for three labels and availability for the mirror
 * label, driven by count and extraCount. visibleCount and selectedIndex are stored and exposed
 * through accessors but are not read during binding.
 */
package app.galnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.galnoto.R;

import app.countdown.coupon.ui.MarketSetView.MarketItem;
import app.galnoto.adapter.base.BaseRecyclerAdapter;
import app.galnoto.adapter.base.BaseViewHolder2;

import java.util.List;

public class MarketSetAdapter extends BaseRecyclerAdapter<MarketItem> {
    /**
     * Holds the constructor's columnCount. It is read back only through its getter.
     */
    public int visibleCount;
    public int selectedIndex;
    public SetItemClickListener listener;
    /**
     * Keeps the constructor's context, which is used to inflate each row.
     */
    public Context context4;
    public boolean multiSelect;
    public List<MarketItem> items2;

    public MarketSetAdapter(Context context, boolean multiSelect, int columnCount, int selectedIndex, List<MarketItem> items) {
        super(context, items);
        context4 = context;
        this.multiSelect = multiSelect;
        this.items2 = items;
        this.visibleCount = columnCount;
        this.selectedIndex = selectedIndex;
    }

    public int getVisibleCount() {
        return visibleCount;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    @Override
    public BaseViewHolder2<MarketItem> createViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false, so the RecyclerView adds the row itself.
        return new SetItemViewHolder(LayoutInflater.from(context4).inflate(R.layout.market_set_item_view, parent, false));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setListener(SetItemClickListener listener) {
        this.listener = listener;
    }

    public class SetItemViewHolder extends BaseViewHolder2<MarketItem> {

        public ImageView imageView;
        public TextView noteView;
        public MarketItem item;
        public ImageView switchView;
        public ImageView topTipView;

        /**
         * The switch listener reads the item field that bindData updates, so one listener per
         * holder follows every rebind. Taps are ignored when badgeType is 0 or no listener is set.
         */
        public SetItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            noteView = itemView.findViewById(R.id.note_view);
            topTipView = itemView.findViewById(R.id.image_top_tip);
            rightIcon = itemView.findViewById(R.id.ic_right);
            switchView = itemView.findViewById(R.id.ic_switch);
            switchView.setOnClickListener(v -> {
                if (item.badgeType > 0 && listener != null) {
                    listener.onSwitchClick(item);
                }
            });
        }

        /**
         * Declared after the constructor but assigned inside it.
         */
        public ImageView rightIcon;

        @Override
        public void bindData(MarketItem item) {
            this.item = item;
            int icon = item.getIconRes();
            // A resource id of 0 or less skips setImageResource, so a recycled row keeps its
            // previous icon.
            if (icon > 0) {
                imageView.setImageResource(icon);
            }
            noteView.setText(item.getLabel());
            // With badgeType 2 and rankingStatus 1, the switch shows selected and the arrow hides.
            // With rankingStatus 0 the switch shows unselected.
            if (item.badgeType > 0) {
                boolean enable = item.getRankingStatus() == 1;
                switchView.setSelected(enable);
                switchView.setVisibility(View.VISIBLE);
                rightIcon.setVisibility(View.GONE);
            } else {
                switchView.setVisibility(View.GONE);
                rightIcon.setVisibility(View.VISIBLE);
            }
            // The tip and enabled states are reset before the label checks, so a recycled row does
            // not carry them over.
            topTipView.setVisibility(View.GONE);
            imageView.setEnabled(true);
            noteView.setEnabled(true);
            //倒计时券、新人券、抽盲盒展示券抬头状态
            if ("倒计时券".equals(item.getLabel()) || "新人券".equals(item.getLabel()) | "抽盲盒".equals(item.getLabel())) {
                if (item.getCount() == 0) {
                    topTipView.setVisibility(View.GONE);
                } else if (item.getCount() == 1) {//1-可添加券抬头
                    topTipView.setImageResource(R.drawable.icon_coupon_show);
                    topTipView.setVisibility(View.VISIBLE);
                } else if (item.getCount() == 2) {//2-已添加券抬头
                    topTipView.setVisibility(View.VISIBLE);
                    topTipView.setImageResource(R.drawable.icon_coupon_close);
                }
            }
            //镜头镜像展示可用状态
            if ("镜头镜像".equals(item.getLabel())) {
                // An extraCount of -1 disables the icon and label and shows the disabled tip. A
                // value of 1 shows the show tip. Any other value keeps the views enabled with no
                // tip.
                if (item.getExtraCount() == -1) {
                    imageView.setEnabled(false);
                    noteView.setEnabled(false);
                    topTipView.setImageResource(R.drawable.icon_disable);
                    topTipView.setVisibility(View.VISIBLE);
                } else if (item.getExtraCount() == 1) {
                    imageView.setEnabled(true);
                    noteView.setEnabled(true);
                    topTipView.setImageResource(R.drawable.icon_coupon_show);
                    topTipView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setEnabled(true);
                    noteView.setEnabled(true);
                    topTipView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Called only for switch taps on items whose badgeType is above 0.
     */
    public interface SetItemClickListener {
        void onSwitchClick(MarketItem item);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions.
        return position;
    }

}
