/*
 * Lists live rooms, with each row showing the room id, title, host nickname and avatar, plus an
 * action button whose state comes from the server status. In accept mode a tap calls accept with
 * the item id. Otherwise it calls invite and marks the item with a local temporary status of 1,
 * which makes the row show the layout's default status text until resetTempStatus clears it. The
 * dimmed flag fades whole rows; dim only sets it, while resetDimming clears it and redraws. Rows
 * are recycled through a holder that also keeps the layout's original status text and colors so
 * they can be restored.
 */
package app.galnoto.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LianMaiBean;

import app.image.blur.ImageLoadHelper;
import app.live.common.util.ClickUtils;

import java.util.List;

public class LianMaiAdapter extends BaseAdapter {

    public Context context;
    public List<LianMaiBean> items;
    /**
     * Decides both the button caption and the click path: true accepts, false invites.
     */
    public boolean acceptMode = true;
    public boolean selectable = false;

    /**
     * When true, rows are drawn at 30% alpha, except rows with temporary status 1, which are put
     * back to full alpha.
     */
    public boolean dimmed = false;
    public OnLianMaiActionListener listener;

    public interface OnLianMaiActionListener {
        public void invite(long targetLiveId, long id);

        public void accept(long id);

    }

    public LianMaiAdapter(Context context, List<LianMaiBean> items, boolean accpetMode, OnLianMaiActionListener listener) {
        this.context = context;
        this.items = items;
        this.acceptMode = accpetMode;
        this.listener = listener;
    }

