/*
 * Connects ELiveEndActivity's annotated fields to views in a layout and sends confirm_btn clicks
 * to its onClick. The one-argument constructor searches the activity window's decor view. The
 * binding holds the activity until unbind, which reverses everything and may run only once.
 */
package com.jd.galnoto.elive.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class ELiveEndActivity_ViewBinding implements Unbinder {
    private ELiveEndActivity target;

    private View confirmButton;

    @UiThread
    public ELiveEndActivity_ViewBinding(ELiveEndActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ELiveEndActivity_ViewBinding(final ELiveEndActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error naming the field when the id is missing or the view has
        // another type, so a layout mismatch shows up at bind time.
        target.background_iv = Utils.findRequiredViewAsType(source, R.id.background_iv, "field 'background_iv'", ImageView.class);
        target.imvAvatar = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'imvAvatar'", ImageView.class);
        target.room_no_tv = Utils.findRequiredViewAsType(source, R.id.room_no_tv, "field 'room_no_tv'", TextView.class);
        target.length_tv = Utils.findRequiredViewAsType(source, R.id.length_tv, "field 'length_tv'", TextView.class);
        target.views_tv = Utils.findRequiredViewAsType(source, R.id.views_tv, "field 'views_tv'", TextView.class);
        target.comment_tv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'comment_tv'", TextView.class);
        target.praise_tv = Utils.findRequiredViewAsType(source, R.id.praise_tv, "field 'praise_tv'", TextView.class);
        // The button is kept in a field so unbind can detach its listener later.
        view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
        confirmButton = view;
        // The debouncing listener suppresses rapid repeat clicks before passing the view on to the
        // activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ELiveEndActivity target = this.target;
        // The first unbind nulls target, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target and every bound field drops the references between the binding, the
        // activity and its views.
        this.target = null;

        target.background_iv = null;
        target.imvAvatar = null;
        target.room_no_tv = null;
        target.length_tv = null;
        target.views_tv = null;
        target.comment_tv = null;
        target.praise_tv = null;

        // Removing the listener releases the anonymous click handler, which still refers to the
        // activity.
        confirmButton.setOnClickListener(null);
        confirmButton = null;
    }
}
