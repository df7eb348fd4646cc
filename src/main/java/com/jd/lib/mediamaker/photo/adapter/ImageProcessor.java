/*
 * Runs photo-editor work on four lazily created single-thread executors and renders each edited
 * photo for saving. savePhotos walks the media list on the save executor. For each item, render
 * decodes the edit path and applies the filter; when the media has pastes, it hands drawing to the
 * UI thread through drawPastes while the worker waits, and the saved file replaces the media's
 * temp path. The listener hears about loading, errors and the finish on the UI thread, while
 * layoutPaste and restorePaste size the on-screen paste layer and rebuild its decal and text views
 * from the media's saved beans.
 */
package com.jd.lib.mediamaker.photo.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.editer.photo.FilterImageView;
import com.jd.lib.mediamaker.editer.photo.paste.PasteBean;
import com.jd.lib.mediamaker.editer.photo.paste.view.DecalsView;
import com.jd.lib.mediamaker.editer.photo.paste.view.FontView;
import com.jd.lib.mediamaker.editer.photo.paste.view.PasteLayout;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.pub.data.ReBean;
import com.jd.lib.mediamaker.pub.filter.FilterPresenter;
import com.jd.lib.mediamaker.utils.BitmapUtil;
import com.jd.lib.mediamaker.utils.FileUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The photo editor's work off the UI thread (page decoding, filter preview and apply, crop and
 * final save) and the fitting of the paste layer over the shown picture. Saving renders each
 * photo: its edited source, its filter, and its decals and texts drawn at the picture's size.
 */
public class ImageProcessor {

    public interface PhotoSaveListener {
        void showLoading();

        void hideLoading();

        void finishWithResult(boolean save, boolean onlyForSingle);

        void onSaveError(int code, int totalCount, int errorCount);
    }

    /**
     * May be null; then loading, errors and the result are not reported.
     */
    private final PhotoSaveListener listener;
    private ExecutorService executor;
    private ExecutorService saveExecutor;
    private ExecutorService applyExecutor;
    private ExecutorService previewExecutor;

