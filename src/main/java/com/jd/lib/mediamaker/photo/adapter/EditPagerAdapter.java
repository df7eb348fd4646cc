/*
 * Backs a ViewPager in which each page shows one media's edited image with its filter and its
 * sticker layer. instantiateItem inflates a page, caches it in viewCache by position and loads it,
 * either at once or on the ImageProcessor's executor. loadItem decodes the bitmap on the calling
 * thread and then binds views on the activity's UI thread. When a page is destroyed, or on
 * request, savePasteBeans copies the sticker views back into the media's rPasterBean list so
 * restorePaste can rebuild them on the next load. currentPosition, set by the caller, decides
 * which page loads at once and which page reports onPasteChanged.
 */
package com.jd.lib.mediamaker.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.editer.photo.FilterImageView;
import com.jd.lib.mediamaker.editer.photo.paste.view.PasteLayout;
import com.jd.lib.mediamaker.paste.callback.PasteItem;
import com.jd.lib.mediamaker.paste.callback.PasteItemListener;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.utils.BitmapUtil;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 编辑图片的适配器
 */
public class EditPagerAdapter extends PagerAdapter {

    /**
     * Gets sticker item events through PasteItemListener, plus onPasteChanged once the selected
     * page has finished binding.
     */
    public interface EditCallback extends PasteItemListener {
        void onPasteChanged(View container, LocalMedia media, int position);
    }

    public final Context context;

    public final EditCallback callback;

    public final ImageProcessor imageProcessor;

    /**
     * Holds the pages that are instantiated now, keyed by position; the concurrent map lets the
     * loops below iterate without ConcurrentModificationException while destroyItem removes
     * entries.
     */
    public final ConcurrentHashMap<Integer, View> viewCache = new ConcurrentHashMap<>();

    /**
     * Read only when a page loads, so changing it later does not make an already loaded page call
     * onPasteChanged.
     */
    public int currentPosition = 0;

