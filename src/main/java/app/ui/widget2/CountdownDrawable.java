/*
 * Draws one line of text on a canvas in one of two modes: plain text in a chosen color, or a
 * countdown made of fixed label strings alternating with caller-supplied hour, minute and second
 * strings. Labels are drawn in black and the numbers in red. Setters only store values, and draw
 * reads them fresh on every call. In countdown mode each piece starts at the measured width of
 * everything drawn before it, so the pieces sit end to end on one baseline. Exceptions inside draw
 * are caught and logged only when AppConfig.ERROR_LOG is set.
 */
package app.ui.widget2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import app.util.AppConfig;

/**
 * 倒计时的Drawable
 */
public class CountdownDrawable extends Drawable {

	public static final String TAG = "CountdownDrawable";
	
	public static final int MODE_COUNTDOWN = 0;
	public static final int MODE_TEXT = 1;

	/**
	 * Shared by both modes; draw sets its color before every piece, so whatever color it held on
	 * entry does not matter.
	 */
	public TextPaint paint;
	public CharSequence text;
	
	/**
	 * These three start as null and must all be set before a countdown draw, or length() throws,
	 * the outer catch logs it, and nothing after that piece is drawn.
	 */
	public CharSequence hours;
	public CharSequence minutes;
	public CharSequence seconds;
	public int mode;
	/**
	 * Only MODE_TEXT uses this; countdown mode uses its own fixed black and red.
	 */
	public int textColor = 0xFF000000;
	public float textSize;
	public static final String REMAINING_TEXT = "还剩";
	public static final String HOUR_TEXT = "时";
	public static final String MINUTE_TEXT = "分";
	public static final String SECOND_TEXT = "秒";
	
	public CountdownDrawable(Context context) {
		paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		// Safe to call here because paint was created just above, so both the field and the paint
		// get the size, which is in pixels.
		setTextSize(18);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setStyle(Paint.Style.FILL);
		setMode(MODE_COUNTDOWN);
	}
	
	public CountdownDrawable(Context context, CharSequence text) {
		this(context);
		this.text = text;
	}
	
	public int getTextColor() {
		return textColor;
	}
	
	public float getTextSize() {
		return textSize;
	}
	
	public int getMode() {
		return mode;
	}
	
	public void setHours(CharSequence hours) {
		this.hours = hours;
	}

	@Override
	public void draw(Canvas canvas) {
		
		try {
			Rect rect = getBounds();
			
			Rect padding = new Rect();
			getPadding(padding);
			
			float x = rect.left + padding.left;
			// The baseline sits one pixel below top plus padding plus text size, with the text
			// size standing in for the glyph ascent; for example, top 0, no padding and size 18
			// give y = 19.
			float y = rect.top + padding.top + textSize + (1.f);
			
			switch(mode) {
				case MODE_COUNTDOWN:
					//"还剩" 用黑色
					paint.setColor(0xFF000000);
					canvas.drawText(REMAINING_TEXT, 0, REMAINING_TEXT.length(), x, y, paint);
					
					//小时(数字) 用红色
					paint.setColor(0xFFFF0000);
					canvas.drawText(hours, 0, hours.length(), x + paint.measureText(REMAINING_TEXT), y, paint);
					
					//"时" 用黑色
					paint.setColor(0xFF000000);
					// Each offset measures the whole concatenated prefix rather than adding up the
					// parts; with hours "02" this is the width of "还剩02".
					canvas.drawText(HOUR_TEXT, 0, HOUR_TEXT.length(), x + paint.measureText(REMAINING_TEXT + hours), y, paint);
					
					//分钟(数字) 用红色
					paint.setColor(0xFFFF0000);
					canvas.drawText(minutes, 0, minutes.length(), x + paint.measureText(REMAINING_TEXT + hours + HOUR_TEXT), y, paint);
					
					//"分" 用黑色
					paint.setColor(0xFF000000);
					canvas.drawText(MINUTE_TEXT, 0, MINUTE_TEXT.length(), x + paint.measureText(REMAINING_TEXT + hours + HOUR_TEXT + minutes), y, paint);
					
					//秒(数字) 用红色
					paint.setColor(0xFFFF0000);
					canvas.drawText(seconds, 0, seconds.length(), x + paint.measureText(REMAINING_TEXT + hours + HOUR_TEXT + minutes + MINUTE_TEXT), y, paint);
					
					//"秒" 用黑色
					paint.setColor(0xFF000000);
					canvas.drawText(SECOND_TEXT, 0, SECOND_TEXT.length(), x + paint.measureText(REMAINING_TEXT + hours + HOUR_TEXT + minutes + MINUTE_TEXT + seconds), y, paint);
			
					break;
			
				case MODE_TEXT:
					try{
						paint.setColor(textColor);
						// A null text throws here and is logged by this inner catch, so this mode
						// draws nothing.
						canvas.drawText(text, 0, text.length(), x, y, paint);
					}catch (Exception e) {
						if(AppConfig.ERROR_LOG)AppConfig.error(TAG, e.getMessage());
					}	
					break;
				default:
					break;
			}
		}catch(Exception e) {
			if(AppConfig.ERROR_LOG)AppConfig.error(TAG, e.getMessage());
		}		
	}
	
	public void setMinutes(CharSequence minutes) {
		this.minutes = minutes;
	}

	public void setSeconds(CharSequence seconds) {
		this.seconds = seconds;
	}
	
	public void setText(CharSequence text) {
		this.text = text;
	}
	
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
	
	/**
	 * The field is always updated, but the paint only once it exists, so later draws measure and
	 * render at the new size.
	 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
		
		if(null != paint){
			paint.setTextSize(textSize);
		}
	}

	/**
	 * Alpha and color filters from the host are ignored; drawing always uses the paint's own
	 * colors.
	 */
	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		
	}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
}
