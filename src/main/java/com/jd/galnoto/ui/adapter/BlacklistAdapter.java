/*
 * Binds each blacklisted user into item_blacklist, showing the nickname or, when it is empty, the
 * pin. Taps on the delete icon go to the DeleteClickListener stored in deleteListener.
 */
package com.jd.galnoto.ui.adapter;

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
    public void convert(BaseViewHolder helper, LiveBlacklistModel.LiveBlackUserListBean item) {
        TextView tvNickname = helper.getView(R.id.name_tv);//用户名
        ImageView ImageDelete = helper.getView(R.id.delete_iv);//删除按钮
        View divide = helper.getView(R.id.dash);
        // The dashed divider is hidden only for the row at adapter position 0, so every later row
        // gets its line back when a view is recycled.
        if (helper.getAdapterPosition() == 0) {
            divide.setVisibility(View.GONE);
        } else {
            divide.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(item.getNickName())) {
            tvNickname.setText(item.getNickName());
        } else {
            tvNickname.setText(item.getPin());
        }
        ImageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set the tap does nothing; the item passed is the one captured
                // by this bind.
                if (deleteListener != null) {
                    deleteListener.onDeleteClick(item);
                }
            }
        });
    }

    public interface DeleteClickListener {
        void onDeleteClick(LiveBlacklistModel.LiveBlackUserListBean liveBlackUserListBean);
    }

    /**
     * Read at tap time, so a listener set after rows are bound still receives their taps.
     */
    public DeleteClickListener deleteListener;

    public void setDeleteListener(DeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
