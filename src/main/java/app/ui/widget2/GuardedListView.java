/*
 * Wraps ListView so that exceptions thrown during child layout or onLayout are logged by message
 * only and dropped, and so that measuring ignores the parent's height limit. A public flag tracks
 * whether a measure pass has not yet been followed by layout.
 */
package app.ui.widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import app.util.AppConfig;

/**
 * ListView that logs and swallows exceptions thrown while laying out its children,
 * and measures itself with an unbounded (at most) height.
 */
public class GuardedListView extends ListView {
    public final static String TAG = "JDListView";
    /**
     * Set true at the start of onMeasure and reset by onLayout, so it stays true if measuring
     * throws.
     */
    public boolean measuring = false;

    public boolean isMeasuring() {
        return measuring;
    }


    public GuardedListView(Context context) {
        super(context);
    }

    public GuardedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuardedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void layoutChildren() {
        // Any exception from the list's own child layout is logged and not rethrown.
        try {
            super.layoutChildren();
            return;
        } catch (Exception e) {
            AppConfig.log(TAG, e.getMessage());
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            measuring = false;
            super.onLayout(changed, l, t, r, b);
        } catch (Exception e) {
            AppConfig.log(TAG, e.getMessage());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the list take as much height as its content needs
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
        // If measuring throws, the same specs are tried once more, and a second failure propagates
        // to the caller.
        try {
            measuring = true;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


}
