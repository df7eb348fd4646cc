/*
 * Keeps the activity's first content child sized to the part of the window that stays visible, so
 * the page shrinks above the soft keyboard and goes back to its first measured height when the
 * keyboard closes. A global layout listener records the initial height on its first call. On every
 * layout pass it then recomputes the visible frame and rewrites the layout height only when the
 * visible height has changed.
 */
package com.jd.galnoto.h5;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardResizer {

    // Resizes the content view to the visible area when the soft keyboard shows or hides.
    // Call attach() on an Activity that already has its content view set.

    private Activity activity;
    
    /**
     * Added to the shrunk height on API 19 and up, because the visible frame measured from r.top
     * leaves out the status bar.
     */
    private int statusBarHeight;

    private View contentView;
    /**
     * Starts at 0, so the first layout pass with a nonzero visible height always applies a height.
     */
    private int usableHeightPrevious;
    private int initialContentHeight;
    private FrameLayout.LayoutParams contentLayoutParams;
    private boolean firstLayout = true;

    public static void attach(Activity activity) {
        new SoftKeyboardResizer(activity);
    }

    private SoftKeyboardResizer(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);

        
        this.activity = activity;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    initialContentHeight = contentView.getHeight();
                    firstLayout = false;
                }
                adjustContentHeight();
            }
        });
        // The cast requires the child to sit directly in the FrameLayout content view.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustContentHeight() {
        int usableHeightNow = computeVisibleHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int rootViewHeight = contentView.getRootView().getHeight();
            int heightDifference = rootViewHeight - usableHeightNow;
            // A gap of more than a quarter of the root height is taken as the keyboard being open.
            // With a 2000 px root and 1100 px visible, the gap of 900 exceeds 500, so the height
            // becomes 1100 plus the status bar height.
            if (heightDifference > (rootViewHeight / 4)) {
            	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            		contentLayoutParams.height = rootViewHeight - heightDifference + statusBarHeight;
            	}else{
            		contentLayoutParams.height = rootViewHeight - heightDifference;
            	}
            } else {
                // With a small gap, the height measured on the first layout is restored.
                contentLayoutParams.height = initialContentHeight;
            }
            contentView.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }
}
