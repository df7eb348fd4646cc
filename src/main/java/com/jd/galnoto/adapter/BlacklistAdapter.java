/*
 * Lists blacklisted users by nickname, or by pin when the nickname is empty. Each row has a delete
 * icon that reports its item to an optional OnBlacklistDeleteListener.
 */
package com.jd.galnoto.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveBlacklistModel;

import java.util.List;

public class BlacklistAdapter extends BaseQuickAdapter<LiveBlacklistModel.LiveBlackUserListBean, BaseViewHolder> {

    public BlacklistAdapter(List<LiveBlacklistModel.LiveBlackUserListBean> data) {
        super(R.layout.item_blacklist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBlacklistModel.LiveBlackUserListBean item) {
        convertBlacklist(helper, item);
    }

    protected void convertBlacklist(BaseViewHolder helper, LiveBlacklistModel.LiveBlackUserListBean item) {
        TextView tvName = helper.getView(R.id.name_tv);
        ImageView imvDelete = helper.getView(R.id.delete_iv);
        View dashView = helper.getView(R.id.dash);

        // The dashed divider is hidden only at adapter position 0, so every row after the first
        // shows it.
        if (helper.getAdapterPosition() == 0) {
            dashView.setVisibility(View.GONE);
        } else {
            dashView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(item.getNickName())) {
            tvName.setText(item.getNickName());
        } else {
            tvName.setText(item.getPin());
        }
        // 绑定事件
        imvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the icon is tapped, so it may be set after rows are
                // bound; with none set, taps are ignored.
                if (listener != null) {
                    listener.onDelete(item);
                }
            }
        });
    }

    private OnBlacklistDeleteListener listener;

    public void setOnDeleteListener(OnBlacklistDeleteListener l) {
        this.listener = l;
    }

    public interface OnBlacklistDeleteListener {
        public void onDelete(LiveBlacklistModel.LiveBlackUserListBean item);
    }
}
