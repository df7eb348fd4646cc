/*
 * A TextView that reports no overlapping rendering, so when alpha is applied the framework can
 * draw it directly instead of through an offscreen buffer.
 */
package app.ui.widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NoOverlapTextView extends TextView {
    public NoOverlapTextView(Context context) {
        super(context);
    }

    public NoOverlapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoOverlapTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
