/*
 * Horizontally scrolling picker that lays out one bold TextView per WheelItem in a padded row and
 * keeps the item under the view's centre enlarged and coloured as selected. Every scroll change
 * goes to updateItemScales, which finds the child under the centre, scales it by how close it is
 * to the centre and reports selection and scroll progress to the listener. When a drag ends, a
 * delayed message through WheelHandler calls snapToCenter, while fling predicts where the fling
 * will stop and smooth-scrolls to centre that item instead. selectedIndex, scrolling and flinging
 * are shared by all these paths.
 */
package com.jd.lib.mediamaker.maker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.mediamaker.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HorizontalWheelView extends HorizontalScrollView {
    /**
     * Source list; child i of container is built from items.get(i) and tagged with i, so tags map
     * views back to this list.
     */
    public final List<WheelItem> items = new ArrayList<>();
    /**
     * Index of the item last chosen; set when an item becomes centred, by snaps, flings, clicks
     * and setSeletion, and set back to 0 by reset.
     */
    public int selectedIndex = 0;
    public OnWheelViewListener listener;
    //滑动摩擦因子
    public float scrollFriction;
    //衰减率
    public float decelerationRate;
    //速度因子
    public float flingCoefficient;
    /**
     * Row holding the item views; after setItems it is the scroll view's only child.
     */
    public final LinearLayout container = new LinearLayout(getContext());
    /**
     * Scroll centre recorded on ACTION_UP; snapToCenter snaps only if the centre is still the same
     * 50 ms later, meaning the scroll has stopped.
     */
    public int lastScrollCenterX = 0;
    /**
     * Set by fling so the snap check from the same release is skipped, since fling already scrolls
     * to an item; snapToCenter clears it.
     */
    public boolean flinging = false;

    public int itemTextColor = Color.WHITE;

    /**
     * Read as a pixel dimension and used only to build flingCoefficient.
     */
    public int ppi = 420;
    public int selectedTextColor = Color.RED;
    public WheelHandler handler;
    public float paddingLeft = 10;
    public float paddingRight = 10;
    public float paddingTop = 10;
    public float paddingBottom = 10;
    public float textSize = 20;
    public int shadowColor = 0x00000000;
    public int shadowDy = 1;
    public int shadowRadius = 3;
    /**
     * Extra scale for the centred item: with 0.4 it is drawn at up to 1.4 times its size.
     */
    public float maxIncreaseScale = 0.4f;
    /**
     * Set by touch, fling and scrollToView; only reset clears it. Passed on to the listener and
     * gates onItemScrolled.
     */
    public boolean scrolling = false;
    /**
     * When false, touches are consumed and the wheel cannot be dragged.
     */
    public boolean wheelable = true;
    public boolean itemsEnabled = true;

    public HorizontalWheelView(Context context) {
        super(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        init(context, null);
    }

    public HorizontalWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container.setOrientation(LinearLayout.HORIZONTAL);
        init(context, attrs);
    }

    public HorizontalWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        container.setOrientation(LinearLayout.HORIZONTAL);
        init(context, attrs);
    }

    /**
     * 获取横坐标处的item
     */
    public View getChildAtX(int scrollCenterX) {
        // Bounds are in container coordinates, which match scroll offsets because the container
        // starts at the scroll view's left edge. Both ends are excluded, so a point exactly on a
        // boundary or inside the padding gives null; an item spanning 200 to 300 matches 250 but
        // not 200.
        if (container.getChildCount() > 0) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View v = container.getChildAt(i);
                int left = v.getLeft();
                int right = v.getRight();
                if (scrollCenterX > left
                        && scrollCenterX < right) {
                    return v;
                }
            }
        }
        return null;
    }

    private List<WheelItem> getItems() {
        return items;
    }

    /**
     * Appends one view per entry, tagged with its index; the entry at index gets the selected
     * colour, and the first view starts fully enlarged because reset scrolls back to the start,
     * where it is centred. container must be emptied first, as setItems does, or views accumulate.
     */
    public final void populateItems(int index) {
        for (int i = 0; i < items.size(); i++) {
            WheelItem item = items.get(i);
            TextView itemView = createItemView(item.label);
            itemView.setTag(new Integer(i));
            if (i == 0) {
                itemView.setScaleX(1 + maxIncreaseScale);
                itemView.setScaleY(1 + maxIncreaseScale);
            }
            if (index == i) {
                itemView.setTextColor(selectedTextColor);
            } else {
                itemView.setTextColor(itemTextColor);
            }
            container.addView(itemView);
        }
        reset();
    }

    /**
     * Only the child under the centre is styled as selected and scaled; every other child is
     * unselected and set back to scale 1. If no child lies under the centre, the loop stops at
     * once and nothing is changed.
     */
    public final void updateItemScales(int scrollCenterX) {
        if (container == null) {
            return;
        }
        int itemCount = container.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            final View childAt = container.getChildAt(i);
            View view = getChildAtX(scrollCenterX);
            if (childAt == null || view == null) {
                break;
            }
            if (childAt instanceof TextView) {
                updateItemStyle((TextView) childAt, childAt == view, itemsEnabled);
            }

            if (childAt == view) {
                float viewCenterX = getViewCenterX(view);
                // extraSize is 1 when the centre is on the item's middle and near 0 at its edge.
                // Example: item left 200, width 100, centre 250: distance 0, |0 - 50| = 50,
                // extraSize 1, scale 1.4; centre 220: distance 30, |30 - 50| = 20, extraSize 0.4,
                // scale 1.16.
                float abslute = Math.abs(scrollCenterX - viewCenterX);
                float viewHalfWidth = view.getWidth() / 2;
                abslute = Math.abs(abslute - viewHalfWidth);
                final float extraSize = abslute / viewHalfWidth;
                final float scaleX = 1 + extraSize * maxIncreaseScale;
                final float scaleY = 1 + extraSize * maxIncreaseScale;
                childAt.setScaleX(scaleX);
                childAt.setScaleY(scaleY);

                // Selection is reported once per arrival: the item must be at least 60% centred
                // and not already selected. Its selected flag is cleared when it leaves the
                // centre, so it can be reported again later; the 0.4 case above does not select.
                if (extraSize >= 0.6 && !childAt.isSelected()) {
                    selectedIndex = (Integer) childAt.getTag();
                    childAt.setSelected(true);
                    if (listener != null) {
                        listener.onItemSelected(items.get(selectedIndex), scrolling);
                    }
                }
                // Progress is reported only after interaction, with extraSize as the ratio;
                // items.get(i) is the centred view's entry because child i matches entry i.
                if (listener != null && scrolling) {
                    listener.onItemScrolled(items.get(i), extraSize);
                }
            } else {
                childAt.setSelected(false);
                childAt.setScaleX(1);
                childAt.setScaleY(1);
            }
        }
    }

    @Override
    public void fling(int velocity) {
        scrolling = true;
        flinging = true;
        int reducedVelocity = velocity / 3;
        super.fling(reducedVelocity);
        int distance = (int) computeFlingDistance(reducedVelocity);//计算内容移动距离
        if (container != null) {
            try {
                View selectView = container.getChildAt(selectedIndex);
                // An estimate below half the selected item's width is raised by that half-width,
                // so even a weak fling moves the centre past the current item. If reading the view
                // fails, such as when no child exists at selectedIndex, the error is printed and
                // the estimate is kept.
                if (distance < (selectView.getWidth() / 2)) {
                    distance += (selectView.getWidth() / 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The estimate is never negative, so the velocity's sign sets the direction; a velocity of
        // 0 counts as leftward.
        if (velocity <= 0) {
            distance = -distance;//最后要滑动到中心点，。
        }
        // Predicted resting centre; if it falls in padding or on a boundary, no item is found and
        // the fling ends wherever it stops.
        final int scrollCenterX = getScrollX() + distance + getWidth() / 2;
        final View target = getChildAtX(scrollCenterX);
        if (target == null) {
            return;
        }
        if (target != null) {
            // Offset that puts the target's centre at the view's centre; the scroll is posted, so
            // it runs on a later pass of the message queue after the fling has started.
            final int scrollX = getViewCenterX(target) - getWidth() / 2;
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(scrollX, 0);
                    selectedIndex = (Integer) target.getTag();
                }
            });
        }
    }


    public int getScrollCenterX() {
        return getScrollX() + getWidth() / 2;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Pads the row so the first item can be centred at scroll 0 and the last at maximum
        // scroll. Example: view 1000 px wide, first item 200 px: left padding 400, so its centre
        // lies at 400 + 100 = 500, the view centre.
        if (container != null && container.getChildCount() > 0) {
            View v = container.getChildAt(0);
            int bucghtWidht = getMeasuredWidth() / 2 - measureWidth(v) / 2;
            v = container.getChildAt(container.getChildCount() - 1);
            int lastWidth = getMeasuredWidth() / 2 - measureWidth(v) / 2;
            container.setPadding(bucghtWidht, 0, lastWidth, 0);
            // The container was measured before this padding: it is measured again, or the layout
            // below keeps its narrower width and clips the items.
            forceLayout();
            measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Touch, fling and smoothScrollTo all arrive here, so item styling follows every scroll
        // step.
        int scrollCenterX = l + getWidth() / 2;
        updateItemScales(scrollCenterX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (wheelable) {
            scrolling = true;
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch cancels any snap still pending from the previous release.
                    handler.removeCallbacksAndMessages(null);
                    break;
                case MotionEvent.ACTION_UP:
                    // Records the centre at release; 50 ms later WheelHandler calls snapToCenter
                    // to compare it.
                    lastScrollCenterX = getScrollCenterX();
                    handler.sendEmptyMessageDelayed(0, 50);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
            }
            return super.onTouchEvent(ev);
        } else {
            // Consumes the event without passing it on, so the view does not scroll.
            return true;
        }
    }

    /**
     * Re-adds the container as the only child and rebuilds it from the given entries, which are
     * copied into items. populateItems colours the entry at the current selectedIndex, then reset
     * sets selectedIndex to 0 and scrolls to the start.
     */
    public synchronized void setItems(List<WheelItem> items) {
        removeAllViews();
        container.removeAllViews();
        addView(container);
        this.items.clear();
        this.items.addAll(items);
        populateItems(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    /**
     * Out-of-range indexes, including any call before items exist, are ignored. requestLayout lets
     * onLayout recompute the padding; the delayed run scrolls without notification from
     * scrollToView, but updateItemScales at the item's own centre gives extraSize 1 and so calls
     * onItemSelected if the item was not already selected.
     */
    public void setSeletion(int index) {
        if (index < 0
                || index >= container.getChildCount()) {
            return;
        }
        selectedIndex = index;
        requestLayout();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                TextView selectTextView = (TextView) container.getChildAt(selectedIndex);
                scrollToView(selectTextView, false);
                updateItemScales(getViewCenterX(selectTextView));
            }
        }, 50);
    }

    /**
     * 计算内容移动距离
     */
    public final double computeFlingDistance(int velocity) {
        // D is about 2.36, so D / (D - 1) is positive and the distance grows with speed; at
        // velocity 0, L is negative infinity and the distance is 0.
        double tempL = computeDuration(velocity);
        return scrollFriction * flingCoefficient
                //e^(D / (D - 1) * L)
                * Math.exp(decelerationRate / (decelerationRate - 1.0) * tempL);
    }

    /**
     * 计算速度相对摩擦与速度因子的对数值
     */
    public final double computeDuration(int velocity) {
        // The sign of velocity is dropped here and applied by fling; a zero velocity yields
        // negative infinity.
        float android2one = 0.35f;
        float moveV = Math.abs(velocity) * android2one;
        return Math.log(moveV / (scrollFriction * flingCoefficient));
    }

    /**
     * Optional XML attributes override the field defaults, then the fling constants and the
     * handler are created. Dimension attributes arrive in pixels, and createItemView applies
     * textSize as pixels.
     */
    public final void init(Context context, AttributeSet attrs) {
        setHorizontalScrollBarEnabled(false);
        // get the attrubutes
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalWheelView);
            ppi = a.getDimensionPixelSize(R.styleable.HorizontalWheelView_hwv_ppi, ppi);
            itemTextColor = a.getColor(R.styleable.HorizontalWheelView_item_text_textColor, itemTextColor);
            selectedTextColor = a.getColor(R.styleable.HorizontalWheelView_item_text_seletedtextColor, selectedTextColor);
            textSize = a.getDimension(R.styleable.HorizontalWheelView_item_text_size, textSize);
            paddingLeft = a.getDimension(R.styleable.HorizontalWheelView_item_text_padding_left, paddingLeft);
            paddingRight = a.getDimension(R.styleable.HorizontalWheelView_item_text_padding_right, paddingRight);
            paddingTop = a.getDimension(R.styleable.HorizontalWheelView_item_text_padding_top, paddingTop);
            paddingBottom = a.getDimension(R.styleable.HorizontalWheelView_item_text_padding_botton, paddingBottom);
            shadowColor = a.getColor(R.styleable.HorizontalWheelView_item_text_shadowColor, shadowColor);
            shadowDy = a.getInt(R.styleable.HorizontalWheelView_item_text_shadowDy, shadowDy);
            shadowRadius = a.getInt(R.styleable.HorizontalWheelView_item_text_shadowRadius, shadowRadius);
            maxIncreaseScale = a.getFloat(R.styleable.HorizontalWheelView_item_text_max_increase_scale, maxIncreaseScale);
            wheelable = a.getBoolean(R.styleable.HorizontalWheelView_wheelable, wheelable);
            a.recycle();
        }

        // Friction comes from the platform default and D from fixed constants; flingCoefficient
        // grows in proportion to ppi.
        scrollFriction = ViewConfiguration.getScrollFriction();
        decelerationRate = (float) (Math.log(0.78) / Math.log(0.9));

        flingCoefficient = ppi * 386.0878f * 0.84f;

        // A Handler built this way uses the looper of the thread running the constructor.
        handler = new WheelHandler(this);
    }

    /**
     * 滚动停止后将中心处的item对齐到中间
     */
    public void snapToCenter() {
        // Called from WheelHandler 50 ms after a release. After a fling it only clears the flag;
        // otherwise it snaps only if the centre has not moved since ACTION_UP, so a view still
        // moving then gets no snap for that release.
        if (!flinging) {
            int scrollCenterX = getScrollCenterX();
            if (lastScrollCenterX == scrollCenterX) {
                final View target = getChildAtX(scrollCenterX);
                if (target != null) {
                    final int scrollX = getViewCenterX(target) - getWidth() / 2;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            smoothScrollTo(scrollX, 0);
                            selectedIndex = (Integer) target.getTag();
                        }
                    });
                }
            }
        }
        // Cleared on every call, so only the check right after a fling is skipped and later
        // releases snap normally.
        flinging = false;
    }

    /**
     * 测量宽度
     */
    public final int measureWidth(View childView) {
        // Width is unbounded and height has a very large limit, so the result is the item's
        // natural text width, independent of the current layout.
        childView.measure(MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED), MeasureSpec
                .makeMeasureSpec((1 << 29) - 1,
                        MeasureSpec.AT_MOST));
        return childView.getMeasuredWidth();
    }

    public void reset() {
        // Listener calls report false for scrolling until the next interaction.
        scrolling = false;
        selectedIndex = 0;
        smoothScrollTo(0, 0);
    }

    /**
     * Height fills the row and width wraps the text; a click centres the item and notifies the
     * listener. The container's layout params are set again on each call so it wraps its content
     * inside the scroll view.
     */
    public final TextView createItemView(String item) {
        TextView itemView = new TextView(getContext());

        itemView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        itemView.setSingleLine(true);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemView.setText(item);
        itemView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        itemView.setTextColor(itemTextColor);
        itemView.setShadowLayer(shadowRadius, 0, shadowDy, shadowColor);
        itemView.setGravity(Gravity.CENTER);
        itemView.setSelected(false);
        itemView.setPadding((int) paddingLeft, (int) paddingTop, (int) paddingRight, (int) paddingBottom);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToView(v, true);
            }
        });
        container.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return itemView;
    }

    /**
     * The target offset is computed now from the current layout; selection, scroll and the
     * optional onItemSelected happen on the posted run, with scrolling already true.
     */
    public final void scrollToView(final View v, final boolean notifySeletced) {
        scrolling = true;
        final int scrollX = getViewCenterX(v) - getWidth() / 2;
        post(new Runnable() {
            @Override
            public void run() {
                selectedIndex = (Integer) v.getTag();
                smoothScrollTo(scrollX, 0);
                if (listener != null && notifySeletced) {
                    listener.onItemSelected(items.get(selectedIndex), scrolling);
                }
            }
        });
    }

    /**
     * Colours depend on the itemsEnabled field: when it is true, items use the selected or normal
     * colour with a transparent shadow; when false, text is white with a translucent black shadow.
     */
    public final void updateItemStyle(TextView textView, boolean isSelected, boolean itemsEnabled) {
        if (isSelected) {
            textView.setTextColor(this.itemsEnabled ? selectedTextColor : Color.WHITE);
            textView.setShadowLayer(3, 0, 0, !this.itemsEnabled ? 0x99000000 : 0x00000000);
        } else {
            textView.setTextColor(this.itemsEnabled ? itemTextColor : Color.WHITE);
            textView.setShadowLayer(3, 0, 0, !this.itemsEnabled ? 0x99000000 : 0x00000000);
        }
    }

    public void setItemsEnabled(boolean enabled) {
        // Stored before restyling because updateItemStyle reads the field; the view at
        // selectedIndex gets the selected style.
        itemsEnabled = enabled;
        if (container != null) {
            int itemCount = container.getChildCount();
            for (int i = 0; i < itemCount; i++) {
                final View childAt = container.getChildAt(i);
                if (childAt instanceof TextView) {
                    updateItemStyle((TextView) childAt, selectedIndex == i, enabled);
                }
            }
        }
    }

    /**
     * Centre in the parent's coordinates; for items the parent is the container, whose x matches
     * scroll offsets.
     */
    public static int getViewCenterX(View v) {
        return v.getLeft() + v.getWidth() / 2;
    }

    /**
     * A label to display plus a payload handed back through the listener.
     */
    public static class WheelItem {
        public String label;
        public Object data;

        public WheelItem(String label, Object data) {
            this.label = label;
            this.data = data;
        }

        public Object getData() {
            return data;
        }
    }

    /**
     * onItemSelected fires when an item becomes centred or is clicked; onItemScrolled passes how
     * centred the current item is, in (0, 1], while scrolling is true.
     */
    public interface OnWheelViewListener {
        void onItemSelected(WheelItem item, boolean scrolling);

        void onItemScrolled(WheelItem item, float ratioFromCenter);
    }

    /**
     * Holds the wheel through a weak reference, so a pending delayed message does not keep it
     * reachable; each message triggers snapToCenter.
     */
    public static final class WheelHandler extends Handler {
        public final WeakReference<HorizontalWheelView> viewRef;

        public WheelHandler(HorizontalWheelView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            HorizontalWheelView wheelView = viewRef.get();
            wheelView.snapToCenter();
        }
    }
}
