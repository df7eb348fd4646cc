package app.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Lazily created singleton. Each call builds a new spannable and sets it on the given view.
 */
public class SpanHelper {
    private static SpanHelper instance;
    private SpannableStringBuilder builder;

    private SpanHelper() {

    }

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

    /**
     * 给字符串设置背景色
     *
     * @param string 原字符串
     * @param start  开始的索引位置
     * @param end    结束的索引位置
     * @param color  设置的颜色
     * @param view   TextView
     */
    public void setBackgroundSpan(String string, int start, int end, int color, TextView view) {
        builder = new SpannableStringBuilder(string);
        BackgroundColorSpan redSpan = new BackgroundColorSpan(color);

        // start and end index into string as passed and must lie within its length.
        // EXCLUSIVE_INCLUSIVE means text inserted right at end takes the color too.
        builder.setSpan(redSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        view.setText(builder);
    }

    /**
     * 给字符串设置颜色
     *
     * @param string 原字符串
     * @param start  开始的索引位置
     * @param end    结束的索引位置
     * @param color  设置的颜色
     * @param textView   TextView
     */
    public void setForegroundSpan(String string, int start, int end, int color, TextView textView, int rate ) {
        // rate 1 adds 16 leading spaces and rate 2 adds 32. Any other value adds nothing.
        String prefix = "";
        if(rate == 0){
            prefix = "";
        } else if(rate == 1){
            prefix = "                ";
        } else if (rate == 2){
            prefix = "                                ";
        }

        String newString =   prefix +string;
        builder = new SpannableStringBuilder(newString);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
        // start and end are not shifted by the prefix, so they index the padded text. Example:
        // with rate 1, coloring the first 3 characters of string needs start 16 and end 19.
        builder.setSpan(redSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }

    /**
     * 是否包含子串
     */
    public boolean contains(String text,String substring){
        // An empty substring always matches. A null argument throws.
        if(text.indexOf(substring)!=-1){
            return true;
        }
        return false;
    }

}
