// Stand-in for the maker's image widgets (common framework): a frame around a zoomable image view; getOriginView()
// is the inner view that shows the picture.
package com.weltetia.common.widget.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnNetTouchImageView extends FrameLayout {

    private final SimpleTouchImageView originView;

    public UnNetTouchImageView(Context context) {
        this(context, null);
    }

    public UnNetTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        originView = new SimpleTouchImageView(context);
        addView(originView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getOriginView() {
        return originView;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        originView.setOnClickListener(listener);
    }
}
