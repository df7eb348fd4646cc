/*
 * Round record control that shows an idle, recording or pause image and draws a progress ring of
 * recorded time. Recording is split into sections: startSection opens one, updateCurrentSection
 * moves its end, finishSection closes it and deleteLastSection drops the last. onDraw sums section
 * durations against maxTime for the ring and marks the end of each finished section with a short
 * white arc. The three images are stacked children whose visibility changes with each call.
 */
package com.jd.lib.mediamaker.maker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.jd.lib.mediamaker.R;

import java.util.ArrayList;
import java.util.List;

public class RecordButton extends FrameLayout {
    public final Paint paint = new Paint();
    public int currentBgColor = 0;
    public int normalBgColor = 0;
    public int blackBgColor = 0;
    /**
     * Colour of the progress arc.
     */
    public int fcColor = 0x0fff;//前景颜色
    public float normalMargin = 0;
    public float pauseMargin = 0;
    public ImageView normalImage = null;
    public ImageView pauseImage = null;
    public ImageView recordImage = null;
    public int pauseDrawable = -1;
    public int normalDrawable = -1;
    public int recordDrawable = -1;
    /**
     * Stroke width in pixels for both rings; the rings are inset by half of it so the stroke stays
     * inside the view.
     */
    public float outsideWidth = 2;
    /**
     * Sections in recording order; all but the last are always finished, since a new one is
     * appended only after the last is finished.
     */
    public final List<RecordSection> sections = new ArrayList<RecordSection>();
    /**
     * Duration that maps to a full circle, in the same unit as section times; 15000 by default.
     */
    public long maxTime = 1000 * 15;

    public RecordButton(Context context) {
        super(context);
        init(context, null);
    }

