/*
 * Connects the add-goods activity's annotated fields and click handler to views in its layout. The
 * one-argument constructor uses the window's decor view as the search root. The two-argument one
 * finds the list and edit box by id, failing if either is missing or of the wrong type. It routes
 * btn_commit clicks to onClick through a debouncing listener. unbind clears the fields and the
 * listener, and a second call throws IllegalStateException.
 */
package com.jd.galnoto.module.addgoods.other;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class AddGoodsTogetherActivity_ViewBinding implements Unbinder {
    public AddGoodsTogetherActivity target;

    /**
     * Kept so unbind can detach the click listener.
     */
    public View commitButton;

    @UiThread
    public AddGoodsTogetherActivity_ViewBinding(AddGoodsTogetherActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddGoodsTogetherActivity_ViewBinding(final AddGoodsTogetherActivity target, View source) {
        this.target = target;

        View view;
        target.lstAddGoods = Utils.findRequiredViewAsType(source, R.id.lst_add_goods, "field 'lstAddGoods'", ListView.class);
        target.edit_together = Utils.findRequiredViewAsType(source, R.id.edit_together, "field 'edit_together'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
        commitButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddGoodsTogetherActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call fails the check above.
        this.target = null;

        target.lstAddGoods = null;
        target.edit_together = null;

        commitButton.setOnClickListener(null);
        commitButton = null;
    }
}
