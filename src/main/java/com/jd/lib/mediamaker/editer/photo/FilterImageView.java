/*
 * Image view that applies a lookup-table filter to a bitmap on a caller-supplied ExecutorService
 * and shows the result. setFilter is the entry point: it drops requests matching the applied state
 * and shows the source bitmap directly for no filter or a strength below 0.1. Otherwise it queues
 * a FilterTask through applyFilterAsync. The volatile fields are shared between the UI thread and
 * pool threads. processing marks a queued or running task, and a final request arriving meanwhile
 * is parked in pending, pendingLut and pendingStrength until ApplyResultTask replays it. The
 * static accessors are how FilterTask and ApplyResultTask read and write that state.
 */
package com.jd.lib.mediamaker.editer.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.jd.lib.mediamaker.util.LogUtil;

import java.util.concurrent.ExecutorService;

/**
 * 在线程池中对图片应用lut滤镜并显示结果的图片控件
 */
public class FilterImageView extends AppCompatImageView {

    /**
     * setImageBitmap resets this to null, so even an empty-lut request right after a new image is
     * not treated as already applied.
     */
    public volatile String appliedLut = null;//正在使用的滤镜
    public volatile float appliedStrength = 0;//正在使用的滤镜强度
    public volatile String pendingLut = "";
    /**
     * True from applyFilterAsync until FilterTask finishes or bails out; only final requests in
     * setFilter consult it.
     */
    public volatile boolean processing = false;
    public volatile float pendingStrength;

    public FilterImageView(Context context) {
        super(context);
    }

    public FilterImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //处理中又收到了最终滤镜，处理完成后再应用
    public volatile boolean pending = false;

    public static boolean setProcessing(FilterImageView view, boolean processing) {
        view.processing = processing;
        return processing;
    }

    public static float getAppliedStrength(FilterImageView view) {
        return view.appliedStrength;
    }

    public static boolean isPending(FilterImageView view) {
        return view.pending;
    }

    public static float getPendingStrength(FilterImageView view) {
        return view.pendingStrength;
    }

    public static String getPendingLut(FilterImageView view) {
        return view.pendingLut;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A new source image resets the filter state and both strengths to full 1.0, so the next
        // setFilter call is never skipped as a duplicate.
        super.setImageBitmap(bm);
        pendingLut = "";
        appliedLut = null;
        appliedStrength = 1.0f;
        pendingStrength = 1.0f;
    }

    public static String getAppliedLut(FilterImageView view) {
        return view.appliedLut;
    }

    public static boolean setPending(FilterImageView view, boolean pending) {
        view.pending = pending;
        return pending;
    }

    public static String setAppliedLut(FilterImageView view, String lut) {
        view.appliedLut = lut;
        return lut;
    }

    public static float setAppliedStrength(FilterImageView view, float strength) {
        view.appliedStrength = strength;
        return strength;
    }

    public static void runFilter(FilterImageView view, Bitmap bitmap, String lut, float strength, ExecutorService service) {
        view.applyFilterAsync(bitmap, lut, strength, service);
    }

    public void showBitmap(final Bitmap bitmap, final boolean isFinal) {
        // Calls the superclass directly so that showing a result does not clear the applied and
        // pending state that the overridden setImageBitmap resets.
        super.setImageBitmap(bitmap);
        invalidate();
    }

    //只有当lut为空且appliedLut为空 或者 lut相等且 appliedStrength相等 切strength相等
    public boolean isApplied(String lut, float strength) {
        // Example: lut "a" at 0.5f is applied only if appliedLut is "a" and appliedStrength is
        // exactly 0.5f; 0.6f gives false.
        if (TextUtils.isEmpty(lut)) {
            return TextUtils.isEmpty(appliedLut);
        }
        return lut.equals(appliedLut) && appliedStrength == strength;
    }

    //isFinal 表示 需要真正执行这个滤镜
    public void setFilter(final Bitmap bitmap, String lut, final float strength, final boolean isFinal, @NonNull ExecutorService service) {
        // Null becomes empty so the equals calls below cannot throw.
        if (lut == null) {
            lut = "";
        }
        try {
            if (isFinal) {
                if(LogUtil.debug) {
                    LogUtil.logVerbose("LookupFilterHelper", "\u6700\u7ec8\u9700\u8981\u5e94\u7528\u6ee4\u955c:"+strength);
                }
                // Only final requests are parked while a task runs; the last one wins, overwriting
                // earlier parked values. Non-final requests go on and may queue another task
                // alongside the running one.
                if (processing) {
                    pending = true;
                    pendingLut = lut;
                    pendingStrength = strength;
                    return;
                }
            }
            // Once a request proceeds, any earlier parked request is discarded.
            pending = false;
            pendingLut = "";
            pendingStrength = 1.0f;
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            if (lut.equals(appliedLut) && strength == appliedStrength) {
                return;
            }
            // A literal "null", an empty lut or a strength below 0.1, such as 0.05f, counts as no
            // filter. The applied state is recorded before the source bitmap is shown.
            if (TextUtils.isEmpty(lut) || "null".equals(lut) || strength < 0.1f) {
                appliedLut = lut;
                appliedStrength = strength;
                if(LogUtil.debug) {
                    LogUtil.logDebug("LookupFilterHelper", "\u5e94\u7528\u539f\u56fe:"+strength);
                }
                //原图直接在主线程显示
                post(new Runnable() {
                    @Override
                    public void run() {
                        showBitmap(bitmap, false);
                    }
                });
                return;
            }
            applyFilterAsync(bitmap, lut, strength, service);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public final void applyFilterAsync(final Bitmap bitmap, String lut, final float strength, ExecutorService service) {
        final String key = lut == null ? "" : lut;
        // processing is set before submitting, so a final request arriving while the task waits or
        // runs gets parked. Null becomes empty so FilterTask can call equals on the key.
        processing = true;
        service.execute(new FilterTask(this, bitmap, key, strength, service));
    }
}
