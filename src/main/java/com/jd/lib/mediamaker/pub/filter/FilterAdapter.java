/*
 * Shows a list of filter entries as thumbnails, tracks one selected index in mLastPosition (-1 for
 * none) and reports taps to a Listener. On each bind, an entry is shown one of three ways: with no
 * download mark, with a download icon, or with a progress ring, based on fileUrl, whether the file
 * at getPath() exists and isDownloading. Selection can be restored by id through setLastItem,
 * selectDefault or setLastpositionWithPath, or by path through setSelectFilter. Clicks,
 * setLastpositionWithPath and clearSelect refresh the affected rows, while setLastItem and
 * setSelectFilter only move the index until something rebinds.
 */
package com.jd.lib.mediamaker.pub.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.editer.video.view.ProgressCircle;
import com.jd.lib.mediamaker.jack.image.AmImage;
import com.jd.lib.mediamaker.pub.data.ReBean;
import com.jd.lib.mediamaker.pub.data.ReGroup;
import com.jd.lib.mediamaker.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：滤镜
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ItemHolder> {

    public LayoutInflater mLayoutInflater;

    public ReGroup mGroup;
    public final ArrayList<ReBean> mList;
    /**
     * Compared with each row's adapter position when binding to decide which row gets the
     * highlight background.
     */
    public int mLastPosition = -1;
    /**
     * One timestamp shared by every row, so a tap on any thumbnail within 500 ms of the last
     * accepted one is dropped.
     */
    public long lastClickTime = 0;
    /**
     * Matched by id in selectDefault, so appending data later through setData can still locate it.
     */
    public ReBean mLastItem;
    public Listener mListener;

    public interface Listener {
        void selectedFilter(FilterAdapter adapter, final int position, ReBean bean);
    }

    public FilterAdapter(Context context, @NonNull ReGroup reGroup, final List<ReBean> group_list, @NonNull Listener listener) {
        mList = new ArrayList<>();

        mGroup = reGroup;
        mLayoutInflater = LayoutInflater.from(context);
        mListener = listener;

        this.mList.clear();
        if (group_list != null) {
            this.mList.addAll(group_list);
        }
    }

    /**  设置上次选中的Item*/
    public void setLastItem(ReBean reBean) {
        mLastItem = reBean;
        // Only moves mLastPosition without notifying; if no id matches, the previous index stays.
        selectDefault();
    }

    /**  选择默认Item*/
    public void selectDefault() {
        if (mLastItem != null && mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                ReBean bean = mList.get(i);
                // The first entry with an equal id wins; mLastItem.id must be non-null for the
                // equals call.
                if (mLastItem.id.equals(bean.id)) {
                    mLastPosition = i;
                    break;
                }
            }
        }
    }

    /**  追加数据并选择默认Item*/
    public void setData(Context context, List<ReBean> list) {
        if (list != null) {
            // Appends rather than replaces; with 5 items and 3 new ones the list holds 8, and
            // selectDefault rescans all of them.
            mList.addAll(list);
        }
        selectDefault();
        notifyDataSetChanged();
    }

    /**  设置Filter*/
    public void setSelectFilter(ReBean reBean) {
        if (mList != null && reBean != null) {
            // Path matching applies only when both beans have a non-empty fileUrl, so entries
            // without a URL are never selected here.
            if (!TextUtils.isEmpty(reBean.fileUrl)) {
                for (int i = 0; i < mList.size(); i++) {
                    ReBean bean = mList.get(i);
                    if (!TextUtils.isEmpty(bean.fileUrl)) {
                        if ((bean.getPath()).equals(reBean.getPath())) {
                            mLastPosition = i;
                            break;
                        }
                    }
                }
            }
        }
    }

    public void setLastpositionWithPath(ReBean reBean) {
        if (mList != null && reBean != null) {
            for (int i = 0; i < mList.size(); i++) {
                ReBean bean = mList.get(i);
                if (reBean.id.equals(bean.id)) {
                    // The old row is refreshed before the index moves so it loses its highlight,
                    // then the new row gains it; with no id match nothing changes.
                    updateItemChange(mLastPosition);
                    mLastPosition = i;
                    updateItemChange(mLastPosition);
                    break;
                }
            }
        } else {
            clearSelect();
        }
    }

    /**
     * mLastPosition is kept as is, so after replacement it may point at a different entry or past
     * the end.
     */
    public void setListData(ArrayList<ReBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearSelect() {
        int lastPosition = mLastPosition;
        if (lastPosition != -1) {
            mLastPosition = -1;
            // Notifying after resetting the index makes the rebind draw the old row transparent.
            updateItemChange(lastPosition);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ViewGroup mFlayout;
        public ImageView imageView;
        public TextView mNameFilter;
        public ImageView mIvDownload;
        public ProgressCircle mProgressCircle;
        public View mLeftEmpty;
        public View mRightEmpty;
        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            mFlayout = itemView.findViewById(R.id.mFlayout);
            imageView = itemView.findViewById(R.id.mImageView);
            mNameFilter = itemView.findViewById(R.id.mNameFilter);
            mIvDownload = itemView.findViewById(R.id.iv_download);
            mProgressCircle = itemView.findViewById(R.id.progress_circle);
            mLeftEmpty = itemView.findViewById(R.id.mLeftEmpty);
            mRightEmpty = itemView.findViewById(R.id.mRightEmpty);
        }
    }

    public void updateItemChange(final int position) {
        if (position >= 0 && position < getItemCount()) {
            // The range check skips -1 and stale indexes; the payload triggers a partial update
            // that still runs the full bind below.
            notifyItemChanged(position, false);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, final int position) {
        final int adapterPosition = holder.getAdapterPosition();
        // The holder's adapter position can be -1 while layout is changing, so binding is skipped
        // in that case.
        if (adapterPosition < 0 || adapterPosition >= getItemCount()) return;
        // 滤镜信息
        final ReBean bean = mList.get(adapterPosition);

        // 如果filter的url不为空，且没有下载，则显示可下载
        if (TextUtils.isEmpty(bean.fileUrl)) {
            // 不需要下载
            holder.mIvDownload.setVisibility(View.GONE);
            holder.mProgressCircle.setVisibility(View.GONE);
        } else {
            // 需要下载
            if (!FileUtils.isFileExist(bean.getPath())) {
                // With a URL but no local file, a download in progress shows the ring at
                // downloadProgress out of 100; otherwise the download icon is shown.
                if (bean.isDownloading) {
                    holder.mIvDownload.setVisibility(View.GONE);
                    holder.mProgressCircle.setVisibility(View.VISIBLE);
                    // 设置当前下载进度
                    holder.mProgressCircle.setProgress(bean.downloadProgress, 100);
                } else {
                    holder.mIvDownload.setVisibility(View.VISIBLE);
                    holder.mProgressCircle.setVisibility(View.GONE);
                }
            } else {
                // Once the file exists, the in-progress flag is cleared so later binds treat the
                // entry as downloaded.
                bean.isDownloading = false;
                // 不需要下载
                holder.mIvDownload.setVisibility(View.GONE);
                holder.mProgressCircle.setVisibility(View.GONE);
            }
        }

        // Spacer views pad the ends: in a 4-item list, index 0 shows the left spacer and index 3
        // the right; a single item shows both.
        try {
            // 最左边item
            holder.mLeftEmpty.setVisibility(adapterPosition == 0 ? View.VISIBLE : View.GONE);
            // 最右边item
            holder.mRightEmpty.setVisibility(adapterPosition != getItemCount() - 1 ? View.GONE : View.VISIBLE);
        }catch (Throwable e) {
            e.printStackTrace();
        }

        holder.mFlayout.setBackgroundResource(adapterPosition == mLastPosition ? R.drawable.mm_filter_b : android.R.color.transparent);
        AmImage.displayImage(bean.picUrl, holder.imageView, R.drawable.mm_default_gray);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Math.abs also rejects clicks when the clock has moved backwards by less than 500
                // ms.
                if (Math.abs(System.currentTimeMillis() - lastClickTime) < 500) {
                    return;
                }

                lastClickTime = System.currentTimeMillis();
                updateItemChange(mLastPosition);
                // Uses the position captured at bind time; each bind installs a fresh listener, so
                // it matches the row's latest bind.
                mLastPosition = adapterPosition;
                updateItemChange(mLastPosition);
                // The adapter's group is stamped onto the bean before it is handed to the
                // listener.
                final ReBean bean = mList.get(mLastPosition);
                // 设置group属性
                bean.group = mGroup;
                if (mListener != null) {
                    mListener.selectedFilter(FilterAdapter.this, adapterPosition, bean);
                }
            }
        });
        holder.mNameFilter.setText(bean.name);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself.
        return new ItemHolder(mLayoutInflater.inflate(R.layout.mm_filter_item, parent, false));
    }
}