    /**
     * Sets every item's temporary status back to 0 so rows again follow the server status, then
     * redraws; with a null list it only redraws.
     */
    public void resetTempStatus() {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setTempStatue(0);
            }
        }
        this.notifyDataSetChanged();
    }

    public void resetDimming() {
        dimmed = false;
        resetTempStatus();
    }

    /**
     * Only sets the flag and does not notify, so visible rows fade on their next bind.
     */
    public void dim() {
        this.dimmed = true;
    }

    /**
     * Adopts the caller's list by reference rather than copying it.
     */
    public void setItems(List<LianMaiBean> beans) {
        this.items = beans;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        LianMaiViewHolder innerHolder = null;
        if (convertView == null) {
            innerHolder = new LianMaiViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lianmai_item, null);
            convertView.setTag(innerHolder);
            innerHolder.wholeItem = (RelativeLayout) convertView.findViewById(R.id.whole_item);
            innerHolder.liveIdView = (TextView) convertView.findViewById(R.id.author_liveId);
            innerHolder.titleView = (TextView) convertView.findViewById(R.id.author_live_name);
            innerHolder.nicknameView = (TextView) convertView.findViewById(R.id.lianmai_author_nickname);
            innerHolder.avatarView = (ImageView) convertView.findViewById(R.id.lianmai_img_author);
            innerHolder.inviteButton = (TextView) convertView.findViewById(R.id.invid_btu);
            innerHolder.statusText = (TextView) convertView.findViewById(R.id.text_invid);
            // Captured once at inflation, before any bind changes them, so the temp-status
            // branches can restore the layout's own text and color on reused rows.
            innerHolder.defaultStatusText = innerHolder.statusText.getText();
            innerHolder.defaultStatusColors = innerHolder.statusText.getTextColors();
            innerHolder.extraText = (TextView) convertView.findViewById(R.id.extern_texta);
        } else {
            innerHolder = (LianMaiViewHolder) convertView.getTag();
        }
        // Applied first; the temporary-status branch below may set full alpha again.
        if (dimmed) {
            innerHolder.wholeItem.setAlpha(0.3f);
        } else {
            innerHolder.wholeItem.setAlpha(1f);
        }

        innerHolder.liveIdView.setText("ID:" + String.valueOf(items.get(position).getLiveId()));
        innerHolder.titleView.setText(items.get(position).getTitle());
        innerHolder.nicknameView.setText(items.get(position).getNickname());

        String optionTitle = "";

        // -1 stays for codes not handled by the switch, and such rows match none of the display
        // branches below. Class 0 shows an active button, class 1 a faded, disabled button with
        // the reason beside it, and class 2 hides the button and shows the reason in grey.
        int optionStauts = -1;//来自服务器的status应该是什么样的表现形式
        int status = items.get(position).getStatus();
        // Maps each server status to a caption and a display class: -99, 0 and 1 give class 0;
        // -100, 5 and 6 give class 1; -1, 2, 3 and 4 give class 2.
        switch (status) {
            case -100:
                //直播间不存在，或者不是直播中
                optionTitle = "直播间不存在，或者不是直播中";
                optionStauts = 1;
                break;
            case -99:
                //可重新连麦
                optionTitle = "可重新连麦";
                optionStauts = 0;
                break;
            case -1:
                //连麦失败
                optionTitle = "连麦失败";
                optionStauts = 2;
                break;
            case 0:
                //待连麦
                optionTitle = "待连麦";
                optionStauts = 0;
                break;
            case 1:
                //连麦中
                optionTitle = "连麦中";
                optionStauts = 0;
                break;
            case 2:
                //连麦结束
                optionTitle = "连麦结束";
                optionStauts = 2;
                break;
            case 3:
                //已取消
                optionTitle = "已取消";
                optionStauts = 2;
                break;
            case 4:
                //已拒绝
                optionTitle = "已拒绝";
                optionStauts = 2;
                break;
            case 5:
                //对方已下播
                optionTitle = "对方已下播";
                optionStauts = 1;
                break;
            case 6:
                //对方连麦中
                optionTitle = "对方连麦中";
                optionStauts = 1;
                break;
        }

        //临时状态优先
        if (items.get(position).getTempStatue() == 1) {
            // Temporary status 1 wins over the server status: the row is undimmed and shows the
            // layout's default status text in place of the button.
            innerHolder.wholeItem.setAlpha(1f);
            innerHolder.inviteButton.setVisibility(View.GONE);
            innerHolder.statusText.setVisibility(View.VISIBLE);
            innerHolder.statusText.setText(innerHolder.defaultStatusText);
            innerHolder.statusText.setTextColor(innerHolder.defaultStatusColors);
            innerHolder.extraText.setVisibility(View.GONE);
        } else if (items.get(position).getTempStatue() == 0) {
            // Class 0 shows only the enabled button, with alpha reset because a reused row may
            // have been faded.
            if (optionStauts == 0) {
                innerHolder.extraText.setVisibility(View.GONE);
                innerHolder.statusText.setVisibility(View.GONE);
                innerHolder.inviteButton.setVisibility(View.VISIBLE);
                innerHolder.inviteButton.setAlpha(1f);
                innerHolder.inviteButton.setEnabled(true);
            } else if (optionStauts == 1) {
                innerHolder.extraText.setVisibility(View.VISIBLE);
                innerHolder.inviteButton.setVisibility(View.VISIBLE);
                innerHolder.statusText.setVisibility(View.GONE);
                innerHolder.inviteButton.setAlpha(0.3f);
                innerHolder.inviteButton.setEnabled(false);

                innerHolder.extraText.setAlpha(0.3f);
                innerHolder.extraText.setText(optionTitle);

            } else if (optionStauts == 2) {
                innerHolder.inviteButton.setVisibility(View.GONE);
                innerHolder.extraText.setVisibility(View.GONE);
                innerHolder.statusText.setVisibility(View.VISIBLE);
                innerHolder.statusText.setTextColor(0xFFB6B6B6);
                innerHolder.statusText.setText(optionTitle);
            }
        }
        //目前区分为接受及去邀请两种
        if (acceptMode) {
            innerHolder.inviteButton.setText("接受");
        } else {
            innerHolder.inviteButton.setText("邀请");
        }

        ImageLoadHelper.loadRounded(context, items.get(position).getAuthorImg(), innerHolder.avatarView, R.drawable.ic_default_header, 30);
        // A final copy of the holder for the click listener, which updates this row in place
        // without a full redraw.
        final LianMaiViewHolder viewHolder = innerHolder;
        innerHolder.inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeated taps are dropped before either call; listener is used without a
                // null check, so one must be passed to the constructor.
                if (acceptMode) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // The item's id is passed to accept.
                    listener.accept(items.get(position).getId());
                } else {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // Invite passes the room's live id and the item id, then stores temporary
                    // status 1 on the bean so the state survives rebinds, and applies the same
                    // view state as the temp-status branch at once.
                    listener.invite(items.get(position).getLiveId(), items.get(position).getId());
                    items.get(position).setTempStatue(1);//已邀请
                    viewHolder.wholeItem.setAlpha(1f);
                    viewHolder.inviteButton.setVisibility(View.GONE);
                    viewHolder.statusText.setVisibility(View.VISIBLE);
                    viewHolder.statusText.setText(viewHolder.defaultStatusText);
                    viewHolder.statusText.setTextColor(viewHolder.defaultStatusColors);
                    viewHolder.extraText.setVisibility(View.GONE);
                }
            }
        });

        return convertView;
    }


    /**
     * Caches one row's views, plus the status text and colors the layout started with.
     */
    public class LianMaiViewHolder {
        public TextView liveIdView;
        public TextView titleView;
        public TextView nicknameView;
        public ImageView avatarView;
        public TextView inviteButton;
        public TextView statusText; //已邀请，已取消之类的状态
        public TextView extraText;//当不能被邀请的额外提醒，否则不显示
        public CharSequence defaultStatusText;
        public ColorStateList defaultStatusColors;
        public RelativeLayout wholeItem;

    }

}
