/*
 * Draws one circle per page in a horizontal row, with a circle in selectedColor sliding over the
 * normalColor ones as the pager scrolls. Construction reads optional XML attributes and then
 * builds the two paints from the resulting colors. onMeasure sizes the row from getCount, radius
 * and space and rebuilds the slots, which serve both as drawing positions and as tap targets.
 * onPageScrolled moves selectedX and invalidates, and onDraw paints the normal dots first so the
 * selected one covers them. With supportLoop, scrolling between the last and first page wraps the
 * selected dot out of one edge and back in at the other.
 */
package banner.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.jd.lib.un.basewidget.R;

/**
 * 默认indicator
 */
public class ClassicIndicator extends BaseIndicator {

    /**
     * Last page passed to onPageSelected, and -1 until then; updateSelected uses it to tell which
     * way a scroll from the last page is heading.
     */
    public int currentPosition;
    /**
     * Left edge of the selected dot in pixels; drawSelectedDot adds radius to get the centre.
     */
    public float selectedX;
    /**
     * 圆点半径
     */
    public int radius = dp(5);
    /**
     * 未选中的颜色
     */
    public int normalColor = Color.GRAY;
    /**
     * 选中的颜色
     */
    public int selectedColor = Color.WHITE;
    /**
     * 两个圆圈之间的距离
     */
    public int space = dp(10);
    public Paint normalPaint;
    public Paint selectedPaint;

    public ClassicIndicator(Context context) {
        this(context, null);
    }

    public ClassicIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        currentPosition = -1;
        // Attributes must be read before initPaints, because the paints copy normalColor and
        // selectedColor when they are created; later changes to the color fields do not recolor
        // them.
        readAttributes(attrs);
        initPaints();
    }

    private void initPaints() {
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setStrokeJoin(Paint.Join.ROUND);
        normalPaint.setStrokeCap(Paint.Cap.ROUND);
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setColor(normalColor);
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStrokeJoin(Paint.Join.ROUND);
        selectedPaint.setStrokeCap(Paint.Cap.ROUND);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(selectedColor);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ClassicIndicator, 0, 0);
        int N = attributes.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = attributes.getIndex(i);
            if (attr == R.styleable.ClassicIndicator_classic_radius) {
                radius = attributes.getDimensionPixelOffset(attr, radius);
            } else if (attr == R.styleable.ClassicIndicator_classic_color_normal) {
                normalColor = attributes.getColor(attr, normalColor);
            } else if (attr == R.styleable.ClassicIndicator_classic_color_selected) {
                selectedColor = attributes.getColor(attr, selectedColor);
            } else if (attr == R.styleable.ClassicIndicator_classic_space) {
                space = attributes.getDimensionPixelOffset(attr, space);
            } else if (attr == R.styleable.ClassicIndicator_classic_loop) {
                supportLoop = attributes.getBoolean(attr, supportLoop);
            }
        }
        attributes.recycle();
        // Pixel padding is applied only when attrs is non-null and replaces any padding given in
        // XML, so indicators created in code keep zero padding.
        setPadding(10, 5, 5, 10);
    }

    private void layoutSlots() {
        clearSlots();
        for (int i = 0; i < getCount(); i++) {
            Slot slot = new Slot();
            // Slot i starts at paddingLeft + i × (2·radius + space). With padding 10, radius 10
            // and space 20, slot 2 spans x 90 to 110.
            slot.left = getPaddingLeft() + (radius * 2 + space) * i;
            slot.top = getPaddingTop();
            slot.bottom = slot.top + radius * 2;
            slot.right = slot.left + radius * 2;
            slot.index = i;
            slot.bounds = new RectF(slot.left, slot.top, slot.right, slot.bottom);
            addSlot(slot);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawNormalDots(canvas);
        drawSelectedDot(canvas);
    }

    /**
     * 绘制选中的圆圈
     */
    private void drawSelectedDot(Canvas canvas) {
        // Centred vertically within the measured height minus top and bottom padding.
        canvas.drawCircle(
                selectedX + radius,
                (getPaddingTop() + (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / 2),
                radius,
                selectedPaint);
    }

    /**
     * 绘制未选中的圆圈
     */
    private void drawNormalDots(Canvas canvas) {
        int left;
        for (Slot slot : slots) {
            left = slot.left;
            canvas.drawCircle(
                    left + radius,
                    slot.top + ((slot.bottom - slot.top) / 2),
                    radius,
                    normalPaint
            );
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int measuredWidth, measuredHeight;
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        } else {
            // Wrap width fits count dots and count − 1 gaps. For example, 4 pages, radius 10,
            // space 20 and padding 10 and 5 give 15 + 80 + 60 = 155.
            measuredWidth = getPaddingLeft() + getPaddingRight() + getCount() * radius * 2 + (getCount() - 1) * space;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        } else {
            measuredHeight = getPaddingTop() + getPaddingBottom() + radius * 2;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
        // Slots are rebuilt only here, so a changed page count reaches the dots and tap targets
        // only after the view is measured again.
        layoutSlots();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateSelected(position, positionOffset);
    }

    /**
     * 更新选中的view
     */
    private void updateSelected(int position, float positionOffset) {
        // Resting left edge of the dot for the page being scrolled away from.
        int selectPosition = getPaddingLeft() + (radius * 2 + space) * position;
        if (supportLoop && position == getCount() - 1) {
            if (position == getCount() - 1) {
                if (currentPosition == 0) {
                    // 滚动到第一页，由右滑到左
                    selectedX = getPaddingLeft() -
                            (getPaddingRight() + getPaddingLeft() + radius * 2 * 2) * (1 - positionOffset);
                    // With padding 10/5, radius 10 and width 155, the span is 55. At offset 0.2,
                    // selectedX = 10 − 55 × 0.8 = −34, which is past −20 and becomes −34 + 20 +
                    // 155 = 141 near the right edge. At 0.5 it is −17.5, entering from the left,
                    // and at 1 it reaches 10, the first slot.
                    if (selectedX < -radius * 2) {
                        // 此时圆点完全滚动到左侧view外面，这里重置位置到从左侧view再次出现
                        selectedX = selectedX + radius * 2 + getMeasuredWidth();
                    }
                } else {
                    // 滚动到末页，由左滑到右
                    selectedX = selectPosition + (getPaddingLeft() + getPaddingRight() + radius * 2 * 2) * positionOffset;
                    // With the same numbers and the last slot at 130, offset 0.5 gives 130 + 27.5
                    // = 157.5. That exceeds 155 and wraps to 157.5 − 155 − 20 = −17.5 on the left.
                    if (selectedX > getMeasuredWidth()) {
                        // 此时圆点完全滚动到右侧view外面，这里重置位置到从右侧view再次出现
                        selectedX = selectedX - getMeasuredWidth() - radius * 2;
                    }
                }
            }
        } else {
            // Between ordinary pages the dot moves one slot pitch per full page. From page 1 at
            // offset 0.25, that gives 10 + 40 + 10 = 60 with the numbers above.
            selectedX = selectPosition + (radius * 2 + space) * positionOffset;
        }
        this.invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Recorded so that later scroll callbacks know which page the pager has selected.
        currentPosition = position;
    }

    private void setCurrentItem(int position) {
        // Places the dot on the page's slot with no scroll offset; the binding setters and adapter
        // changes reach this through showPosition.
        updateSelected(position, 0);
    }

    @Override
    public void showPosition(int i) {
        setCurrentItem(i);
    }
}
