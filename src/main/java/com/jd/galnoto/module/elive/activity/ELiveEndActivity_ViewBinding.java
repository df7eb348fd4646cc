/*
 * Connects the live-end activity's seven annotated image and text fields and its confirm button to
 * views in the layout. Like the add-goods binding, the one-argument constructor searches from the
 * window's decor view. Each field lookup fails if the id is missing or the view has another type.
 * The confirm button only needs a click listener, so it is found without a type check and forwards
 * clicks to onClick through a debouncing listener. unbind nulls every bound field and detaches the
 * listener. It may run only once: the target reference is cleared first, so a second call throws
 * IllegalStateException.
 */
package com.jd.galnoto.module.elive.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class ELiveEndActivity_ViewBinding implements Unbinder {
    public ELiveEndActivity target;

    /**
     * Held so unbind can remove the click listener from the button.
     */
    public View confirmButton;

    @UiThread
    public ELiveEndActivity_ViewBinding(ELiveEndActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ELiveEndActivity_ViewBinding(final ELiveEndActivity target, View source) {
        this.target = target;

        View view;
        target.background_iv = Utils.findRequiredViewAsType(source, R.id.background_iv, "field 'background_iv'", ImageView.class);
        target.imvAvatar = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'imvAvatar'", ImageView.class);
        target.room_no_tv = Utils.findRequiredViewAsType(source, R.id.room_no_tv, "field 'room_no_tv'", TextView.class);
        target.length_tv = Utils.findRequiredViewAsType(source, R.id.length_tv, "field 'length_tv'", TextView.class);
        target.views_tv = Utils.findRequiredViewAsType(source, R.id.views_tv, "field 'views_tv'", TextView.class);
        target.comment_tv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'comment_tv'", TextView.class);
        target.praise_tv = Utils.findRequiredViewAsType(source, R.id.praise_tv, "field 'praise_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
        confirmButton = view;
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
        ELiveEndActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a repeated unbind is caught by the check above.
        this.target = null;

        target.background_iv = null;
        target.imvAvatar = null;
        target.room_no_tv = null;
        target.length_tv = null;
        target.views_tv = null;
        target.comment_tv = null;
        target.praise_tv = null;

        confirmButton.setOnClickListener(null);
        confirmButton = null;
    }
}
