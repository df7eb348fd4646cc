/*
 * Pool-thread job that filters one bitmap for a FilterImageView and hands the result back to the
 * UI thread. It repeats setFilter's checks because the view's applied state may have changed while
 * the task waited in the queue. It then calls FilterPresenter.processFilter, records the applied
 * lut and strength, clears processing and posts an ApplyResultTask. Every exit path, including a
 * thrown exception, clears processing so later final requests are not parked forever.
 */
package com.jd.lib.mediamaker.editer.photo;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jd.lib.mediamaker.pub.filter.FilterPresenter;
import com.jd.lib.mediamaker.util.LogUtil;

import java.util.concurrent.ExecutorService;

public class FilterTask implements Runnable {

    public final FilterImageView imageView;
    public final Bitmap bitmap;
    public final String lut;
    public final float strength;
    public final ExecutorService service;

    public FilterTask(FilterImageView imageView, Bitmap bitmap, String lut, float strength, ExecutorService service) {
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.lut = lut;
        this.strength = strength;
        this.service = service;
    }

    @Override
    public void run() {
        try {
            if (bitmap == null || bitmap.isRecycled()) {
                FilterImageView.setProcessing(imageView, false);
                return;
            }
            // Skips the work when the view already shows this exact lut and strength, for example
            // when an identical request was queued twice.
            if (lut.equals(FilterImageView.getAppliedLut(imageView)) && strength == FilterImageView.getAppliedStrength(imageView)) {
                FilterImageView.setProcessing(imageView, false);
                return;
            }
            // Same no-filter rule as setFilter: an empty lut, a literal "null" or a strength below
            // 0.1 shows the source bitmap unchanged.
            if (TextUtils.isEmpty(lut) || "null".equals(lut) || strength < 0.1f) {
                FilterImageView.setAppliedLut(imageView, lut);
                FilterImageView.setAppliedStrength(imageView, strength);
                if(LogUtil.debug) {
                    LogUtil.logDebug("LookupFilterHelper", "\u5e94\u7528\u539f\u56fe:"+strength);
                }
                FilterImageView.setProcessing(imageView, false);
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.showBitmap(bitmap, false);
                    }
                });
                return;
            }
            Bitmap newBitmap = FilterPresenter.processFilter(imageView.getContext(), bitmap, lut, strength);
            if(LogUtil.debug) {
                LogUtil.logDebug("LookupFilterHelper", "\u5e94\u7528\u6ee4\u955c:"+strength);
            }
            // Applied state and processing are updated here on the pool thread, before the result
            // is posted.
            FilterImageView.setAppliedLut(imageView, lut);
            FilterImageView.setAppliedStrength(imageView, strength);
            FilterImageView.setProcessing(imageView, false);
            // ApplyResultTask handles a null or recycled result by showing the source bitmap with
            // a toast.
            imageView.post(new ApplyResultTask(this, newBitmap));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            FilterImageView.setProcessing(imageView, false);
        }
    }
}
