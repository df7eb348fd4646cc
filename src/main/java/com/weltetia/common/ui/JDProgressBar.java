/*
 * Shows a 34 dp indeterminate loading spinner over a logo background, centred when placed in a
 * RelativeLayout. Every constructor sets up layout and drawables through initLayout. The one- and
 * two-argument forms also ask the shared ThemeManager whether to call the applyTheme hook from
 * ProgressCallback.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jd.lib.un.basewidget.R;

import app.lib.core.widget.theme.ProgressCallback;
import app.lib.core.widget.theme.ThemeManager;
import app.tools.android.common.AppUtil;

/**
 *  加载进度条
 */
public class JDProgressBar extends ProgressBar implements ProgressCallback {

    public ThemeManager controller;

    public JDProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
        initController();
    }

    public JDProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    public JDProgressBar(Context context) {
        super(context);
        initLayout(context);
        initController();
    }

    /**
     * Layout params are fixed here in the constructor, with the size converted from dp through
     * AppUtil. CENTER_IN_PARENT takes effect only under a RelativeLayout parent.
     */
    private void initLayout(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                AppUtil.dip2px(context, 34.0F),
                AppUtil.dip2px(context, 34.0F)
        );
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.setLayoutParams(params);
        this.setBackgroundResource(R.drawable.load_logo);
        this.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_small));
        this.setIndeterminate(true);
    }

    private void initController() {
        controller = ThemeManager.getInstance();
        if(controller.isEnabled()){
            applyTheme();
        }
    }

    @Override
    public void applyTheme() {

    }
}
