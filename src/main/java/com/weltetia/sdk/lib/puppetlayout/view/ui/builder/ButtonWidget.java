/*
 * Text widget marked as a SliderView; it adds only a type-name constant on top of TextWidget.
 */
package com.weltetia.sdk.lib.puppetlayout.view.ui.builder;

import android.content.Context;

import com.weltetia.sdk.lib.puppetlayout.view.core.SliderView;
import com.weltetia.sdk.lib.puppetlayout.view.ui.TextWidget;

public class ButtonWidget extends TextWidget implements SliderView {

    public static final String TYPE_NAME = "ButtonWidget";

    /**
     * Passes the context straight to TextWidget with no extra setup.
     */
    public ButtonWidget(Context context) {
        super(context);
    }
}
