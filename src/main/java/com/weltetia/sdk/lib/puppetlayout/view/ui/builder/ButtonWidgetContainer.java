/*
 * Builder that supplies a ButtonWidget as its view through setView when createView runs.
 */
package com.weltetia.sdk.lib.puppetlayout.view.ui.builder;

import android.content.Context;

import com.weltetia.sdk.lib.puppetlayout.view.core.SliderView;

public class ButtonWidgetContainer extends WidgetBuilder implements SliderView{
    @Override
    public void createView(Context context) {
        // Each call constructs a new ButtonWidget; none is reused.
        setView(new ButtonWidget(context));
    }
}
