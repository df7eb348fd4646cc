/*
 * Callbacks raised when a paste item is selected, created or updated, plus a query asking whether
 * pasting is enabled.
 */
package com.jd.lib.mediamaker.paste.callback;

import com.jd.lib.mediamaker.editer.photo.paste.fonts.data.StyleBean;
import com.jd.lib.mediamaker.pub.data.ReBean;

public interface PasteItemListener {
    void onPasteSelected(PasteItem pasteItem);

    void onPasteCreated(PasteItem pasteItem, ReBean cell, StyleBean style);

    void onPasteUpdated(PasteItem pasteItem, ReBean cell, StyleBean style);

    boolean isPasteEnabled();
}
