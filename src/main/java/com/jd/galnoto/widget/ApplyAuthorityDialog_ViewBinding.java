/*
 * Binds the six view fields of ApplyAuthorityDialog by id and type, and clears them on unbind. The
 * one-argument constructor looks the views up in the activity window's decor view, so the content
 * view must already be set. findRequiredViewAsType receives a field description that it uses in
 * its error when a view is missing or has the wrong type.
 */
package com.jd.galnoto.widget;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class ApplyAuthorityDialog_ViewBinding implements Unbinder {
    private ApplyAuthorityDialog target;

    @UiThread
    public ApplyAuthorityDialog_ViewBinding(ApplyAuthorityDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyAuthorityDialog_ViewBinding(ApplyAuthorityDialog target, View source) {
        this.target = target;

        target.allContent = Utils.findRequiredViewAsType(source, R.id.all_content, "field 'allContent'", RelativeLayout.class);
        target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.user_name_edit, "field 'userNameEdit'", EditText.class);
        target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
        target.labelEdit = Utils.findRequiredViewAsType(source, R.id.label_edit, "field 'labelEdit'", EditText.class);
        target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyAuthorityDialog target = this.target;
        // A second unbind finds target null and throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the bound views.
        target.allContent = null;
        target.userNameEdit = null;
        target.nameEdit = null;
        target.labelEdit = null;
        target.submitBtn = null;
        target.imgBack = null;
    }
}
