/*
 * BaseView whose createView builds a CheckBoxWidget and stores it both in a typed field and in the
 * inherited view field.
 */
package com.weltetia.sdk.lib.puppetlayout.view.ui.builder;

import android.content.Context;

import com.weltetia.sdk.lib.puppetlayout.view.BaseView;
import com.weltetia.sdk.lib.puppetlayout.view.core.SliderView;
import com.weltetia.sdk.lib.puppetlayout.view.ui.CheckBoxWidget;

public class WidgetHolder extends BaseView implements SliderView {
    /**
     * The same object as view after createView; null before it runs.
     */
    private CheckBoxWidget widget;

    @Override
    public void createView(Context context) {
        widget = new CheckBoxWidget(context);
        view = widget;
    }
}
