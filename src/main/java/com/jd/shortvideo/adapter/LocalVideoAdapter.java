/*
 * Lists videos stored on the device. Each row loads a frame from the file path with Glide, shows
 * the name and formatted creation time, and wires two click handlers. The upload button reports
 * the row's bean to an OnUpLoadListener, and a tap on the whole row reports its position to an
 * OnItemClickListener. Both listeners are optional and are set by the owner through the setters.
 * The upload button is hidden when the current user type is -1.
 */
package com.jd.shortvideo.adapter;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.galnoto.R;
import com.jd.galnoto.manager.UserManager;
import com.jd.shortvideo.http.bean.LocalVideoBean;
import com.jd.shortvideo.utils.ShortVideoUtils;

import java.util.List;

public class LocalVideoAdapter extends BaseQuickAdapter<LocalVideoBean, BaseViewHolder> {

    private OnUpLoadListener listener;
    private OnItemClickListener onItemClickListener;

    public LocalVideoAdapter(List<LocalVideoBean> data) {
        super(R.layout.item_local_video,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalVideoBean item) {
        if (item != null) {
            SimpleDraweeView cover = ((SimpleDraweeView)helper.getView(R.id.local_video_cover_iv));
            // Memory and disk caching are both off, so every bind reads the video file again.
            Glide.with(mContext).load(item.getPath()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(cover);
            ((TextView)helper.getView(R.id.local_video_name_tv)).setText(item.getName());
            ((TextView)helper.getView(R.id.local_video_time_tv)).setText(ShortVideoUtils.formatTime(item.getCreateTime()));
            binderListener(helper);
        }
    }

    /**
     * Runs on every bind, so a reused holder gets fresh listeners each time. Positions are read
     * when the click happens rather than captured now, so they stay right after the list shifts.
     */
    private void binderListener(final BaseViewHolder holder) {
        View upLoadView = holder.getView(R.id.local_upload_tv);
        upLoadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int layoutPosition = holder.getLayoutPosition();
                LocalVideoBean localVideoBean = getItem(layoutPosition);
                if (listener != null) {
                    listener.onUpLoad(localVideoBean);
                }
            }
        });
        // The user type is read from the singleton on each bind, so a change only shows once rows
        // are bound again.
        if (UserManager.getInstance().getUserType() == -1) {
            upLoadView.setVisibility(View.GONE);
        } else {
            upLoadView.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports the adapter position, while the upload handler looks its bean up by
                    // layout position.
                    onItemClickListener.onItemSelected(holder.getAdapterPosition());
                }
            }
        });
    }

    public void setListener(OnUpLoadListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemSelected(int position);
    }

    public interface OnUpLoadListener {
        void onUpLoad(LocalVideoBean localVideoBean);
    }
}
