/*
 * Butter Knife binding for MyVideoActivity. The constructor looks up each view by id under the
 * source view, assigns the activity's fields, and wires the two tab layouts and the delete button
 * to onViewClicked. It keeps those three clickable views so unbind can detach their listeners, and
 * unbind also clears the target's fields; a second unbind throws.
 */
package com.jd.galnoto.module.shortvideo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.jd.galnoto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyVideoActivity_ViewBinding implements Unbinder {
    public MyVideoActivity target;

    public View cloudVideoClickView;
    public View localVideoClickView;
    public View deleteClickView;

    @UiThread
    public MyVideoActivity_ViewBinding(MyVideoActivity target) {
        // Without an explicit root, the activity's decor view is searched, which covers its whole
        // window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyVideoActivity_ViewBinding(final MyVideoActivity target, View source) {
        this.target = target;

        target.tvCloud = Utils.findRequiredViewAsType(source, R.id.tv_cloud, "field 'tvCloud'", TextView.class);
        // The description names both the field and the click method, so Butter Knife's error for a
        // missing or mistyped view says which member needed it.
        View view = Utils.findRequiredView(source, R.id.ly_cloud_video, "field 'lyCloudVideo' and method 'onViewClicked'");
        target.lyCloudVideo = Utils.castView(view, R.id.ly_cloud_video, "field 'lyCloudVideo'", RelativeLayout.class);
        cloudVideoClickView = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.tvLocal = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'tvLocal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_local_video, "field 'lyLocalVideo' and method 'onViewClicked'");
        target.lyLocalVideo = Utils.castView(view, R.id.ly_local_video, "field 'lyLocalVideo'", RelativeLayout.class);
        localVideoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mDeleteBtn' and method 'onViewClicked'");
        target.mDeleteBtn = Utils.castView(view, R.id.btn_delete, "field 'mDeleteBtn'", Button.class);
        deleteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyVideoActivity target = this.target;
        // target doubles as the bound flag: it is nulled just below, so any second call fails
        // here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvCloud = null;
        target.lyCloudVideo = null;
        target.tvLocal = null;
        target.lyLocalVideo = null;
        target.fragmentContainer = null;
        target.mDeleteBtn = null;

        // Listeners are removed as well, because each one holds a reference to the activity.
        cloudVideoClickView.setOnClickListener(null);
        cloudVideoClickView = null;
        localVideoClickView.setOnClickListener(null);
        localVideoClickView = null;
        deleteClickView.setOnClickListener(null);
        deleteClickView = null;
    }
}
