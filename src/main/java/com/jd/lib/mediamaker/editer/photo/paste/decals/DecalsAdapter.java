/*
 * Shows decal groups as ViewPager pages, each a four-column RecyclerView grid that fills once
 * DecalsManager.loadSubListByGroupId returns that group's decals. A tapped decal goes through
 * select, which hands it to the PasterSelectListener at once when its file is already on disk, or
 * after FileDownloader fetches it. Grid updates, toasts and deferred listener calls all go through
 * runOnUiThread, which drops them when the context is not a live Activity.
 */
package com.jd.lib.mediamaker.editer.photo.paste.decals;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jd.lib.arvrlib.download.VAErrorException;
import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.editer.photo.decals.view.ViewPagerTab;
import com.jd.lib.mediamaker.jack.image.AmImage;
import com.jd.lib.mediamaker.picker.popup.ToastUtil;
import com.jd.lib.mediamaker.prop.FileDownloader;
import com.jd.lib.mediamaker.prop.PropDataListener;
import com.jd.lib.mediamaker.pub.data.ReBean;
import com.jd.lib.mediamaker.pub.data.ReGroup;
import com.jd.lib.mediamaker.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Decal panel pager: one grid of decals per group. A tapped decal is downloaded when its file is
 * not there yet, then handed to the listener.
 */
public class DecalsAdapter extends PagerAdapter implements ViewPagerTab.LineTextProvider {

    public interface PasterSelectListener {
        void onDecalsAdded(ReBean rb);

        void onPasterConfirmed();
    }

    private static final int SPAN_COUNT = 4;

    public final Context mContext;
    public final DecalsManager mManager;
    public final List<ReGroup> mGroupList;
    public PasterSelectListener mListener;

    public DecalsAdapter(Context context, DecalsManager manager, List<ReGroup> groupList) {
        mContext = context;
        mManager = manager;
        mGroupList = groupList;
    }

    public void setSelectListener(PasterSelectListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // A null group list gives zero pages, so the pager asks for no position and getPageTitle
        // never reads the null list.
        return mGroupList == null ? 0 : mGroupList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return view == object;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mGroupList.get(position).name;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Each page gets a fresh grid whose adapter starts empty and is filled when the group's
        // decals arrive.
        RecyclerView page = new RecyclerView(container.getContext());
        page.setLayoutManager(new GridLayoutManager(container.getContext(), SPAN_COUNT));
        final ItemAdapter adapter = new ItemAdapter();
        page.setAdapter(adapter);
        final String groupId = mGroupList.get(position).id;
        if (mManager != null) {
            // A cached, non-empty list makes the manager call back at once on the calling thread.
            // Otherwise the call comes after the network answer. A failure leaves the grid empty.
            mManager.loadSubListByGroupId(groupId, new PropDataListener.PropListListener() {
                @Override
                public void onPropListLoaded(String gid, final List<ReBean> beans) {
                    // setItems notifies the RecyclerView, so it is posted to the UI thread. If the
                    // Activity is finishing, the list is dropped.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setItems(beans);
                        }
                    });
                }

                @Override
                public void onPropListFailed(String msg) {
                }
            });
        }
        ((ViewPager) container).addView(page, new ViewGroup.LayoutParams(-1, -1));
        // The page view added above is also the key object that isViewFromObject compares and
        // destroyItem removes.
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing the view discards the page's grid. A later instantiateItem builds a new one,
        // served from the manager's cache when that group loaded non-empty.
        container.removeView((View) object);
    }

    private void runOnUiThread(Runnable runnable) {
        // The runnable runs only for an Activity that is not finishing. In any other case it is
        // silently discarded, so no grid update, toast or listener call happens.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(runnable);
        }
    }

    /**
     * The decal's file is fetched first when it is missing; the listener gets it once on disk.
     */
    public void select(final ReBean rb) {
        // With no listener there is no one to receive the decal, so nothing is downloaded either.
        if (rb == null || mListener == null) {
            return;
        }
        // A decal already on disk at rb.getPath() is delivered at once, on the caller's thread,
        // with no download.
        if (FileUtils.isFileExist(rb.getPath())) {
            mListener.onDecalsAdded(rb);
            return;
        }
        // The file is fetched from rb.fileUrl to the same local path that the check above and
        // onEnd test.
        FileDownloader.getInstance().download(rb.fileUrl, rb.getPath(), false, new FileDownloader.DownloadCallback() {
            @Override
            public void onProgress(String downloadId, long total, long current) {
            }

            @Override
            public void onError(String downloadId, VAErrorException error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A download error only shows a bottom toast; the listener is not told.
                        ToastUtil.showBottomToast(mContext, mContext.getString(R.string.mm_get_music_list_failed));
                    }
                });
            }

            @Override
            public void onStart(String downloadId) {
            }

            @Override
            public void onStop(String downloadId) {
            }

            @Override
            public void onEnd(String downloadId) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The listener and the file are checked again on the UI thread, because
                        // the listener may have been replaced or cleared during the download. The
                        // decal is delivered only if its file is really there.
                        if (mListener != null && FileUtils.isFileExist(rb.getPath())) {
                            mListener.onDecalsAdded(rb);
                        }
                    }
                });
            }
        });
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
        private final List<ReBean> items = new ArrayList<>();

        void setItems(List<ReBean> beans) {
            // Clearing first means a null list shows an empty grid instead of keeping the old
            // items.
            items.clear();
            if (beans != null) {
                items.addAll(beans);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mm_decals_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            final ReBean rb = items.get(position);
            // Thumbnails load from picUrl with a gray placeholder; the decal file itself is only
            // fetched on tap.
            AmImage.displayImage(rb.picUrl, holder.image, R.drawable.mm_default_gray);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(rb);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_theme);
        }
    }
}
