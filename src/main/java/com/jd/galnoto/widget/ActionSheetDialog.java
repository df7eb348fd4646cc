package com.jd.galnoto.widget;

/**
 * Bottom action sheet of the older screens. Its rows report a click through ItemClickListener;
 * the sheet itself is shown by DialogUtil.showChoiceDialog (on app.ui.ActionSheet).
 */
public class ActionSheetDialog {

    public interface ItemClickListener {
        /** which: the 1-based row that was clicked. */
        void onClick(int which);
    }
}
