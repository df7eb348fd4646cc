package com.jd.livecommon.pickerview.lib;

import android.content.Context;
import android.widget.NumberPicker;

/**
 * One wheel of a picker: scrolls through its values and shows the one in the middle as chosen.
 */
public class WheelView extends NumberPicker {

    /**
     * How far the lines around the chosen value reach: across the wheel or around the text.
     */
    public enum DividerType {
        FILL, WRAP
    }

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }
}
