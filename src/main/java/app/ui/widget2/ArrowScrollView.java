/*
 * A horizontal scroller that shows or hides a left and a right arrow image according to how far it
 * has scrolled. setup stores the activity, the visible width and the views that the checks read.
 * It must run before any scroll or updateArrows call, because both read activity before any null
 * check. updateArrows judges position from this view's own measured width. onScrollChanged calls
 * it first and then repeats the decision from the content, trailing and last views' widths, so its
 * result is what stays on screen.
 */
package app.ui.widget2;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

public class ArrowScrollView extends HorizontalScrollView {

    public int visibleWidth = 0;
    public Activity activity;
    public View contentView;
    public ImageView leftArrow;
    public ImageView rightArrow;

    public View trailingView;
    public View lastView;

    public ArrowScrollView(Context context) {
        super(context);
    }

    public void setup(Activity activity, int visibleWidth,
        View contentView, ImageView leftArrow, ImageView rightArrow,
        View trailingView, View lastView) {
        this.activity = activity;
        this.visibleWidth = visibleWidth;
        this.contentView = contentView;
        this.leftArrow = leftArrow;
        this.rightArrow = rightArrow;
        this.trailingView = trailingView;
        this.lastView = lastView;
    }
    
    public void updateArrows(){
        if (activity.isFinishing()) {
            return;
        }
        if(contentView == null){
            return;
        }
        // Both specs of 0 are UNSPECIFIED with size 0, so the measured width is the full width the
        // view asks for, with no limit from its parent.
        this.measure(0,0);
        if (visibleWidth >= this.getMeasuredWidth()) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
        }else if(this.getScrollX()==0){
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
        }else if(this.getScrollX()==(this.getMeasuredWidth()-visibleWidth)){
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
        }else{
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * These branches run after updateArrows and overwrite what it set, so they decide the final
     * arrow visibility after each scroll.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateArrows();

        if (activity.isFinishing()) {
            return;
        }
        if(contentView == null || leftArrow == null || rightArrow == null || trailingView == null || lastView == null){
            return;
        }
        if (contentView.getWidth() <= visibleWidth) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
        // Otherwise, at the start only the right arrow shows. When the sum below equals visibleWidth exactly,
        // only the left one shows; any other position shows both.
        } else if (l == 0) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
        } else if ((contentView.getWidth() - l + trailingView.getWidth() + lastView.getLeft()) == visibleWidth)
        {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    public ArrowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrowScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
