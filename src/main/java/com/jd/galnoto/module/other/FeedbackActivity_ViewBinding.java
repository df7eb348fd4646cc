/*
 * Binds FeedbackActivity's eleven views into its fields and routes clicks on the four category
 * rows and the submit button to its onViewClicked. Each clickable view is kept in its own field so
 * unbind can remove the listener set on it; the other six views are only looked up. unbind rejects
 * a repeated call, then nulls the activity's fields, then clears the listeners and the kept views.
 */
package com.jd.galnoto.module.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    public FeedbackActivity target;

    /**
     * Views that received click listeners, held so unbind can detach them.
     */
    public View lyCashClickView;
    public View lyUiClickView;
    public View lyNewfunctionClickView;
    public View lyOtherClickView;
    public View btnCommitClickView;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // Defaults the lookup root to the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        // Clickable views are found as plain Views first, so the same instance can be cast into
        // the field, kept for unbinding and given the listener; the message names both the field
        // and the method in case the id is missing.
        view = Utils.findRequiredView(source, R.id.ly_cash, "field 'lyCash' and method 'onViewClicked'");
        target.lyCash = Utils.castView(view, R.id.ly_cash, "field 'lyCash'", LinearLayout.class);
        lyCashClickView = view;
        // DebouncingOnClickListener can drop a click that arrives right after another, which
        // limits repeated onViewClicked calls from fast taps on a row or on submit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_ui, "field 'lyUi' and method 'onViewClicked'");
        target.lyUi = Utils.castView(view, R.id.ly_ui, "field 'lyUi'", LinearLayout.class);
        lyUiClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_newfunction, "field 'lyNewfunction' and method 'onViewClicked'");
        target.lyNewfunction = Utils.castView(view, R.id.ly_newfunction, "field 'lyNewfunction'", LinearLayout.class);
        lyNewfunctionClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_other, "field 'lyOther' and method 'onViewClicked'");
        target.lyOther = Utils.castView(view, R.id.ly_other, "field 'lyOther'", LinearLayout.class);
        lyOtherClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Non-clickable views only need a typed lookup, and each fails with its field name if the
        // layout lacks it.
        target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
        target.tvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'tvWordNum'", TextView.class);
        target.imvCash = Utils.findRequiredViewAsType(source, R.id.imv_cash, "field 'imvCash'", ImageView.class);
        target.imvUi = Utils.findRequiredViewAsType(source, R.id.imv_ui, "field 'imvUi'", ImageView.class);
        target.imvFunction = Utils.findRequiredViewAsType(source, R.id.imv_function, "field 'imvFunction'", ImageView.class);
        target.imvOther = Utils.findRequiredViewAsType(source, R.id.imv_other, "field 'imvOther'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
        btnCommitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        // A second unbind throws, because target was nulled the first time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lyCash = null;
        target.lyUi = null;
        target.lyNewfunction = null;
        target.lyOther = null;
        target.edtContent = null;
        target.tvWordNum = null;
        target.imvCash = null;
        target.imvUi = null;
        target.imvFunction = null;
        target.imvOther = null;
        target.btnCommit = null;

        // Clearing the listeners stops these views from holding the activity through the anonymous
        // listeners, and the kept views are then dropped.
        lyCashClickView.setOnClickListener(null);
        lyCashClickView = null;
        lyUiClickView.setOnClickListener(null);
        lyUiClickView = null;
        lyNewfunctionClickView.setOnClickListener(null);
        lyNewfunctionClickView = null;
        lyOtherClickView.setOnClickListener(null);
        lyOtherClickView = null;
        btnCommitClickView.setOnClickListener(null);
        btnCommitClickView = null;

    }
}
