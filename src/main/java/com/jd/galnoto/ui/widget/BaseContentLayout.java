/*
 * Wraps content under a shared title bar. The constructor reads a title, a right-side text and
 * that text's color from layout attributes, inflates the title layout into this view, and applies
 * whichever texts are non-empty. The back button finishes the hosting Activity, and the two
 * setters pass right-button settings on to the title view afterwards.
 */
package com.jd.galnoto.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jd.livecommon.barlibrary.R;
import com.jd.livecommon.widget.BaseTitleView;

/**
 * 基层的Layout 包含titleView
 */

public class BaseContentLayout extends LinearLayout {

    public BaseTitleView titleView;
    public String title;
    public String rightText;
    public int rightTextColor;

    /**
     * Usable any time after construction, since the constructor assigns titleView before it
     * returns.
     */
    public void setRightClick(OnClickListener onClickListener){
        titleView.setNavigationRightClick(onClickListener);
    }

    public void setRightShow(int show){
        titleView.setNavigationRightButtonShow(show);
    }

    public BaseContentLayout(Context context) {
        this(context, null);
    }

    public BaseContentLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseContentLayout(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //解析属性的xml
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.BaseContentLayout, defStyle, 0);
        // Attributes are read by their position in the BaseContentLayout styleable array, so these
        // indices must follow the order of that array's entries.
        title = a.getString(2);
        rightText = a.getString(1);
        // Falls back to black when the color attribute is absent.
        rightTextColor = a.getColor(0,
                ContextCompat.getColor(getContext(), com.jd.galnoto.R.color.black));
        // The TypedArray goes back to the pool once the three values are copied out, and it must
        // not be read after this.
        a.recycle();
        LayoutInflater.from(context).inflate(com.jd.galnoto.R.layout.layout_base_content, this);
        titleView = (BaseTitleView) findViewById(com.jd.galnoto.R.id.base_title);
        if (!TextUtils.isEmpty(title)) titleView.setNavigationTitle(title);
        if (!TextUtils.isEmpty(rightText)) titleView.setNavigationRightText(rightText,rightTextColor);
        titleView.setNavigationLeftButtonClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can be finished. When the view is built with any other
                // context, such as a wrapper around the Activity, the back button does nothing.
                if (context instanceof Activity) ((Activity)context).finish();
            }
        });
    }


}
