/*
 * Binds CommonWebViewActivity's back icon, title text, WebView and error layout from the inflated
 * layout, and sends back-icon taps to the activity's onClick. It implements Unbinder directly,
 * with no parent binding, so unbind only has to clear these four fields and the one listener.
 */
package com.jd.galnoto.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class CommonWebViewActivity_ViewBinding implements Unbinder {
    private CommonWebViewActivity target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View viewHeaderBackIv;

    public CommonWebViewActivity_ViewBinding(CommonWebViewActivity target) {
        // The decor view is the lookup root, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public CommonWebViewActivity_ViewBinding(final CommonWebViewActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler; the description names both in
        // the error it throws if the id is missing.
        view = Utils.findRequiredView(source, R.id.header_back_iv, "field 'header_back_iv' and method 'onClick'");
        // Throws if the view is not an ImageView.
        target.header_back_iv = Utils.castView(view, R.id.header_back_iv, "field 'header_back_iv'", ImageView.class);
        viewHeaderBackIv = view;
        // Debounced, so rapid repeated taps on the back icon call onClick at most once each.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.header_center_tv = Utils.findRequiredViewAsType(source, R.id.header_center_tv, "field 'header_center_tv'", TextView.class);
        target.common_wv = Utils.findRequiredViewAsType(source, R.id.common_wv, "field 'common_wv'", WebView.class);
        target.common_net_error_rl = Utils.findRequiredViewAsType(source, R.id.common_net_error_rl, "field 'common_net_error_rl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CommonWebViewActivity target = this.target;
        if (target == null) {
            // Repeated unbind throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.header_back_iv = null;
        target.header_center_tv = null;
        // Nulling the WebView and error layout is what the activity's null checks in its WebView
        // callbacks guard against.
        target.common_wv = null;
        target.common_net_error_rl = null;

        viewHeaderBackIv.setOnClickListener(null);
        viewHeaderBackIv = null;
    }
}
