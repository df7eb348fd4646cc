/*
 * Applies lookup-table colour filters to images, and maps each LookupFilterType to a display
 * label, a lookup image path and a drawable icon. Both processFilter overloads get a bitmap,
 * return it unchanged for NONE, and otherwise run it through GPUImage with a MagicLookupFilter
 * built from the FilterType2Source path. getLookupFilter builds the same filter for callers that
 * apply it themselves, and getDefaultFilteTypee gives the list of types in a fixed order.
 */
package com.jd.lib.mediamaker.pub.filter;

import android.content.Context;
import android.graphics.Bitmap;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.utils.BitmapUtil;
import com.jd.lib.mediamaker.util.Logger2;
import com.jd.lib.mediamaker.pub.filter.gpuimage.GPUImage;
import com.jd.lib.mediamaker.pub.filter.gpuimage.GPUImageFilter;
import com.jd.lib.mediamaker.pub.filter.gpuimage.MagicLookupFilter;

import java.util.ArrayList;

public class LookupFilterHelper {

    /**
     * Decodes the image at path with BitmapUtil.getFitSampleBitmap, then filters it. It returns
     * null when decoding gives null, and returns the decoded bitmap itself for NONE.
     */
    public static Bitmap processFilter(Context ctx, final String path, final LookupFilterType filterType) {
        Bitmap src = BitmapUtil.getFitSampleBitmap(ctx, path);
        if (src == null)
            return null;

        if (filterType == LookupFilterType.NONE)
            return src;

        long start = System.currentTimeMillis();

        // A new GPUImage is built on each call, so calls share no GPU state. A null filterType
        // passes the NONE check and then throws NullPointerException in the switch inside
        // FilterType2Source.
        GPUImage gpuImage = new GPUImage(ctx);
        gpuImage.setImage(src);
        gpuImage.setFilter(new MagicLookupFilter(ctx, FilterType2Source(filterType)));
        Bitmap dst = gpuImage.getBitmapWithFilterApplied();

        // The timing covers only the GPU filtering, because start is taken after decoding.
        Logger2.log("LookupFilterHelper", "滤镜耗时：" + (System.currentTimeMillis() - start));

        return dst;
    }

    /**
     * Runs the same pipeline as the path overload on a bitmap that is already decoded. A null
     * bitmap or NONE is returned as is.
     */
    public static Bitmap processFilter(Context ctx, final Bitmap src, final LookupFilterType filterType) {
        if (src == null)
            return src;

        if (filterType == LookupFilterType.NONE)
            return src;

        long start = System.currentTimeMillis();

        GPUImage gpuImage = new GPUImage(ctx);
        gpuImage.setImage(src);
        gpuImage.setFilter(new MagicLookupFilter(ctx, FilterType2Source(filterType)));
        Bitmap dst = gpuImage.getBitmapWithFilterApplied();

        Logger2.log("LookupFilterHelper", "滤镜耗时：" + (System.currentTimeMillis() - start));

        return dst;
    }

    /**
     * Returns the label for a filter. NONE and any unlisted value fall to the default label, and a
     * null type throws NullPointerException.
     */
    public static String FilterType2Name(LookupFilterType type) {
        String filterName;
        switch (type) {
            case qi_miao:
                filterName = "奇妙";
                break;
            case hong_run:
                filterName = "红润";
                break;
            case zhong_xia:
                filterName = "仲夏";
                break;
            case qing_xi:
                filterName = "清新";
                break;
            case chao_tuo:
                filterName = "超脱";
                break;
            case ke_da:
                filterName = "柯达";
                break;
            case wei_guang:
                filterName = "微光";
                break;
            case miu_si:
                filterName = "缪斯";
                break;

            case NONE:
            default:
                filterName = "原始";
                break;
        }
        return filterName;
    }

    /**
     * Builds "lookup/" plus the type's file name, and the result is passed to MagicLookupFilter.
     * NONE gives an empty string, which both filter-building paths never request because they
     * check NONE first.
     */
    public static String FilterType2Source(LookupFilterType type) {
        String filterRes;
        switch (type) {
            case qi_miao:
                filterRes = "lookup/" + "mm_f_qi_miao.JPG";
                break;
            case hong_run:
                filterRes = "lookup/" + "mm_f_hong_run.JPG";
                break;
            case zhong_xia:
                filterRes = "lookup/" + "mm_f_zhong_xia.JPG";
                break;
            case qing_xi:
                filterRes = "lookup/" + "mm_f_qing_xi.JPG";
                break;
            case chao_tuo:
                filterRes = "lookup/" + "mm_f_chao_tuo.JPG";
                break;
            case ke_da:
                filterRes = "lookup/" + "mm_f_ke_da.JPG";
                break;
            case wei_guang:
                filterRes = "lookup/" + "mm_f_wei_guang.JPG";
                break;
            case miu_si:
                filterRes = "lookup/" + "mm_f_miu_si.JPG";
                break;

            case NONE:
            default:
                filterRes = "";
                break;
        }
        return filterRes;
    }

    /**
     * Returns the icon drawable for each filter, with NONE and unlisted values sharing the
     * mm_ic_f_src drawable.
     */
    public static int FilterType2ResID(LookupFilterType type) {
        int resId;
        switch (type) {
            case qi_miao:
                resId = R.drawable.mm_ic_f_qi_miao;
                break;
            case hong_run:
                resId = R.drawable.mm_ic_f_hong_run;
                break;
            case zhong_xia:
                resId = R.drawable.mm_ic_f_zhong_xia;
                break;
            case qing_xi:
                resId = R.drawable.mm_ic_f_qing_xi;
                break;
            case chao_tuo:
                resId = R.drawable.mm_ic_f_chao_tuo;
                break;
            case ke_da:
                resId = R.drawable.mm_ic_f_ke_da;
                break;
            case wei_guang:
                resId = R.drawable.mm_ic_f_wei_guang;
                break;
            case miu_si:
                resId = R.drawable.mm_ic_f_miu_si;
                break;

            case NONE:
            default:
                resId = R.drawable.mm_ic_f_src;
                break;
        }
        return resId;
    }

    /**
     * Builds a new list on each call, with NONE first and then the eight filters in enum order, so
     * callers can change it without affecting later calls.
     */
    public static ArrayList<LookupFilterType> getDefaultFilteTypee() {
        ArrayList<LookupFilterType> lst = new ArrayList<>();
        lst.add(LookupFilterType.NONE);
        lst.add(LookupFilterType.qi_miao);
        lst.add(LookupFilterType.hong_run);
        lst.add(LookupFilterType.zhong_xia);
        lst.add(LookupFilterType.qing_xi);
        lst.add(LookupFilterType.chao_tuo);
        lst.add(LookupFilterType.ke_da);
        lst.add(LookupFilterType.wei_guang);
        lst.add(LookupFilterType.miu_si);
        return lst;
    }

    /**
     * Returns null for NONE so that callers can skip filtering. Every other type gets a new
     * MagicLookupFilter on each call.
     */
    public static GPUImageFilter getLookupFilter(Context ctx, LookupFilterType filterType){
        if (filterType == LookupFilterType.NONE)
            return null;

        return new MagicLookupFilter(ctx, FilterType2Source(filterType));
    }
}
