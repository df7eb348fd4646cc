/*
 * Connects HelpActivity's back icon, title text and help WebView to the inflated layout, with
 * back-icon taps debounced and passed to onClick. It implements Unbinder itself, so there is no
 * parent to call. unbind releases the fields and the listener once and throws on a repeated call.
 */
package com.jd.galnoto.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

/**
 * 帮助中心
 */
public class HelpActivity_ViewBinding implements Unbinder {
    private HelpActivity target;

    private View viewHeaderBackIv;

    public HelpActivity_ViewBinding(HelpActivity target) {
        // The decor view is the lookup root, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public HelpActivity_ViewBinding(final HelpActivity target, View source) {
        this.target = target;

        View view;
        // Throws, naming both the field and the method, if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.header_back_iv, "field 'header_back_iv' and method 'onClick'");
        target.header_back_iv = Utils.castView(view, R.id.header_back_iv, "field 'header_back_iv'", ImageView.class);
        viewHeaderBackIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.header_center_tv = Utils.findRequiredViewAsType(source, R.id.header_center_tv, "field 'header_center_tv'", TextView.class);
        target.help_wv = Utils.findRequiredViewAsType(source, R.id.help_wv, "field 'help_wv'", WebView.class);
    }

    @Override
    public void unbind() {
        HelpActivity target = this.target;
        // Repeated unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.header_back_iv = null;
        target.header_center_tv = null;
        target.help_wv = null;

        // Detaching the listener stops further taps from reaching the activity.
        viewHeaderBackIv.setOnClickListener(null);
        viewHeaderBackIv = null;
    }
}
