/*
 * A TextView that takes its text and background colors from the ThemeManager singleton at
 * construction, when theming is enabled, and replaces TextView's own text drawing with its own.
 * onDraw draws the text at a fixed 14dp size. If the text fits within the view width minus 10dp,
 * it is centered on one line; otherwise it is broken by character widths into at most two
 * left-aligned lines. Any text beyond the second line is not drawn.
 */
package app.ui.widget2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;
import app.lib.core.widget.theme.ProgressCallback;
import app.lib.core.widget.theme.ThemeManager;
import app.util.AppConfig;
import app.tools.android.common.AppUtil;

public class ThemedTextView extends TextView implements ProgressCallback
{
    public static final String TAG = "MyTextView";
	/**
	 * Fetched once during construction and read again on every draw.
	 */
	public ThemeManager themeManager;
    public Context context;

    public int viewWidth;     //TextView本身的宽度

    public String text; //TextView中的内容

    //构造函数
    public ThemedTextView(Context context)
    {
        super(context);
        this.context=context;
        setupTheme();
    }

    public ThemedTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context=context;
        setupTheme();
    }
    public ThemedTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context=context;
        setupTheme();
    }

    /**
     * Called from every constructor; the theme is applied only if it is enabled at that moment.
     */
    private void setupTheme() {
        themeManager = ThemeManager.getInstance();
        if (themeManager.isThemeEnabled()) {
            applyTheme();
        }
    }

    @Override
    public void applyTheme() {
        setTextColor(themeManager.getTheme().getTextColor());
        setBackgroundColor(themeManager.getTheme().getBackgroundColor());
    }


    //进行画
    @Override
    public void onDraw(Canvas canvas)
    {
        //获取TextView本身的宽度
        viewWidth = getWidth();

        //获取TextView中的文字
        text = getText().toString();

        //预留的总宽度，改变距离即改变最大长度
        int distance = AppUtil.dipToPx(context, 10);

        Paint textPaint = getPaint();
        // When theming is off, the color is forced to opaque black, whatever text color was set.
        textPaint.setColor(themeManager.isThemeEnabled() ? getCurrentTextColor() : Color.argb(0xff, 0x00, 0x00, 0x00));
        float textSize = AppUtil.dipToPx(context, 14);
        // Set on the view's own paint on every draw, which overrides any size set elsewhere; all
        // measuring below uses this size.
        textPaint.setTextSize(textSize);

        //获取字体的高度信息
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Ascent is negative, so this is the full line height; it serves as the step between lines
        // and, less 1dp, as the first baseline.
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;			//该字体的行高
        int viewCenter = viewWidth / 2;
        float textCent = AppUtil.dipToPx(context, 1);
        float baseline = fontHeight - AppUtil.dipToPx(context, 1);	//相对于y轴方向的移动距离

        int length = text.length();
        float[] widths = new float[length];
        textPaint.getTextWidths(text, widths);
        //判断是单行还是多行
        float textLength = textPaint.measureText(text);

        //如果是单行的
        if(textLength <= (viewWidth - distance))
        {
            textPaint.setTextAlign(Paint.Align.CENTER);

            float textUp = viewWidth / 2 - AppUtil.dipToPx(context,1);	//相对于x轴方向的位置
            canvas.drawText(text, textUp, baseline, textPaint);

        }
        //如果是多行的
        else
        {
            textPaint.setTextAlign(Paint.Align.LEFT);
        //手动换行了
            int beginNum = 0; //开始点
            int lineNum = 2; //这里只需要两行

            float beginx = 0;
            // Stops after two lines or at the end of the text, whichever comes first.
            for(int i = 0; ((i < lineNum)&&(beginNum < length)); i++)
            {
                float lineWidth = 0.0f;
                int lineEnd = beginNum;
                //找到可以显示的长度到第几个字符
                for(int j = beginNum; (j < length)&&(lineWidth + widths[j] <= (viewWidth - distance)); j++)
                {
                    float t = widths[j];
                    lineWidth = lineWidth + t;
                    lineEnd = j;
                }

                int num = lineEnd + 1;

                if (AppConfig.DEBUG_LOG)AppConfig.debug(TAG,"onDraw --> ======num :" + num + "," + text.length());
                String s = text.substring(beginNum, num);
                beginx = 0;
                // Each line sits one font height below the previous one, starting from the first
                // baseline.
                canvas.drawText(s, beginx, i*fontHeight + baseline, textPaint);

                // The next line starts right after the last character drawn.
                beginNum = lineEnd + 1;
            }

        }

    }
}