    public EditPagerAdapter(Context context, List<LocalMedia> mediaList, ImageProcessor imageProcessor, @NonNull EditCallback callback) {
        this.context = context;
        this.mediaList = mediaList;
        this.callback = callback;
        this.imageProcessor = imageProcessor;
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    public List<LocalMedia> mediaList;

    @Override
    public int getCount() {
        return mediaList == null ? 0 : mediaList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        // Inflated with no parent, so the page gets explicit MATCH_PARENT layout params when it is
        // added to the container.
        final View view = LayoutInflater.from(context).inflate(R.layout.mm_edit_display_item, null);
        viewCache.put(position, view);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final LocalMedia media = mediaList.get(position);
        // Without an executor every page loads on the calling thread; with one, only the selected
        // page loads at once and the others decode in the background.
        if (imageProcessor == null || imageProcessor.getExecutor() == null) {
            loadItem(container, view, media, position);
        } else {//放在线程中处理好耗时操作，再一起刷新到UI中
            if (currentPosition == position) {//当前选中的图片直接加载
                loadItem(container, view, media, position);
            } else {
                imageProcessor.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        loadItem(container, view, media, position);
                    }
                });
            }
        }
        return view;
    }

    /**
     * Can run on an executor thread: decoding happens here, binding happens in the posted
     * runnable. If the context is not an Activity, or is finishing, the runnable is dropped and
     * the page stays empty.
     */
    public final void loadItem(final ViewGroup container, final View itemView, final LocalMedia media, final int position) {
        if (media == null) return;
        final Bitmap sampledBitmap = BitmapUtil.getFitSampleBitmap(context, media.getEditPath());
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = sampledBitmap;
                // A bitmap that is null or was recycled before the UI runnable ran is decoded
                // again, this time on the UI thread.
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = BitmapUtil.getFitSampleBitmap(context, media.getEditPath());
                }
                FilterImageView imageView = itemView.findViewById(R.id.mEditImageView);
                PasteLayout pasteLayout = itemView.findViewById(R.id.mPasteLayout);
                pasteLayout.setListener(callback);
                imageView.setImageBitmap(bitmap);
                // The filter is applied only when the view does not already show this path and
                // intensity, which avoids filtering the same page twice.
                if (!imageView.isApplied(media.getFilterPath(), media.fIntensity)) {
                    imageView.setFilter(bitmap, media.getFilterPath(), media.fIntensity, false, imageProcessor == null ? null : imageProcessor.getExecutor());
                }
                if (callback != null && currentPosition == position) {
                    callback.onPasteChanged(itemView, media, position);
                }
                // A failed decode passes sizes 0 x 0 to layoutPaste.
                int sampledWidth = bitmap == null ? 0 : bitmap.getWidth();
                int sampledHeight = bitmap == null ? 0 : bitmap.getHeight();
                // The result of layoutPaste is passed to restorePaste as needReset.
                boolean needReset = ImageProcessor.layoutPaste(container, imageView, pasteLayout, sampledWidth, sampledHeight);
                if (pasteLayout != null) {
                    ImageProcessor.restorePaste(pasteLayout, media, needReset, null);
                }
            }
        });
    }

    public View getView(int position) {
        // Returns null for a position that was never instantiated or has been destroyed.
        if (viewCache.containsKey(position)) {
            return viewCache.get(position);
        }
        return null;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            if (container instanceof ViewPager) {
                if (object instanceof View) {
                    container.removeView((View) object);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Kept in its own try block so a failure while removing the view does not skip saving;
            // clearPaste is true because the page is going away.
            View oView = viewCache.remove(position);
            savePasteBeans(oView, position, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存所有已创建页面的贴纸
     */
    public void savePasteBeansForAll(boolean remove) {
        try {
            // The cast binds the call to the Map-typed keySet that returns Set, not to
            // ConcurrentHashMap's KeySetView signature, which not every Android runtime provides.
            for (Integer pos : ((AbstractMap<Integer, View>) viewCache).keySet()) {
                View oView = viewCache.get(pos);
                if (oView == null) continue;
                savePasteBeans(oView, pos, remove);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 在非选中的情况下也重新设置滤镜
     */
    public void applyFilterToOthers(String aPath, float aIntensity, int currentPosition) {
        // Skips the given position. Each other cached page whose view does not already show aPath
        // at aIntensity is decoded again and filtered on the executor. If imageProcessor or its
        // executor is null, the exception is caught below and the remaining pages are left
        // unchanged.
        try {
            for (final Integer pos : ((AbstractMap<Integer, View>) viewCache).keySet()) {
                if (pos.equals(currentPosition)) {
                    continue;
                }
                View oView = viewCache.get(pos);
                final LocalMedia media = mediaList.get(pos);
                if (oView == null || media == null) continue;
                final FilterImageView imageView = oView.findViewById(R.id.mEditImageView);
                if (imageView.isApplied(aPath, aIntensity)) {
                    continue;  //如果已经和指定的滤镜一样了，就跳过这一页
                }
                imageProcessor.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap sampledBitmap = BitmapUtil.getFitSampleBitmap(imageView.getContext(), media.getEditPath());
                        imageView.setFilter(sampledBitmap, aPath, aIntensity, false, imageProcessor.getExecutor());
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds media.rPasterBean from the PasteItem children in child order, skipping other views
     * and items with a null bean. A position beyond the list is not saved. With clearPaste, each
     * item is refreshed and then the layer is emptied.
     */
    public final void savePasteBeans(View oView, int position, boolean clearPaste) {
        if (oView == null) return;
        PasteLayout pasteLayout = oView.findViewById(R.id.mPasteLayout);
        // A page whose load has run (it set the listener) is saved even with no sticker left, so
        // removed stickers do not come back.
        if (pasteLayout != null && (pasteLayout.getChildCount() > 0 || pasteLayout.listener != null)) {
            // Guards against a list that shrank, for example after a thumbnail was deleted, before
            // this page was destroyed.
            if (mediaList != null && position < mediaList.size()) {
                LocalMedia media = mediaList.get(position);
                media.rPasterBean = null;
                // The list is replaced rather than appended to, so it holds exactly the stickers
                // present now.
                media.rPasterBean = new ArrayList<>();
                int childCount = pasteLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = pasteLayout.getChildAt(i);
                    if (child instanceof PasteItem) {
                        PasteItem item = (PasteItem) child;
                        if (item.getPasteBean() != null) {
                            media.rPasterBean.add(item.getPasteBean());
                        }
                    }
                }
            }
            if (clearPaste && pasteLayout != null) {
                //先刷新，再清空
                for (int i = 0; i < pasteLayout.getChildCount(); i++) {
                    View child = pasteLayout.getChildAt(i);
                    if (child instanceof PasteItem) {
                        PasteItem item = (PasteItem) child;
                        item.refresh();
                    }
                }
                pasteLayout.removeAllChildren();
            }
        }
    }

    /**
     * runOnUiThread runs the action right away when it is called on the UI thread, so the selected
     * page binds inside instantiateItem.
     */
    public void runOnMainThread(Runnable run) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                activity.runOnUiThread(run);
            }
        }
    }
}
