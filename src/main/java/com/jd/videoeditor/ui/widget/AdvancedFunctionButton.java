/*
 * Pairs an icon and a text label, read from the icon and textName XML attributes, over a selector
 * background. setSelect passes the selected state to the inner icon and label so their own state
 * drawables can change.
 */
package com.jd.videoeditor.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.videoeditor.ui.R;

public class AdvancedFunctionButton extends RelativeLayout {
    private ImageView iv;
    private TextView tv;

    public AdvancedFunctionButton(Context context) {
        this(context, null);
    }

    public AdvancedFunctionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvancedFunctionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.advanced_function_btn, this);
        // The attributes are read after the layout is inflated and before the typed array is
        // recycled; the typed array must not be used after recycle.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AdvancedFunctionButton);
        String name = ta.getString(R.styleable.AdvancedFunctionButton_textName);
        Drawable icon = ta.getDrawable(R.styleable.AdvancedFunctionButton_icon);
        iv = findViewById(R.id.icon);
        tv = findViewById(R.id.tv_name);
        iv.setImageDrawable(icon);
        tv.setText(name);
        ta.recycle();
        this.setBackground(getResources().getDrawable(R.drawable.advanced_function_btn_selector));
    }

    /**
     * Only the children change here; callers set the button's own selected state separately, as
     * AdvancedFunctionButtonView does.
     */
    public void setSelect(boolean selected) {
        iv.setSelected(selected);
        tv.setSelected(selected);
    }
}
