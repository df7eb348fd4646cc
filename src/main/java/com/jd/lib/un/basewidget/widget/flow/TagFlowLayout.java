/*
 * Fills the flow layout with one child view per adapter item, created when the adapter is set;
 * later adapter changes are not shown until setAdapter is called again.
 */
package com.jd.lib.un.basewidget.widget.flow;

import android.content.Context;
import android.util.AttributeSet;

import app.core.widget.view.flow.tag.layout.BaseTagAdapter;

/**
 * A FlowLayout that shows one view per item of its adapter, in the adapter's order.
 */
public class TagFlowLayout extends FlowLayout {
    private BaseTagAdapter<?> adapter;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public void setAdapter(BaseTagAdapter<?> adapter) {
        this.adapter = adapter;
        // Clears the old views first, so a null adapter leaves the layout empty.
        removeAllViews();
        if (adapter != null) {
            addTags(adapter);
        }
    }

    public BaseTagAdapter<?> getAdapter() {
        return adapter;
    }

    private <T> void addTags(BaseTagAdapter<T> tags) {
        for (int i = 0; i < tags.getCount(); i++) {
            // The adapter builds each view from this layout, the index and the item at that index.
            addView(tags.getView(this, i, tags.getItem(i)));
        }
    }
}
