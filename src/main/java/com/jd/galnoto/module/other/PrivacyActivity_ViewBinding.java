/*
 * Wires PrivacyActivity to its layout. For each of the privacy text, the agree button and the
 * disagree button, the constructor finds the view, assigns the typed field and attaches a
 * debouncing listener that calls onClick. view1 to view3 keep the views so unbind can detach the
 * listeners, and unbind throws if called a second time.
 */
package com.jd.galnoto.module.other;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
    public PrivacyActivity target;

    /**
     * view1, view2 and view3 hold privacy_txt, btn_agree and btn_disagree respectively.
     */
    public View view1;
    public View view2;
    public View view3;

    @UiThread
    public PrivacyActivity_ViewBinding(PrivacyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
        this.target = target;

        View view;
        // The view is found once and then cast; castView checks that it really is a TextView
        // before assigning the field.
        view = Utils.findRequiredView(source, R.id.privacy_txt, "field 'textPrivacy' and method 'onClick'");
        // The same view is both a bound field and a click target, so it gets a field assignment
        // and a listener.
        target.textPrivacy = Utils.castView(view, R.id.privacy_txt, "field 'textPrivacy'", TextView.class);
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onClick'");
        // The same find-then-cast step applies to the agree button, which must be a Button.
        target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", Button.class);
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_disagree, "field 'btnDisagree' and method 'onClick'");
        target.btnDisagree = Utils.castView(view, R.id.btn_disagree, "field 'btnDisagree'", Button.class);
        view3 = view;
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
        // The method fails fast if the bindings were already cleared, and target is cleared before
        // anything else is released.
        PrivacyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textPrivacy = null;
        target.btnAgree = null;
        target.btnDisagree = null;

        // Detaching all three listeners removes their references to the activity before the view
        // fields are dropped.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
    }
}