    public ImageProcessor(PhotoSaveListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the given executor unless it is missing or shut down, in which case a new
     * single-thread one takes its place, so after release the next getter call starts afresh.
     */
    private static ExecutorService alive(ExecutorService service) {
        return service == null || service.isShutdown() ? Executors.newSingleThreadExecutor() : service;
    }

    /**
     * synchronized keeps two threads from each creating an executor for the same field.
     */
    public synchronized ExecutorService getExecutor() {
        return executor = alive(executor);
    }

    public synchronized ExecutorService getSaveExecutor() {
        return saveExecutor = alive(saveExecutor);
    }

    public synchronized ExecutorService getApplyExecutor() {
        return applyExecutor = alive(applyExecutor);
    }

    public synchronized ExecutorService getPreviewExecutor() {
        return previewExecutor = alive(previewExecutor);
    }

    /**
     * Queued work still finishes; new work gets fresh executors.
     */
    public synchronized void release() {
        // shutdown lets tasks already queued run to the end but refuses new ones; the fields keep
        // the stopped executors until a getter replaces them.
        for (ExecutorService s : new ExecutorService[]{executor, applyExecutor, previewExecutor, saveExecutor}) {
            if (s != null) {
                s.shutdown();
            }
        }
    }

    /**
     * Renders every photo into a new file (set as the media's temp path), then finishes the editor
     * with the result. Photos that fail are counted and reported with code 5005.
     */
    public void savePhotos(final Activity activity, final View pager, final PasteLayout savePasteLayout,
                           final EditPagerAdapter adapter, final List<LocalMedia> medias,
                           final Bitmap.CompressFormat format) {
        // Loading is shown before the work is queued, on the calling thread.
        if (listener != null) {
            listener.showLoading();
        }
        getSaveExecutor().execute(new Runnable() {
            @Override
            public void run() {
                int errors = 0;
                // A null list counts as zero photos, so the loop is skipped.
                int total = medias == null ? 0 : medias.size();
                for (int i = 0; i < total; i++) {
                    LocalMedia media = medias.get(i);
                    // Photos are rendered one at a time, in list order, on the save executor's
                    // single thread.
                    String out = render(activity, savePasteLayout, media, format);
                    if (out == null) {
                        errors++;
                    } else {
                        // The old temp file is deleted only when there is one and it differs from
                        // the new output, so a path returned again is kept.
                        if (!TextUtils.isEmpty(media.getTempPath()) && !out.equals(media.getTempPath())) {
                            FileUtils.deleteFile(media.getTempPath());
                        }
                        media.setTempPath(out);
                    }
                }
                final int errorCount = errors;
                // Listener calls move to the UI thread: onSaveError comes before finishWithResult,
                // and the editor finishes even when some photos failed; e.g. 3 photos with 1
                // failure give onSaveError(5005, 3, 1) and then finishWithResult(true, false).
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        listener.hideLoading();
                        if (errorCount > 0) {
                            listener.onSaveError(5005, medias.size(), errorCount);
                        }
                        listener.finishWithResult(true, false);
                    }
                });
            }
        });
    }

    /**
     * Returns the saved file path; null when the media is null or its edit path cannot be decoded,
     * otherwise whatever FileUtils.saveBitmap returns.
     */
    private String render(Activity activity, final PasteLayout saveLayout, final LocalMedia media, Bitmap.CompressFormat format) {
        if (media == null) {
            return null;
        }
        Bitmap source = BitmapUtil.getFitSampleBitmap(activity, media.getEditPath());
        if (source == null) {
            return null;
        }
        Bitmap result = FilterPresenter.processFilter(activity, source, media.getFilterPath(), media.fIntensity);
        // A missing or recycled filter result falls back to the unfiltered source.
        if (result == null || result.isRecycled()) {
            result = source;
        }
        // A Canvas can only draw into a mutable bitmap, so an immutable one is copied as ARGB_8888
        // before pastes are drawn on it.
        if (!result.isMutable()) {
            result = result.copy(Bitmap.Config.ARGB_8888, true);
        }
        if (saveLayout != null && media.rPasterBean != null && !media.rPasterBean.isEmpty()) {
            final Bitmap target = result;
            final Object lock = new Object();
            final boolean[] done = {false};
            // The paste views are measured and drawn on the UI thread, so drawing is posted there
            // while this worker thread blocks until it signals done.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        drawPastes(saveLayout, media, target);
                    } finally {
                        // finally sets the flag and wakes the waiter even when drawing throws.
                        synchronized (lock) {
                            done[0] = true;
                            lock.notifyAll();
                        }
                    }
                }
            });
            synchronized (lock) {
                // Waits at most about 10 s, waking every 200 ms to recheck the flag; on timeout or
                // interrupt the bitmap is saved with whatever was drawn by then.
                long end = System.currentTimeMillis() + 10000;
                while (!done[0] && System.currentTimeMillis() < end) {
                    try {
                        lock.wait(200);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }
        return FileUtils.saveBitmap(result, null, format);
    }

    /**
     * Lays the saved pastes out on the off-screen layer at the bitmap's size and draws them on it.
     */
    private static void drawPastes(PasteLayout layout, LocalMedia media, Bitmap target) {
        int w = target.getWidth();
        int h = target.getHeight();
        // Clears the layer so views left from an earlier photo are not drawn on this one.
        layout.removeAllChildren();
        // The first exact measure and layout give the layer the bitmap's size before restorePaste
        // places views in it; the second pass lays out the views just added.
        layout.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, w, h);
        restorePaste(layout, media, false, null);
        layout.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, w, h);
        Canvas canvas = new Canvas(target);
        // With no canvas transform, layer coordinates map one to one onto bitmap pixels.
        layout.draw(canvas);
        // Cleared again so the off-screen layer holds no views between photos.
        layout.removeAllChildren();
    }

    /**
     * Sizes the paste layer to the picture as shown (fit-centre in the container). True when the
     * layer's size changed, so restored pastes have to be laid out again.
     */
    public static boolean layoutPaste(View container, FilterImageView imageView, PasteLayout pasteLayout, int width, int height) {
        // Nothing changes until the picture size and the container's measured size are both
        // positive; false then means no relayout.
        if (container == null || pasteLayout == null || width <= 0 || height <= 0) {
            return false;
        }
        int cw = container.getWidth();
        int ch = container.getHeight();
        if (cw <= 0 || ch <= 0) {
            return false;
        }
        // Fit-centre scale, e.g. a 1080x1920 container and a 3000x4000 picture give min(0.36,
        // 0.48) = 0.36, so the layer becomes 1080x1440.
        float scale = Math.min(cw / (float) width, ch / (float) height);
        int w = Math.round(width * scale);
        int h = Math.round(height * scale);
        ViewGroup.LayoutParams lp = pasteLayout.getLayoutParams();
        // An unchanged size returns false without touching the children.
        if (lp != null && lp.width == w && lp.height == h) {
            return false;
        }
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = android.view.Gravity.CENTER;
        }
        // Without layout params the layer gets new FrameLayout params, centred, at the computed
        // size.
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(w, h, android.view.Gravity.CENTER);
        }
        lp.width = w;
        lp.height = h;
        pasteLayout.setLayoutParams(lp);
        // The children are given the new size before true is returned.
        pasteLayout.resizeChildren(w, h);
        return true;
    }

    public static void fitPasteLayout(View pager, FilterImageView imageView, PasteLayout pasteLayout, int width, int height) {
        // Whether the size changed is not passed on to the caller.
        layoutPaste(pager, imageView, pasteLayout, width, height);
    }

    /**
     * Puts the media's saved decals and texts back on the layer (after clearing it when reset).
     */
    public static void restorePaste(PasteLayout pasteLayout, LocalMedia media, boolean needReset, Runnable done) {
        if (pasteLayout == null || media == null) {
            return;
        }
        // Views are rebuilt only on reset or when the layer is empty; otherwise the views in place
        // are kept and only done runs.
        if (needReset || pasteLayout.getChildCount() == 0) {
            pasteLayout.removeAllChildren();
            if (media.rPasterBean != null) {
                LayoutInflater inflater = LayoutInflater.from(pasteLayout.getContext());
                for (PasteBean bean : media.rPasterBean) {
                    if (bean == null) {
                        continue;
                    }
                    // FONT beans become FontView and DECALS beans DecalsView, each handed the
                    // layer in its restore call; beans of other types are skipped.
                    if (bean.type == ReBean.TYPE.FONT) {
                        FontView view = (FontView) inflater.inflate(R.layout.mm_font_layout, null);
                        view.restoreFromBean(bean, pasteLayout);
                    } else if (bean.type == ReBean.TYPE.DECALS) {
                        DecalsView view = (DecalsView) inflater.inflate(R.layout.mm_decals_layout, null);
                        view.loadFrom(bean, pasteLayout);
                    }
                }
            }
        }
        // done runs on the calling thread, whether or not views were rebuilt.
        if (done != null) {
            done.run();
        }
    }
}
