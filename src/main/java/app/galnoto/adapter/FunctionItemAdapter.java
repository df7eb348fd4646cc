/*
 * Renders menu entries for a panel, where each row's look depends on its label text and numeric
 * status fields rather than its position. Every bind runs four passes in order: icon and caption,
 * then a red dot for the 3D-prop and gesture entries, then a badge driven by the link status, then
 * a corner tip driven by the count or the mirror status. The prop and gesture modes live on the
 * adapter and can be changed through setters, but a row reflects a change only on its next bind.
 * Entries are matched by exact label string.
 */
package app.galnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.galnoto.R;

import app.countdown.coupon.ui.CouponPanel;
import app.tools.android.util.LogUtils2;

import java.util.List;

public class FunctionItemAdapter extends BaseAdapter {
    public Context context;
    public List<CouponPanel.MenuItem> items;
    public boolean interactive;
    public int propMode;
    public int gestureMode;

    public int getGestureMode() {
        return this.gestureMode;
    }

    public int getPropMode() {
        return this.propMode;
    }

    public void setGestureMode(int gestureMode) {
        this.gestureMode = gestureMode;
    }

    public void setPropMode(int propMode) {
        this.propMode = propMode;
    }

    /**
     * The list is kept by reference; getCount calls size on it with no null check, so it must not
     * be null.
     */
    public FunctionItemAdapter(Context context, boolean interactive, int propMode, int gestureMode, List<CouponPanel.MenuItem> items) {
        this.context = context;
        this.interactive = interactive;
        this.items = items;
        this.propMode = propMode;
        this.gestureMode = gestureMode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FunctionViewHolder innerHolder = null;
        CouponPanel.MenuItem rowData = items.get(position);
        if (convertView == null) {
            innerHolder = new FunctionViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.function_item_view, null);
            innerHolder.icon = (ImageView) convertView.findViewById(R.id.image_view);
            innerHolder.label = (TextView) convertView.findViewById(R.id.text_view);
            innerHolder.note = (TextView) convertView.findViewById(R.id.note_view);
            innerHolder.redPoint = (TextView) convertView.findViewById(R.id.red_point);
            innerHolder.topTip = (ImageView) convertView.findViewById(R.id.image_top_tip);
            convertView.setTag(innerHolder);
        } else {
            innerHolder = (FunctionViewHolder) convertView.getTag();
        }
        // The icon and enabled state are reset first because a recycled row may still carry a
        // substituted icon or a greyed-out state from the branches below.
        innerHolder.icon.setImageResource(rowData.getIconRes());
        innerHolder.icon.setEnabled(true);
        innerHolder.note.setEnabled(true);
        innerHolder.note.setText(rowData.getLabel());
        LogUtils2.log("ttttt9", propMode + "-+" + gestureMode + "-" + rowData.getLabel() + "=" + rowData.getLinkStatus());
        // The red dot appears only when interactive is true and the matching mode is 1 or -1; for
        // example, propMode 0 leaves the 3D-prop row with the blank background. The blank drawable
        // also clears a dot left on a reused row.
        if ((propMode == 1 || propMode == -1) && rowData.getLabel().equals("3D道具") && interactive) {
            innerHolder.redPoint.setBackgroundResource(R.drawable.read_point);
        } else if ((gestureMode == 1 || gestureMode == -1) && rowData.getLabel().equals("手势") && interactive) {
            innerHolder.redPoint.setBackgroundResource(R.drawable.read_point);
        } else {
            innerHolder.redPoint.setBackgroundResource(R.drawable.balnk);
        }

        //设置连麦状态
        if (rowData.getLinkStatus() == 0) {
            //空闲
            innerHolder.label.setBackgroundResource(R.drawable.balnk);
            // Status 0 is idle: the badge background and text are cleared.
            innerHolder.label.setText("");
            convertView.setVisibility(View.VISIBLE);
        } else if (rowData.getLinkStatus() == 1) {
            //邀请中或已邀请
            innerHolder.label.setBackgroundResource(R.drawable.red_red_but);
            innerHolder.label.setText("邀请中");
            convertView.setVisibility(View.VISIBLE);
        } else if (rowData.getLinkStatus() == 2) {
            //进行中
            innerHolder.label.setBackgroundResource(R.drawable.red_red_but);
            // In-progress replaces the icon set from the row data above.
            innerHolder.icon.setImageResource(R.drawable.lianmai2);
            innerHolder.label.setText("进行中");
            convertView.setVisibility(View.VISIBLE);
        } else if (rowData.getLinkStatus() > 10 && rowData.getLinkStatus() < 100) {
            // Statuses 11 to 99 carry a pending count offset by 10; for example, 13 shows the
            // badge text 3. The values 10 and 100 and above fall through to the last branch.
            innerHolder.label.setBackgroundResource(R.drawable.red_red_but);

            //待处理邀请中的数量 帮忙显示到数量
            innerHolder.label.setText(String.valueOf(rowData.getLinkStatus() - 10));
            innerHolder.icon.setImageResource(R.drawable.lianmai2);
            convertView.setVisibility(View.VISIBLE);
        } else {
            // Any other status, such as 3 or 150, only clears the badge text.
            innerHolder.label.setText("");
        }
        //红底角标
        innerHolder.topTip.setVisibility(View.GONE);
        if ("优惠宝盒".equals(rowData.getLabel())
                || "倒计时券".equals(rowData.getLabel())
                || "新人券".equals(rowData.getLabel())
                || "抽盲盒".equals(rowData.getLabel())
        ) {
            // For the four coupon-type labels the count picks the tip: 0 hides it, 1 shows the
            // show icon and 2 the close icon; any other count keeps it hidden from the reset
            // above.
            if (rowData.getCount() == 0) {
                innerHolder.topTip.setVisibility(View.GONE);
            } else if (rowData.getCount() == 1) {
                innerHolder.topTip.setImageResource(R.drawable.icon_coupon_show);
                innerHolder.topTip.setVisibility(View.VISIBLE);
            } else if (rowData.getCount() == 2) {
                innerHolder.topTip.setVisibility(View.VISIBLE);
                innerHolder.topTip.setImageResource(R.drawable.icon_coupon_close);
            }
        }
        //镜像不可用时，整体置灰
        if ("镜头镜像".equals(rowData.getLabel())) {
            // Mirror status -1 greys out the icon and caption through setEnabled and shows the
            // disabled tip, 1 shows the show icon, and any other value re-enables both and hides
            // the tip.
            if (rowData.getMirrorStatus() == -1) {
                innerHolder.icon.setEnabled(false);
                innerHolder.note.setEnabled(false);
                innerHolder.topTip.setImageResource(R.drawable.icon_disable);
                innerHolder.topTip.setVisibility(View.VISIBLE);
            } else if (rowData.getMirrorStatus() == 1) {
                innerHolder.icon.setEnabled(true);
                innerHolder.note.setEnabled(true);
                innerHolder.topTip.setImageResource(R.drawable.icon_coupon_show);
                innerHolder.topTip.setVisibility(View.VISIBLE);
            } else {
                innerHolder.icon.setEnabled(true);
                innerHolder.note.setEnabled(true);
                innerHolder.topTip.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    /**
     * Caches one row's five child views; the holder is stored as the row view's tag.
     */
    public class FunctionViewHolder {
        public ImageView icon;
        public TextView label;
        public TextView note;
        public TextView redPoint;//占用位置
        public ImageView topTip; //右角红底标识
    }
}
