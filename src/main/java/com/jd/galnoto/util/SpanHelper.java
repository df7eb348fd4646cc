/*
 * Lazily created singleton that colors one range of a string and sets the result on a TextView;
 * each call builds a new SpannableStringBuilder and leaves it in the public builder field,
 * replacing the previous one.
 */
package com.jd.galnoto.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Description:富文本
 */

public class SpanHelper {
    public static SpanHelper instance;
    public SpannableStringBuilder builder;
    public static SpanHelper getInstance() {
        if (instance == null) {
            synchronized (SpanHelper.class) {
                if (instance == null) {
                    instance = new SpanHelper();
                }
            }
        }
        return instance;
    }
    private SpanHelper() {
    }


    /**
     * @param text  目标字段
     * @return 若有则返回true
     */
    public boolean contains(String source, String text) {
        // indexOf returns -1 only when text is absent, so an empty text always counts as
        // contained.
        if (source.indexOf(text) != -1) {
            return true;
        }
        return false;
    }

    /**
     * @param text  目标字段
     * @param type  0表示不加前缀空格 。 1、2 表示在前面插入不同长度的空格
     * @param color 修改的颜色
     */
    public void setForegroundSpan(String text, int start, int end, int color, TextView tv, int type) {
        String temp = "";
        if (type == 0) {
            temp = "";
        } else if (type == 1) {
            temp = "                ";
        } else if (type == 2) {
            temp = "                                ";
        }
        // start and end index the prefixed text: with type 0 and "Price 99", 6 to 8 colors "99",
        // while type 1 or 2 shifts what the same range covers; any other type adds no prefix.
        text = temp + text;
        builder = new SpannableStringBuilder(text);
        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right at end extend the colored range, while
        // text inserted at start does not.
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(builder);
    }

    public void setBackgroundSpan(String text, int start, int end, int color, TextView tv) {
        builder = new SpannableStringBuilder(text);
        builder.setSpan(new BackgroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(builder);
    }


}
