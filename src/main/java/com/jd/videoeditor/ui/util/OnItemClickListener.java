/*
 * Callback for a tap on a list item, receiving the tapped child view and its adapter position.
 */
package com.jd.videoeditor.ui.util;

import android.view.View;

//item点击
public interface OnItemClickListener {
    void onItemClick(View childView, int position);
}