    public RecordButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RecordButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecordButton);
            // Without attributes the colours stay 0; the black-style colour falls back to the
            // normal colour when it is not given.
            normalBgColor = a.getColor(R.styleable.RecordButton_rb_bg_normal_color, currentBgColor);
            currentBgColor = normalBgColor;
            blackBgColor = a.getColor(R.styleable.RecordButton_rb_bg_blackStyle_color, currentBgColor);
            fcColor = a.getColor(R.styleable.RecordButton_rb_fc_color, fcColor);
            outsideWidth = a.getDimension(R.styleable.RecordButton_rb_outsideWidth, outsideWidth);
            pauseDrawable = a.getResourceId(R.styleable.RecordButton_rb_pause_draw, pauseDrawable);
            recordDrawable = a.getResourceId(R.styleable.RecordButton_rb_record_draw, recordDrawable);
            normalDrawable = a.getResourceId(R.styleable.RecordButton_rb_normal_draw, normalDrawable);
            normalMargin = a.getDimension(R.styleable.RecordButton_rb_normal_margin, normalMargin);
            pauseMargin = a.getDimension(R.styleable.RecordButton_rb_pause_margin, pauseMargin);

            a.recycle();
        }
        paint.setAntiAlias(true);
        // Stroke style makes both circles draw as rings rather than discs.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outsideWidth);
        // Images are added in the order normal, record, pause, so pause is drawn on top; pause
        // uses its own margin.
        normalImage = new ImageView(context);
        normalImage.setImageResource(normalDrawable);
        FrameLayout.LayoutParams noramlParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        noramlParam.leftMargin = (int) normalMargin;
        noramlParam.rightMargin = (int) normalMargin;
        noramlParam.bottomMargin = (int) normalMargin;
        noramlParam.topMargin = (int) normalMargin;
        noramlParam.gravity = Gravity.CENTER;
        addView(normalImage, noramlParam);
        recordImage = new ImageView(context);
        recordImage.setImageResource(recordDrawable);
        FrameLayout.LayoutParams recordParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        recordParam.leftMargin = (int) normalMargin;
        recordParam.rightMargin = (int) normalMargin;
        recordParam.bottomMargin = (int) normalMargin;
        recordParam.topMargin = (int) normalMargin;
        recordParam.gravity = Gravity.CENTER;
        addView(recordImage, recordParam);
        pauseImage = new ImageView(context);
        pauseImage.setImageResource(pauseDrawable);
        FrameLayout.LayoutParams pauseParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        pauseParam.leftMargin = (int) pauseMargin;
        pauseParam.rightMargin = (int) pauseMargin;
        pauseParam.bottomMargin = (int) pauseMargin;
        pauseParam.topMargin = (int) pauseMargin;
        pauseParam.gravity = Gravity.CENTER;
        addView(pauseImage, pauseParam);
        // FrameLayout skips onDraw by default; this enables it so the rings are drawn.
        setWillNotDraw(false);


        // reset needs the three images created above.
        reset();
    }

    public void reset() {
        pauseImage.setVisibility(View.GONE);
        recordImage.setVisibility(View.GONE);
        normalImage.setVisibility(View.VISIBLE);
        sections.clear();
        invalidate();
    }

    /**
     * Returns the open last section, appending a new one when the list is empty or the last is
     * finished; a new section starts with both times 0.
     */
    private RecordSection getLastSetion() {
        if (sections.size() <= 0) {
            RecordSection lastSection = new RecordSection();
            sections.add(lastSection);
            return lastSection;
        } else {
            RecordSection lastSection = sections.get(sections.size() - 1);
            if (lastSection.finished) {
                lastSection = new RecordSection();
                sections.add(lastSection);
            }
            return lastSection;
        }
    }

    public void updateCurrentSection(long time) {
        // With no open section, the new one starts at 0, so its duration equals the given time.
        RecordSection section = getLastSetion();
        section.finished = false;
        section.endTime = time;
        invalidate();
    }

    /**
     * Sum of endTime - startTime over all sections, the open one included.
     */
    public long getAllTime() {
        long time = 0;
        for (RecordSection section : sections) {
            time += section.endTime - section.startTime;
        }
        return time;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(currentBgColor);
        // Background ring, radius set by the smaller dimension.
        canvas.drawCircle(getWidth() >> 1, getHeight() >> 1,
                Math.min(getWidth() >> 1, getHeight() >> 1) - (outsideWidth / 2),
                paint);
        paint.setColor(fcColor);
        RectF rectF = new RectF(outsideWidth / 2, outsideWidth / 2,
                getWidth() - (outsideWidth / 2),
                getHeight() - (outsideWidth / 2));
        // time
        long time = getAllTime();
        // Sweep in degrees from the top (-90), capped at 360; with no sections the ring is full.
        // Example: maxTime 15000 with 6000 recorded gives 144 degrees.
        float per = sections.size() > 0 ? ((float) time * 360 / (float) maxTime) : 360;
        per = per > 360 ? 360 : per;
        canvas.drawArc(rectF, -90, per, false, paint);
        paint.setColor(Color.WHITE);
        long current = 0;
        // split
        float split = 3;
        // Each finished section gets a white 3-degree mark ending at its cumulative position;
        // sections of 3000 and 4500 with maxTime 15000 give marks at 69-72 and 177-180 degrees.
        // The sweep argument works out to split.
        for (RecordSection section : sections) {
            current += section.endTime - section.startTime;
            if (section.finished) {
                float temp = (float) current * 360 / (float) maxTime;
                float current_per = temp > 360 ? 360 : temp;
                canvas.drawArc(rectF, -90 + current_per - split, current_per - (current_per - split), false, paint);
            }
        }
    }

    public void setFcColor(int fcColor) {
        this.fcColor = fcColor;
        invalidate();
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public void setNormalDrawableResID(int normalDrawable) {
        this.normalDrawable = normalDrawable;
        normalImage.setImageResource(normalDrawable);
        invalidate();
    }

    public void finishSection(long time) {

        // endTime is set before finished, because once the section is finished the next
        // getLastSetion call would append a new one.
        getLastSetion().endTime = time;
        getLastSetion().finished = true;

        pauseImage.setVisibility(View.GONE);
        recordImage.setVisibility(View.GONE);
        recordImage.clearAnimation();
        normalImage.setVisibility(View.VISIBLE);
        invalidate();
    }

    public void setBlackStyle(boolean black) {
        // The new colour is used on the next draw.
        currentBgColor = black ? blackBgColor : normalBgColor;
    }

    public void startSection(long time) {
        // finished is cleared first so the following getLastSetion calls return the same section;
        // if the last one was finished, the first call appends a new section.
        getLastSetion().finished = false;
        getLastSetion().endTime = time;
        getLastSetion().startTime = time;
        pauseImage.setVisibility(View.VISIBLE);
        recordImage.setVisibility(View.VISIBLE);
        normalImage.setVisibility(View.GONE);
        // The record image pulses until finishSection clears its animation.
        startScaleAnimation(recordImage, 1, 0.8f, 800);
        invalidate();
    }

    /**
     * Removes the last section whether open or not and returns the remaining total, 0 when the
     * list is empty.
     */
    public long deleteLastSection() {
        if (sections.size() > 0)
            sections.remove(sections.size() - 1);
        invalidate();
        return getAllTime();
    }

    /**
     * Scales the view between the two factors about its centre, forwards then back, repeating
     * until the animation is cleared.
     */
    public static Animation startScaleAnimation(View v, float from, float to, long duration) {
        v.clearAnimation();
        v.invalidate();
        Animation animation = new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(false);
        animation.setInterpolator(new DecelerateInterpolator());
        v.startAnimation(animation);
        return animation;
    }

    public static class RecordSection {
        public boolean finished = false;
        public long startTime = 0;
        public long endTime = 0;
    }
}
